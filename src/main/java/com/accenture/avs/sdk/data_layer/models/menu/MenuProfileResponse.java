/*
 * Wraps a menu-profile result and exposes its cluster and timer, with fallbacks for when the
 * result is missing.
 */
package com.accenture.avs.sdk.data_layer.models.menu;

import android.text.TextUtils;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.accenture.avs.sdk.net.util.ConverterUtil;
import com.google.gson.annotations.SerializedName;

public final class MenuProfileResponse extends BaseResponse<MenuProfileResponse.MenuProfile> {

    /**
     * Returns "" when there is no result or when the cluster is null or empty.
     */
    public String getCluster() {
        MenuProfile menuProfile = getResult();
        if (menuProfile == null) {
            return "";
        }
        String cluster = menuProfile.cluster;
        if (TextUtils.isEmpty(cluster) ) {
            return "";
        }
        return cluster;
    }

    /**
     * Returns 0 when no result exists. Otherwise the timer string goes to
     * ConverterUtil.getTimeOfDayInMillis, and whatever that returns, including for an empty timer,
     * is passed back.
     */
    public long getExpirationTime() {
        MenuProfile menuProfile = getResult();
        if (menuProfile == null) {
            return 0;
        }
        return ConverterUtil.getTimeOfDayInMillis(menuProfile.timer);
    }

    class MenuProfile implements ExcludingStringResultObj {
        @SerializedName("MenuCustomerCluster")
        String cluster = "";
        @SerializedName("MenuProfileTimer")
        String timer = "";
    }

}
