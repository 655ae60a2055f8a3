package com.telvanex.drm;

/**
 * Stand-in for the vendor player library's Marlin agent interface (not in the tree); the app
 * calls none of its members.
 */
public interface VOMarlinAgent {
}
