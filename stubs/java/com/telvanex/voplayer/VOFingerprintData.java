package com.telvanex.voplayer;

/**
 * Stand-in for the vendor player library's on-screen fingerprint (not in the tree): the text shown
 * over the video, where, and for how long.
 */
public final class VOFingerprintData {
    private String content = null;
    private int duration = 0;
    private int x = 0;
    private int y = 0;
    private int width = 0;
    private int height = 0;

    /** New text and its display time in seconds; null text hides the fingerprint. */
    public void update(String content, int duration) {
        this.content = content;
        this.duration = content == null ? 0 : duration;
    }

    public String getContent() {
        return content;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
