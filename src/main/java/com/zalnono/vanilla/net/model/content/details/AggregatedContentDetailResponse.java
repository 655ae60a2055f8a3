/*
 * Turns a result of hits into SDK MediaInfo objects. createMediaInfo builds one from the first
 * hit's content, platform variants and bundles; updateContents, updateEpisodes and
 * updateSeriesTitle fill an existing MediaInfo in place and return it for chaining. updateEpisodes
 * reads the content list already set on the MediaInfo, so calling updateContents first makes its
 * keys come from this response. Helpers fall back to empty lists, empty strings or default objects
 * when the response failed or a link in the hit chain is null.
 */
package com.zalnono.vanilla.net.model.content.details;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.objects.ContentBundle;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;

public final class AggregatedContentDetailResponse extends BaseResponse<AggregatedContentDetail> {

    /**
     * First hit, or a newly created Hit when the list is empty; each call builds a fresh default,
     * so repeated calls on an empty list return different objects.
     */
    private Hit getHit() {
        return Iterables.getFirst(getResult().hits, new Hit());
    }

    /**
     * On success returns a lazy Guava view mapping each hit to its source content; it reflects
     * later changes to hits and recomputes on every access.
     */
    private List<IContent> getContents() {
        if (isSuccessful()) {
            return Lists.transform(
                    getResult().hits,
                    input -> input.source.content);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Uses the last hit, not the first: hits [a, b] yield b's title. Any null link along the way
     * gives an empty string.
     */
    private String getContentDefaultTitle() {
        if (!isSuccessful() || getResult() == null || getResult().hits == null) {
            return "";
        }
        Hit lastHit = Iterables.getLast(getResult().hits, new Hit());
        if(lastHit != null && lastHit.source != null && lastHit.source.content != null && lastHit.source.content.metadata != null && lastHit.source.content.metadata.title != null) {
            return lastHit.source.content.metadata.title;
        } else {
            return "";
        }
    }

    /**
     * Returns an empty ContentSource on failure or when the first hit has no source or no content.
     */
    private ContentSource getContent() {
        if (!isSuccessful() ||
                !Optional.fromNullable(getHit()).isPresent() ||
                !Optional.fromNullable(getHit().source).isPresent() ||
                !Optional.fromNullable(getHit().source.content).isPresent()) {
            return new ContentSource();
        }

        return getHit().source.content;
    }

    /**
     * First platform variant of getContent(), or a new PlatformVariant when there are none.
     */
    private PlatformVariant getVariant() {
        return Iterables.getFirst(getContent().platformVariants, new PlatformVariant());
    }

    /**
     * On failure the MediaInfo still holds one element, the empty ContentSource returned by
     * getContent().
     */
    public MediaInfo createMediaInfo() {
        MediaInfo mediaInfo = new MediaInfo(
                Collections.singletonList(getContent()),
                getContent().platformVariants
        );
        mediaInfo.setBundles(getBundles());
        return mediaInfo;
    }

    private List<ContentBundle> getBundles() {
        if (!isSuccessful() ||
                !Optional.fromNullable(getHit()).isPresent() ||
                !Optional.fromNullable(getHit().source).isPresent() ||
                !Optional.fromNullable(getHit().source.content).isPresent() ||
                !Optional.fromNullable(getHit().source.content.containers).isPresent() ||
                !Optional.fromNullable(getHit().source.content.containers.bundles).isPresent() ) {
            return Collections.emptyList();
        }

        return getHit().source.content.containers.bundles;
    }

    /**
     * Replaces the content list with the lazy view over all hits and the default title with the
     * last hit's title.
     */
    public MediaInfo updateContents(MediaInfo mediaInfo) {
        mediaInfo.setContentList(getContents());
        mediaInfo.setDefaultTitle(getContentDefaultTitle());
        return mediaInfo;
    }

    public MediaInfo updateEpisodes(MediaInfo mediaInfo) {
        // Keys are the distinct seasons of mediaInfo's current content list; each maps to this
        // response's EPISODE contents with that season. Contents with seasons [1, 1, 2] give keys
        // 1 and 2, and key 1 maps to every episode whose season is 1.
        mediaInfo.setEpisodeMap(
                Maps.toMap(
                        Lists.transform(
                                mediaInfo.getContentList(),
                                IContent::getSeason
                        ),
                        integer -> Lists.newArrayList(
                                Iterables.filter(
                                        getContents(),
                                        content ->
                                                ObjectSubType.EPISODE == ObjectSubType.get(content.getObjectSubtype()) &&
                                                        integer == content.getSeason()
                                )
                        )
                )
        );
        return mediaInfo;
    }

    /**
     * Leaves mediaInfo untouched when the result or hits is null; otherwise sets the first hit's
     * content title if its subtype is SERIES, and an empty string when there are no hits or the
     * subtype differs.
     */
    public MediaInfo updateSeriesTitle(MediaInfo mediaInfo) {
        if(getResult() != null && getResult().hits != null) {
            mediaInfo.setSeriesTitle(
                    getResult().hits.size() > 0 &&
                    ObjectSubType.get(getResult().hits.get(0).source.content.getObjectSubtype()) == ObjectSubType.SERIES
                            ? getResult().hits.get(0).source.content.getContentTitle()
                            : ""
            );
        }
        return mediaInfo;
    }
}
