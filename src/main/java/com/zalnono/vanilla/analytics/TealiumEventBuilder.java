/*
 * Collects analytics key/value strings in a map through chained setters and hands that map to a
 * new AnalyticEvent in build(). The constructor seeds a fixed set of keys with empty strings, and
 * every setter funnels into setKeyValue, which turns null into "" and returns the same builder so
 * calls can chain. Several setters reshape their input first: product setters wrap the value in a
 * one-element array literal, screen and form names get the platform name and " | " prepended, and
 * the list overload joins package names.
 */
package com.zalnono.vanilla.analytics;

import com.accenture.avs.sdk.objects.IPackage;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

public class TealiumEventBuilder {
    /**
     * Keys are AnalyticKey identifiers. Values are never null because every write goes through
     * setKeyValue.
     */
    private HashMap<String, String> eventData;

    /**
     * These 19 keys are always present in a built event, as "" when unset. Keys set only by
     * setters, such as the visitor, filter, error, form and share keys, are absent from the map
     * unless their setter is called.
     */
    public TealiumEventBuilder() {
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
        eventData.put(AnalyticKey.SEARCH_TERM_SUGGESTED.getIdentifier(), "");
        eventData.put(AnalyticKey.SEARCH_RESULTS_COUNT.getIdentifier(), "");
    }

    public TealiumEventBuilder setScreenNavigationLevel1(String data) {
        return setKeyValue(AnalyticKey.SCREEN_NAVIGATION_LEVEL_1, data);
    }

    public TealiumEventBuilder setScreenNavigationLevel2(String data) {
        return setKeyValue(AnalyticKey.SCREEN_NAVIGATION_LEVEL_2, data);
    }

    /**
     * Each name is preceded by ", ", so the result starts with a separator: packages named A and B
     * give ", A, B". A null or empty list yields "", which still overwrites any earlier level-2
     * value.
     */
    public TealiumEventBuilder setScreenNavigationLevel2(List<? extends IPackage> data) {
        StringBuilder packageNames = new StringBuilder("");
        if (data != null) {
            for (IPackage temp : data) {
                packageNames.append(", ");
                packageNames.append(temp.getPackageName());
            }
        }
        return setKeyValue(AnalyticKey.SCREEN_NAVIGATION_LEVEL_2, packageNames.toString());
    }

    public TealiumEventBuilder setScreenNavigationLevel3(String data) {
        return setKeyValue(AnalyticKey.SCREEN_NAVIGATION_LEVEL_3, data);
    }

    public TealiumEventBuilder setScreenNavigationLevel4(String data) {
        return setKeyValue(AnalyticKey.SCREEN_NAVIGATION_LEVEL_4, data);
    }

    public TealiumEventBuilder setScreenType(String data) {
        return setKeyValue(AnalyticKey.SCREEN_TYPE, data);
    }

    public TealiumEventBuilder setFilterType(String data) {
        return setKeyValue(AnalyticKey.APP_FILTER_TYPE, data);
    }

    public TealiumEventBuilder setFilterValue(String data) {
        return setKeyValue(AnalyticKey.APP_FILTER_VALUE, data);
    }

    public TealiumEventBuilder setScreenCategory(String data) {
        return setKeyValue(AnalyticKey.SCREEN_CATEGORY, data);
    }

    public TealiumEventBuilder setScreenSubCategory(String data) {
        return setKeyValue(AnalyticKey.SCREEN_SUBCATEGORY, data);
    }

    public TealiumEventBuilder setVisitorMSISDN(String data) {
        return setKeyValue(AnalyticKey.VISITOR_MSISDN, data);
    }

    public TealiumEventBuilder setVisitorCustomerID(String data) {
        return setKeyValue(AnalyticKey.VISITOR_CUSTOMER_ID, data);
    }

    public TealiumEventBuilder setVisitorProfileDate(String data) {
        return setKeyValue(AnalyticKey.VISITOR_PROFILE_DATE, data);
    }

    public TealiumEventBuilder setVisitorRegistrationDate(String data) {
        return setKeyValue(AnalyticKey.VISITOR_REGISTRATION_DATE, data);
    }

    public TealiumEventBuilder setProductCategory(String data) {
        // Concatenation turns the input into text before setKeyValue sees it: "Movies" becomes
        // ["Movies"], and null becomes ["null"], so the null-to-empty rule never applies to these
        // array-wrapped product setters.
        String valueAsArray = "[\"" + data + "\"]";
        return setKeyValue(AnalyticKey.PRODUCT_CATEGORY, valueAsArray);
    }

    public TealiumEventBuilder setProductId(String data) {
        String valueAsArray = "[\"" + data + "\"]";
        return setKeyValue(AnalyticKey.PRODUCT_ID, valueAsArray);
    }

    public TealiumEventBuilder setProductBrand(String data) {
        String valueAsArray = "[\"" + data + "\"]";
        return setKeyValue(AnalyticKey.PRODUCT_BRAND, valueAsArray);
    }

    /**
     * Writes the same key as setProductName, so whichever of the two is called last decides the
     * stored value.
     */
    public TealiumEventBuilder setProductNameAsArray(String data) {
        String valueAsArray = "[\"" + data + "\"]";
        return setKeyValue(AnalyticKey.PRODUCT_NAME, valueAsArray);
    }

    public TealiumEventBuilder setProductName(String data) {
        return setKeyValue(AnalyticKey.PRODUCT_NAME, data);
    }

