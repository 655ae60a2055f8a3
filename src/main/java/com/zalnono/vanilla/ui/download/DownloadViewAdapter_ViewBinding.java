/*
 * Loads one color and a set of download-status and item-info strings from resources into a
 * DownloadViewAdapter's fields at construction time. The values are read once, so they reflect the
 * configuration, such as the locale, of the context passed in. An existing adapter does not pick
 * up later configuration changes. No views are bound here, so unbind has nothing to release.
 */
package com.zalnono.vanilla.ui.download;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.zalnono.vanilla.R;

public class DownloadViewAdapter_ViewBinding implements Unbinder {
  /**
   * Uses the view only to reach its Context, then delegates to the Context constructor.
   */
  @Deprecated
  public DownloadViewAdapter_ViewBinding(DownloadViewAdapter target, View source) {
    this(target, source.getContext());
  }

  public DownloadViewAdapter_ViewBinding(DownloadViewAdapter target, Context context) {
    Resources res = context.getResources();
    // ContextCompat resolves the color against the context's theme on every supported API level
    // and yields a packed ARGB int.
    target.vodacomRedColor = ContextCompat.getColor(context, R.color.vodacom_red_color);
    // Each getString throws Resources.NotFoundException if the id has no value, which would stop
    // the binding partway through.
    target.downloadStatusQueue = res.getString(R.string.download_status_queue);
    target.downloadStatusWaiting = res.getString(R.string.download_status_waiting);
    target.downloadStatusProgress = res.getString(R.string.download_status_progress);
    target.downloadStatusPaused = res.getString(R.string.download_status_paused);
    target.downloadStatusCompleted = res.getString(R.string.download_status_completed);
    target.downloadStatusCompletedPush = res.getString(R.string.download_status_completed_push);
    target.downloadStatusApdQueue = res.getString(R.string.download_status_apd_queue);
    target.downloadStatusApdWaiting = res.getString(R.string.download_status_apd_waiting);
    target.downloadStatusApdProgress = res.getString(R.string.download_status_apd_progress);
    target.downloadStatusApdPaused = res.getString(R.string.download_status_apd_paused);
    target.downloadStatusApdCompleted = res.getString(R.string.download_status_apd_completed);
    target.downloadStatusNoApdQueue = res.getString(R.string.download_status_noapd_queue);
    target.downloadStatusNoApdWaiting = res.getString(R.string.download_status_noapd_waiting);
    target.downloadStatusNoApdProgress = res.getString(R.string.download_status_noapd_progress);
    target.downloadStatusNoApdPaused = res.getString(R.string.download_status_noapd_paused);
    target.downloadStatusNoApdCompleted = res.getString(R.string.download_status_noapd_completed);
    target.downloadStatusError = res.getString(R.string.download_status_error);
    target.downloadStatusExpired = res.getString(R.string.download_status_expired);
    target.downloadItemInfo = res.getString(R.string.download_item_info);
    target.downloadItemInfo1 = res.getString(R.string.download_item_info1);
    target.downloadItemInfo2 = res.getString(R.string.download_item_info2);
    target.expirationDateTimeFormat = res.getString(R.string.download_item_expiration_time_format);
  }

  @Override
  public void unbind() {
  }
}
