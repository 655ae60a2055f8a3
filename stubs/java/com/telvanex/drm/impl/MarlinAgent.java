package com.telvanex.drm.impl;

import com.telvanex.drm.VOMarlinAgent;

/**
 * Stand-in for the vendor player library's Marlin agent (not in the tree); nothing calls its
 * members.
 */
public final class MarlinAgent implements VOMarlinAgent {
}
