// Stand-in for Google Play services' GoogleApiClient: no player can sign in here, so it is never connected.
package com.google.android.gms.common.api;

public class GoogleApiClient {
	public boolean isConnected() {
		return false;
	}
}
