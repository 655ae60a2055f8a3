/*
 * A plain set of constants; only verticards has a lowercase name().
 */
package com.zalnono.vanilla.ui.composer;

public enum  ViewType {
    SMALL_CARDS, LARGE_CARDS, CAROUSEL, LIVE, WALL_CARDS, verticards, AD_BANNER, PAGE_LABEL
}
