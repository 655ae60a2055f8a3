/*
 * Carries a pack event type that subclasses or same-package code assign; is() compares it.
 */
package com.accenture.avs.sdk.netpol;

public class PackEvent {

    protected PackEventType type;

    public PackEventType getType() {
        return this.type;
    }

    public boolean is(PackEventType type) {
        return type.equals(this.type);
    }
}
