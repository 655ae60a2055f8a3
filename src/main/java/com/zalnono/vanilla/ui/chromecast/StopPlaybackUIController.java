/*
 * Drives the stop button of the Cast expanded controller. The button is hidden when no remote
 * client exists, enabled while the client is playing, paused, live or showing an ad, and dimmed in
 * any other state. A click pauses and then stops remote playback. The listener hears about it only
 * after both requests succeed, or at once when there is no client. A failed step enables the
 * button again.
 */
package com.zalnono.vanilla.ui.chromecast;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.zalnono.vanilla.R;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;
import com.google.android.gms.common.api.Status;

/**
 * A {@link UIController} for the "stop" button in the expanded controller.
 */
public final class StopPlaybackUIController extends UIController {

    private final ImageView view;
    private final CastControllerListener listener;

    StopPlaybackUIController(ImageView view, CastControllerListener listener) {
        this.view = view;
        this.listener = listener;
        // The button starts with the stop icon, no background and full opacity, until the first
        // status update.
        view.setImageResource(R.drawable.ic_media_stop_dark);
        view.setBackgroundColor(Color.TRANSPARENT);
        enableButton();

        StopPlaybackUIController controller = this;
        // Clicks go to onStopClick on this controller.
        view.setOnClickListener(clickedView -> controller.onStopClick(clickedView));
    }

    @Override
    public void onMediaStatusUpdated() {
        // Called by the Cast framework whenever the remote media status changes.
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        if (remoteMediaClient == null) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        view.setVisibility(View.VISIBLE);

        // Any state not named here, such as a finished stream, dims and disables the button.
        if (remoteMediaClient.isPlaying() || remoteMediaClient.isLiveStream() ||
                remoteMediaClient.isPaused() || remoteMediaClient.isPlayingAd()) {
            enableButton();
        } else {
            disableButton();
        }
    }

    private void enableButton() {
        // 255 is full opacity, while disableButton uses 136, about 53 percent.
        view.setImageAlpha(255);
        view.setEnabled(true);
    }

    private void disableButton() {
        view.setImageAlpha(136);
        view.setEnabled(false);
    }

    private void onStopClick(View clickedView) {
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        if (remoteMediaClient == null) {
            // With no remote client there is nothing to stop, so completion is reported at once.
            onStopComplete();
        } else {
            // The button is disabled while the requests run so repeated taps send no extra
            // requests.
            clickedView.setEnabled(false);

            remoteMediaClient
                    .pause()
                    .addStatusListener(status -> {
                        // Stop is requested only after the pause request succeeds. A failure at
                        // either step enables the button again. On success the button stays
                        // disabled here until a later status update.
                        if (status.equals(Status.RESULT_SUCCESS)) {
                            remoteMediaClient
                                    .stop()
                                    .addStatusListener(status1 -> {
                                        if (status1.equals(Status.RESULT_SUCCESS)) {
                                            onStopComplete();
                                        } else {
                                            enableButton();
                                        }
                                    });
                        } else {
                            enableButton();
                        }
                    });
        }
    }

    private void onStopComplete() {
        // The listener may be null, in which case completion is silently dropped.
        if (listener != null) {
            listener.onStopComplete();
        }
    }
}
