// Stand-in for Google Play Games' leaderboards: like the real calls, each refuses a client that is not connected.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	private Games() {
	}

	public static final class Leaderboards {
		private Leaderboards() {
		}

		public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			// Past the connection check this stub submits nothing, whereas Play Games sends the
			// score to the leaderboard.
			checkConnected(apiClient);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
			checkConnected(apiClient);
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
			checkConnected(apiClient);
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}

		private static void checkConnected(GoogleApiClient apiClient) {
			if (!apiClient.isConnected())
				throw new IllegalStateException("GoogleApiClient is not connected");
		}
	}
}
