/*
 * Gson target for a response whose countries key holds the list of Country entries; toString
 * includes each entry's own toString.
 */
package com.zalnono.vanilla.net.model.locale;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CountryResponse {
    @SerializedName("countries")
    public ArrayList<Country> countries;

    @Override
    public String toString() {
        return "CountryResponse{" +
                "countries=" + countries +
                '}';
    }
}
