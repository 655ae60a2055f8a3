/*
 * Supplies stored cookies and a web payment page URL built from either a product detail or a
 * purchase body.
 */
package com.zalnono.vanilla.interactors.purchase;

import com.accenture.avs.sdk.data_layer.models.request.body.Purchase;
import com.accenture.avs.sdk.data_layer.models.response.product.details.ProductDetail;

import java.util.Set;

public interface WebPurchaseUseCase {

    Set<String> getCookies();

    String getUrlFor(ProductDetail productDetail);

    String getUrlFor(Purchase purchase);
}
