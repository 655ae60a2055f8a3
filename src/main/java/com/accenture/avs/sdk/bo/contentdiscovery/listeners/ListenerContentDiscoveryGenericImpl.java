package com.accenture.avs.sdk.bo.contentdiscovery.listeners;

import com.accenture.avs.sdk.bo.contentdiscovery.ListenerContentDiscoveryGeneric;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.AVSBundle;
import com.accenture.avs.sdk.objects.Category;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.Tag;

import java.util.List;

/**
 * Empty class {@link ListenerContentDiscoveryGeneric} implementation
 *
 * @deprecated As the methods of the interface have default implementations, clients can choose to not extend this
 * class but directly implement {@link ListenerContentDiscoveryGeneric}
 */
@Deprecated
public class ListenerContentDiscoveryGenericImpl implements ListenerContentDiscoveryGeneric {

    /**
     * Every override is an empty body, identical to the interface default. Subclassing this and
     * implementing the interface directly behave alike.
     */
    @Override
    public void onSearchContentsCompleted(final AVSResponse avsResponse, final Integer totalMediasResults,
                                          final List<Content> mediasFound) {
        // default empty implementation
    }

    @Override
    public void onGetContentListCompleted(final AVSResponse avsResponse, final List<Content> contentList) {
        // default empty implementation
    }

    @Override
    public void onGetTagArrayCompleted(final AVSResponse avsResponse, final List<Tag> tagResult) {
        // default empty implementation
    }

    @Override
    public void onGetCategoryByTagNameCompleted(final AVSResponse avsResponse, final Category category) {
        // default empty implementation
    }

    /**
     * pageIndex and hasMore are boxed. Unboxing a null value in an override throws
     * NullPointerException.
     */
    @Override
    public void onGetStaticArrayListCompleted(final AVSResponse avsResponse, final List<Category> categories,
                                              final Integer pageIndex, final Boolean hasMore) {
        // default empty implementation
    }

    /**
     * Despite the parameter name categories, this list holds Content, not Category.
     */
    @Override
    public void onGetArrayContentListCompleted(final AVSResponse avsResponse, final List<Content> categories) {
        // default empty implementation
    }

    @Override
    public void onGetCatalogueTreeCompleted(final AVSResponse avsResponse, final List<Category> catalogueResult) {
        // default empty implementation
    }

    /**
     * As in onGetArrayContentListCompleted, categories is a list of Content items.
     */
    @Override
    public void onGetTagArrayContentListCompleted(final AVSResponse avsResponse, final List<Content> categories) {
        // default empty implementation
    }

    @Override
    public void onGetSpecialContentsCompleted(final AVSResponse avsResponse, final List<Category> videoCategorys) {
        // default empty implementation
    }

    @Override
    public void onGetRecommendedContentsCompleted(final AVSResponse avsResponse, final List<Category> segments) {
        // default empty implementation
    }

    @Override
    public void onGetContentSuggestionsCompleted(final AVSResponse avsResponse, final List<String> suggestions) {
        // default empty implementation
    }

    /**
     * The signature matches onSearchContentsCompleted, but this is a separate callback. Overriding
     * one does not observe the other.
     */
    @Override
    public void onSearchBundleContentCompleted(final AVSResponse avsResponse, final Integer totalMediasResults,
                                               final List<Content> mediasFound) {
        // default empty implementation
    }

    @Override
    public void onGetContentListMobileCompleted(final AVSResponse avsResponse, final List<Content> contentListMobileV2) {
        // default empty implementation
    }

    @Override
    public void onGetHeaderInfoCompleted(final AVSResponse avsResponse, final List<Content> contents) {
        // default empty implementation
    }

    @Override
    public void onGetBundleDetailsCompleted(final AVSResponse avsResponse, final List<Content> contentList,
                                            final AVSBundle bundle) {
        // default empty implementation
    }

    @Override
    public void onGetBundleSuggestionsCompleted(final AVSResponse avsResponse, final List<String> suggestions) {
        // default empty implementation
    }

    /**
     * sortBy and sortOrder are plain strings. No value range is enforced here.
     */
    @Override
    public void onGetFavoriteContentsCompleted(final AVSResponse avsResponse, final List<Content> contentList,
                                               final String sortBy, final String sortOrder) {
        // default empty implementation
    }

    @Override
    public void onGetLastViewedContentCompleted(final AVSResponse avsResponse, final Content content) {
        // default empty implementation
    }

    /**
     * Content discovery failures arrive only through this callback, not through any completion
     * method.
     */
    @Override
    public void onContentDiscoveryError(final AVSException e) {
        // default empty implementation
    }
}
