package com.accenture.avs.sdk.bo.catchuptv;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.accenture.avs.sdk.objects.Product;

import java.util.List;

/**
 * Callback methods to notify the activity that a catch-up based action is completed successfully or not.
 */

public interface ListenerCatchUpTv {

    /**
     * Catch-up based action completed successfully case.
     *
     * @param productList List of the products used.
     * @param response    AVSResponse object.
     */
    void onGetProductByOnAirCompleted(List<Product> productList, AVSResponse response);

    /**
     * Catch-up based action completed successfully case.
     *
     * @param totalVotes      the total votes given for the content.
     * @param userRating      the current user's vote.
     * @param averageRating   the average rating given by the users.
     * @param isLike          the like value of the content.
     * @param response        AVSResponse object.
     */
    void onSetRatingOnAirCompleted(Integer totalVotes, Integer userRating, Double averageRating, String isLike, AVSResponse response);

    /**
     * Catch-up based action completed successfully case.
     *
     * @param totalVotes      the total votes given for the content.
     * @param userRating      the current user's vote.
     * @param averageRating   the average rating given by the users.
     * @param isLike          the like value of the content.
     * @param response        AVSResponse object.
     */
    void onGetRatingOnAirCompleted(Integer totalVotes, Integer userRating, Double averageRating, String isLike, AVSResponse response);

    /**
     * Media info retrieval completed case.
     *
     * @param response  AVSResponse object.
     * @param mediaInfo The media info.
     * @param error     The error, or null on success.
     */
    void onRetrieveMediaInfoCompleted(AVSResponse response, MediaInfo mediaInfo, AVSException error);

    /**
     * Catch-up based action encountered error case.
     */
    void onCatchUpTvError(AVSException error);
}
