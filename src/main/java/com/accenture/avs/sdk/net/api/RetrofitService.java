/*
 * Declares the endpoints RetrofitHttpManager calls; each takes its full or relative URL per call
 * through @Url. GETs return JSON or text, and POSTs send a Gson body or form fields.
 */
package com.accenture.avs.sdk.net.api;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RetrofitService {

    @GET
    Call<JsonObject> getJson(@Url String url);

    @GET
    Call<String> getString(@Url String url);

    @POST
    Call<JsonObject> post(@Url String url, @Body Object data);

    @FormUrlEncoded
    @POST
    Call<JsonObject> postJson(@Url String url, @FieldMap Map<String, String> data);

}
