package com.accenture.avs.sdk.objects;

import java.util.List;

/**
 * The user's position as GeocoderAPI finds it: coordinates and the addresses found there.
 */
public class Position {

    private final double longitude;
    private final double latitude;
    private final List<Address> addressList;

    public Position(double longitude, double latitude, List<Address> addressList) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.addressList = addressList;
    }
}
