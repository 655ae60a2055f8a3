/*
 * Reads device facts from Android in the constructor: the screen size class, Build model and
 * serial, SDK level and release, and free bytes on the external storage directory. It pushes each
 * value into the current visit's Device through the persist methods, which also mirror them into
 * the persisted visit. Nothing is pushed when Analytics has no current visit.
 */
package com.torlelor.asset.pipeline.bulk;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.utils.LogUtils;

import java.io.File;

public class DeviceLogic {

    private static final String LOG_TAG = DeviceLogic.class.getSimpleName();

    private String mType;
    private String mModel;
    private String mOperatingSystem;
    private String mUuid;
    private String mAvailableStorage;

    public DeviceLogic() {
        mType = getType();
        mModel = Build.MODEL;
        mUuid = Build.SERIAL;
        mOperatingSystem = getOperatingSystem();
        mAvailableStorage = getAvailableStorage();

        if (Analytics.getInstance().getVisit() != null) {
            Analytics.getInstance().getVisit().getDevice().persistType(mType);
            Analytics.getInstance().getVisit().getDevice().persistModel(mModel);
            Analytics.getInstance().getVisit().getDevice().persistOperatingSystem(mOperatingSystem);
            Analytics.getInstance().getVisit().getDevice().persistUuid(mUuid);
            Analytics.getInstance().getVisit().getDevice().persistAvailableStorage(mAvailableStorage);
        }

    }

    /**
     * On any failure, such as an unusable storage path, availableBytes stays 0 and the result is
     * "0 Mb".
     */
    private String getAvailableStorage() {
        long availableBytes = 0;
        try {
            File internalStorageFile = Environment.getExternalStorageDirectory();
            StatFs st = new StatFs(internalStorageFile.getPath());
            availableBytes = st.getAvailableBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Integer division by 1048576, the number of bytes in a mebibyte, truncates. For example,
        // 5,368,709,120 bytes gives 5120, which is returned as "5120 Mb".
        long megsAvailable = availableBytes / 1048576;

        LogUtils.LOGD(LOG_TAG, "Megs :" + megsAvailable);

        return String.valueOf(megsAvailable + " Mb");
    }

    public String getOperatingSystem() {

        String sdkVersion   = "Android ";
        int version         = Build.VERSION.SDK_INT;
        String releaseValue = Build.VERSION.RELEASE;

        // SDK level 21 and above all share the first label, while lower levels need an exact
        // match. For example, level 19 with release "4.4" gives "Android KitKat 4.4". A level with
        // no match, such as 10, gives "Android " followed only by the release.
        if (version >= 21) {
            sdkVersion += "Lollipop " + releaseValue;
        } else if (version == 19) {
            sdkVersion += "KitKat " + releaseValue;
        } else if (version == 16) {
            sdkVersion += "Jelly Bean " + releaseValue;
        } else if (version == 14) {
            sdkVersion += "Ice Cream Sandwich " + releaseValue;
        } else if (version == 11) {
            sdkVersion += "Honeycomb " + releaseValue;
        } else if (version == 9) {
            sdkVersion += "Gingerbread " + releaseValue;
        } else if (version == 8) {
            sdkVersion += "Froyo " + releaseValue;
        } else {
            sdkVersion += releaseValue;
        }
        return sdkVersion;
    }

    private String getType() {
        String type;
        // The size bits of screenLayout are masked out and compared with LARGE. Large and
        // extra-large screens therefore count as tablets, and small or normal ones as phones.
        boolean isTablet = (Analytics.getInstance().getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (isTablet) {
            type = "androidTablet";
        } else {
            type = "androidPhone";
        }
        return type;
    }
}
