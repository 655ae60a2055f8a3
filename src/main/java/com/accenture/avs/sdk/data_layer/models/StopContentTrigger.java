/*
 * Stop triggers, each carrying a string alias from alias(); only COMPLETION's alias starts with a
 * capital letter.
 */
package com.accenture.avs.sdk.data_layer.models;

public enum StopContentTrigger {

    USER_PAUSE("userPause"),
    USER_STOP("userStop"),
    NETPOL_STOP("netpolStop"),
    COMPLETION("Completion");

    private final String alias;

    StopContentTrigger(String alias) {
        this.alias = alias;
    }

    public String alias() {
        return alias;
    }

}
