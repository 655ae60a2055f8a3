package com.telvanex.common;

/**
 * Stand-in for the vendor player library's loader of its native library (not in the tree). It
 * tries to load the library and reports whether that worked; a missing library is not an error,
 * so VOPlayer's class start goes on without it.
 */
public final class VOLibraryLoader {

    private static final String LIBRARY_NAME = "voplayer";

    private static boolean loaded = false;

    private VOLibraryLoader() {
    }

    public static synchronized boolean loadLibraries() {
        if (!loaded) {
            try {
                System.loadLibrary(LIBRARY_NAME);
                loaded = true;
            } catch (UnsatisfiedLinkError | SecurityException e) {
                loaded = false;
            }
        }
        return loaded;
    }

    public static synchronized boolean isLibraryLoaded() {
        return loaded;
    }

    public static String getLibraryName() {
        return LIBRARY_NAME;
    }
}
