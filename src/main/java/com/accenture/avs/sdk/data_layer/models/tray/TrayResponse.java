/*
 * Wraps a tray API response whose result holds a list of TrayContent items, a total as a string
 * and a Params object. The outer getters hide missing data: getContainers returns an empty list
 * and getTotal returns "" when the result or its field is null or empty.
 */
package com.accenture.avs.sdk.data_layer.models.tray;

import android.text.TextUtils;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrayResponse extends BaseResponse<TrayResponse.ResultObject> {

    public List<TrayContent> getContainers() {
        if ((getResult() != null) && (getResult().containers != null)) {
            return getResult().containers;
        }

        return Collections.emptyList();
    }

    public String getTotal() {
        if ((getResult() != null) && (!TextUtils.isEmpty(getResult().total))) {
            return getResult().total;
        }

        return "";
    }


    @SuppressWarnings("unused")
    public class ResultObject implements ExcludingStringResultObj {
        /**
         * Starts empty, so a parsed result without a containers field still yields a list.
         */
        @SuppressWarnings("unused") private List<TrayContent> containers = new ArrayList<>();
                                    private String            total;

        private Params params;

        public Params getParams() {
            return params;
        }

        public List<TrayContent> getContainers() {
            return containers;
        }
    }
}
