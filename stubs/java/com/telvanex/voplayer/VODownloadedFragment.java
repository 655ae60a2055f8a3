package com.telvanex.voplayer;

/**
 * Stand-in for the vendor player library's description of a downloaded fragment of the stream (not in the tree). The native
 * layer fills it; the app reads none of its members.
 */
public final class VODownloadedFragment {
}
