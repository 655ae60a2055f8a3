package com.accenture.avs.sdk.netpol;

/**
 * Constant names use mixed case, so name() and valueOf() work with exactly these spellings.
 */
public enum PackEventType {

    /**
     * Storage and streaming pack successfully created
     */
    TimePackCreated,

    /**
     * Storage pack successfully created
     */
    DataPackCreated,

    /**
     * Available time balance retrieved
     */
    TimeBalance,

    /**
     * Available data balance retrieved
     */
    DataBalance
}
