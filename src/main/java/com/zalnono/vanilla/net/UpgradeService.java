/*
 * Fetches version settings from a full URL given at call time, sending the app version as the
 * x-app-version query parameter.
 */
package com.zalnono.vanilla.net;

import com.zalnono.vanilla.net.model.upgrade.VersionConfigResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface UpgradeService {
    @GET
    Observable<VersionConfigResponse> getVersionInformation(@Url String url, @Query("x-app-version") String applicationVersion);
}
