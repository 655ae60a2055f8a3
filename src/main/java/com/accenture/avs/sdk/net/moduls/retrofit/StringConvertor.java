/*
 * Implements Retrofit's raw Converter interface with a convert that returns null for every value.
 */
package com.accenture.avs.sdk.net.moduls.retrofit;

import java.io.IOException;

import retrofit2.Converter;

public class StringConvertor implements Converter {

    @Override
    public Object convert(Object value) throws IOException {
        return null;
    }
}
