package com.telvanex.voplayer;

/**
 * Stand-in for the vendor player library's 360-degree video manager (not in the tree): the
 * stand-in player renders no 360 video, so the manager stays disabled.
 */
public final class VOFlat360Manager {
    private VOPlayer player;
    private boolean enabled = false;

    VOFlat360Manager(VOPlayer player) {
        this.player = player;
    }

    void setPlayer(VOPlayer player) {
        this.player = player;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
