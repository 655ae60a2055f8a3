/*
 * Holds two string constants naming ways a bundle can be consumed.
 */
package com.zalnono.vanilla.net.model.bundles;

public final class BundleConsumptionType {
    public static final String STREAM = "Stream";
    public static final String DOWNLOAD = "Download";
}
