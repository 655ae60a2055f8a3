package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.accenture.avs.sdk.data_layer.models.response.product.details.ProductDetail;
import com.accenture.avs.sdk.net.ConfigManager;
import com.google.gson.FieldAttributes;

import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * <h3>MediaInfo</h3>
 *
 * POJO for media object description which contains
 * information about {@link IContent} and {@link IVariant}
 *
 */
public class MediaInfo implements Parcelable {

    public static final Parcelable.Creator<MediaInfo> CREATOR = new Parcelable.Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel source) {
            return new MediaInfo(source);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };
    private static final String SUBTITLES_HOST = "https://subtitles.example";
    private List<? extends IContent> contentList;

    private List<? extends IVariant> variantsList;

    private List<? extends IVariant> contentRightsList;

    private List<ContentBundle> bundles = new ArrayList<>();
    private List<ProductDetail> productList = new ArrayList<>();


    private int bookmark;

    private int totalVotes;

    private int userRating;

    private double averageRating;

    private boolean isFavorite;

    private boolean isLike;
    private boolean checkParentalPin = false;
    private String seriesTitle = "";
    private String defaultTitle = "";
    private Map<Integer, List<IContent>> episodeMap = new ArrayMap<>();

    public MediaInfo() {
    }

    /**
     * Read order must match writeToParcel: three ints, a double, two flag bytes, then three lists.
     * bundles, productList, episodeMap, the titles and checkParentalPin are not parcelled and come
     * back with their field initialisers. The three lists are always non-null after this
     * constructor.
     */
    protected MediaInfo(Parcel in) {
        bookmark = in.readInt();
        totalVotes = in.readInt();
        userRating = in.readInt();
        averageRating = in.readDouble();
        isFavorite = in.readByte() != 0;
        isLike = in.readByte() != 0;

        contentList = new ArrayList<>();
        in.readList(contentList, IContent.class.getClassLoader());
        variantsList = new ArrayList<>();
        in.readList(variantsList, IVariant.class.getClassLoader());
        contentRightsList = new ArrayList<>();
        in.readList(contentRightsList, IVariant.class.getClassLoader());
    }

    /**
     * Both lists are stored as given, not copied. contentRightsList stays null until it is set.
     */
    public MediaInfo(List<? extends IContent> contentList,
                     List<? extends IVariant> variantsList) {
        this.contentList = contentList;
        this.variantsList = variantsList;
    }


    public String getDefaultTitle() {
        return defaultTitle;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    /**
     * Returns the bookmark position for {@link IContent}
     *
     * @return bookmark position
     */
    public int getBookmark() {
        return bookmark;
    }

    /**
     * The method sets a bookmark position for {@link IContent}.
     *
     * @param bookmark related information for {@link IContent}
     */
    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    /**
     * Returns a list contains information about {@link IContent}.
     *
     * @return {@link List} which contains information about {@link IContent}
     */
    public List<? extends IContent> getContentList() {
        return contentList;
    }

    /**
     * The method sets list contains information about {@link IContent}.
     *
     * @param contentsList list contains information about Content
     */
    public void setContentList(List<? extends IContent> contentsList) {
        this.contentList = contentsList;
    }

    /**
     * Returns a list contains information about {@link IVariant}.
     *
     * @return list contains information about {@link IVariant}
     */
    public List<? extends IVariant> getVariantsList() {
        return variantsList;
    }

    /**
     * The method sets  list contains information about {@link IVariant}.
     *
     * @param variantsList list contains information about {@link IVariant}.
     */
    public void setVariantsList(List<? extends IVariant> variantsList) {
        this.variantsList = variantsList;
    }

    /**
     * Check if content is marked as favorite.
     *
     * @return true if media is marked as favorite.
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * The method sets information if media is marked as favorite.
     *
     * @param isFavorite is current media marked as Favorite.
     */
    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    /**
     * Returns total amount votes for current video.
     *
     * @return total amount votes for current video
     */
    public int getTotalVotes() {
        return totalVotes;
    }

    /**
     * The method sets total amount votes for current video.
     *
     * @param totalVotes total amount votes for current video.
     */
    public void setTotalVotes(int totalVotes) {
        this.totalVotes = totalVotes;
    }

    /**
     * Returns vote which user gave for media.
     *
     * @return vote which user gave for media
     */
    public int getUserRating() {
        return userRating;
    }

    /**
     * Set user vote for current Media Object.
     *
     * @param userRating user vote for current episode
     */
    public void setUserRating(int userRating) {
        this.userRating = userRating;
    }

    /**
     * Returns Average rating for current media.
     *
     * @return Average rating for current media
     */
    public double getAverageRating() {
        return averageRating;
    }

    /**
     * The method sets Average rating for current media.
     *
     * @param averageRating average rating for current media
     */
    public void setAverageRating(double averageRating) {
        this.averageRating = averageRating;
    }

    /* ----------------------------------------------------------------------
     *   					TV Show
     *  ----------------------------------------------------------------------
     */

    public Map<Integer, List<IContent>> getEpisodeMap() {
        return episodeMap;
    }

    /**
     * The method sets season episode map.
     *
     * @param episodeMap set season episode map.
     */
    public void setEpisodeMap(Map<Integer, List<IContent>> episodeMap) {
        this.episodeMap = episodeMap;
    }

    public List<ProductDetail> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductDetail> productList) {
        this.productList = productList;
    }

    /**
     * Return list of {@link ContentBundle}
     * which contains minimum information about Bundles
     * which can own {@link IContent}
     *
     * @return List of {@link ContentBundle}
     */
    public List<ContentBundle> getBundles() {
        return bundles;
    }

    /**
     * The method sets list of {@link ContentBundle}.
     *
     * @param bundles list of {@link ContentBundle}.
     */
    public void setBundles(List<ContentBundle> bundles) {
        this.bundles = bundles;
    }

    public List<? extends IVariant> getContentRightsList() {
        return contentRightsList;
    }

    public void setContentRightsList(List<? extends IVariant> contentRightsList) {
        this.contentRightsList = contentRightsList;
    }

    /**
     * Returns a string containing a concise, human-readable description of
     * this {@link MediaInfo} instance.
     *
     * @return a printable representation of this {@link MediaInfo} instance.
     */
    @Override
    public String toString() {
        return "MediaInfo [bookmark=" + bookmark + ", totalVotes=" + totalVotes + ", userRating=" + userRating
                + ", averageRating=" + averageRating + ", isFavorite=" + isFavorite + ", contentList=" + contentList
                + ", variantsList=" + variantsList + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bookmark);
        dest.writeInt(totalVotes);
        dest.writeInt(userRating);
        dest.writeDouble(averageRating);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeByte((byte) (isLike ? 1 : 0));
        // Each element must be a type Parcel.writeValue accepts, such as a Parcelable.
        dest.writeList(contentList);
        dest.writeList(variantsList);
        dest.writeList(contentRightsList);
    }


    /**
     * Checks whether the parental PIN has to be checked for this media.
     *
     * @return true if the parental PIN has to be checked
     */
    public boolean isCheckParentalPin() {
        return checkParentalPin;
    }

    public void setCheckParentalPin(boolean checkParentalPin) {
        this.checkParentalPin = checkParentalPin;
    }

    /**
     * Returns the duration of the first content as text. Returns "0" when the list is null or
     * empty.
     */
    public String getContentDuration() {
        if (contentList != null && !contentList.isEmpty()) {
            return String.valueOf(contentList.get(0).getDuration());
        } else {
            return "0";
        }
    }

    public boolean hasTrailers() {
        if (variantsList != null && !variantsList.isEmpty()) {
            for (IVariant variant : variantsList) {
                if (variant.hasTrailer()) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getContentId() {
        // Returns 0 when the list is null or empty, or when its first entry is null.
        return contentList != null && !contentList.isEmpty() ? contentList.get(0) != null ? contentList.get(0).getContentId() : 0 : 0;
    }

    /**
     * Returns the cpId of the first content right the user can watch.
     * If there is none, the method returns the cpId of the <b>first available variant</b>.
     *
     * @return a valid cpId, or {@code null} if none is available
     */
    public String getFirstValidCpId() {
        // Prefers the first watchable content right. Only then does it fall back to the first
        // variant, whose rights are not checked. Returns null when neither yields a value.
        String cpId = getCpIdAsString();

        if (cpId == null) {
            final List<? extends IVariant> variants = getVariantsList();
            if (variants != null && variants.size() > 0) {
                cpId = variants.get(0).getCpId();
            }
        }

        return cpId;
    }

    /**
     * Returns cpId of first {@link IVariant} which represents a cpId which user haves rights to play.
     * If there is no such cpId, the method returns -1.
     *
     * @return cpId of first {@link IVariant} which represents a cpId which user haves rights to play
     */
    public int getCpId() {
        // Returns -1 for a null or empty cpId. Integer.valueOf throws NumberFormatException on
        // non-numeric text.
        String cpIdStr = getCpIdAsString();
        return TextUtils.isEmpty(cpIdStr) ?
                -1 :
                Integer.valueOf(cpIdStr);
    }

    public String getCpIdAsString() {
        String cpId = null;

        // The first entry with isCanWatch wins and later watchable entries are ignored. Returns
        // null when there is none or the list is null.
        if (contentRightsList != null) {
            for (IVariant contentRight : contentRightsList) {
                if (contentRight.isCanWatch()) {
                    cpId = contentRight.getCpId();
                    break;
                }
            }
        }

        return cpId;
    }

    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    public boolean isPrimeTimeEligible() {
        // Only the first content right is consulted.
        if (isEmpty(contentRightsList)) {
            return false;
        }
        IVariant variant = getContentRightsList().get(0);
        if (variant != null) {
            return variant.isPrimeTimeEligible();
        }
        return false;
    }

    public boolean isFakePrimeTimeEligible() {
        // The hour is taken in a fixed GMT+3 zone, not the device zone. For example, 13:59 there
        // gives hour 13 and passes, while 14:00 does not. Both the hour test and
        // isPrimeTimeEligible must hold.
        TimeZone timeZone = TimeZone.getTimeZone("GMT+3:00");
        Calendar calendar = Calendar.getInstance(timeZone);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        final int HOUR_10 = 10;
        final int HOUR_13 = 13;
        final int HOUR_15 = 15;
        boolean isPrimeTimeByHour = (currentHour == HOUR_10) || (currentHour == HOUR_13) || (currentHour == HOUR_15);
        return isPrimeTimeEligible() && isPrimeTimeByHour;
    }

    /**
     * Gson strategy that skips fields whose declared class equals List.class exactly. Fields
     * declared as ArrayList, Map or any other type are still serialised.
     */
    public static class ExclusionStrategy implements com.google.gson.ExclusionStrategy {

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            if (List.class.equals(f.getDeclaredClass())) {
                return true;
            }
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }

    public boolean hasSubtitles() {
        // Only the first variant is checked. It needs a non-empty video URL and at least one
        // subtitle language.
        if (isEmpty(variantsList)) {
            return false;
        }
        IVariant variant = variantsList.get(0);
        if (TextUtils.isEmpty(variant.getVideoUrl())) {
            return false;
        }
        return !isEmpty(variant.getSubtitlesLangList());
    }

    public String getSubtitlesUrl() {

        String videoUrl = getVideoUrlForFirstVariant();
        if (TextUtils.isEmpty(videoUrl)) {
            return "";
        }

        try {
            URI uri = new URI(videoUrl);
            String path = uri.getPath();
            // With no slash, lastSlash is -1 and folderPath becomes "".
            int lastSlash = path.lastIndexOf('/');
            String folderPath = path.substring(0, lastSlash + 1);
            // Expects the first subtitle entry to be a Subtitle. A failed cast, an empty list or a
            // null path is caught below and yields "".
            String subTitleId = ((Subtitle) variantsList.get(0).getSubtitlesLangList().get(0)).getSubtitleId();

            return ConfigManager.getInstance().getProperty("app.subtitle.host", SUBTITLES_HOST) + folderPath + subTitleId + ".sub";

        } catch (Exception e) {
            Timber.e(e);
        }

        return "";
    }

    private String getVideoUrlForFirstVariant() {
        // Can still return null when the variant's URL is null. Callers use TextUtils.isEmpty,
        // which treats null and "" alike.
        String videoUrl = "";

        if (isEmpty(variantsList)) {
            return videoUrl;
        }

        IVariant variant = variantsList.get(0);
        return variant.getVideoUrl();
    }

    private static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

}
