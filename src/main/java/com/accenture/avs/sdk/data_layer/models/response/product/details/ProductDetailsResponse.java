package com.accenture.avs.sdk.data_layer.models.response.product.details;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * Aggregation of {@link ProductDetailList} response.
 */
public final class ProductDetailsResponse extends BaseResponse<ProductDetailsResponse.ProductDetailList> {

    static final class ProductDetailList implements ExcludingStringResultObj {
        @Expose
        @SerializedName("productDetail")
        List<ProductDetail> productDetails = Collections.emptyList();
    }

    private List<ProductDetail> getProductList(){
        // Any failed response or missing result gives an empty list.
        if (isSuccessful() && getResult() != null){
            return getResult().productDetails;
        }
        else {
            return Collections.emptyList();
        }
    }

    /**
     * Method that update products related to the media info.
     * @param target - target to update the product the response.
     * @return the same media info.
     */
    public MediaInfo updateProducts(MediaInfo target){
        // target must not be null. Its product list is replaced even on failure, with an empty
        // list.
        target.setProductList(getProductList());
        return target;
    }

}
