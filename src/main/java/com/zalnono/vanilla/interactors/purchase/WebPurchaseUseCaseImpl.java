/*
 * Builds the web payment URL for a product or a purchase and exposes the stored cookies for that
 * page. Both getUrlFor overloads take the host from ConfigManager, the region from RequestFactory
 * and the language from PreferencesManager. They then append the item fields as query parameters.
 * Cookies come straight from PreferencesManager.
 */
package com.zalnono.vanilla.interactors.purchase;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.request.body.Purchase;
import com.accenture.avs.sdk.data_layer.models.response.product.details.ProductDetail;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.UrlUtils;

import java.util.Set;

import javax.inject.Inject;

public final class WebPurchaseUseCaseImpl implements WebPurchaseUseCase {

    private static final String PAYMENT = "payment";

    private final ConfigManager configManager;
    private final PreferencesManager preferencesManager;
    private final RequestFactory requestFactory;

    @Inject
    WebPurchaseUseCaseImpl(ConfigManager configManager, PreferencesManager preferencesManager, RequestFactory requestFactory) {
        this.configManager = configManager;
        this.preferencesManager = preferencesManager;
        this.requestFactory = requestFactory;
    }

    @Override
    public Set<String> getCookies() {
        return preferencesManager.getCookies();
    }

    @Override
    public String getUrlFor(ProductDetail productDetail) {
        String itemDescription = productDetail.itemDescription;
        String host = configManager.getHost();
        String specRoute = requestFactory.getRegionForRequest();

        return String.format("https://%s/%s/%s", host, PAYMENT,
                "?itemId=" + productDetail.itemId +
                        "&itemName=" + UrlUtils.getEncoded(itemDescription) +
                        "&price=" + productDetail.getFinalPrice() +
                        "&currency=" + productDetail.currency +
                        "&itemDescription=" + UrlUtils.getEncoded(itemDescription) +
                        "&itemType=" + productDetail.getContentType() +
                        "&specRoute=" + specRoute +
                        "&specRouteLanguage=" + getLanguage(preferencesManager.getLanguageIsoCode())
        );
    }

    @Override
    public String getUrlFor(Purchase purchase) {
        String itemDescription = purchase.itemDescription;
        String host = configManager.getHost();
        String specRoute = requestFactory.getRegionForRequest();
        // Same layout as the product overload, but the name comes from itemName and the price from
        // priceForLive.
        return String.format("https://%s/%s/%s", host, PAYMENT,
                "?itemId=" + purchase.itemId +
                        "&itemName=" + UrlUtils.getEncoded(purchase.itemName) +
                        "&price=" + purchase.priceForLive +
                        "&currency=" + purchase.currency +
                        "&itemDescription=" + UrlUtils.getEncoded(itemDescription) +
                        "&itemType=" + purchase.itemType +
                        "&specRoute=" + specRoute +
                        "&specRouteLanguage=" + getLanguage(preferencesManager.getLanguageIsoCode())
        );
    }

    /**
     * Maps a two-letter language code to a three-letter code, ignoring case: "fr" gives FRE, "pt"
     * gives POR, and anything else gives ENG. The code must be non-null.
     */
    private static String getLanguage(String isoCode) {
        switch (isoCode.toUpperCase()) {
            case "FR":
                return "FRE";
            case "PT":
                return "POR";
            default:
                return "ENG";
        }
    }
}
