/*
 * Assembles one analytics package for an event. The constructor takes the current operation,
 * application, message and state from the Analytics singleton. It stamps the message with the
 * event name, category, initiator, an optional context and the current time, and then, by event
 * type, replaces the operation, the application or both with values from the sent data.
 * getPackageData later flattens each non-empty section into one map keyed by resource strings.
 * mSentData and mContext are transient, so serialization keeps the bulk id, the sections and the
 * assembled map.
 */
package com.torlelor.asset.pipeline.message;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.state.Api;

import java.io.Serializable;
import java.util.HashMap;

public class Package implements Serializable {

    private String mBulkId;
    private Message mMessage;
    private State mState;
    private Application mApplication;
    private Operation mOperation;

    /**
     * Not transient, unlike mSentData, and reused by getPackageData without clearing, so sections
     * added on an earlier call stay in it.
     */
    private HashMap<String, Object> mPackageData = new HashMap<>();
    private transient HashMap<String, Object> mSentData = new HashMap<>();

    /**
     * The field initializer runs before the constructor body, so the context is ready for the key
     * lookups there.
     */
    private transient Context mContext = Analytics.getInstance().getContext();

    public Package(String bulkId, Events event, HashMap<String, Object> data) {

        mBulkId = bulkId;
        mSentData = data;
        mOperation = Analytics.getInstance().getOperation();
        mApplication = Analytics.getInstance().getApplication();
        mMessage = Analytics.getInstance().getMessage();
        mState = Analytics.getInstance().getState();

        String key = mContext.getString(R.string.pipeline_category);
        String key2 = mContext.getString(R.string.pipeline_initiated_by);

        // Category falls back to the navigation string and initiator to the application string
        // when data is null or lacks the key; a key that is present but mapped to null yields
        // null, not the default.
        String cat = data != null && data.containsKey(key) ? (String) data.get(key) : mContext.getString(R.string.pipeline_navigation);
        String initiatedBy = data != null && data.containsKey(key2) ? (String) data.get(key2) : mContext.getString(R.string.pipeline_application);

        // Name, category and initiator are set on the message object returned by Analytics. The
        // context is replaced only when the data holds a non-null PipelineContext under the
        // context key; otherwise the message keeps the context it already had.
        if (mMessage != null) {
            mMessage.setName(event.getName());
            mMessage.setCategory(cat);
            mMessage.setInitiatedBy(initiatedBy);
            if (data != null && data.containsKey(mContext.getString(R.string.pipeline_context))) {
                PipelineContext context = (PipelineContext) data.get(mContext.getString(R.string.pipeline_context));
                if (context != null)
                    mMessage.setContext(context);
            }
            mMessage.setTimestamp(System.currentTimeMillis());
        }

        // Events not listed here keep the operation and application taken from Analytics
        // unchanged.
        switch (event) {

            // The application becomes an Api wrapper, taken from the "api" entry when one is
            // present, otherwise built from the whole data map.
            case API_CALL:
                putOperation();
                Api api = data.containsKey("api") ? (Api) data.get("api") : new Api(data);
                mApplication = new Application(api);
                break;

            // ERROR replaces both sections, while VIDEO_FAILED and DOWNLOAD_FAILED replace only
            // the application and keep the singleton's operation.
            case ERROR:
                putApplicationError();
                putOperation();
                break;

            case VIDEO_FAILED:
                putApplicationError();
                break;

            case DOWNLOAD_FAILED:
                putApplicationError();
                break;

            // Api details are attached only when the sent operation reports failure, using the
            // same rule as API_CALL: the "api" entry if present, otherwise the whole map.
            case LOGIN_STOP:
                putOperation();
                if (mOperation != null && !mOperation.getSuccess()) {
                    api = data.containsKey("api") ? (Api) data.get("api") : new Api(data);
                    mApplication = new Application(api);
                }
                break;

            case SELECT:
            case SEARCH:
            case DESELECT:
            case LOGIN_START:
            case DELETE:
            case RECORD:
            case CANCEL:
            case TOGGLE:
            case VIDEO_STOP:
                putOperation();
                break;

            case EDIT:
                putOperation();
                break;
        }
    }

    /**
     * Replaces the operation with the one stored under the operation key of the sent data; if that
     * key is absent the field becomes null and getPackageData leaves the operation section out.
     */
    private void putOperation() {
        mOperation = (Operation) mSentData.get(mContext.getString(R.string.pipeline_operation));
    }

    /**
     * Prefers a ready Error under "error"; otherwise builds one from the type, code and details
     * strings, each null when its key is missing. The application is cleared first, so an "error"
     * entry mapped to null leaves no application section.
     */
    private void putApplicationError() {

        Error error;
        if (mSentData != null && mSentData.containsKey("error")) {
            error = (Error) mSentData.get("error");
        } else {
            String key = mContext.getString(R.string.pipeline_type);
            String key2 = mContext.getString(R.string.pipeline_code);
            String key3 = mContext.getString(R.string.pipeline_details);

            String type = mSentData != null && mSentData.containsKey(key) ? (String) mSentData.get(key) : null;
            String code = mSentData != null && mSentData.containsKey(key2) ? (String) mSentData.get(key2) : null;
            String details = mSentData != null && mSentData.containsKey(key3) ? (String) mSentData.get(key3) : null;

            error = new Error(type, code, details);
        }

        mApplication = null;
        if (error != null)
            mApplication = new Application(error);
    }

    /**
     * Adds the state, operation, application and message maps only when the section is non-null
     * and its map is non-empty. The context is fetched again because the transient field is null
     * after deserialization.
     */
    public HashMap<String, Object> getPackageData() {
        mContext = Analytics.getInstance().getContext();
        if (mState != null && !mState.getData().isEmpty()) {
            mPackageData.put(mContext.getString(R.string.pipeline_state), mState.getData());
        }
        if (mOperation != null && !mOperation.getData().isEmpty()) {
            mPackageData.put(mContext.getString(R.string.pipeline_operation), mOperation.getData());
        }
        if (mApplication != null && !mApplication.getData().isEmpty()) {
            mPackageData.put(mContext.getString(R.string.pipeline_application), mApplication.getData());
        }
        if (mMessage != null && !mMessage.getData().isEmpty()) {
            mPackageData.put(mContext.getString(R.string.pipeline_message), mMessage.getData());
        }
        return mPackageData;
    }

    public String getBulkId() {
        return mBulkId;
    }

    public Message getMessage() {
        return mMessage;
    }

    public void setMessage(Message mMessage) {
        this.mMessage = mMessage;
    }
}
