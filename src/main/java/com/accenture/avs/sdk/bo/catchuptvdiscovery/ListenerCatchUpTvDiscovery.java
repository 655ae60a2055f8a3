/*
 * Callback contract for asynchronous catch-up TV discovery requests. Channel, category, media
 * info, product and rating lookups have separate completion methods, and onCatchUpTvDiscoveryError
 * receives failures as an AVSException.
 */
package com.accenture.avs.sdk.bo.catchuptvdiscovery;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Category;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.accenture.avs.sdk.objects.Product;

import java.util.List;

public interface ListenerCatchUpTvDiscovery {
    void onGetCatchUpTvChannelsCompleted(final List<Channel> channels, AVSResponse avsResponse);

    /**
     * Unlike the other completion methods, this one carries an AVSException next to the response
     * and the media info.
     */
    void onRetrieveMediaInfoCompleted(final AVSResponse avsResponse, final MediaInfo mediaInfo, final AVSException exception);

    void onGetCatchUpTvCategoryCompleted(final List<Category> categories, final AVSResponse avsResponse);

    /**
     * Rating values arrive boxed as Integer and Double, so unboxing a null one throws. Here the
     * AVSResponse comes last, whereas the VLC listeners pass it first.
     */
    void onSetRatingOnProgramCompleted(final Integer ownVote, final Integer voteCount, final Double average, final String message, final AVSResponse avsResponse);

    void onGetRatingOnProgramCompleted(final Integer ownVote, final Integer voteCount, final Double average, final String message, final AVSResponse avsResponse);

    void onSetRatingOnChannelCompleted(final Integer ownVote, final Integer voteCount, final Double average, final String message, final AVSResponse avsResponse);

    void onGetRatingOnChannelCompleted(final Integer ownVote, final Integer voteCount, final Double average, final String message, final AVSResponse avsResponse);

    void onGetProductByProgramCompleted(final List<Product> products, AVSResponse response);

    void onCatchUpTvDiscoveryError(final AVSException exception);
}
