package com.zalnono.vanilla.ui.deep_links;

import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Deep Links service interface
 */
public interface DeepLinksService {

    /**
     * Sends a request to get deep link data
     * @param url Long url string of the deep link
     * @return Deep link server response observable
     */
    @GET
    Observable<JsonObject> getDeepLink(@Url String url);
}
