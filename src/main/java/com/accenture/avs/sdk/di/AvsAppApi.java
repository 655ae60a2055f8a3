/*
 * Contract the host application implements so the SDK can read its context, build version, device
 * type, download-push settings and two player instances.
 */
package com.accenture.avs.sdk.di;

import android.content.Context;

import com.accenture.avs.sdk.player.AVSPlayerApiDoc;

public interface AvsAppApi {

    Context getContext();

    String getBuildVersionName();

    String getBuildVersionCode();

    AVSPlayerApiDoc getBitmovinPlayer();

    AVSPlayerApiDoc getOrcaPlayer();

    boolean isTablet();

    boolean isPushDownloadsEventsEnabled();

    boolean isPushDownloadsDisabledByUser();

    void updateDeviceNameForTrackingTool();
}
