/*
 * Describes the device (type, model, operating system text, uuid, storage text and a vendor id
 * map) and flattens it into a map keyed by string resources. The plain setters change only this
 * object. Each persist method also writes the value into the persisted visit's device when
 * Analytics has one. DeviceLogic's constructor fills in type, model, operating system, uuid and
 * storage through these persist methods.
 */
package com.torlelor.asset.pipeline.bulk;

import android.content.Context;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.R;

import java.util.HashMap;

public class Device {

    private static final String LOG_TAG = Device.class.getSimpleName();
    private String mType;

    private String mModel;

    private String mOperatingSystem;

    private String mUuid;

    private String mAvailableStorage;

    /**
     * Starts as an empty map so that persistVendorIdValue can add entries before a full map is
     * set. Passing null to setVendorId or persistVendorId makes those later puts fail.
     */
    private HashMap<String, Object> mVendorId    = new HashMap<>();
    private HashMap<String, Object> mData        = new HashMap<>();

    private Context mContext;

    public Device() {
    }

    public Device(String type, String model, String operatingSystem, String uuid, String availableStorage, HashMap<String, Object> vendorId) {
        this.mType = type;
        this.mModel = model;
        this.mOperatingSystem = operatingSystem;
        this.mUuid = uuid;
        this.mAvailableStorage = availableStorage;
    }

    public void setVendorId(HashMap<String, Object> vendorId) {
         this.mVendorId = vendorId;
    }

    public HashMap<String, Object> getVendorId() {
        return mVendorId;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        this.mModel = model;
    }

    public String getOperatingSystem() {
        return mOperatingSystem;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.mOperatingSystem = operatingSystem;
    }

    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String uuid) {
        this.mUuid = uuid;
    }

    public String getAvailableStorage() {
        return mAvailableStorage;
    }

    public void setAvailableStorage(String availableStorage) {
        this.mAvailableStorage = availableStorage;
    }

    /**
     * When a persisted state exists, the same map object is stored both here and in the persisted
     * device. Later puts through either reference then show up in both.
     */
    public void persistVendorId(HashMap<String, Object> vendorId) {
        this.mVendorId = vendorId;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().getDevice().setVendorId(vendorId);
        }
    }

    public void persistType(String type) {
        this.mType = type;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().getDevice().setType(type);
        }
    }

    public void persistModel(String model) {
        this.mModel = model;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().getDevice().setModel(model);
        }
    }

    public void persistOperatingSystem(String operatingSystem) {
        this.mOperatingSystem = operatingSystem;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().getDevice().setOperatingSystem(operatingSystem);
        }
    }

    public void persistUuid(String uuid) {
        this.mUuid = uuid;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().getDevice().setUuid(uuid);
        }
    }

    public void persistAvailableStorage(String availableStorage) {
        this.mAvailableStorage = availableStorage;
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().getDevice().setAvailableStorage(availableStorage);
        }
    }

    /**
     * Adds one key to the local map and, when a persisted state exists, to the persisted device's
     * map. If both hold the same map from persistVendorId, the second put simply rewrites the same
     * entry.
     */
    public void persistVendorIdValue(String key, String value) {
        this.mVendorId.put(key, value);
        if (Analytics.getInstance().getPersisted() != null) {
            Analytics.getInstance().getPersisted().getVisit().getDevice().getVendorId().put(key, value);
        }
    }

    /**
     * The vendor id map is nested as a single value. Because it is the live map, later vendor id
     * puts change what the returned map holds. Entries are refilled in place on each call and
     * never removed, so a field set to null after an earlier call keeps its old value.
     */
    public HashMap<String, Object> getData() {
        mContext = Analytics.getInstance().getContext();
        if (mVendorId != null) {
            mData.put(mContext.getString(R.string.pipeline_device_vendor_id), mVendorId);
        }
        if (mType != null) {
            mData.put(mContext.getString(R.string.pipeline_type), mType);
        }
        if (mModel != null) {
            mData.put(mContext.getString(R.string.pipeline_model), mModel);
        }
        if (mOperatingSystem != null) {
            mData.put(mContext.getString(R.string.pipeline_operating_system), mOperatingSystem);
        }
        if (mUuid != null) {
            mData.put(mContext.getString(R.string.pipeline_uuid), mUuid);
        }
        if (mAvailableStorage != null) {
            mData.put(mContext.getString(R.string.pipeline_available_storage), mAvailableStorage);
        }
        return mData;
    }
}
