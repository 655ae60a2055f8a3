package com.zalnono.vanilla.net.model.subscriptions;

/**
 * Contains the name of the technical package
 */
public final class TechnicalPackage {
    public String packageName;
    public String packageDescription;
    public int id;
    /**
     * Kept as text, unlike the int id.
     */
    public String contentCount;

}
