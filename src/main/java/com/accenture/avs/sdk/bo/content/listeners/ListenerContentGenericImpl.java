package com.accenture.avs.sdk.bo.content.listeners;

import com.accenture.avs.sdk.bo.content.ListenerContentGeneric;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.accenture.avs.sdk.objects.Product;

import java.util.List;

/**
 * Default empty implementation
 *
 * @deprecated As the methods of the interface have default implementations, clients can choose to not extend this
 * class but directly implement {@link ListenerContentGeneric}
 */
@Deprecated
public class ListenerContentGenericImpl implements ListenerContentGeneric {

    /**
     * Every override here is an empty body, matching the interface defaults. Extending this class
     * behaves the same as implementing the interface directly.
     */
    @Override
    public void onGetTopRatedCompleted(final AVSResponse avsResponse, final List<Content> contentList) {
        // default empty implementation
    }

    /**
     * The ratings and video_id are boxed, so an override must handle null before unboxing them.
     */
    @Override
    public void onSetRatingCompleted(final AVSResponse avsResponse, final Integer userRating, final Integer video_id, final Double nRating, final String uName) {
        // default empty implementation
    }

    /**
     * Unlike the set-rating callback, these rating values are primitives and can never arrive as
     * null.
     */
    @Override
    public void onGetRatingCompleted(final AVSResponse avsResponse, final int userRating, final int totalRating, double nRating, String uName) {
        // default empty implementation
    }

    @Override
    public void onGetContentMetadataCompleted(final AVSResponse avsResponse, final List<Content> mediaContent) {
        // default empty implementation
    }

    @Override
    public void onGetSimilarContentsCompleted(final AVSResponse avsResponse, final List<Content> similarMedia) {
        // default empty implementation
    }

    /**
     * This completion callback carries its own AVSException alongside the media info. It is a
     * separate path from onContentGenericError.
     */
    @Override
    public void onRetrieveMediaInfoCompleted(final AVSResponse avsResponse, final MediaInfo Media, final AVSException e) {
        // default empty implementation
    }

    /**
     * The parameter name differs from the interface's contentList. Only the type and position
     * matter for overriding.
     */
    @Override
    public void onGetItemAlsoViewedCompleted(final AVSResponse avsResponse, final List<Content> iOptions) {
        // default empty implementation
    }

    @Override
    public void onGetProductByContentCompleted(final AVSResponse avsResponse, final List<Product> productList) {
        // default empty implementation
    }

    @Override
    public void onGetIsFavoriteContentCompleted(final AVSResponse avsResponse) {
        // default empty implementation
    }

    @Override
    public void onSetLastViewedContentCompleted(final AVSResponse avsResponse) {
        // default empty implementation
    }

    @Override
    public void onContentGenericError(final AVSException e) {
        // default empty implementation
    }

    @Override
    public void onLikeCompleted(final AVSResponse avsResponse) {
        // default empty implementation
    }

    @Override
    public void onDislikeCompleted(final AVSResponse avsResponse) {
        // default empty implementation
    }
}
