/*
 * Extends OnNowManager with a Twitter share that builds the channel link by formatting the host
 * and channel id, then hands logo, title, link and an empty description to a DownloadTask.
 */
package com.zalnono.vanilla.manager.on_now;

import android.app.Activity;

import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.ui.share.DownloadTask;

import java.util.Locale;

public class OnNowManagerDetail extends OnNowManager {

    /**
     * Shadows the parent's protected activity field; the constructor sets both to the same
     * Activity.
     */
    private Activity activity;

    public OnNowManagerDetail(Activity activity) {
        super(activity);

        this.activity = activity;
    }

    public void shareWideInfoToTwitter() {
        // Returns silently when no channel or program is selected; the helper only logs.
        if (checkIfChannelAndProgramNull()) return;

        String channelLogo = selectedChannel.getChannelLogoBig();
        String programTitle = selectedProgram.getTitle();
        Integer channelId = selectedChannel.getChannelId();
        // There is no scheme. Host "example.com" and channel id 7 give
        // "example.com/#!/livetv/7". A null id prints "null".
        String url = String.format(Locale.US, "%s/#!%s%d",
                ConfigManager.getInstance().getHost(),
                "/livetv/",
                channelId
        );

        new DownloadTask(activity)
                .execute(channelLogo, programTitle, url, "");
    }
}
