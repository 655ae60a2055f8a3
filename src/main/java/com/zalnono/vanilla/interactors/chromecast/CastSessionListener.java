/*
 * Narrows the Cast SessionManagerListener to the events implementers care about by giving empty
 * default bodies to the starting, ending, resuming, failure and suspension callbacks. Implementers
 * then only have to write onSessionStarted, onSessionResumed and onSessionEnded.
 */
package com.zalnono.vanilla.interactors.chromecast;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

public interface CastSessionListener extends SessionManagerListener<Session> {

    @Override
    default void onSessionEnding(Session session) {
        // do nothing
    }

    @Override
    default void onSessionResumeFailed(Session session, int errorCode) {
        // do nothing
    }

    @Override
    default void onSessionResuming(Session session, String sessionId) {
        // do nothing
    }

    @Override
    default void onSessionStarting(Session session) {
        // do nothing
    }

    @Override
    default void onSessionStartFailed(Session session, int errorCode) {
        // do nothing
    }

    @Override
    default void onSessionSuspended(Session session, int reason) {
        // do nothing
    }
}
