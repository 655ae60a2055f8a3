/*
 * Assembles an ad tag URL from baseUrl plus key=value pairs. Ordinary pairs collect in pathBuilder
 * and custom pairs in customParamsBuilder. build() encodes the custom block as one value under
 * cust_params, adds it to pathBuilder, then places pathBuilder after baseUrl.
 */
package com.zalnono.vanilla.interactors.advertisement;

import android.text.TextUtils;

import com.zalnono.vanilla.utils.UrlUtils;

import timber.log.Timber;

final class AdUrlBuilder {
    private final String baseUrl;
    private final StringBuilder pathBuilder = new StringBuilder();
    private final StringBuilder customParamsBuilder = new StringBuilder();

    AdUrlBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    AdUrlBuilder addQueryParamEncoded(String key, String value) {
        // An empty value only logs a warning; the pair is still appended, giving key= with nothing
        // after it.
        if (TextUtils.isEmpty(value)) {
            Timber.w("The empty value for param '%s'", key);
        }
        String encodedValue = UrlUtils.getEncoded(value);
        buildParamPrefix(key, pathBuilder).append(encodedValue);
        return this;
    }

    AdUrlBuilder addQueryParam(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            Timber.w("The empty value for param '%s'", key);
        }
        buildParamPrefix(key, pathBuilder).append(value);
        return this;
    }

    AdUrlBuilder addQueryParam(String key, long value) {
        buildParamPrefix(key, pathBuilder).append(value);
        return this;
    }

    AdUrlBuilder addQueryParam(String key, boolean value) {
        buildParamPrefix(key, pathBuilder).append(value);
        return this;
    }

    AdUrlBuilder addCustomParam(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            Timber.w("The empty value for Custom param '%s'", key);
        }
        buildParamPrefix(key, customParamsBuilder).append(value);
        return this;
    }

    AdUrlBuilder addCustomParam(String key, long value) {
        buildParamPrefix(key, customParamsBuilder).append(value);
        return this;
    }

    AdUrlBuilder addCustomParam(String key, boolean value) {
        buildParamPrefix(key, customParamsBuilder).append(value);
        return this;
    }


    /**
     * Writes '&' only when the builder already holds a pair, so the first pair has no leading
     * separator: adding a=1 then b=2 gives a=1&b=2. Returns the same builder so the value follows.
     */
    private StringBuilder buildParamPrefix(String key, StringBuilder builder) {
        return (builder.length() > 0) ? builder.append('&').append(key).append('=') : builder.append(key).append('=');
    }

    /**
     * Build full ad tag url.
     * @return full ad tag url filled with required params
     */
    public String build() {
        StringBuilder resultBuilder = new StringBuilder(baseUrl);
        String encodedCustomParams = UrlUtils.getEncoded(customParamsBuilder.toString());
        // This runs even when no custom param was added, and every build() call appends another
        // cust_params pair, so call build() once.
        buildParamPrefix(AdTargetingTags.CUST_PARAMS, pathBuilder).append(encodedCustomParams);

        // No '?' is inserted, so baseUrl must already end with the separator the first pair needs.
        return resultBuilder.append(pathBuilder).toString();
    }
}
