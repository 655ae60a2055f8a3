package com.zalnono.vanilla.net.model.subscriptions;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;

import java.util.Collections;
import java.util.List;

/**
 * Represent a list of {@link TechnicalPackagesList} elements.
 */
public final class ProductDetailsList implements ExcludingStringResultObj {
    List<TechnicalPackagesList> productDetails = Collections.emptyList();

    /**
     * Obtain the first element available
     * @return a TechnicalPackagesList item or an empty one if none
     */
    public TechnicalPackagesList getTechnicalPackagesList() {
        // The fallback is a new instance with an empty package list and a zero count. It is not
        // added to productDetails.
        TechnicalPackagesList technicalPackagesList = new TechnicalPackagesList();
        if (!productDetails.isEmpty()) {
            technicalPackagesList = productDetails.get(0);
        }
        return technicalPackagesList;
    }

    /**
     * Returns the backing list itself.
     */
    public List<TechnicalPackagesList> getProductDetails() {
        return productDetails;
    }
}
