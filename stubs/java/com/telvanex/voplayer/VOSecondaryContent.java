package com.telvanex.voplayer;

/**
 * Stand-in for the vendor player library's description of a secondary content (e.g. an inserted clip) (not in the tree). The native
 * layer fills it; the app reads none of its members.
 */
public final class VOSecondaryContent {
}
