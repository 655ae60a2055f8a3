/*
 * Extracts the technical packages of the first product detail in the result, falling back to an
 * empty list.
 */
package com.zalnono.vanilla.net.model.subscriptions;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;

import java.util.Collections;
import java.util.List;

public class ProductWithPackagesResponse extends BaseResponse<ProductDetailsList> {
    public List<TechnicalPackage> getTechnicalPackages() {
        List<TechnicalPackage> technicalPackages = Collections.emptyList();
        if (getResult() != null) {
            List<TechnicalPackagesList> productDetails = getResult().productDetails;
            if (productDetails != null && !productDetails.isEmpty()) {
                // Only index 0 is read, so packages of any later product details are ignored, and
                // a null package list keeps the empty default.
                if (productDetails.get(0).technicalPackages != null) {
                    technicalPackages = productDetails.get(0).technicalPackages;
                }
            }
        }
        return technicalPackages;
    }
}
