/*
 * Callbacks for taps on a download list row and on its play, download-now and delete actions.
 */
package com.zalnono.vanilla.ui.download;

interface OnDownloadItemClickListener {

    void onItemRowClicked(Integer position);

    void onPlayPressed(int position, long mediaId);

    void onDownloadNowPressed(int position, long mediaId);

    void onDeletePressed(Integer position, long mediaId);
}
