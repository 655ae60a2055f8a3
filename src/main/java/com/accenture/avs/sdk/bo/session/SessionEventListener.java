/*
 * Callback for SessionBO events, receiving the event and the shared session status.
 */
package com.accenture.avs.sdk.bo.session;

public interface SessionEventListener {

    void onSessionEvent(SessionEvent event, SessionStatus status);

}
