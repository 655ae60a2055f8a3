package com.accenture.avs.sdk.bo.contentdiscovery;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.AVSBundle;
import com.accenture.avs.sdk.objects.Category;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.Tag;

import java.util.List;

/**
 * This listener is used to get updates from the content discovery operations
 */
public interface ListenerContentDiscoveryGeneric {

    /**
     * Get triggered when searching contents has been completed
     *
     * @param avsResponse        avsResponse
     * @param totalMediasResults total Media found
     * @param mediasFound        list of media found
     */
    default void onSearchContentsCompleted(final AVSResponse avsResponse, final Integer totalMediasResults,
                                           final List<Content> mediasFound) {
        // default empty implementation
    }

    /**
     * Get triggered when getting a content list has been completed
     *
     * @param avsResponse avsResponse
     * @param contentList contentList
     */
    default void onGetContentListCompleted(final AVSResponse avsResponse, final List<Content> contentList) {
        // default empty implementation
    }

    /**
     * Get triggered when getting a tag array has been completed
     *
     * @param avsResponse avsResponse
     * @param tagResult   tagResult
     */
    default void onGetTagArrayCompleted(final AVSResponse avsResponse, final List<Tag> tagResult) {
        // default empty implementation
    }

    /**
     * Get triggered when getting a category by tag name has been completed
     *
     * @param avsResponse avsResponse
     * @param category    Category
     */
    default void onGetCategoryByTagNameCompleted(final AVSResponse avsResponse, final Category category) {
        // default empty implementation
    }

    /**
     * Get triggered when getting a static array list has been completed
     *
     * @param avsResponse avsResponse
     * @param categories  categories
     * @param pageIndex   pageIndex
     * @param hasMore     hasMore
     */
    default void onGetStaticArrayListCompleted(final AVSResponse avsResponse, final List<Category> categories,
                                               final Integer pageIndex, final Boolean hasMore) {
        // default empty implementation
    }

    /**
     * Get triggered when getting an array content list has been completed
     *
     * @param avsResponse avsResponse
     * @param categories  categories
     */
    default void onGetArrayContentListCompleted(final AVSResponse avsResponse, final List<Content> categories) {
        // default empty implementation
    }

    /**
     * Get triggered when getting the catalogue tree has been completed
     *
     * @param avsResponse     avsResponse
     * @param catalogueResult CatalogueResult
     */
    default void onGetCatalogueTreeCompleted(final AVSResponse avsResponse, final List<Category> catalogueResult) {
        // default empty implementation
    }

    /**
     * Get triggered when getting a tag array content list has been completed
     *
     * @param avsResponse avsResponse
     * @param categories  categories
     */
    default void onGetTagArrayContentListCompleted(final AVSResponse avsResponse, final List<Content> categories) {
        // default empty implementation
    }

    /**
     * Get triggered when getting special contents has been completed
     *
     * @param avsResponse    avsResponse
     * @param videoCategorys videoCategorys
     */
    default void onGetSpecialContentsCompleted(final AVSResponse avsResponse, final List<Category> videoCategorys) {
        // default empty implementation
    }

    /**
     * Get triggered when getting recommended contents has been completed
     *
     * @param avsResponse avsResponse
     * @param segments    segments
     */
    default void onGetRecommendedContentsCompleted(final AVSResponse avsResponse, final List<Category> segments) {
        // default empty implementation
    }

    /**
     * Get triggered when getting content suggestions has been completed
     *
     * @param avsResponse avsResponse
     * @param suggestions List<String>
     */
    default void onGetContentSuggestionsCompleted(final AVSResponse avsResponse, final List<String> suggestions) {
        // default empty implementation
    }

    /**
     * Get triggered when searching contents within a bundle has been completed
     *
     * @param avsResponse        avsResponse
     * @param totalMediasResults totalMediasResults
     * @param mediasFound        mediasFound
     */
    default void onSearchBundleContentCompleted(final AVSResponse avsResponse, final Integer totalMediasResults,
                                                final List<Content> mediasFound) {
        // default empty implementation
    }

    /**
     * Get triggered when getting a mobile content list has been completed
     *
     * @param avsResponse         avsResponse
     * @param contentListMobileV2 contentListMobileV2
     */
    default void onGetContentListMobileCompleted(final AVSResponse avsResponse,
                                                 final List<Content> contentListMobileV2) {
        // default empty implementation
    }

    /**
     * Get triggered when getting header info has been completed
     *
     * @param avsResponse avsResponse
     * @param contents    contents
     */
    default void onGetHeaderInfoCompleted(final AVSResponse avsResponse, final List<Content> contents) {
        // default empty implementation
    }

    /**
     * Get triggered when getting bundle details has been completed
     *
     * @param avsResponse avsResponse
     * @param contentList List<Content>
     * @param bundle      AVSBundle
     */
    default void onGetBundleDetailsCompleted(final AVSResponse avsResponse, final List<Content> contentList,
                                             final AVSBundle bundle) {
        // default empty implementation
    }

    /**
     * Get triggered when getting bundle suggestions has been completed
     *
     * @param avsResponse avsResponse
     * @param suggestions List<String>
     */
    default void onGetBundleSuggestionsCompleted(final AVSResponse avsResponse, final List<String> suggestions) {
        // default empty implementation
    }

    /**
     * Get triggered when getting favorite contents has been completed
     *
     * @param avsResponse avsResponse
     * @param contentList List<Content>
     * @param sortBy      String sortBy
     * @param sortOrder   String sortOrder
     */
    default void onGetFavoriteContentsCompleted(final AVSResponse avsResponse, final List<Content> contentList,
                                                final String sortBy, final String sortOrder) {
        // default empty implementation
    }

    /**
     * Get triggered when getting the top rated contents has been completed
     *
     * @param avsResponse avsResponse
     * @param contentList Content list
     */
    default void onGetTopRatedCompleted(final AVSResponse avsResponse, final List<Content> contentList) {
        // default empty implementation
    }

    /**
     * onGetLastViewedContentCompleted
     *
     * @param avsResponse avsResponse
     * @param content     content
     */
    default void onGetLastViewedContentCompleted(final AVSResponse avsResponse, final Content content) {
        // default empty implementation
    }

    /**
     * onError method called when an error occurs with the Content Discovery services.
     *
     * @param e AVSException containing the error
     */
    default void onContentDiscoveryError(final AVSException e) {
        // default empty implementation
    }
}
