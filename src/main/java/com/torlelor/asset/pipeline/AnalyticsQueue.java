/*
 * Holds outgoing Package messages in first-in, first-out order, up to a capacity read once from
 * the library settings at construction. addMessage rejects messages once that capacity is reached,
 * and getNextMessage removes and returns the oldest one.
 */
package com.torlelor.asset.pipeline;

import com.torlelor.asset.pipeline.message.Package;
import com.torlelor.asset.pipeline.utils.LogUtils;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.Queue;

public class AnalyticsQueue implements Serializable {

    private String LOG_TAG = AnalyticsQueue.class.getSimpleName();

    private LinkedList<Package> mQueue;
    private int mLimitMessagesNumber;

    public AnalyticsQueue() {
        // Needs Analytics.init to have run first; otherwise getInstance returns null and
        // construction throws.
        mLimitMessagesNumber = Analytics.getInstance().getSettings().getQueueSize();
        mQueue = new LinkedList<Package>();
    }

    public Queue<Package> getQueue() {
        return mQueue;
    }

    public boolean addMessage(Package message) {
        boolean addToQueue = false;
        // With a limit of 20, a queue holding 20 rejects the message. A limit of zero rejects
        // everything. A null message is refused and logged the same way as an overflow.
        if (message != null && mLimitMessagesNumber > mQueue.size()) {
            mQueue.add(message);
            addToQueue = true;
            LogUtils.LOGD(LOG_TAG, "Message added to the Queue!");
        }
        else {
            LogUtils.LOGD(LOG_TAG, "Queue message overflows, not processing message!");
        }

        return addToQueue;
    }

    public Package getNextMessage() {
        // poll returns null instead of throwing when the queue is empty.
        Package message = mQueue.poll();
        if (message != null) {
            LogUtils.LOGD(LOG_TAG, "got message correctly!");
            return message;
        }
        LogUtils.LOGD(LOG_TAG, "Queue is empty!");
        return null;
    }

}
