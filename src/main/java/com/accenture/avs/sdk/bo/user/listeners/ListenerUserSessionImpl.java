/*
 * Supplies empty bodies for the ListenerUserSession callbacks, which cover the session check, the
 * several login-and-profile flows, logout and session errors. The class has no fields and shares
 * no state, and none of the arguments is read. An instance that is not subclassed discards every
 * result and error it receives, so a subclass overrides only the callbacks whose outcome it needs.
 */
package com.accenture.avs.sdk.bo.user.listeners;

import com.accenture.avs.sdk.bo.user.ListenerUserSession;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Profile;

public class ListenerUserSessionImpl implements ListenerUserSession {

    /**
     * @see {@link ListenerUserSession#onCheckSessionCompleted(AVSResponse, String, boolean)}
     */
    @Override
    public void onCheckSessionCompleted(AVSResponse response, String energy, boolean calculatedOffers) {}

    /**
     * @see {@link ListenerUserSession#onGetProfileCompleted(AVSResponse, Profile)}
     */
    @Override
    public void onGetProfileCompleted(AVSResponse response, Profile profile) {}

    /**
     * @see {@link ListenerUserSession#onIpAuthenticationAndGetProfileCompleted(AVSResponse, Profile)}
     */
    @Override
    public void onIpAuthenticationAndGetProfileCompleted(AVSResponse response, Profile profile) {}

    /**
     * @see {@link ListenerUserSession#onLoginAndGetProfileCompleted(AVSResponse, Profile)}
     */
    @Override
    public void onLoginAndGetProfileCompleted(AVSResponse response, Profile profile) {}

    /**
     * @see {@link ListenerUserSession#onLoginFBAndGetProfileCompleted(AVSResponse, Profile)}
     */
    @Override
    public void onLoginFBAndGetProfileCompleted(AVSResponse response, Profile profile) {}

    /**
     * @see {@link ListenerUserSession#onLoginSSOAndGetProfileCompleted(AVSResponse, Profile)}
     */
    @Override
    public void onLoginSSOAndGetProfileCompleted(AVSResponse response, Profile profile) {}

    /**
     * @see {@link ListenerUserSession#onLogoutCompleted(AVSResponse, Profile)}
     */
    @Override
    public void onLogoutCompleted(AVSResponse response, Profile profile) {}

    /**
     * @see {@link ListenerUserSession#onSessionError(AVSException)}
     */
    @Override
    public void onSessionError(AVSException exception) {}

}
