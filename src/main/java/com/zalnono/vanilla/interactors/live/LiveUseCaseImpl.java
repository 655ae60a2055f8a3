/*
 * Fetches live channel lists for each technical package in turn, collects the returned channel
 * sources in one shared list, and converts them on demand into SDK Channel objects.
 * loadLivePackagesContent empties the list and starts a new load generation, while getChannels and
 * hasLiveChannels read whatever has been collected so far. Every access to the list and to the
 * generation counter happens under the list's monitor, so results from an older load that arrive
 * after a newer load has started are dropped and never mixed in.
 */
package com.zalnono.vanilla.interactors.live;

import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.objects.Channel;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.net.model.content.details.ContentMetadata;
import com.zalnono.vanilla.net.model.content.details.LiveChannelSource;
import com.zalnono.vanilla.net.model.content.details.PlatformVariant;
import com.zalnono.vanilla.net.model.search.LiveChannelListResponse;
import com.zalnono.vanilla.net.model.subscriptions.TechnicalPackage;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;

public class LiveUseCaseImpl implements LiveUseCase {

    private final ContentService contentService;
    private final RequestFactory requestFactory;
    /**
     * Written by load callbacks on io threads and read by callers, always while synchronized on
     * this list itself.
     */
    private final List<LiveChannelSource> channelList = new ArrayList<>();
    /**
     * Incremented by each load call. A response is added only while its captured generation still
     * matches: load A captures 1, load B captures 2, and any late results for A are then
     * discarded.
     */
    private int loadGeneration;

    public LiveUseCaseImpl(ContentService contentService, RequestFactory requestFactory) {
        this.contentService = contentService;
        this.requestFactory = requestFactory;
    }

    @Override
    public Single<Boolean> loadLivePackagesContent(List<TechnicalPackage> technicalPackages) {
        final int generation;
        // Clearing and incrementing happen in one critical section, so a callback from an earlier
        // load cannot add to the cleared list between the two steps.
        synchronized (channelList) {
            channelList.clear();
            generation = ++loadGeneration;
        }

        // A failed request for one package becomes false instead of ending the whole load. The
        // reduce step ORs the per-package results, so the Single emits true if at least one
        // package had channels, and false for an empty package list.
        return Observable.
                from(technicalPackages)
                .concatMap(technicalPackage -> requestChannelsForPackages(String.valueOf(technicalPackage.id))
                        .map(liveChannelListResponse -> {
                            boolean hasLiveChannels = false;

                            // An unsuccessful response, or a successful one with no channels,
                            // counts as false for that package.
                            if (liveChannelListResponse.isSuccessful()) {
                                List<LiveChannelSource> liveChannels = liveChannelListResponse.getChannels();
                                if (!liveChannels.isEmpty()) {
                                    synchronized (channelList) {
                                        if (generation == loadGeneration) {
                                            channelList.addAll(liveChannels);
                                        }
                                    }
                                    // This is set even when the generation is stale, so the
                                    // emitted result reflects what the server returned rather than
                                    // what was kept.
                                    hasLiveChannels = true;
                                }
                            }

                            return hasLiveChannels;
                        }).onErrorResumeNext(Single.just(false))
                        .toObservable())
                .reduce(false, (hasLiveChannels, newHasLiveChannels) -> hasLiveChannels | newHasLiveChannels)
                .toSingle();
    }

    private Single<LiveChannelListResponse> requestChannelsForPackages(String packageId) {
        String aglId = requestFactory.getAglPath();
        // The request is subscribed on the io scheduler, so the map callback in
        // loadLivePackagesContent runs off the caller's thread.
        return contentService.getLiveChannelList(aglId, packageId, 2000)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public List<Channel> getChannels() {
        // A new Channel is built for every stored source on each call, so the returned list is
        // independent of the stored sources.
        List<Channel> channels = new ArrayList<>();
        synchronized (channelList) {
            for (LiveChannelSource channel : channelList) {
                channels.add(createChannelFrom(channel));
            }
        }
        return channels;
    }

    @Override
    public boolean hasLiveChannels() {
        synchronized (channelList) {
            return !channelList.isEmpty();
        }
    }

    private static Channel createChannelFrom(LiveChannelSource liveChannel) {
        Channel channel = new Channel();
        // The id is narrowed to int by a cast, and values outside the int range wrap.
        channel.setChannelId((int) liveChannel.channelId);
        channel.setProgramList(new ArrayList<>());
        // Only the first platform variant supplies the logos. The null check covers a null entry
        // and an empty list.
        PlatformVariant platformVariant = liveChannel.platformVariants.isEmpty()
                ? null : liveChannel.platformVariants.get(0);
        if (platformVariant != null) {
            channel.setChannelLogoBig(platformVariant.logoBig);
            channel.setChannelLogoMedium(platformVariant.logoMedium);
            channel.setChannelLogoSmall(platformVariant.logoSmall);
        }
        // Without metadata, the channel keeps only its id, an empty program list and any logos.
        ContentMetadata metadata = liveChannel.metadata;
        if (metadata != null) {
            channel.setExternalChannelId(metadata.externalId);
            channel.setChannelName(metadata.name);
            channel.setChannelType(metadata.type);
            channel.setRecordable(metadata.isRecordable);
            channel.setChannelDescription(metadata.description);
            channel.setActive(metadata.isActive);
            channel.setCallLetter(metadata.callLetter);
            channel.setDefaultChannelNumber((int) metadata.defaultChannelNumber);
            channel.setRegionalChannelNumber((int) metadata.defaultChannelNumber);
            channel.setAdvTags(metadata.getAdvTags());
            // The flag is inverted into a string: isADVAllowed true gives "N" and false gives "Y".
            channel.setDisAllowedAdv(metadata.isADVAllowed ? "N" : "Y");
        }
        return channel;
    }
}
