/*
 * Dagger members injector that fills the two @Inject fields of ExpandedControlsActivity from
 * providers. injectMembers calls get on each provider once per injection and then assigns the
 * result through the static setters. The setters write the fields directly, which works because
 * the fields are package-private and share this package.
 */
package com.zalnono.vanilla.ui.chromecast;

import com.zalnono.vanilla.interactors.chromecast.CastUseCase;
import com.zalnono.vanilla.interactors.media.MediaUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class ExpandedControlsActivity_MembersInjector implements MembersInjector<ExpandedControlsActivity> {


    private final Provider<MediaUseCase> mediaUseCaseProvider;

    private final Provider<CastUseCase> castUseCaseProvider;

    public ExpandedControlsActivity_MembersInjector(
            Provider<MediaUseCase> mediaUseCaseProvider,
            Provider<CastUseCase> castUseCaseProvider) {

        this.mediaUseCaseProvider = mediaUseCaseProvider;
        this.castUseCaseProvider = castUseCaseProvider;
    }

    public static MembersInjector<ExpandedControlsActivity> create(
            Provider<MediaUseCase> mediaUseCaseProvider,
            Provider<CastUseCase> castUseCaseProvider) {
        return new ExpandedControlsActivity_MembersInjector(
                mediaUseCaseProvider, castUseCaseProvider);
    }

    @Override
    public void injectMembers(ExpandedControlsActivity instance) {
        // The media use case is injected first and the cast use case second.
        injectMediaUseCase(instance, mediaUseCaseProvider.get());
        injectCastUseCase(instance, castUseCaseProvider.get());
    }

    /**
     * Writes the package-private field directly, so it needs no reflection.
     */
    public static void injectMediaUseCase(ExpandedControlsActivity instance, MediaUseCase mediaUseCase) {
        instance.mediaUseCase = mediaUseCase;
    }

    public static void injectCastUseCase(ExpandedControlsActivity instance, CastUseCase castUseCase) {
        instance.castUseCase = castUseCase;
    }
}
