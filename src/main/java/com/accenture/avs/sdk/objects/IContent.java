/*
 * Defines the contract every content item exposes (identity, descriptive text, categories, series
 * data, people, packages, variants and chapters) and extends Parcelable so implementations can be
 * passed in Parcels. Default methods supply fallbacks, so an implementation overrides only what it
 * supports: null actions, no sharing tags, prime time set to true, empty strings and zeroed
 * push-download settings.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcelable;
import android.text.TextUtils;

import com.accenture.avs.sdk.data_layer.models.VOD_TYPE;
import com.accenture.avs.sdk.data_layer.models.tray.Action;

import java.util.List;

public interface IContent extends Parcelable {
    int getEpisodeNumber();
    String getDescription();
    List<String> getTags();
    String getLongDescription();
    int getContentId();
    String getContentTitle();
    String getYear();
    long getDuration();
    String getObjectType();
    String getObjectSubtype();
    String getGenre();
    long getStartDate();
    String getCategoryName();
    List<String> getCategoryNames();
    List<Integer> getCategoryIds();
    int getPrimaryCategoryId();
    int getOrderId();
    String getParentalAdvisory();
    String getCategoryType();
    String getSeriesId();
    int getSeason();
    String getCountry();
    String getEpisodeTitle();
    String getExternalContentId();
    boolean isLastDays();
    String getContentType();
    String getContentSubType();
    List<? extends IVariant> getVariants();
    void setVariants(List<? extends IVariant> variants);

    /**
     * True when either the content type or the object subtype is non-empty; both getters are
     * dereferenced directly, so implementations must return non-null strings for them.
     */
    default boolean isValid() {
        return !getContentType().isEmpty() || !getObjectSubtype().isEmpty();
    }

    List<Chapter> getChapterList();
    String getContentProvider();
    String getDirectors();
    List<String> getDirectorsList();
    String getActors();
    List<String> getActorsList();
    List<String> getGenresList();
    String getPictureId();
    List<? extends IPackage> getPackageList();
    Long getContractEnd();
    Long getContractStart();
    List<String> getPcExtendedRatings();
    String getPcLevelVod();
    String getAdditionalData();
    String getSection();
    long getExpirationDate();
    List<Child> getChildList();

    /**
     * Compares the content type with the constant's name ignoring letter case, so a type spelled
     * in lower or mixed case still matches; a null or empty type never matches.
     */
    default boolean is(VOD_TYPE combo) {
        String contentType = getContentType();
        if (TextUtils.isEmpty(contentType)) {
            return false;
        }
        return contentType.equalsIgnoreCase(combo.name());
    }

    default List<Action> getActions()
    {
        // Returns null rather than an empty list when not overridden, so callers must check for
        // null.
        return null;
    }

    default String getGroupOfBundlesId() {
        return "";
    }

    default String getPaidId() {
        return "";
    }

    default boolean hasSharingTagFor(String sharingMethod) {
        return false;
    }

    default boolean isContinueWatching() {
        return false;
    }

    default boolean isPrimeTime() {
        // Defaults to true, unlike the other boolean defaults here, which are false.
        return true;
    }

    default String getAdvertCues() {
        return "";
    }

    default String getAdvTags() {
        return "";
    }

    default boolean isPushDownloadable() {
        return false;
    }

    default int getPushDownloadGroupId() {
        return 0;
    }

    default int getPushDownloadBatteryLimit() {
        return 0;
    }

    default long getPushDownloadStartTime() {
        return 0;
    }

    default long getPushDownloadElapsedTimestamp() {
        return 0;
    }

    default long getPushDownloadExpiryElapsed() {
        return 0;
    }

    /**
     * Does nothing by default, so the push-download getters above keep returning 0 unless an
     * implementation stores these values and overrides them too.
     */
    default void setupPushDownloads(int pushDownloadGroupId,
                            long pushDownloadStartTime,
                            long pushDownloadExpiryElapsed,
                            long pushDownloadElapsedTimestamp,
                            int pushDownloadBatteryLimit) {
    }
}
