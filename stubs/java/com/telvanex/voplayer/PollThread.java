package com.telvanex.voplayer;

/**
 * Stand-in for the vendor player library's license poll timer (not in the tree): a thread that
 * can be cancelled.
 */
final class PollThread extends Thread {
    private volatile boolean cancelled = false;

    void cancel() {
        cancelled = true;
        interrupt();
    }
}
