package com.telvanex.voplayer;

/**
 * Stand-in for the vendor player library's platform checks (not in the tree).
 */
final class VOPlatformAnalyzer {

    private VOPlatformAnalyzer() {
    }

    /** Decoding on several threads pays only with more than one core. */
    static boolean supportsMultithreadDecoding() {
        return Runtime.getRuntime().availableProcessors() > 1;
    }
}
