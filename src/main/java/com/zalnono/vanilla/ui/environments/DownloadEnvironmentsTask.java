/*
 * Downloads the master configuration JSON on a background thread, saves it under the given file
 * name in app storage, then reports back on the main thread. doInBackground reads the URL from the
 * app.masterConfiguration.url setting. When that setting is empty it uses the setting's default
 * value, and it hands the URL to Util.downloadFileFromPath. onPostExecute logs the outcome and
 * calls the listener whether or not the download worked.
 */
package com.zalnono.vanilla.ui.environments;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.Util;

import java.io.IOException;

/**
 *  Async task for downloading environments configuration JSON. Runs in background.
 */
class DownloadEnvironmentsTask extends AsyncTask<Void, Void, Boolean> {

    private static final String TAG = DownloadEnvironmentsTask.class.getName();

    private final String fileName;
    private final ConfigManager configManager;
    private final DownloadEnvironmentsListener environmentsListener;

    interface DownloadEnvironmentsListener {
        void onDownloadEnvironmentsFinish();
    }

    /**
     * Creates new download environment JSON task
     * @param fileName name of the file to be stored in private app storage
     * @param configManager config manager from AVS SDK
     */
    DownloadEnvironmentsTask(final String fileName, final ConfigManager configManager, final DownloadEnvironmentsListener environmentsListener) {
        this.fileName = fileName;
        this.configManager = configManager;
        this.environmentsListener = environmentsListener;
    }

    @Override
    protected Boolean doInBackground(final Void... voids) {
        String urlAddress = this.configManager.getProperty("app.masterConfiguration.url");
        // TextUtils.isEmpty treats both null and "" as missing, so either one falls back to the
        // default property.
        if (TextUtils.isEmpty(urlAddress)) {
            try {
                urlAddress = this.configManager.getDefaultProperty("app.masterConfiguration.url");
            } catch (IOException e) {
                Log.e(TAG, "Downloading environments is failed: " + e);
                // Returning false still reaches onPostExecute, so the listener is called on this
                // failure path too.
                return false;
            }
        }

        return Util.downloadFileFromPath(this.configManager.getContext(), urlAddress, this.fileName);
    }

    @Override
    protected void onPostExecute(Boolean isFileSavedSuccessfully) {
        super.onPostExecute(isFileSavedSuccessfully);
        Log.d(TAG, "onPostExecute - DOWNLOAD ENVIRONMENT FILE IS OK?? -> " + isFileSavedSuccessfully);
        // The listener runs on success and on failure alike, so it must read storage and cope with
        // no new file having been saved.
        this.environmentsListener.onDownloadEnvironmentsFinish();
    }
}