    public TealiumEventBuilder setInteractionLinkTapped(String data) {
        return setKeyValue(AnalyticKey.INTERACTION_LINK_TAPPED, data);
    }

    public TealiumEventBuilder setScreenName(String data) {
        // The prefix is added unconditionally: a value of "Home" becomes "<platform default> |
        // Home", and calling this twice on an already-prefixed value prefixes it twice. A null
        // value ends up as "<platform default> | null".
        data = AnalyticKey.APP_PLATFORM_NAME.getDefaultValue() + " | " + data;
        return setKeyValue(AnalyticKey.SCREEN_NAME, data);
    }

    public TealiumEventBuilder setScreenNameWithoutPrefix(String data) {
        return setKeyValue(AnalyticKey.SCREEN_NAME, data);
    }

    public TealiumEventBuilder setSuggestedTerm(String data) {
        return setKeyValue(AnalyticKey.SEARCH_TERM_SUGGESTED, data);
    }

    /**
     * Prefixes only when the value does not already start with the platform name, so passing an
     * already-prefixed name keeps a single prefix. Unlike the other setters, a null value throws
     * NullPointerException at startsWith instead of being stored as "".
     */
    public TealiumEventBuilder setScreenNameWithAutoPrefix(String data) {
        if (!data.startsWith(AnalyticKey.APP_PLATFORM_NAME.getDefaultValue())) {
            data = AnalyticKey.APP_PLATFORM_NAME.getDefaultValue() + " | " + data;
        }
        return setKeyValue(AnalyticKey.SCREEN_NAME, data);
    }

    public TealiumEventBuilder setSearchType(String data) {
        return setKeyValue(AnalyticKey.SEARCH_TYPE, data);
    }

    public TealiumEventBuilder setSearchTerms(String data) {
        return setKeyValue(AnalyticKey.SEARCH_TERM, data);
    }

    public TealiumEventBuilder setSearchResultsCount(String data) {
        return setKeyValue(AnalyticKey.SEARCH_RESULTS_COUNT, data);
    }

    public TealiumEventBuilder setErrorCode(String data) {
        return setKeyValue(AnalyticKey.APP_ERROR_CODE, data);
    }

    public TealiumEventBuilder setErrorMessage(String data) {
        return setKeyValue(AnalyticKey.APP_ERROR_MESSAGE, data);
    }

    public TealiumEventBuilder setProductGenre(String data) {
        return setKeyValue(AnalyticKey.PRODUCT_GENRE, data);
    }

    public TealiumEventBuilder setProductBundle(String data) {
        return setKeyValue(AnalyticKey.PRODUCT_BUNDLE, data);
    }

    public TealiumEventBuilder setEventName(String data) {
        return setKeyValue(AnalyticKey.EVENT_NAME, data);
    }

    public TealiumEventBuilder setPlatformMessage(String data) {
        return setKeyValue(AnalyticKey.APP_PLATFORM_MESSAGE, data);
    }

    public TealiumEventBuilder setContentShareChannel(String data) {
        return setKeyValue(AnalyticKey.CONTENT_SHARE_CHANNEL, data);
    }

    public TealiumEventBuilder setContentStarRating(String data) {
        return setKeyValue(AnalyticKey.CONTENT_STAR_RATING, data);
    }

    /**
     * Stores under INTERACTION_LINK_TAPPED, the same key as setInteractionLinkTapped, so the two
     * setters overwrite each other.
     */
    public TealiumEventBuilder setInteractionLinkClick(String data) {
        return setKeyValue(AnalyticKey.INTERACTION_LINK_TAPPED, data);
    }

    public TealiumEventBuilder setInteractionSelectionRank(String data) {
        return setKeyValue(AnalyticKey.INTERACTION_SELECTION_RANK, data);
    }

    /**
     * Form name and form type both get the same platform-name prefix as setScreenName.
     */
    public TealiumEventBuilder setFormName(String data) {
        data = AnalyticKey.APP_PLATFORM_NAME.getDefaultValue() + " | " + data;
        return setKeyValue(AnalyticKey.FORM_NAME, data);
    }

    public TealiumEventBuilder setFormType(String data) {
        data = AnalyticKey.APP_PLATFORM_NAME.getDefaultValue() + " | " + data;
        return setKeyValue(AnalyticKey.FORM_TYPE, data);
    }

    /**
     * Copies three fields from the event through the regular setters, so form name and type get
     * the platform prefix and the event name is stored as given. A null authenticationEvent throws
     * NullPointerException on the first field access.
     */
    public TealiumEventBuilder setRegistrationEventValues(AuthenticationEvent authenticationEvent) {
        this.setFormName(authenticationEvent.formName);
        this.setFormType(authenticationEvent.formType);
        this.setEventName(authenticationEvent.eventName);
        return this;
    }

    public TealiumEventBuilder setCurrency(String data) {
        return setKeyValue(AnalyticKey.CURRENCY, data);
    }

    /**
     * Single write path for all setters. Null becomes "", and put replaces any earlier value for
     * the key, including the empty seed from the constructor.
     */
    private TealiumEventBuilder setKeyValue(AnalyticKey key, @Nullable String value) {
        if (value == null) {
            value = "";
        }

        eventData.put(key.getIdentifier(), value);
        return this;
    }

    /**
     * Passes this builder's own map, not a new map, so setters called after build write into the
     * same map instance that was handed over.
     */
    public AnalyticEvent build() {
        return new AnalyticEvent(eventData);
    }
}
