/*
 * Bundles a channel name and four lists of strings (profiling, error, logging, video quality) into
 * one package object, built through the static factory, which copies each given list into the
 * package's own list.
 */
package com.accenture.avs.sdk.analytics;

import java.util.ArrayList;
import java.util.List;

final class LoggingPackage {

    private final Data resultObj;

    LoggingPackage() {
        this.resultObj = new Data();
    }

    /**
     * Null lists are skipped and leave the matching list empty; a non-null list has its elements
     * added, so later changes to the caller's list do not reach the package.
     */
    public static LoggingPackage create(final String channel, final List<String> logging, final List<String> profiling,
                                        final List<String> videoQuality, final List<String> error) {
        final LoggingPackage resultObj = new LoggingPackage();
        resultObj.resultObj.channel = channel;
        if (profiling != null) {
            resultObj.resultObj.profiling.addAll(profiling);
        }
        if (error != null) {
            resultObj.resultObj.error.addAll(error);
        }
        if (logging != null) {
            resultObj.resultObj.logging.addAll(logging);
        }
        if (videoQuality != null) {
            resultObj.resultObj.videoQuality.addAll(videoQuality);
        }
        return resultObj;
    }

    private static class Data {
        private String channel;
        private final List<String> profiling = new ArrayList<>();
        private final List<String> error = new ArrayList<>();
        private final List<String> logging = new ArrayList<>();
        private final List<String> videoQuality = new ArrayList<>();
    }
}
