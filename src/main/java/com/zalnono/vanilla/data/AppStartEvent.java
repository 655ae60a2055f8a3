/*
 * Message for one step of application start-up, such as a loaded or failed login, profile or menu,
 * with an optional payload attached.
 */
package com.zalnono.vanilla.data;

public class AppStartEvent {
    public enum EventType {
        UPGRADE_REQUIRED,
        PROPERTIES_FAILED,
        PROPERTIES_LOADED,
        LOGIN_FAILED,
        LOGIN_SUCCESSFUL,
        CHILD_LOGIN_FAILED,
        CHILD_LOGIN_SUCCESSFUL,
        PROFILE_FAILED,
        PROFILE_LOADED,
        MENU_FAILED,
        MENU_LOADED,
        SERVICE_NETWORK_CHECK_KO,
        SERVICE_NETWORK_LOGIN_FAILED,
        SERVICE_BLOCKED,
        FORCE_RESTART_REQUIRED,
    }

    public EventType eventType;
    /**
     * Not set by create; it is assigned separately when an event needs to carry data.
     */
    public Object data;

    public static AppStartEvent create(EventType eventType) {
        AppStartEvent event = new AppStartEvent();
        event.eventType = eventType;
        return event;
    }
}
