// Stand-in for the Play Games samples' sign-in base activity: it tries to sign in when it starts,
// and as no player can sign in here, it reports the sign-in as failed.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
	private final GoogleApiClient apiClient = new GoogleApiClient();

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (apiClient.isConnected())
			onSignInSucceeded();
		else
			onSignInFailed();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
