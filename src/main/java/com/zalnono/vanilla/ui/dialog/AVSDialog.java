/*
 * Shows a button-less message dialog that closes itself two seconds after it is created and then
 * calls an optional listener. The four-argument constructor blocks back-press and outside-tap
 * cancelling and logs the message as an analytics event. The two-argument constructor does neither
 * and sets no title or listener. onCreate fills the title and message views and posts the timed
 * dismissal to a handler.
 */
package com.zalnono.vanilla.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;

public class AVSDialog extends Dialog {
    /**
     * Delay in milliseconds before the dismissal posted in onCreate runs: 2000 ms is the two
     * seconds the dialog stays up.
     */
    private static final int TIME_TO_DISMISS = 2000;
    private final Activity activity;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so the
     * delayed dismissal runs on that thread.
     */
    private final Handler handler = new Handler();
    private String title;
    private final String message;
    private AVSDialogListener avsDialogListener;

    public AVSDialog(Activity activity, String message) {
        super(activity);
        this.activity = activity;
        this.message = message;
    }

    /**
     * Turning off cancelling means back presses and outside taps cannot close the dialog before
     * the timer does.
     */
    public AVSDialog(Activity activity, String title, String message, AVSDialogListener listener) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.avsDialogListener = listener;

        TealiumAnalytics.logEvent("app_platformMessageSent",
                new TealiumEventBuilder()
                        .setEventName("app_platformMessageSent")
                        .setScreenNameWithAutoPrefix(TealiumAnalytics.getPreviousScreenName())
                        .setPlatformMessage(message)
                        .build()
                        .getEventData()
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.layout_dialog_without_buttons);

        TextView titleView = findViewById(R.id.dialog_title);
        // With a null or empty title, as from the short constructor, the title view keeps whatever
        // visibility the layout gives it.
        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        TextView dialogMessage = findViewById(R.id.dialog_message);
        dialogMessage.setText(message);

        //Auto dismiss the dialog after 2 seconds
        handler.postDelayed(() -> {
            // When the activity is already destroyed, both the dismissal and the listener call are
            // skipped. Otherwise the listener is called even if the dialog was already dismissed
            // some other way.
            if (activity != null && activity.isDestroyed()) return;
            if (isShowing()) dismiss();
            if (avsDialogListener != null) avsDialogListener.onDialogDismiss();
        }, TIME_TO_DISMISS);
    }

    public interface AVSDialogListener {
        void onDialogDismiss();
    }
}
