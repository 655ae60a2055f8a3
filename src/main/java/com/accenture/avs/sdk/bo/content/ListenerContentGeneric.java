package com.accenture.avs.sdk.bo.content;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.accenture.avs.sdk.objects.Product;

import java.util.List;

/**
 * This listener is used to get updates from the generic content operations
 */
public interface ListenerContentGeneric {

    /**
     * Get triggered when getting the top rated contents has been completed
     *
     * @param avsResponse avsResponse
     * @param contentList Content list
     */
    default void onGetTopRatedCompleted(AVSResponse avsResponse, List<Content> contentList) {
        // default empty implementation
    }

    /**
     * Get triggered when setting a rating has been completed
     *
     * @param avsResponse avsResponse
     * @param userRating  userRating
     * @param video_id    video_id
     * @param nRating     nRating
     * @param uName       uName
     */
    default void onSetRatingCompleted(final AVSResponse avsResponse, final Integer userRating, final Integer video_id,
                                      final Double nRating, final String uName) {
        // default empty implementation
    }

    /**
     * Get triggered when getting a rating has been completed
     *
     * @param avsResponse avsResponse
     * @param userRating  userRating
     * @param totalRating totalRating
     * @param nRating     nRating
     * @param uName       uName
     */
    default void onGetRatingCompleted(final AVSResponse avsResponse, final int userRating, final int totalRating,
                                      final double nRating, final String uName) {
        // default empty implementation
    }

    /**
     * Get triggered when getting content metadata has been completed
     *
     * @param avsResponse  avsResponse
     * @param mediaContent Media Content
     */
    default void onGetContentMetadataCompleted(final AVSResponse avsResponse, final List<Content> mediaContent) {
        // default empty implementation
    }

    /**
     * Get triggered when getting similar contents has been completed
     *
     * @param avsResponse  avsResponse
     * @param similarMedia list of similar media
     */
    default void onGetSimilarContentsCompleted(final AVSResponse avsResponse, final List<Content> similarMedia) {
        // default empty implementation
    }

    /**
     * Get triggered when retrieving media info has been completed
     *
     * @param avsResponse avsResponse
     * @param mediainfo   MediaInfo
     * @param e           AVSException
     */
    default void onRetrieveMediaInfoCompleted(final AVSResponse avsResponse, final MediaInfo mediainfo, final AVSException e) {
        // default empty implementation
    }

    /**
     * Get triggered when getting the items also viewed has been completed
     *
     * @param avsResponse avsResponse
     * @param contentList List<Content>
     */
    default void onGetItemAlsoViewedCompleted(final AVSResponse avsResponse, final List<Content> contentList) {
        // default empty implementation
    }

    /**
     * Get triggered when getting the products of a content has been completed
     *
     * @param avsResponse avsResponse
     * @param productList Product List
     */
    default void onGetProductByContentCompleted(final AVSResponse avsResponse, final List<Product> productList) {
        // default empty implementation
    }

    /**
     * Get triggered when checking whether a content is a favorite has been completed
     *
     * @param avsResponse avsResponse
     */
    default void onGetIsFavoriteContentCompleted(final AVSResponse avsResponse) {
        // default empty implementation
    }

    /**
     * Get triggered when setting the last viewed content has been completed
     *
     * @param avsResponse avsResponse
     */
    default void onSetLastViewedContentCompleted(final AVSResponse avsResponse) {
        // default empty implementation
    }

    /**
     * Get triggered when a generic content operation fails
     *
     * @param e AVSException
     */
    default void onContentGenericError(final AVSException e) {
        // default empty implementation
    }

    /**
     * Get triggered when a like has been completed
     *
     * @param avsResponse avsResponse
     */
    default void onLikeCompleted(final AVSResponse avsResponse) {
        // default empty implementation
    }

    /**
     * Get triggered when a dislike has been completed
     *
     * @param avsResponse avsResponse
     */
    default void onDislikeCompleted(final AVSResponse avsResponse) {
        // default empty implementation
    }
}
