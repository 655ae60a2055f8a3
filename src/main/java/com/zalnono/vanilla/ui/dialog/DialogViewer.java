/*
 * Builds and shows alert dialogs from custom layouts, choosing the text, the visible buttons and
 * the click actions from an int type code. The static show helpers create a short-lived instance
 * for one call. An instance holds the activity, the most recently created AlertDialog and an
 * optional listener that some types pass clicks to. showBasicDialog must run before
 * setOnDismissListener, isShowing or dismiss, which only act on the stored dialog. Each call that
 * gets past the null-activity check logs the shown message text to analytics, and dismiss logs a
 * close event.
 */
package com.zalnono.vanilla.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.accenture.avs.sdk.analytics_ava.AVAEvent;
import com.accenture.avs.sdk.analytics_ava.AVALoggingManager;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.message.Operation;
import com.torlelor.asset.pipeline.message.PipelineContext;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;
import com.zalnono.vanilla.ui.environments.InitEnvironmentActivity;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.ui.splash.SplashActivity;
import com.zalnono.vanilla.utils.ActivityUtils;

@Deprecated
public class DialogViewer {

    /**
     * Type codes for showBasicDialog. They are only compared in its switch, so they only need to
     * be distinct. A code with no case gets the generic layout with an OK button that has no click
     * action.
     */
    public static final int EXIT = 120;
    public static final int DOWNLOAD_DELETE = 121;
    public static final int FAVOURITES_FOLDER_DELETE = 124;
    public static final int RECOVER_PASSWORD_SUCCESSFUL_ID = 114;


    public static final int RECOVER_PASSWORD_NOT_SUCCESSFUL_ID = 115;
    public static final int LOGOUT_ID = 113;
    public static final int OK_AND_BACK = 127;
    public static final int OK_AND_CLOSE = 128;
    public static final int GENERIC_ERROR_ID = 111;
    public static final int NO_CONNECTION_ERROR_SPLASH_ID = 116;
    public static final int ENVIRONMENT_CHANGED = 123;
    public static final int NO_CONNECTION_ERROR_ID = 112;
    public static final int NO_CONNECTION_ERROR_SPLASH_DEBUG_ID = 126;
    public static final int RETRY = 129;

    private static final String TAG = DialogViewer.class.getName();
    /**
     * Null when built with the no-argument constructor, in which case showBasicDialog returns at
     * once.
     */
    private Activity activity;
    /**
     * Replaced on every showBasicDialog call, and replaced again inside the switch for the
     * two-button types. The other methods see only the latest dialog.
     */
    private AlertDialog dialog;
    /**
     * Only the GENERIC_ERROR_ID type checks this for null. The logout, delete, favourites-folder
     * and retry types call it directly, so they need the two-argument constructor.
     */
    private DialogViewerListener dialogViewerListener;

    public DialogViewer(Activity c) {
        this.activity = c;
    }

    public DialogViewer(Activity c, DialogViewerListener listener) {
        this.activity = c;
        this.dialogViewerListener = listener;
    }

    public DialogViewer() {
    }

    public static void show(Activity activity, int dialogType, String title, String message) {
        DialogViewer dv = new DialogViewer(activity);
        dv.showBasicDialog(dialogType, title, message);

    }

    /**
     * message is a string resource id, resolved through the activity before the dialog is built.
     */
    public static void show(Activity activity, int dialogType, String title, int message) {
        DialogViewer dv = new DialogViewer(activity);
        dv.showBasicDialog(dialogType, title, activity.getString(message));
    }

    /**
     * Passes a null title and message, which suits the types that take their text from string
     * resources.
     */
    public void showBasicDialog(int type) {
        showBasicDialog(type, null, null);
    }

