/*
 * Callbacks for login, logout, session checks, registration, location lookup and related session
 * flows. Every method has a default, so an implementer such as SessionBO overrides only the ones
 * it handles. All defaults are empty except onSessionError, which logs the exception through
 * Timber.
 */
package com.accenture.avs.sdk.bo.user;

import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;
import com.accenture.avs.sdk.data_layer.models.response.location.UserLocation;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Profile;

import timber.log.Timber;

/*!*************************************************************************************************
*   ListenerUserSession
*   This interface contains the list of method for login/logout for all flows
**************************************************************************************************/

public interface ListenerUserSession {

	/**
	 * methods
	 */
	
	default void onGetProfileCompleted(AVSResponse responseBase, Profile profile) {};
	
	/**
	 * SessionBO treats this callback as a successful login. It leaves the other login variants
	 * below at their empty defaults.
	 */
	default void onLoginAndGetProfileCompleted(AVSResponse responseBase, Profile profile) {};
	
	default void onLoginFBAndGetProfileCompleted(AVSResponse responseBase, Profile profile) {};

	default void onIpAuthenticationAndGetProfileCompleted(AVSResponse responseBase, Profile profile) {};
	
	default void onLoginSSOAndGetProfileCompleted(AVSResponse responseBase, Profile profile) {}

	default void onLoginWithChildAccountCompleted(Profile profile) {}
	
	default void onLogoutCompleted(AVSResponse responseBase, Profile profile) {}

	default void onCheckSessionCompleted(AVSResponse responseBase, String username, boolean isPCUserAvailable) {}

	default void onUserCreationCompleted() {}

	default void onUserRegistrationCompleted(String userID) {}

	default void onUserLocationReceived(UserLocation locationFromGPS, UserLocation locationFromIP){}

	default void onGetMsisdnCompleted(String msisdn) {}

	default void onServiceNetworkLoginFailed(SimpleResponse response){}

	default void onSecretCookieCompleted(){}

	/**
	 * Unless overridden, an error is logged and otherwise ignored. SessionBO overrides it to end a
	 * recovery attempt.
	 */
	default void onSessionError(AVSException exception) {
		Timber.e(exception);
	}
}
