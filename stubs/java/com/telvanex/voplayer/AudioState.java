package com.telvanex.voplayer;

/**
 * Stand-in for the vendor player library's audio output state (not in the tree); the player only
 * creates and drops it.
 */
final class AudioState {
}