    /**
     * Inflates the generic layout, configures it for the type in the switch, shows the dialog
     * while the activity is not finishing, then styles the window and logs the message.
     */
    public void showBasicDialog(final int type, String title, String msg) {
        if( null==activity) {
            return;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The whole inflated layout becomes the dialog's custom title, so the title, message and
        // buttons all live in it and there is no separate content view.
        RelativeLayout customTitleLayout = (RelativeLayout) inflater.inflate(R.layout.generic_dialog, null);
        RelativeLayout layoutFather1 = customTitleLayout.findViewById(R.id.generic_dialog);
        TextView titleTv = customTitleLayout.findViewById(R.id.dialog_title);
        if(null!=title) {
            titleTv.setText(title);
        }
        else {
            titleTv.setVisibility(View.INVISIBLE);
        }
        TextView message = customTitleLayout.findViewById(R.id.message);
        final Button button = customTitleLayout.findViewById(R.id.dialog_button);
        Button cancelButton = customTitleLayout.findViewById(R.id.cancel);
        RelativeLayout layoutButtonSingle = customTitleLayout.findViewById(R.id.relative_dialog_button);
        RelativeLayout layoutButtonDouble = customTitleLayout.findViewById(R.id.relative_dialog_button_double);
        button.setText(R.string.popup_ok);
        builder.setCustomTitle(customTitleLayout);
        // The dialog is created before the switch so that cases can request window features on it
        // before it is shown.
        dialog = builder.create();
        switch (type) {
            case GENERIC_ERROR_ID:
                // Window features can only be requested before content is added, which happens
                // when the dialog is shown below.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                message.setText(msg);
                layoutButtonSingle.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                button.setOnClickListener(new OnOneClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        if(null!=dialogViewerListener) {
                            dialogViewerListener.onPositiveClick(dialog);
                        }
                        dialog.dismiss();
                        // After the error is acknowledged, a SplashActivity is closed, while any
                        // other activity stays open.
                        if (activity instanceof SplashActivity) {
                            activity.finish();
                        }
                    }
                });

                break;

            case NO_CONNECTION_ERROR_ID:
            case NO_CONNECTION_ERROR_SPLASH_ID:
                // Wrap-content params replace the root container's own sizing from the layout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutFather1.setLayoutParams(params);

                layoutButtonSingle.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);

                message.setText(R.string.no_network_message);
                button.setText(R.string.no_network_popup_button);
                button.setOnClickListener(v -> {
                    dialog.dismiss();
                    dialog.dismiss();

                    // Opens NavigationDrawerActivity with the boolean extra set to true. The
                    // current activity is finished unless it is already a
                    // NavigationDrawerActivity.
                    Intent intentMyDownloads = new Intent(activity, NavigationDrawerActivity.class);
                    intentMyDownloads.putExtra("OPEN MY DOWNLOADS", true);
                    activity.startActivity(intentMyDownloads);

                    if (!(activity instanceof NavigationDrawerActivity)) {
                        activity.finish();
                    }
                });
                break;

            case NO_CONNECTION_ERROR_SPLASH_DEBUG_ID:

                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutFather1.setLayoutParams(params2);

