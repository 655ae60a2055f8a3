/*
 * Tells the graph how to build one MediaManager per component, marked @Singleton, from the two
 * player objects that the injected AvsAppApi exposes.
 */
package com.accenture.avs.sdk.di;

import com.accenture.avs.sdk.net.MediaManager;
import com.accenture.avs.sdk.player.AVSPlayerApiDoc;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class MediaModule {

    @Provides
    @Singleton
    MediaManager providesMediaManager(final AvsAppApi avsAppApi) {

        AVSPlayerApiDoc orcaPlayer = avsAppApi.getOrcaPlayer();
        AVSPlayerApiDoc bitmovinPlayer = avsAppApi.getBitmovinPlayer();

        return new MediaManager(orcaPlayer, bitmovinPlayer);
    }

}
