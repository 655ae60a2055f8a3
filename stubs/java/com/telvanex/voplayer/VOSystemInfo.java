package com.telvanex.voplayer;

/**
 * Stand-in for the vendor player library's device description (not in the tree): what the player
 * reads of the device, and the codec choices it records on it.
 */
public final class VOSystemInfo {
    public int androidVersion;
    public int screenWidth;
    public int screenHeight;
    public boolean isEmulator;
    public boolean isTV;
    /** Codec type this device model needs instead of the default, 0 for none, -1 unset. */
    public int codecTypeException = -1;
    /** Codec type the player forces for the session, -1 for none. */
    public int codecTypeForce = -1;
}