                layoutButtonSingle.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);

                message.setText(R.string.environment_unavailable);
                button.setOnClickListener(v -> {
                    dialog.dismiss();
                    // Starts environment selection and finishes the current activity so it does
                    // not stay in the back stack.
                    Intent intent = new Intent(activity, InitEnvironmentActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                });
                break;

            case ENVIRONMENT_CHANGED:
                // The new environment takes effect in a new process.
                message.setText(msg);
                cancelButton.setVisibility(View.GONE);
                // The new environment needs a restarted process, which restartApp triggers.
                button.setOnClickListener(this::restartApp);
                break;

            case LOGOUT_ID:

                // Two-button types inflate a second layout and build a new dialog from it. The
                // earlier button views belong to the discarded first dialog. message is pointed at
                // this layout so the analytics event at the end logs this text.
                final RelativeLayout customTitleLayout2 = (RelativeLayout) inflater.inflate(R.layout.layout_dialog_with_two_buttons, null);
                message = customTitleLayout2.findViewById(R.id.message);
                message.setText(R.string.logout_popup_text);
                final Button confirmButton = customTitleLayout2.findViewById(R.id.dialog_button);
                final Button cancelBitton = customTitleLayout2.findViewById(R.id.cancel);
                builder.setCustomTitle(customTitleLayout2);
                dialog = builder.create();

                final Activity logoutActivity = activity;
                confirmButton.setOnClickListener(new OnOneClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        // Clicks that arrive after the activity has started finishing are ignored.
                        if (logoutActivity.isFinishing()) {
                            return;
                        }
                        ((VanillaApplication) logoutActivity.getApplication()).getAppComponent().getPreferencesManager().setRemember(false);
                        dialogViewerListener.onPositiveClick(dialog);

                        dialog.dismiss();
                    }
                });
                cancelBitton.setOnClickListener(new OnOneClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        if (logoutActivity.isFinishing()) {
                            return;
                        }
                        dialog.dismiss();
                    }
                });
                break;

            case RECOVER_PASSWORD_SUCCESSFUL_ID:

                // Joins the success string, a space and msg. With msg "x", the text is the success
                // string followed by " x".
                message.setText(activity.getString(R.string.password_recover_success) + " " + msg);
                button.setOnClickListener(new OnOneClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        dialog.dismiss();
                        activity.finish();
                    }
                });
                cancelButton.setVisibility(View.GONE);
                layoutButtonSingle.setVisibility(View.VISIBLE);
                layoutButtonDouble.setVisibility(View.GONE);
                break;

            case RECOVER_PASSWORD_NOT_SUCCESSFUL_ID:

                message.setText(R.string.password_recover_failure);
                button.setOnClickListener(new OnOneClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        dialog.dismiss();
                    }
                });
                cancelButton.setVisibility(View.GONE);
                layoutButtonSingle.setVisibility(View.VISIBLE);
                layoutButtonDouble.setVisibility(View.GONE);
                break;

            case EXIT:
                final RelativeLayout customTitleLayout4 = (RelativeLayout) inflater.inflate(R.layout.layout_dialog_with_two_buttons, null);
                message = customTitleLayout4.findViewById(R.id.message);
                message.setText(activity.getString(R.string.do_you_want_to_exit));
                final Button confirmButton2 = customTitleLayout4.findViewById(R.id.dialog_button);
                final Button cancelBitton2 = customTitleLayout4.findViewById(R.id.cancel);
                builder.setCustomTitle(customTitleLayout4);
                dialog = builder.create();
                final Activity exitActivity = activity;
                confirmButton2.setOnClickListener(new OnOneClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        if (exitActivity.isFinishing()) {
                            return;
                        }
                        dialog.dismiss();
                        exitActivity.finish();
                    }
                });
                cancelBitton2.setOnClickListener(new OnOneClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        if (exitActivity.isFinishing()) {
                            return;
                        }
                        dialog.dismiss();
                    }
                });
                break;

            case DOWNLOAD_DELETE:

                final RelativeLayout customTitleLayout5 = (RelativeLayout) inflater.inflate(R.layout.layout_dialog_with_two_buttons, null);
                message = customTitleLayout5.findViewById(R.id.message);
                message.setText(activity.getString(R.string.do_you_want_to_delete_download));
                final Button confirmButton3 = customTitleLayout5.findViewById(R.id.dialog_button);
                final Button cancelBitton3 = customTitleLayout5.findViewById(R.id.cancel);
                builder.setCustomTitle(customTitleLayout5);
                dialog = builder.create();
                // Confirm does not dismiss the dialog: the listener receives it and decides
                // whether to close it.
                confirmButton3.setOnClickListener(new OnOneClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        dialogViewerListener.onPositiveClick(dialog);

                    }
                });
                cancelBitton3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogViewerListener.onNegativeClick(dialog);
                    }
                });
                break;

            case FAVOURITES_FOLDER_DELETE:

                final RelativeLayout customTitleLayout7 = (RelativeLayout) inflater.inflate(R.layout.layout_dialog_with_two_buttons, null);
                message = customTitleLayout7.findViewById(R.id.message);
                message.setText(msg);
                builder.setCustomTitle(customTitleLayout7);
                dialog = builder.create();

                Button confirmButton4 = customTitleLayout7.findViewById(R.id.dialog_button);
                // The yes/no labels override the layout's default button texts.
                confirmButton4.setText(R.string.yes);
                confirmButton4.setOnClickListener(v -> dialogViewerListener.onPositiveClick(dialog));

                Button cancelButton1 = customTitleLayout7.findViewById(R.id.cancel);
                cancelButton1.setText(R.string.no);
                cancelButton1.setOnClickListener(v -> dialogViewerListener.onNegativeClick(dialog));
                break;

            case OK_AND_BACK:

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                message.setText(msg);
                layoutButtonSingle.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                button.setOnClickListener(new OnOneClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        // The back press is sent to the activity before the dialog is dismissed.
                        activity.onBackPressed();
                        dialog.dismiss();
                    }
                });
                break;

            case OK_AND_CLOSE:

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                message.setText(msg);
                layoutButtonSingle.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                button.setOnClickListener(new OnOneClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        // RESULT_OK reaches the caller of this activity when it finishes.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        dialog.dismiss();
                    }
                });
                break;

            case RETRY:

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                message.setText(msg);
                layoutButtonSingle.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                button.setText(R.string.retry);
                button.setOnClickListener(new OnOneClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        // The listener runs first, then the dialog closes, then the activity
                        // finishes.
                        dialogViewerListener.onPositiveClick(dialog);
                        dialog.dismiss();
                        activity.finish();
                    }
                });
                break;
            default:
                break;
        }

        // Showing a dialog for a finishing activity can fail on a stale window token, so it is
        // only shown while the activity is alive. The window width is set to wrap content before
        // showing.
        if (activity != null && !activity.isFinishing()) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            dialog.show();
        }

        // The transparent window background lets the custom layout's own background define the
        // visible shape.
        Window windowDialog = dialog.getWindow();
        if (windowDialog != null) {
            windowDialog.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        // hide the platform title divider
        final Dialog alertDialog = dialog;
        // Looks up the platform's title divider by resource name. When no such view exists,
        // divider is null and nothing changes.
        int id = alertDialog.getContext().getResources().getIdentifier("titleDividerTop", "id", "android");
        View divider = alertDialog.findViewById(id);
        if (divider != null) {
            divider.setBackgroundColor(activity.getResources().getColor(
                    android.R.color.transparent));
        }

        // For the two-button types, message refers to the view in the replacement layout, so the
        // logged text matches what is shown.
        TealiumAnalytics.logEvent("app_platformMessageSent",
                new TealiumEventBuilder()
                        .setEventName("app_platformMessageSent")
                        .setScreenNameWithAutoPrefix(TealiumAnalytics.getPreviousScreenName())
                        .setPlatformMessage(message.getText().toString())
                        .build()
                        .getEventData()
        );
    }

    /**
     * Closes the dialog, rebuilds the application's dependency component for the new environment,
     * then forces an app restart.
     */
    private void restartApp(View view) {
        dialog.dismiss();
        VanillaApplication application = (VanillaApplication) dialog.getContext().getApplicationContext();
        application.setupDaggerComponent();
        ActivityUtils.forceRestartApp(activity);
    }

    /**
     * Applies only to the dialog from the latest showBasicDialog call. Called before any dialog
     * exists, it has no effect.
     */
    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }


    /**
     * The close analytics event is logged even when no dialog was ever created.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }

        AVAEvent event = new AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.application, AVAEvent.INITIATEDBY.user)
                .context(new PipelineContext("closedPopUp"))
                .operation(new Operation(AVAEvent.OPERATION_TYPE.modalResponse.toString(), true))
                .build();

        AVALoggingManager.getInstance().logData(Events.CLOSE, event);
    }

    /**
     * Both callbacks have empty defaults, so an implementation overrides only the ones its dialog
     * type uses.
     */
    public interface DialogViewerListener {
        default void onPositiveClick(AlertDialog dialog){};
        default void onNegativeClick(AlertDialog dialog){};
    }

}
