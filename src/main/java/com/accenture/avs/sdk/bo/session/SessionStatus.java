/*
 * Mutable login and recovery flags, shared by SessionBO and passed to every event listener.
 */
package com.accenture.avs.sdk.bo.session;

public class SessionStatus {

    public boolean isLoggedIn = false;
    public boolean isRecovering = false;

}
