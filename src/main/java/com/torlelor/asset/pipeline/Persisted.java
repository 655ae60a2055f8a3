/*
 * Groups one Application, Message, State, Operation and Visit object. The no-argument constructor
 * creates all five, so each getter returns a usable object until a setter replaces it.
 */
package com.torlelor.asset.pipeline;

import com.torlelor.asset.pipeline.bulk.Visit;
import com.torlelor.asset.pipeline.message.Application;
import com.torlelor.asset.pipeline.message.Message;
import com.torlelor.asset.pipeline.message.Operation;
import com.torlelor.asset.pipeline.message.State;

public class Persisted {
    private Application mApplication;
    private Message mMessage;
    private State mState;
    private Operation mOperation;
    private Visit mVisit;

    /**
     * Construction is eager, so callers can change these objects through the getters without null
     * checks, unless a setter has stored null.
     */
    public Persisted() {
        mApplication = new Application();
        mMessage = new Message();
        mState = new State();
        mOperation = new Operation();
        mVisit = new Visit();
    }

    public Operation getOperation() {
        return mOperation;
    }

    public void setOperation(Operation mOperation) {
        this.mOperation = mOperation;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void setApplication(Application mApplication) {
        this.mApplication = mApplication;
    }

    public Message getMessage() {
        return mMessage;
    }

    public void setMessage(Message mMessage) {
        this.mMessage = mMessage;
    }

    public State getState() {
        return mState;
    }

    public void setState(State mState) {
        this.mState = mState;
    }

    public Visit getVisit() {
        return mVisit;
    }

    public void setVisit(Visit mVisit) {
        this.mVisit = mVisit;
    }
}
