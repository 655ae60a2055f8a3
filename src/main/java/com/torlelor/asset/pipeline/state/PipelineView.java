/*
 * Groups the modal, current page and previous page of the on-screen view, and nests each one's map
 * under its own key in getData. The set methods change only this object. The persist methods also
 * copy the new value onto the view inside the Analytics persisted state when one exists, so the
 * two stay in step.
 */
package com.torlelor.asset.pipeline.state;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;
import com.torlelor.asset.pipeline.view.CurrentPage;
import com.torlelor.asset.pipeline.view.PreviousPage;

import java.io.Serializable;
import java.util.HashMap;

public class PipelineView implements Serializable {

    /**
     * A default Modal has every field null, so its map stays empty and getData leaves the modal
     * key out.
     */
    private Modal mModal = new Modal();
    private CurrentPage mCurrentPage = new CurrentPage();
    private PreviousPage mPreviousPage = new PreviousPage();

    private HashMap<String, Object> mData = new HashMap<>();
    /**
     * Set by the field initializer for every constructor, then read again in getData, since a
     * transient field comes back null after deserialization.
     */
    private transient Context mContext = Analytics.getInstance().getContext();

    public PipelineView() {

    }

    public PipelineView(Modal modal) {
        mModal = modal;
    }

    public PipelineView(CurrentPage currentPage, PreviousPage previousPage) {
        mCurrentPage = currentPage;
        mPreviousPage = previousPage;
    }

    public PipelineView(Modal modal, CurrentPage currentPage, PreviousPage previousPage) {
        mModal = modal;
        mCurrentPage = currentPage;
        mPreviousPage = previousPage;
    }

    public HashMap<String, Object> getData() {
        mContext = Analytics.getInstance().getContext();

        // Each part's getData is called twice, once to test for content and once to store the
        // result. For a Modal the stored value is the Modal's own map object, so entries that its
        // later getData calls add also show up in this map.
        if(mModal!=null && ! mModal.getData().isEmpty()){
            mData.put(mContext.getString(R.string.pipeline_modal),mModal.getData());
        }
        if(mCurrentPage!=null && ! mCurrentPage.getData().isEmpty()){
            mData.put(mContext.getString(R.string.pipeline_current_page),mCurrentPage.getData());
        }
        if(mPreviousPage!=null && ! mPreviousPage.getData().isEmpty()){
            mData.put(mContext.getString(R.string.pipeline_previous_page),mPreviousPage.getData());
        }
        return mData;
    }

    public CurrentPage getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(CurrentPage currentPage) {
        this.mCurrentPage = currentPage;
    }

    /**
     * Updates this view first, then the view in the Analytics persisted state if there is one;
     * without a persisted state only this object changes.
     */
    public void persistCurrentPage(CurrentPage currentPage) {
        this.mCurrentPage = currentPage;
        if(Analytics.getInstance().getPersisted()!=null){
            Analytics.getInstance().getPersisted().getState().getView().setCurrentPage(currentPage);
        }
    }

    public PreviousPage getPreviousPage() {
        return mPreviousPage;
    }

    public void persistPreviousPage(PreviousPage previousPage) {
        this.mPreviousPage = previousPage;
        if(Analytics.getInstance().getPersisted()!=null){
            Analytics.getInstance().getPersisted().getState().getView().setPreviousPage(previousPage);
        }
    }

    public void setPreviousPage(PreviousPage previousPage) {
        this.mPreviousPage = previousPage;
    }

    public Modal getModal() {
        return mModal;
    }

    public void setModal(Modal modal) {
        this.mModal = modal;
    }

    public void persistModal(Modal modal) {
        this.mModal = modal;
        if(Analytics.getInstance().getPersisted()!=null){
            Analytics.getInstance().getPersisted().getState().getView().setModal(modal);
        }
    }

}
