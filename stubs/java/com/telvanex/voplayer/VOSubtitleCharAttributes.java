package com.telvanex.voplayer;

/**
 * Stand-in for the vendor player library's per-character closed-caption style (not in the tree):
 * opaque white text on a transparent background.
 */
public final class VOSubtitleCharAttributes {
    private int foregroundDisplayMode = 1;
    private int foregroundColor = 0xffffff;
    private byte foregroundFontStyle = 0;
    private byte backgroundDisplayMode = 0;
    private int backgroundColor = 0;
    private char backgroundTransparencyLevel = 0;

    public int getForegroundDisplayMode() {
        return foregroundDisplayMode;
    }

    public int getForegroundColor() {
        return foregroundColor;
    }

    public byte getForegroundFontStyle() {
        return foregroundFontStyle;
    }

    public byte getBackgoundDisplayMode() {
        return backgroundDisplayMode;
    }

    public int getBackgoundColor() {
        return backgroundColor;
    }

    public char getBackgoundTransparencyLevel() {
        return backgroundTransparencyLevel;
    }
}
