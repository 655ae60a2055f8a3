package com.accenture.avs.sdk.objects;

/**
 * An address found for the user's position. GeocoderAPI keeps a list of them in the shared
 * preferences as JSON.
 */
public class Address {

    private String city;
    private String country;
    private String postalCode;
    private String streetAddress;

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }
}
