/*
 * Defines how callers ask about network connectivity and watch it change, with integer codes for
 * connection type and mobile or Wi-Fi meaning connected.
 */
package com.accenture.avs.sdk.net;

import rx.Observable;

public interface NetworkService {

	static int TYPE_NOT_DEFINED = -2;

	static int TYPE_NOT_CONNECTED = -1;

	static int TYPE_MOBILE = 0;

	static int TYPE_WIFI = 1;

	boolean isConnected();

	int getCurrentConnectionType();

	default boolean isMobileConnectionActive() {
		return getCurrentConnectionType() == TYPE_MOBILE;
	}

	Observable<ConnectivityUpdate> getConnectivityUpdates();

}
