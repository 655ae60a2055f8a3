/*
 * Retrofit declaration of two AVS BESC calls that return RxJava Observables. Each path is built
 * from the constants at compile time, and the @Query arguments are appended after the fixed action
 * and channel parameters.
 */
package com.accenture.avs.sdk.net.moduls.retrofit;

import com.accenture.avs.sdk.data_layer.models.response.product.details.ProductDetailsResponse;
import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseDetail;
import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseHistoryResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ContentService {

    String BESC_REQUEST = "/AVS/besc?action=";
    String CHANNEL_ANDROID = "&channel=ANDROID";
    String GET_PURCHASE_HISTORY = "GetPurchaseHistory";
    String GET_RATING = "GetRating";

    String ORDER_START_DATE = "startDate";
    String SORT_DESC = "desc";

    /**
     * This resolves to /AVS/besc?action=GetPurchaseHistory&channel=ANDROID followed by
     * &itemType=…&orderBy=…&sortDirection=…, and a null argument drops its parameter.
     */
    @GET(BESC_REQUEST + GET_PURCHASE_HISTORY + CHANNEL_ANDROID)
    Observable<PurchaseHistoryResponse> getPurchaseHistory(
            @Query("itemType") PurchaseDetail.Type type,
            @Query("orderBy") String orderType,
            @Query("sortDirection") String orderSort
    );

    /**
     * This resolves to /AVS/besc?action=GetRating&channel=ANDROID&itemId=…&type=….
     */
    @GET(BESC_REQUEST + GET_RATING + CHANNEL_ANDROID)
    Observable<ProductDetailsResponse> getRating(
            @Query("itemId") int itemId,
            @Query("type") String type
    );

}
