/*
 * Builds screen-view analytics events with the same seeded-map and null-to-empty approach as the
 * event builder, but with a narrower set of setters. The constructor seeds 18 keys, which are the
 * event builder's keys minus SEARCH_TERM_SUGGESTED. No setter here writes the currency, product,
 * event-name or search keys, so those remain "" in every event this builder produces. It adds a
 * previous-screen setter and a package-list overload for the screen category.
 */
package com.zalnono.vanilla.analytics;

import com.accenture.avs.sdk.objects.IPackage;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

public class TealiumViewBuilder {
    /**
     * Keys are AnalyticKey identifiers, and values are never null because all writes go through
     * setKeyValue.
     */
    private HashMap<String, String> eventData;

    /**
     * Keys seeded here are always present, as "" if their setter is not called.
     */
    public TealiumViewBuilder() {
        eventData = new HashMap<>();
        eventData.put(AnalyticKey.SCREEN_TYPE.getIdentifier(), "");
        eventData.put(AnalyticKey.SCREEN_CATEGORY.getIdentifier(), "");
        eventData.put(AnalyticKey.SCREEN_SUBCATEGORY.getIdentifier(), "");
        eventData.put(AnalyticKey.SCREEN_NAME.getIdentifier(), "");
        eventData.put(AnalyticKey.SCREEN_NAVIGATION_LEVEL_1.getIdentifier(), "");
        eventData.put(AnalyticKey.SCREEN_NAVIGATION_LEVEL_2.getIdentifier(), "");
        eventData.put(AnalyticKey.SCREEN_NAVIGATION_LEVEL_3.getIdentifier(), "");
        eventData.put(AnalyticKey.SCREEN_NAVIGATION_LEVEL_4.getIdentifier(), "");
        eventData.put(AnalyticKey.SCREEN_PREVIOUS_SCREEN.getIdentifier(), "");
        eventData.put(AnalyticKey.CURRENCY.getIdentifier(), "");
        eventData.put(AnalyticKey.PRODUCT_CATEGORY.getIdentifier(), "");
        eventData.put(AnalyticKey.PRODUCT_ID.getIdentifier(), "");
        eventData.put(AnalyticKey.PRODUCT_BRAND.getIdentifier(), "");
        eventData.put(AnalyticKey.PRODUCT_NAME.getIdentifier(), "");
        eventData.put(AnalyticKey.PRODUCT_GENRE.getIdentifier(), "");
        eventData.put(AnalyticKey.EVENT_NAME.getIdentifier(), "");
        eventData.put(AnalyticKey.SEARCH_TERM.getIdentifier(), "");
        eventData.put(AnalyticKey.SEARCH_RESULTS_COUNT.getIdentifier(), "");
    }

    public TealiumViewBuilder setScreenNavigationLevel1(String data) {
        return setKeyValue(AnalyticKey.SCREEN_NAVIGATION_LEVEL_1, data);
    }

    public TealiumViewBuilder setScreenNavigationLevel2(String data) {
        return setKeyValue(AnalyticKey.SCREEN_NAVIGATION_LEVEL_2, data);
    }

    /**
     * Each package name is preceded by ", ", so packages named A and B give ", A, B". A null or
     * empty list stores "" and overwrites any earlier value.
     */
    public TealiumViewBuilder setScreenNavigationLevel2(List<? extends IPackage> data) {
        StringBuilder packageNames = new StringBuilder("");
        if (data != null) {
            for (IPackage temp : data) {
                packageNames.append(", ");
                packageNames.append(temp.getPackageName());
            }
        }
        return setKeyValue(AnalyticKey.SCREEN_NAVIGATION_LEVEL_2, packageNames.toString());
    }

    public TealiumViewBuilder setScreenNavigationLevel3(String data) {
        return setKeyValue(AnalyticKey.SCREEN_NAVIGATION_LEVEL_3, data);
    }

    public TealiumViewBuilder setScreenNavigationLevel4(String data) {
        return setKeyValue(AnalyticKey.SCREEN_NAVIGATION_LEVEL_4, data);
    }

    public TealiumViewBuilder setScreenType(String data) {
        return setKeyValue(AnalyticKey.SCREEN_TYPE, data);
    }

    public TealiumViewBuilder setScreenCategory(String data) {
        return setKeyValue(AnalyticKey.SCREEN_CATEGORY, data);
    }

    /**
     * Joins package names the same way as the level-2 overload, but stores the result as the
     * screen category.
     */
    public TealiumViewBuilder setScreenCategory(List<? extends IPackage> data) {
        StringBuilder packageNames = new StringBuilder("");
        if (data != null) {
            for (IPackage temp : data) {
                packageNames.append(", ");
                packageNames.append(temp.getPackageName());
            }
        }
        return setKeyValue(AnalyticKey.SCREEN_CATEGORY, packageNames.toString());
    }

    public TealiumViewBuilder setScreenSubCategory(String data) {
        return setKeyValue(AnalyticKey.SCREEN_SUBCATEGORY, data);
    }

    public TealiumViewBuilder setPreviousScreen(String data) {
        return setKeyValue(AnalyticKey.SCREEN_PREVIOUS_SCREEN, data);
    }

    /**
     * Always prepends the platform name and " | ". There is no unprefixed or auto-prefix variant
     * here, so an already-prefixed name gets a second prefix.
     */
    public TealiumViewBuilder setScreenName(String data) {
        data = AnalyticKey.APP_PLATFORM_NAME.getDefaultValue() + " | " + data;
        return setKeyValue(AnalyticKey.SCREEN_NAME, data);
    }

    /**
     * Null becomes "" and put overwrites the key's earlier value, then the builder is returned for
     * chaining.
     */
    private TealiumViewBuilder setKeyValue(AnalyticKey key, @Nullable String value) {
        if (value == null) {
            value = "";
        }

        eventData.put(key.getIdentifier(), value);
        return this;
    }

    /**
     * Hands over this builder's own map rather than a new one, so later setter calls write into
     * the same map.
     */
    public AnalyticEvent build() {
        return new AnalyticEvent(eventData);
    }
}
