/*
 * Retrofit definition that fetches the user's advertising VIP status as an RxJava Single, filling
 * every segment of the base path from the method's @Path arguments.
 */
package com.zalnono.vanilla.net;

import com.accenture.avs.sdk.data_layer.models.response.advertisment.UserAdStatusResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Single;

public interface AdService {

    String AGL_REQUEST = "/{TENANT}/{APPVERSION}/{CLUSTER}/{LOCALE}/{CHANNEL}/{REGION}";

    String GETADVERTISINGVIPSTATUS = "/USER/GETADVERTISINGVIPSTATUS";
    @GET(AGL_REQUEST + GETADVERTISINGVIPSTATUS)
    Single<UserAdStatusResponse> getAdVipStatus(
            @Path("TENANT") String tenantId,
            @Path("APPVERSION") String version,
            @Path("CLUSTER") String cluster,
            @Path("LOCALE") String locale,
            @Path("CHANNEL") String channel,
            @Path("REGION") String region);

}
