/*
 * Names a multi-step flow together with its current step and step count, and exposes them as a
 * map; Package puts one into the message when the event data carries it under the context key.
 */
package com.torlelor.asset.pipeline.message;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;
import com.torlelor.asset.pipeline.utils.AnnotationExclusionStrategy;

import java.io.Serializable;
import java.util.HashMap;

public class PipelineContext implements Serializable {

    private String mName;
    private Integer mCurrentStep;
    private Integer mNumberOfSteps;

    @AnnotationExclusionStrategy.Exclude private HashMap<String, Object> mData = new HashMap<>();

    private transient Context mContext;

    public PipelineContext() {}

    public PipelineContext(String name) {
        mName = name;
    }

    public PipelineContext(String name, Integer currentStep, Integer numberOfSteps) {
        mName = name;
        mCurrentStep = currentStep;
        mNumberOfSteps = numberOfSteps;
    }

    /**
     * All three keys are written on every call, even when their values are null, so unlike
     * Selected or Operation this map is never empty after a call.
     */
    public HashMap<String, Object> getData() {
        mContext = Analytics.getInstance().getContext();
        mData.put(mContext.getString(R.string.pipeline_name), mName);
        mData.put(mContext.getString(R.string.pipeline_current_step), mCurrentStep);
        mData.put(mContext.getString(R.string.pipeline_number_of_steps), mNumberOfSteps);
        return mData;
    }
}
