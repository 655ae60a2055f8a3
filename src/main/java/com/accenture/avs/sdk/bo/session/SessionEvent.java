/*
 * Carries a session event name. is() lets a listener test for a single name, or pass
 * SESSION_CHANGE to test for a group of names.
 */
package com.accenture.avs.sdk.bo.session;

public class SessionEvent {

    public Name name;

    public Name getName() {
        return name;
    }

    public SessionEvent(Name name) {
        this.name = name;
    }

    public boolean is(Name eventName) {
        // SESSION_CHANGE matches LOGGED_IN, LOGGED_OUT or SESSION_LOST; for example, a
        // SESSION_RECOVERY_SUCCESS event returns false.
        if(eventName == Name.SESSION_CHANGE) {
            return name == Name.LOGGED_IN || name == Name.LOGGED_OUT || name == Name.SESSION_LOST;
        } else {
            return name == eventName;
        }
    }

    public enum Name {

        LOGGED_IN,
        LOGGED_OUT,
        SESSION_LOST,
        SESSION_RECOVERY_SUCCESS,
        SESSION_RECOVERY_FAILURE,
        SESSION_CHANGE,
        SUBACCOUNT_CHANGE

    }
}
