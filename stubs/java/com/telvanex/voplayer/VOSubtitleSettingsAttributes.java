package com.telvanex.voplayer;

/**
 * Stand-in for the vendor player library's WebVTT cue settings (not in the tree); the defaults
 * are WebVTT's: full width, centred, snapped to the bottom line.
 */
public final class VOSubtitleSettingsAttributes {
    private int size = 100;
    private int position = 50;
    private boolean snapToLine = true;
    private int line = 100;
    private int alignType = 1;

    public int getSize() {
        return size;
    }

    public int getPosition() {
        return position;
    }

    public boolean getSnapToLine() {
        return snapToLine;
    }

    public int getLine() {
        return line;
    }

    public int getAlignType() {
        return alignType;
    }
}
