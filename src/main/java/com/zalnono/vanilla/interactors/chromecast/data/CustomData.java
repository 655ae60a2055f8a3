package com.zalnono.vanilla.interactors.chromecast.data;

import java.util.List;

/**
 * CustomData is Model class for cast playback.
 * Sent to the remote cast receiver device as the media custom data.
 */

final class CustomData {

    private String licenseCustomData;
    private String licenseUrl;
    private String protectionSystem = "PLAYREADY";
    private boolean stopContentDone;
    private List<WatchListItem> watchList;


    CustomData() {
    }

    void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }


    void setLicenseCustomData(String licenseCustomData) {
        this.licenseCustomData = licenseCustomData;
    }


    void setStopContentDone(boolean stopContentDone) {
        this.stopContentDone = stopContentDone;
    }

    void setWatchList(List<WatchListItem> watchList) {
        this.watchList = watchList;
    }

}
