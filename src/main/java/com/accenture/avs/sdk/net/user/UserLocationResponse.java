/*
 * Exposes the first detected location and the first registered location from its result. Later
 * entries in either list are ignored, and a getter returns null when the result is null or its
 * list is empty.
 */
package com.accenture.avs.sdk.net.user;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.data_layer.models.response.location.UserLocation;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

import java.util.ArrayList;
import java.util.List;

public final class UserLocationResponse extends BaseResponse<UserLocationResponse.Location> {

    public UserLocation getRegistered() {

        UserLocation location = null;
        Location tmp = getResult();

        // The lists start as empty ArrayLists, so when they are left as initialised, the size
        // check returns null rather than failing on get(0).
        if (tmp != null && tmp.registered.size() != 0) {
            location = tmp.registered.get(0);
        }

        return location;
    }

    public UserLocation getDetected() {

        UserLocation location = null;
        Location tmp = getResult();

        if (tmp != null && tmp.detected.size() != 0) {
            location = tmp.detected.get(0);
        }

        return location;
    }

    final static class Location implements ExcludingStringResultObj {
        private List<UserLocation> detected = new ArrayList<>();
        private List<UserLocation> registered = new ArrayList<>();
    }
}
