package com.zalnono.vanilla.ui.adapters;

import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;

import javax.inject.Inject;

/**
 * The live-channel side of the search's all-results page, the counterpart of AllResultVodAdapter.
 * Whoever creates it calls AppComponent.inject on it; nothing in the app creates one yet, so it
 * holds only what is injected.
 */
public class AllResultLiveAdapter {

    @Inject
    LiveChannelDiscoveryBO liveChannelDiscoveryBO;
}
