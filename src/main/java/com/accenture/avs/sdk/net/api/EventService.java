/*
 * Retrofit interface that POSTs an EventBO as the request body to "/event", adds each map entry as
 * a query parameter, and emits the SimpleResponse.
 */
package com.accenture.avs.sdk.net.api;

import com.accenture.avs.sdk.bo.event.EventBO;
import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface EventService {

    String EVENT_REQUEST = "/event";

    @POST(EVENT_REQUEST)
    Observable<SimpleResponse> post(@Body EventBO eventBO, @QueryMap Map<String, String> queryParams);

}
