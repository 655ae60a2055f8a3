/*
 * Poster sizes and orientations; landscape values select the horizontal placeholder.
 */
package com.zalnono.vanilla.net.images;

public enum PosterImageShape {
    BIG_PORTRAIT,
    SMALL_PORTRAIT,
    BIG_LANDSCAPE,
    SMALL_LANDSCAPE
}
