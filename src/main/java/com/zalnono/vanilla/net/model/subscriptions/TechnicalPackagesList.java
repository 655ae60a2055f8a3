package com.zalnono.vanilla.net.model.subscriptions;

import java.util.Collections;
import java.util.List;

/**
 * Represents the list of {@link TechnicalPackage} elements related to a totalContentCount
 */
public final class TechnicalPackagesList {
    /**
     * Starts empty; readers still check it for null before use.
     */
    public List<TechnicalPackage> technicalPackages = Collections.emptyList();
    public int totalContentCount;
    public String itemId;
}
