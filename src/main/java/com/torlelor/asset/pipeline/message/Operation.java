/*
 * Holds one user operation (type, selection, user entry, toggle state, success) and turns it into
 * a key/value map for an analytics payload. Values arrive through the constructors, the plain
 * setters, or the persistX methods; the persistX methods also copy the value onto the operation of
 * the Analytics persisted snapshot when one exists. getData flattens the set fields into mData
 * under keys read from string resources, nesting the Selected and UserEntry maps. putData merges
 * another Operation into this one field by field, and Package calls getData when it builds its own
 * map.
 */
package com.torlelor.asset.pipeline.message;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;
import com.torlelor.asset.pipeline.utils.AnnotationExclusionStrategy;

import java.io.Serializable;
import java.util.HashMap;

public class Operation implements Serializable {

    private Boolean mSuccess;
    private String mType;
    /**
     * Selected and UserEntry start as empty instances rather than null, so whether they reach
     * getData's output depends on their own maps being non-empty, not on a null check.
     */
    private Selected mSelected = new Selected();
    private UserEntry mUserEntry = new UserEntry();
    private Boolean mToggleState;

    /**
     * Reused across getData calls and never cleared, so a key written once stays in the map even
     * if its field is later set to null; the annotation marks it for AnnotationExclusionStrategy.
     */
    @AnnotationExclusionStrategy.Exclude private HashMap<String, Object> mData = new HashMap<>();

    /**
     * Transient, so it is not serialized; it is captured from Analytics at construction and
     * fetched again at the top of getData, which covers an instance whose context is null after
     * deserialization.
     */
    private transient Context mContext = Analytics.getInstance().getContext();

    /**
     * Fields a constructor does not set keep their initializers: Selected and UserEntry as empty
     * instances, every other field null.
     */
    public Operation() {
    }

    public Operation(UserEntry userEntry) {
        this.mUserEntry = userEntry;
    }

    public Operation(Boolean success) {
        this.mSuccess = success;
    }

    public Operation(String type, Selected selected) {
        this.mType = type;
        this.mSelected = selected;
    }

    public Operation(String type, Selected selected, UserEntry userEntry, Boolean toggleState, Boolean success) {
        this.mType = type;
        this.mToggleState = toggleState;
        this.mSelected = selected;
        this.mUserEntry = userEntry;
        this.mSuccess = success;
    }

    public Operation(String type, Boolean success) {
        this.mType = type;
        this.mSuccess = success;
    }

    /**
     * Takes the toggle state first, while Operation(String, Boolean) takes the type first and sets
     * success, so argument order decides which Boolean field is filled.
     */
    public Operation(Boolean toggleState, String type) {
        this.mType = type;
        this.mToggleState = toggleState;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        mSuccess = success;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public Selected getSelected() {
        return mSelected;
    }

    public void setSelected(Selected selected) {
        mSelected = selected;
    }

    public UserEntry getUserEntry() {
        return mUserEntry;
    }

    public void setUserEntry(UserEntry userEntry) {
        mUserEntry = userEntry;
    }

    public Boolean getToggleState() {
        return mToggleState;
    }

    public void setToggleState(Boolean toggleState) {
        mToggleState = toggleState;
    }

    /**
     * Each persistX method sets this instance and then, only when Analytics returns a persisted
     * snapshot, writes the same value into that snapshot's Operation; without a snapshot it acts
     * like the plain setter.
     */
    public void persistSuccess(Boolean success) {
        mSuccess = success;
        if (Analytics.getInstance().getPersisted() != null)
            Analytics.getInstance().getPersisted().getOperation().setSuccess(success);
    }

    public void persistType(String type) {
        mType = type;
        if (Analytics.getInstance().getPersisted() != null)
            Analytics.getInstance().getPersisted().getOperation().setType(type);
    }

    public void persistSelected(Selected selected) {
        mSelected = selected;
        if (Analytics.getInstance().getPersisted() != null)
            Analytics.getInstance().getPersisted().getOperation().setSelected(selected);
    }

    public void persistUserEntry(UserEntry userEntry) {
        mUserEntry = userEntry;
        if (Analytics.getInstance().getPersisted() != null)
            Analytics.getInstance().getPersisted().getOperation().setUserEntry(userEntry);
    }

    public void persistToggleState(Boolean toggleState) {
        mToggleState = toggleState;
        if (Analytics.getInstance().getPersisted() != null)
            Analytics.getInstance().getPersisted().getOperation().setToggleState(toggleState);
    }

    /**
     * Builds the map in a fixed order with resource-string keys, skipping null fields and Selected
     * or UserEntry objects whose maps are empty. Example: type "tap", success true and an empty
     * Selected give two entries, one for type and one for success.
     */
    public HashMap<String, Object> getData() {
        mContext = Analytics.getInstance().getContext();
        if (mToggleState != null) {
            mData.put(mContext.getString(R.string.pipeline_toggle_state), mToggleState);
        }
        if (mType != null) {
            mData.put(mContext.getString(R.string.pipeline_type), mType);
        }
        if (mSelected != null && !mSelected.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_selected), mSelected.getData());
        }
        if (mUserEntry != null && !mUserEntry.getData().isEmpty()) {
            mData.put(mContext.getString(R.string.pipeline_user_entry), mUserEntry.getData());
        }
        if (mSuccess != null) {
            mData.put(mContext.getString(R.string.pipeline_success), mSuccess);
        }
        return mData;
    }

    /**
     * Each non-null field of the other operation (non-null and non-empty for Selected and
     * UserEntry) overwrites this one; every other field keeps its value. Example: merging type
     * null, success false into type "edit", success true leaves type "edit" with success false.
     */
    public void putData(Operation operation) {
        if (operation.getToggleState() != null) mToggleState = operation.getToggleState();
        if (operation.getType() != null) mType = operation.getType();
        if (operation.getSelected() != null && !operation.getSelected().getData().isEmpty())
            mSelected = operation.getSelected();
        if (operation.getUserEntry() != null && !operation.getUserEntry().getData().isEmpty())
            mUserEntry = operation.getUserEntry();
        if (operation.getSuccess() != null) mSuccess = operation.getSuccess();
    }
}
