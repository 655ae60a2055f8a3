package com.zalnono.vanilla.interactors.netpol;

import com.accenture.avs.sdk.netpol.PackEvent;
import com.accenture.avs.sdk.netpol.PackEventType;

/**
 * Tells that Netpol created a time or data pack, with the pack's id and the status it returned.
 */
public final class PackCreatedEvent extends PackEvent {

    private String id;
    private String status;

    /**
     * Private, so the type can only be TimePackCreated or DataPackCreated through the factories
     * below.
     */
    private PackCreatedEvent(PackEventType type) {
        this.type = type;
    }

    public static PackCreatedEvent createTimePackCreatedEvent() {
        return new PackCreatedEvent(PackEventType.TimePackCreated);
    }

    public static PackCreatedEvent createDataPackCreatedEvent() {
        return new PackCreatedEvent(PackEventType.DataPackCreated);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
