/*
 * Wires DownloadFragment's view fields to views inside a given root view, and clears them again on
 * unbind. The constructor looks up five views by id. unbind nulls them, so the fragment holds no
 * view references once its layout is torn down.
 */
package com.zalnono.vanilla.ui.download;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class DownloadFragment_ViewBinding implements Unbinder {
  private DownloadFragment target;

  public DownloadFragment_ViewBinding(DownloadFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class; the quoted text names the field in that error.
    target.downloadRecycler = Utils.findRequiredViewAsType(source, R.id.scrollview_download, "field 'downloadRecycler'", RecyclerView.class);
    target.vgProgressBar = Utils.findRequiredViewAsType(source, R.id.synch_layout_progress_bar, "field 'vgProgressBar'", ViewGroup.class);
    target.btnToggleDownload = Utils.findRequiredViewAsType(source, R.id.btn_toggle_download, "field 'btnToggleDownload'", Button.class);
    target.btnInfoDownload = Utils.findRequiredViewAsType(source, R.id.btn_download_info, "field 'btnInfoDownload'", Button.class);
    target.noDownloadsLayout = Utils.findRequiredViewAsType(source, R.id.no_downloads_layout, "field 'noDownloadsLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DownloadFragment target = this.target;
    // A second unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadRecycler = null;
    target.vgProgressBar = null;
    target.btnToggleDownload = null;
    target.btnInfoDownload = null;
    target.noDownloadsLayout = null;
  }
}
