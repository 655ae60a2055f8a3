/*
 * Base type for drop-down entries, giving each one a key and the label shown.
 */
package com.zalnono.vanilla.ui.bundles;

public abstract class DropDownSelectorRecord {
    public abstract String getKey();
    public abstract String getLabel();
}
