/*
 * Declares the Retrofit endpoints for static text, fetched under the encoded {AGL} prefix, and for
 * country lists and feature settings, fetched from full URLs the caller supplies.
 */
package com.zalnono.vanilla.net;

import com.zalnono.vanilla.net.model.locale.CountryResponse;
import com.zalnono.vanilla.net.model.locale.StaticTextResponse;
import com.zalnono.vanilla.net.model.locale.ToggledFeaturesResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface LocaleService {

    String PATH_AGL = "AGL";
    String PATH_TYPE = "TYPE";
    String AGL_REQUEST = "{" + PATH_AGL + "}";
    /**
     * The TYPE segment is not encoded, so Retrofit percent-encodes any slash in the type value
     * instead of splitting it into segments.
     */
    String GET_STATIC_TEXT = "/GETSTATICTEXT/{" + PATH_TYPE + "}";
    String DEVICE_LANG = "deviceLang";

    @GET(AGL_REQUEST + GET_STATIC_TEXT)
    Observable<StaticTextResponse> getStaticText(@Path(value = PATH_AGL, encoded = true) String path,
                                                 @Path(value = PATH_TYPE, encoded = false) String type,
                                                 @Query(DEVICE_LANG) String deviceLang);

    @GET
    Observable<CountryResponse> getCountriesList(@Url String url);

    @GET
    Observable<ToggledFeaturesResponse> getCountryFeaturesConfig(@Url String url);



}
