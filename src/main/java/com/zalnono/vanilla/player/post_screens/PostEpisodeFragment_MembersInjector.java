/*
 * Fills the four @Inject fields of PostEpisodeFragment from Providers. It keeps one Provider per
 * field, and injectMembers pulls a value from each one and writes it through a static setter. The
 * setters assign the fragment's package-private fields directly, so those fields cannot be private
 * while this class writes them from the same package.
 */
package com.zalnono.vanilla.player.post_screens;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.net.images.PosterImagesProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostEpisodeFragment_MembersInjector implements MembersInjector<PostEpisodeFragment> {
    private final Provider<ContentBO> contentBOProvider;

    private final Provider<MediaUseCase> mediaUseCaseProvider;

    private final Provider<PosterImagesProvider> imagesProvider;

    private final Provider<RequestFactory> requestFactoryProvider;

    /**
     * Only stores the providers; no dependency is obtained until injectMembers runs.
     */
    public PostEpisodeFragment_MembersInjector(
            Provider<ContentBO> contentBOProvider,
            Provider<MediaUseCase> mediaUseCaseProvider,
            Provider<PosterImagesProvider> imagesProvider,
            Provider<RequestFactory> requestFactoryProvider) {
        this.contentBOProvider = contentBOProvider;
        this.mediaUseCaseProvider = mediaUseCaseProvider;
        this.imagesProvider = imagesProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    /**
     * Static factory that does the same as the constructor, returned as the MembersInjector
     * interface.
     */
    public static MembersInjector<PostEpisodeFragment> create(
            Provider<ContentBO> contentBOProvider,
            Provider<MediaUseCase> mediaUseCaseProvider,
            Provider<PosterImagesProvider> imagesProvider,
            Provider<RequestFactory> requestFactoryProvider) {
        return new PostEpisodeFragment_MembersInjector(
                contentBOProvider, mediaUseCaseProvider, imagesProvider, requestFactoryProvider);
    }

    /**
     * Calls get() on each provider on every injection, in the order contentBO, mediaUseCase,
     * imagesProvider, requestFactory; whether instances are shared depends on how each provider is
     * scoped.
     */
    @Override
    public void injectMembers(PostEpisodeFragment instance) {
        injectContentBO(instance, contentBOProvider.get());
        injectMediaUseCase(instance, mediaUseCaseProvider.get());
        injectImagesProvider(instance, imagesProvider.get());
        injectRequestFactory(instance, requestFactoryProvider.get());
    }

    /**
     * Each setter can also be used alone to set one field without touching the other three.
     */
    public static void injectContentBO(PostEpisodeFragment instance, ContentBO contentBO) {
        instance.contentBO = contentBO;
    }

    public static void injectMediaUseCase(PostEpisodeFragment instance, MediaUseCase mediaUseCase) {
        instance.mediaUseCase = mediaUseCase;
    }

    public static void injectImagesProvider(PostEpisodeFragment instance, PosterImagesProvider imagesProvider) {
        instance.imagesProvider = imagesProvider;
    }

    public static void injectRequestFactory(PostEpisodeFragment instance, RequestFactory requestFactory) {
        instance.requestFactory = requestFactory;
    }
}
