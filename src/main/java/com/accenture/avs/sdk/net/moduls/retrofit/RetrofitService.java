/*
 * Declares untyped calls whose full or relative URL is given at call time through @Url, returning
 * text or a Gson JsonObject.
 */
package com.accenture.avs.sdk.net.moduls.retrofit;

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
    Call<String> getString(@Url String url);

    @GET
    Call<JsonObject> getJson(@Url String url);

    @POST
    Call<JsonObject> post(@Url String endpoint, @Body Object data);

    /**
     * Sends params as form fields.
     */
    @FormUrlEncoded //content type
    @POST
    Call<JsonObject> postJson(@Url String endpoint, @FieldMap Map<String, String> params);
}
