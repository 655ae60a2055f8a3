/*
 * WorkManager job that resumes paused downloads when the delayed start time arrives. It looks up
 * the app-wide DownloadController from the application component, calls resume(true) and reports
 * success, while any exception is logged and reported as failure, which WorkManager does not
 * retry.
 */
package com.zalnono.vanilla.interactors.push_downloads;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.manager.download.DownloadController;

import timber.log.Timber;

public class StartDownloadWorker extends Worker {

    private final DownloadController downloadController;


    public StartDownloadWorker(final Context context, final WorkerParameters workerParams) {
        super(context, workerParams);

        // Requires the application context to be a VanillaApplication, since the controller comes
        // from its component.
        downloadController = ((VanillaApplication) context.getApplicationContext()).getAppComponent().getDownloadController();
    }


    @Override
    public Result doWork() {

        Timber.d("Push-Downloads -- Resuming download by Worker");

        try {
            downloadController.resume(true);
            return Result.success();
        } catch (Exception exception) {
            Timber.e("Push-Downloads", exception);
        }

        return Result.failure();
    }
}
