package com.torlelor.asset.pipeline.utils;

import java.util.UUID;

/**
 * Random identifiers for the pipeline's payloads.
 */
public class Random {

    /**
     * A new random (version 4) UUID as text, for example for one bulk.
     */
    public static String getRandomID() {
        return UUID.randomUUID().toString();
    }
}
