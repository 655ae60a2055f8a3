/*
 * Carries one authentication State together with a string-keyed map of extras, such as an error or
 * info message. The emitter fills the map with addData before publishing the event, and readers
 * look extras up by the DATA_ constants.
 */
package com.zalnono.vanilla.interactors.authentication;

import java.util.HashMap;
import java.util.Map;

public final class AuthenticationStateEvent {

    public static final String DATA_ERROR_MESSAGE = "error message";
    public static final String DATA_INFO_MESSAGE = "info message";
    public static final String DATA_OTP_FROM_SMS = "otp from sms";

    private final State state;
    private final Map<String, Object> data = new HashMap<>();

    private AuthenticationStateEvent(State state) {
        this.state = state;
    }

    public static AuthenticationStateEvent create(State state) {
        return new AuthenticationStateEvent(state);
    }

    public State getState() {
        return state;
    }

    public void addData(String key, Object value) {
        data.put(key, value);
    }

    /**
     * Returns null both when the key is absent and when its value is not a String, so callers
     * can't tell those two cases apart.
     */
    public String getString(String key) {
        Object value = get(key);
        if (value instanceof String) {
            return (String) value;
        }
        return null;
    }

    public Object get(String key) {
        return data.get(key);
    }
}
