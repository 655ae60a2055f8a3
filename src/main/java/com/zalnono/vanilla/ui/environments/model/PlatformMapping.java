/*
 * Records the string value the environment JSON gives each device platform. Only the two Android
 * entries are interpreted, and each counts as supported when its value is neither null nor empty.
 * Environment checks that the mapping itself exists before delegating its phone and tablet checks
 * here.
 */
package com.zalnono.vanilla.ui.environments.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlatformMapping  implements Serializable {
    @SerializedName("SMARTPHONE_ANDROID")
    public String smartphoneAndroid;
    @SerializedName("TABLET_ANDROID")
    public String tabletAndroid;
    @SerializedName("IPHONE")
    public String iphone;
    @SerializedName("IPAD")
    public String ipad;

    public PlatformMapping(String smartphoneAndroid, String tabletAndroid, String iphone, String ipad) {
        this.smartphoneAndroid = smartphoneAndroid;
        this.tabletAndroid = tabletAndroid;
        this.iphone = iphone;
        this.ipad = ipad;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing or blank SMARTPHONE_ANDROID
     * value means unsupported.
     */
    public boolean isAndroidPhoneSupported() {
        return !TextUtils.isEmpty(smartphoneAndroid);
    }

    public boolean isAndroidTabletSupported() {
        return !TextUtils.isEmpty(tabletAndroid);
    }

    @Override
    public String toString() {
        return "PlatformMapping{" +
                "smartphoneAndroid='" + smartphoneAndroid + '\'' +
                ", tabletAndroid='" + tabletAndroid + '\'' +
                ", iphone='" + iphone + '\'' +
                ", ipad='" + ipad + '\'' +
                '}';
    }
}
