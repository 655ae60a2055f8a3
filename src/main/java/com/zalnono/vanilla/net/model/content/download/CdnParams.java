/*
 * Builds the query parameters for a CDN request as a map from parameter name to value. The map is
 * set up for a live channel, for streaming with a type the caller gives, or from an IContent for
 * playback or download. Every constructor ends with setupDefaultParams, which sets asJson Y,
 * skipInfSpan Y and isVlc N whatever the constructor put there before. Callers read the result
 * through getParamMap, which returns the map itself.
 */
package com.zalnono.vanilla.net.model.content.download;

import com.accenture.avs.sdk.data_layer.models.VIDEO_TYPE;
import com.accenture.avs.sdk.objects.IContent;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public final class CdnParams {

    private final Map<String, Object> paramMap = new HashMap<>();

    /**
     * Live case: bundleId and id both take the content id, the type is LIVE, and the download and
     * first flags are N.
     */
    private CdnParams(int contentId) {
        paramMap.put("isDownload", "N");
        paramMap.put("isFirst", "N");
        paramMap.put("asJson", "Y");
        paramMap.put("skipInfSpan", "Y");

        paramMap.put("bundleId", contentId);

        paramMap.put("id", contentId);
        paramMap.put("type", "LIVE");
        paramMap.put("isVlc", "N");

        setupDefaultParams();
    }

    private CdnParams(int contentId, String cpId) {
        paramMap.put("isDownload", "N");
        paramMap.put("isFirst", "N");
        paramMap.put("asJson", "Y");
        paramMap.put("skipInfSpan", "Y");

        paramMap.put("id", contentId);
        paramMap.put("type", "VOD");
        paramMap.put("isVlc", "N");
        paramMap.put("cp_id", cpId);

        setupDefaultParams();
    }

    /**
     * Used by buildForStreaming. For example, (42, "7", "VOD") gives bundleId 42, id 42, cp_id
     * "7", type VOD, isDownload N and isFirst N. After setupDefaultParams it adds asJson Y,
     * skipInfSpan Y and isVlc N, for nine entries in all.
     */
    private CdnParams(int contentId, String cpId, String contentType) {

        paramMap.put("bundleId", contentId);
        paramMap.put("cp_id", cpId);
        paramMap.put("id", contentId);
        paramMap.put("type", contentType);
        paramMap.put("isDownload", "N");
        paramMap.put("isFirst", "N");

        setupDefaultParams();
    }

    public CdnParams(IContent content,
                     Integer bundleId,
                     boolean isDownload,
                     boolean isFirst) {
        // The content type is converted by VIDEO_TYPE before it is stored under the type key.
        String videoType = VIDEO_TYPE.getVideoType(content.getContentType());

        paramMap.put("bundleId", content.getContentId());
        paramMap.put("cp_id", bundleId);
        paramMap.put("isDownload", isDownload ? "Y" : "N");
        paramMap.put("isFirst", isFirst ? "Y" : "N");
        paramMap.put("id", content.getContentId());
        paramMap.put("type", videoType);
        // pd is added only for push-downloadable content; otherwise the key is left out entirely.
        if (content.isPushDownloadable()) {
            paramMap.put("pd", "1");
        }

        setupDefaultParams();
    }

    public static CdnParams buildForLiveCast(int contentId) {
        return new CdnParams(contentId);
    }

    public static CdnParams buildForLive(int contentId) {
        // Gives the same parameters as buildForLiveCast.
        return new CdnParams(contentId);
    }


    public static CdnParams buildForStreaming(int bundleId, String cpId, String objectType) {
        return new CdnParams(bundleId, cpId, objectType);
    }

    private void setupDefaultParams() {
        // A put replaces any earlier value for the same key, so these three values win over
        // whatever a constructor set.
        paramMap.put("asJson", "Y");
        paramMap.put("skipInfSpan", "Y");
        paramMap.put("isVlc", "N");
    }

    public Map<String, Object> getParamMap() {
        // Returns the internal map, so a change a caller makes alters this object's parameters
        // too.
        return paramMap;
    }
}
