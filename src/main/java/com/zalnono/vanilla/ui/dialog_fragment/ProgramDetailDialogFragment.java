/*
 * Shows a dialog with the details of one program on one channel, taken from the fragment
 * arguments. It drives a single action button whose label (watch, log in, subscribe, pre-book,
 * pre-booked) or hidden state depends on login state, the channel content type, pre-booking and
 * the program's time mode. onCreateDialog inflates the layout and finds the views,
 * onActivityCreated then normalises the program times, computes the time mode and fills the views,
 * and onResume rechecks channel rights, so the views must exist before either of the later steps
 * runs. Rights checks go through OnNowManagerDetail and return to the listener fields, whose error
 * codes lead to purchase options, a parental PIN dialog or device registration. Purchases and
 * reminder registrations run on background schedulers and deliver their results on the main
 * thread.
 */
package com.zalnono.vanilla.ui.dialog_fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.accenture.avs.sdk.bo.livechannel.ListenerLiveChannelGeneric;
import com.accenture.avs.sdk.bo.livechannel.listeners.ListenerLiveChannelGenericImpl;
import com.accenture.avs.sdk.bo.livechanneldiscovery.ListenerLiveChannelDiscoveryGeneric;
import com.accenture.avs.sdk.bo.livechanneldiscovery.ListenerLiveChannelDiscoveryGenericImpl;
import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;
import com.accenture.avs.sdk.bo.user.ListenerUserTransaction;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.body.Purchase;
import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseResponse;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.Product;
import com.accenture.avs.sdk.objects.Program;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.firebase.VideoPlayInstanceIdService;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.interactors.parental.ParentalControlUseCase;
import com.zalnono.vanilla.manager.live.ProgramInfoManager;
import com.zalnono.vanilla.manager.on_now.OnNowManagerDetail;
import com.zalnono.vanilla.net.model.cloud_messages.PushNotificationsDetailsResponse;
import com.zalnono.vanilla.net.model.content.download.SimpleResponse;
import com.zalnono.vanilla.ui.buy.BuyOptionDialogFragment;
import com.zalnono.vanilla.ui.buy.PurchaseOption;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.on_now.OnNowTimeMode;
import com.zalnono.vanilla.utils.ActivityUtils;
import com.zalnono.vanilla.utils.Constants;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.TimeUtils;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProgramDetailDialogFragment extends DialogFragment implements DialogViewer.DialogViewerListener {
    /**
     * Label of the dialog's positive button; pressing it dismisses the dialog and then returns the
     * program to the target fragment.
     */
    protected static final String OK_TEXT = "OK";
    public static final String TAG = ProgramDetailDialogFragment.class.getSimpleName();
    private static final int SHARE_TWITTER_ID = R.id.imageView_prog_detail_share_twitter;
    private static final int SHARE_FACEBOOK_ID = R.id.imageView_prog_detail_share_facebook;
    private static final int PROGRAM_NAME_ID = R.id.textView_prog_detail_program_name;
    private static final int START_TIME_ID = R.id.textView_prog_detail_start_time;
    private static final int END_TIME_ID = R.id.textView_prog_detail_end_time;
    private static final int PROGRAM_PROGRESS_ID = R.id.progressBar_prog_detail_progress;
    private static final int PROGRAM_DESCRIPTION_ID = R.id.textView_prog_detail_description;
    private static final int CHECK_RIGHTS_SPLASH_ID = R.id.layout_prog_detail_checking_rights;
    /**
     * Action button states passed to setDrawableToActionButton; callers also pass -1, which hides
     * the button instead of picking a state.
     */
    private static final int IC_LOGIN = 0;
    private static final int IC_SUBSCRIBE = 1;
    private static final int IC_PLAY = 2;
    private static final int IC_PREBOOK = 3;
    private static final int IC_PREBOOKED = 4;
    /**
     * All injected fields are filled by the application component inside onCreateDialog, so none
     * of them may be used before the dialog is created.
     */
    @Inject
    FeatureTogglesUseCase featureTogglesUseCase;
    @Inject
    UserBO userBO;
    @Inject
    LiveChannelDiscoveryBO liveChannelDiscoveryBO;
    @Inject
    SchedulerProvider schedulerProvider;
    @Inject
    ContentUseCase contentUseCase;
    @Inject
    PreferencesManager preferences;
    @Inject
    ParentalControlUseCase parentalControlUseCase;
    /**
     * Confirmation overlay shown after a reminder registers; its OK button hides it again.
     */
    View popupReminderSet;
    Button reminderOk;
    private DialogViewer dViewer;
    private RelativeLayout rootView;
    private Program selectedProgram;
    private Channel selectedChannel;
    private OnNowTimeMode onNowTimeMode;
    private OnNowManagerDetail managerOnNowDetail;
    /**
     * Set by subscribeToChannel and read by onSubscriptionSuccess and onSubscriptionError, so a
     * purchase result is expected only after subscribeToChannel has stored it.
     */
    private ListenerUserTransaction listenerUserTransaction;
    /**
     * PIN returned by the parental or buy results and passed to each rights check; it is cleared
     * once a NOW program starts playing, so it is not reused for the next check.
     */
    private String userPin;
    private ProgressBar progressBar;
    private TextView actionButton;
    private TextView setReminderButton;
    /**
     * Remembered action button state; it is written only while checkDrawables is true and the new
     * id differs from the stored one.
     */
    @Deprecated
    private int drawableIdActionButton = -1;
    /**
     * Set true in onResume; the next setDrawableToActionButton call with an id different from
     * drawableIdActionButton records that id and clears this flag.
     */
    @Deprecated
    private boolean checkDrawables = false;
    /**
     * Shared by both share icons and the action button, routed by view id. The action button
     * starts a full rights check with the stored PIN, and its result arrives in
     * listenerLiveChannelGen.
     */
    private OnOneClickListener clickListener = new OnOneClickListener() {
        @Override
        public void onOneClick(View view) {
            switch (view.getId()) {
                case R.id.imageView_prog_detail_share_facebook:
                    managerOnNowDetail.shareFacebook();
                    break;
                case R.id.imageView_prog_detail_share_twitter:
                    managerOnNowDetail.shareWideInfoToTwitter();
                    break;

                case R.id.btn_action:

                    managerOnNowDetail.checkChannelRights(selectedChannel,
                            selectedProgram,
                            listenerLiveChannelGen,
                            userPin);

                    break;
            }
        }
    };
    /**
     * Listener used when user browse program list.
     */
    ListenerLiveChannelGeneric listenerLiveChannelGen = new ListenerLiveChannelGenericImpl() {

        // Rights granted: only a program in NOW mode starts playback, with the PIN cleared first;
        // FUTURE and PAST do nothing here.
        @Override
        public void onCheckChannelRightsCompleted(AVSResponse genericResp) {
            switch (onNowTimeMode) {
                case NOW:
                    userPin = null;
                    managerOnNowDetail.watchNow();
                    break;
                case FUTURE:

                    break;
                case PAST:

                    break;
            }
        }

        @Override
        public void onLiveChannelGenericError(AVSException genericError) {
            // A null error or a null response is ignored. Otherwise the error description picks
            // the next step: ACN_3034 fetches purchase options into listenerLiveChannelGeneric,
            // ACN_3160 opens the parental PIN dialog (whose result returns through
            // onActivityResult), ACN_3180 opens device registration, and any other code is only
            // logged.
            if (genericError != null && genericError.getResponse() != null) {
                if ("ACN_3034".equals(genericError.getResponse().getErrorDesc())) {
                    managerOnNowDetail.checkOptions(listenerLiveChannelGeneric);
                } else if ("ACN_3160".equals(genericError.getResponse().getErrorDesc())) {
                    managerOnNowDetail.openParentalControlDialog(ProgramDetailDialogFragment.this);
                } else if ("ACN_3180".equals(genericError.getResponse().getErrorDesc())) {
                    ActivityUtils.openDeviceRegistration(getActivity());
                } else {
                    Log.e(TAG, "onLiveChannelGenericError: ", genericError);
                }
            }

        }
    };
    /**
     * Result of the simple rights check made when the dialog opens or resumes. Each branch sets
     * the action button; the direct branches hide the checking-rights overlay, while
     * setupPrebookButton hides it only for a logged-in user with a known time mode.
     */
    private ListenerLiveChannelDiscoveryGeneric manualCheckRights = new ListenerLiveChannelDiscoveryGenericImpl() {
        @Override
        public void onCheckChannelRightsCompleted(AVSResponse response) {
            // A completed response can still carry ACN_3147, which shows the login state; any
            // other completed response goes through setupPrebookButton.
            if ("ACN_3147".equals(response.getErrorDesc())) {
                setDrawableToActionButton(IC_LOGIN);
                rootView.findViewById(CHECK_RIGHTS_SPLASH_ID).setVisibility(View.GONE);
            } else {
                setupPrebookButton();
            }
        }

        @Override
        public void onLiveChannelDiscoveryError(AVSException avsError) {
            Log.e(TAG, "onCheckChannelRightsCompleted" + avsError);
            if (avsError != null && avsError.getResponse() != null) {
                // For ACN_3034 the account state picks the button: a logged-in user sees pre-book
                // or subscribe depending on isPreBookable, and a logged-out user sees login.
                if ("ACN_3034".equals(avsError.getResponse().getErrorDesc())) {
                    if (userBO.isLoggedIn()) {
                        if (isPreBookable()) {
                            setDrawableToActionButton(IC_PREBOOK);
                        } else {
                            setDrawableToActionButton(IC_SUBSCRIBE);
                        }
                    } else {
                        setDrawableToActionButton(IC_LOGIN);
                    }
                    rootView.findViewById(CHECK_RIGHTS_SPLASH_ID).setVisibility(View.GONE);
                } else if ("ACN_3147".equals(avsError.getResponse().getErrorDesc())) {
                    setDrawableToActionButton(IC_LOGIN);
                    rootView.findViewById(CHECK_RIGHTS_SPLASH_ID).setVisibility(View.GONE);
                } else {
                    // Other error codes fall back to the same button logic used after a successful
                    // check.
                    setupPrebookButton();
                }
            }
        }
    };
    /**
     * ListenerLiveChannelDiscoveryGeneric: Listener used when user enters
     * detail program page
     */
    ListenerLiveChannelDiscoveryGeneric listnDicovContGenProgram = new ListenerLiveChannelDiscoveryGenericImpl() {

        @Override
        public void onGetProgramExtraInfoCompleted(AVSResponse genericResp, Program program) {
            ((TextView) rootView.findViewById(PROGRAM_DESCRIPTION_ID)).setText(program
                    .getLongDescription());
            ((TextView) rootView.findViewById(PROGRAM_DESCRIPTION_ID))
                    .setMovementMethod(new ScrollingMovementMethod());

            // The action button stays visible only for an on-air program in NOW mode. For example,
            // a FUTURE program or an off-air NOW program is removed with GONE. A null time mode
            // counts as not NOW.
            boolean isOffair = program.isOffAir();
            boolean isOnNow = onNowTimeMode != null && onNowTimeMode == OnNowTimeMode.NOW;

            actionButton.setVisibility(isOffair || !isOnNow ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onLiveChannelDiscoveryError(AVSException avsError) {
            Log.e(TAG, "onLiveChannelDiscoveryError");
        }
    };
    /**
     * Receives the offered products after a rights check fails with ACN_3034.
     */
    ListenerLiveChannelGenericImpl listenerLiveChannelGeneric = new ListenerLiveChannelGenericImpl() {

        @Override
        public void onGetProductByOnAirCompleted(AVSResponse genericResp, List<Product> listProduct) {
            // Only the master account profile may buy; other profiles get an error dialog. An
            // empty product list shows the no-option message instead of the buy dialog.
            if (userBO.getCurrentUserProfile().isMasterAccount()) {
                if (listProduct.isEmpty())
                    showPurchaseErrorDialog(getString(R.string.buy_no_option));
                else {
                    ArrayList<PurchaseOption> listChoice = makePurchaseOptionsFromProduct(listProduct);

                    // The buy dialog calls back with the chosen Purchase and its transaction
                    // listener, and both are handed on to subscribeToChannel.
                    managerOnNowDetail.showBuyOptionDialog(ProgramDetailDialogFragment.this,
                            new BuyOptionDialogFragment.onSubscriptionListener() {
                                @Override
                                public void onSubscription(Purchase info,
                                                           ListenerUserTransaction listener) {
                                    Log.d("subscription debug", "Subscription Callback");
                                    subscribeToChannel(info, listener);
                                }
                            }, listChoice);

                }
            } else {
                showPurchaseErrorDialog(getString(R.string.error_child_purchase_subscriptions));
            }
        }

        /**
         * @param genericError Error object provided contains an Error code and an Error message.
         */
        @Override
        public void onLiveChannelGenericError(AVSException genericError) {
            Log.e(TAG, genericError.getErrorDescription());
        }
    };

    public ProgramDetailDialogFragment() {
    }

    /**
     * onActivityCreated reads the arguments back under the same PROGRAM and CHANNEL keys; both
     * must be non-null there, or the dialog shows no details.
     */
    public static ProgramDetailDialogFragment newInstance(Program program, Channel channel) {
        ProgramDetailDialogFragment programDetailOnNow = new ProgramDetailDialogFragment();
        Bundle bundle = new Bundle(2);
        bundle.putParcelable("PROGRAM", program);
        bundle.putParcelable("CHANNEL", channel);
        programDetailOnNow.setArguments(bundle);
        return programDetailOnNow;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        ((VanillaApplication) activity.getApplicationContext()).getAppComponent().inject(this);
        // Tablets use the alert dialog theme; other devices use a header-less dark theme.
        int theme = VanillaApplication.isTablet ? R.style.PureTV_AlertDialogTheme : R.style.NoHeaderDark;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, theme);
        rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.fragment_program_details, null);
        builder.setView(rootView);
        // Dismisses first, then reports the program to the target fragment through
        // sendDateAndModeToTarget.
        builder.setPositiveButton(OK_TEXT, (dialogInterface, i) -> {
            dismiss();
            sendDateAndModeToTarget();
        });
        AlertDialog dialog = builder.create();
        // Touches outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false);
        // Views are looked up once here and reused by later callbacks; every prepare step relies
        // on rootView having been set in this method.
        setReminderButton = rootView.findViewById(R.id.btn_reminder);
        popupReminderSet = rootView.findViewById(R.id.popup_reminder_set);
        reminderOk = rootView.findViewById(R.id.reminder_ok_button);
        reminderOk.setOnClickListener(view -> popupReminderSet.setVisibility(View.GONE));
        actionButton = rootView.findViewById(R.id.btn_action);
        progressBar = rootView.findViewById(R.id.progressBar_prog_detail_progress);

        return dialog;
    }

    /**
     * Copies whichever time getter is set into starttime/endtime, derives the time mode and links
     * the program to its channel. Example: if getStartTime() is 0 and getStarttime() is 1000,
     * starttime stays 1000; if getStartTime() is 2000, starttime becomes 2000.
     */
    private void populateBundleForProgramDetails(Program program, Channel channel) {
        Long startTime = program.getStartTime() != 0 ? program.getStartTime() : program.getStarttime();
        Long endTime = program.getEndTime() != 0 ? program.getEndTime() : program.getEndtime();
        program.setStarttime(startTime);
        program.setEndtime(endTime);
        ProgramInfoManager programManager = new ProgramInfoManager(liveChannelDiscoveryBO);
        // The time mode is computed from the normalised times, so the setters above must run
        // first.
        this.onNowTimeMode = programManager.getProgramTimeMode(program);

        // Appends the program to the channel's program list and stores the channel id as a string;
        // for example, id 42 becomes "42".
        channel.getProgramList().add(program);
        program.setChannelId(Integer.toString(channel.getChannelId()));
    }

    /**
     * Runs after onCreateDialog, so rootView and the button fields already exist when the views
     * are filled.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        selectedChannel = getArguments().getParcelable("CHANNEL");
        selectedProgram = getArguments().getParcelable("PROGRAM");

        // When either argument is missing, the layout stays unfilled and no manager is created
        // here; refreshActionButton in onResume creates one later.
        if (selectedChannel != null && selectedProgram != null) {
            populateBundleForProgramDetails(selectedProgram, selectedChannel);
            populateViewsFromBundle();
        }
    }

    /**
     * Populate views displayed on the dialog with information provided from the Bundle.
     */
    private void populateViewsFromBundle() {
        initOnNowManager();

        prepareActionButton();
        prepareReminderButton();
        prepareParentalLogoText();
        prepareProgramName();
        prepareStartEndTime();
        setChannelLogo();
        prepareDescription();
        prepareProgressBar();
        setClickListeners();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // dViewer is the dialog helper used later by onSubscriptionError.
        dViewer = new DialogViewer(getActivity());
    }

    /**
     * Binds a new manager to the current activity and the selected channel and program; rights
     * checks, sharing and playback all go through it.
     */
    private void initOnNowManager() {
        managerOnNowDetail = new OnNowManagerDetail(getActivity());
        managerOnNowDetail.setSelectedChannel(selectedChannel);
        managerOnNowDetail.setSelectedProgram(selectedProgram);
    }

    /**
     * Returns whether the reminder button is shown. It is hidden for a logged-out user on a
     * non-AVOD channel, and for any program that is off air or is neither FUTURE nor pre-bookable.
     * When shown, it starts in the unset state until prepareReminderButton learns otherwise.
     */
    private boolean showReminderButton() {

        if(!userBO.isLoggedIn() && !isAVOD()) {
            setReminderButton.setVisibility(View.GONE);
            return false;
        }

        // Example: a NOW program that is not pre-bookable hides the button, while an on-air FUTURE
        // program shows it.
        if ((onNowTimeMode != OnNowTimeMode.FUTURE && !isPreBookable()) || isOffAir()) {
            setReminderButton.setVisibility(View.GONE);
            return false;
        } else {
            setReminderButton.setVisibility(View.VISIBLE);
            setReminderButton(false);
            return true;
        }
    }

    /**
     * Updates the program's reminder flag and the button's look together. The set state removes
     * the click listener, and the unset state attaches one that calls setReminder.
     */
    private void setReminderButton(boolean set) {
        selectedProgram.setReminder(set);
        if (set) {
            setReminderButton.setText(R.string.reminder_set_label);
            setReminderButton.setBackgroundResource(R.drawable.button_background_green_gradient);
            setReminderButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_reminder_set, 0, 0, 0);
            setReminderButton.setOnClickListener(null);
        } else {
            setReminderButton.setText(R.string.set_reminder_label);
            setReminderButton.setBackgroundResource(R.drawable.button_background_custom_gradient_gray);
            setReminderButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_reminder_unset, 0, 0, 0);
            setReminderButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                setReminder();
            }
        });
        }
    }

    /**
     * Asks the server which titles already have notifications for this device token, and marks the
     * button as set when that list contains this program's title. The match is by title, so two
     * programs sharing a title both show as set.
     */
    private void prepareReminderButton() {
        if (showReminderButton()) {
            // Without login or a token, no request is made and the button stays unset.
            if (userBO.isLoggedIn() && VideoPlayInstanceIdService.hasToken()) {
                String token = preferences.getCurrentFirebaseToken();
                contentUseCase.pushNotificationsDetails(token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((PushNotificationsDetailsResponse response) -> {
                            if (response.isSuccessful()) {
                                setReminderButton(response.getContentList().contains(selectedProgram.getTitle()));
                            } else {
                                Log.e(TAG, "PUSHNOTIFICATIONDETAILS failed: " + response);
                            }
                        }, (Throwable response) -> {
                            setReminderButton(false);
                            Log.e(TAG, "PUSHNOTIFICATIONDETAILS failed: " + response);
                        });
            }
        }
    }

    /**
     * Registers a push notification for the program title with the current token. The button is
     * disabled while the request is in flight and re-enabled on success, on an unsuccessful
     * response and on error. Without login or a token, a click does nothing.
     */
    private void setReminder() {
        if (userBO.isLoggedIn() && VideoPlayInstanceIdService.hasToken()) {
            String token = preferences.getCurrentFirebaseToken();
            String programTitle = selectedProgram.getTitle();
            String reminderSetMessage = getString(R.string.reminder_set_message);
            setReminderButton.setEnabled(false);
            contentUseCase.pushNotificationsRegistration(programTitle, token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((SimpleResponse response) -> {
                        setReminderButton.setEnabled(true);
                        if (response.isSuccessful()) {
                            // On success the button switches to set (which also removes its
                            // listener), the confirmation overlay appears, and an analytics event
                            // carries the reminder message.
                            setReminderButton(true);
                            selectedProgram.setReminder(true);
                            popupReminderSet.setVisibility(View.VISIBLE);
                            TealiumAnalytics.logEvent("app_platformMessageSent",
                                    new TealiumEventBuilder()
                                            .setEventName("app_platformMessageSent")
                                            .setScreenNameWithAutoPrefix(TealiumAnalytics.getPreviousScreenName())
                                            .setPlatformMessage(reminderSetMessage)
                                            .build()
                                            .getEventData());
                        } else {
                            Log.e(TAG, "PUSHNOTIFICATIONSREGISTRATION failed: " + response);
                        }
                    }, (Throwable response) -> {
                        setReminderButton.setEnabled(true);
                        Log.e(TAG, "PUSHNOTIFICATIONSREGISTRATION failed: " + response);
                    });
        }
    }

    /**
     * The program's rating string picks both the icon and the label resource through the parental
     * control use case.
     */
    private void prepareParentalLogoText() {
        String programRating = selectedProgram.getPcLevelEpg();
        ImageView iconView = rootView.findViewById(R.id.imageView_prog_detail_parental_logo);
        parentalControlUseCase.setRateIcon(iconView, programRating);
        int labelId = parentalControlUseCase.getRateLabel(programRating);
        ((TextView) rootView.findViewById(R.id.textView_prog_detail_parental_text))
                .setText(labelId);
    }

    private void prepareProgramName() {
        ((TextView) rootView.findViewById(PROGRAM_NAME_ID)).setText(selectedProgram.getTitle());
    }

    /**
     * Uses the starttime/endtime values normalised in populateBundleForProgramDetails and passes
     * them to convertSecondsTo24h as seconds.
     */
    private void prepareStartEndTime() {

        ((TextView) rootView.findViewById(START_TIME_ID)).setText(TimeUtils
                .convertSecondsTo24h(selectedProgram.getStarttime()));
        ((TextView) rootView.findViewById(END_TIME_ID)).setText(TimeUtils.convertSecondsTo24h(selectedProgram.getEndtime()));
    }

    /**
     * The long description and the action button's visibility are filled later by
     * listnDicovContGenProgram, which may overwrite the button visibility set by
     * prepareActionButton.
     */
    private void prepareDescription() {
        liveChannelDiscoveryBO.getProgramExtraInfo(selectedProgram, listnDicovContGenProgram);
    }

    /**
     * Twitter sharing is always wired up; Facebook sharing is shown and wired up only when the
     * feature toggle enables it.
     */
    private void setClickListeners() {
        rootView.findViewById(R.id.imageView_prog_detail_share_twitter).setOnClickListener(clickListener);

        boolean isFacebookInTemplate = featureTogglesUseCase.isFacebookEnabled();
        View facebookShareView = rootView.findViewById(R.id.imageView_prog_detail_share_facebook);

        if (isFacebookInTemplate) {
            facebookShareView.setVisibility(View.VISIBLE);
            facebookShareView.setOnClickListener(clickListener);
        } else {
            facebookShareView.setVisibility(View.GONE);
        }

        actionButton.setOnClickListener(clickListener);
    }

    /**
     * Pre-bookable programs hide the bar; other programs show the progress calcProgressOfProgr
     * computes from the normalised start and end times. Also rerun when request 5 returns without
     * the live player result.
     */
    private void prepareProgressBar() {
        if (progressBar == null)
            return;

        if (isPreBookable())
            progressBar.setVisibility(View.GONE);
        else
            progressBar.setProgress(TimeUtils.calcProgressOfProgr(
                    selectedProgram.getStarttime(), selectedProgram.getEndtime()));
    }

    /**
     * Sets the first action button state. AVOD channels skip rights checks entirely, and
     * logged-out users see login. For logged-in users, pre-bookable programs and any mode other
     * than PAST or FUTURE (including NOW and null) start an asynchronous rights check answered by
     * manualCheckRights, while PAST and FUTURE hide the button at once. Also rerun after each
     * purchase outcome.
     */
    private void prepareActionButton() {
        if (isAVOD()) {
            setAVODUI();
            rootView.findViewById(CHECK_RIGHTS_SPLASH_ID).setVisibility(View.GONE);
            return;
        }
        if (userBO.isLoggedIn()) {
            if (isPreBookable()) {
                managerOnNowDetail.manualCheckChannelRights(manualCheckRights);
            } else {
                if (onNowTimeMode == OnNowTimeMode.PAST || onNowTimeMode == OnNowTimeMode.FUTURE) {
                    setDrawableToActionButton(-1);
                    rootView.findViewById(CHECK_RIGHTS_SPLASH_ID).setVisibility(View.GONE);
                } else {
                    managerOnNowDetail.manualCheckChannelRights(manualCheckRights); //Do a simple check rights call.
                }
            }
        } else {
            setDrawableToActionButton(IC_LOGIN);
            rootView.findViewById(CHECK_RIGHTS_SPLASH_ID)
                    .setVisibility(View.GONE);
        }
    }

    /**
     * True only when the channel's content type is exactly AVOD_LIVE; a null channel counts as not
     * AVOD.
     */
    private boolean isAVOD() {
        return selectedChannel != null ? "AVOD_LIVE".equals(selectedChannel.getContentType()) : false;
    }


    /**
     * AVOD channels play without a rights check: NOW or an unknown time mode shows watch, while
     * FUTURE or PAST hides the button, first as INVISIBLE through setDrawableToActionButton and
     * then as GONE so it takes no space.
     */
    private void setAVODUI() {
        int drawableId;
        if (onNowTimeMode != null && (onNowTimeMode == OnNowTimeMode.FUTURE || onNowTimeMode == OnNowTimeMode.PAST)) {
            drawableId = -1;
        } else {
            drawableId = IC_PLAY;
        }
        setDrawableToActionButton(drawableId);
        if (drawableId == -1)
            actionButton.setVisibility(View.GONE);
    }

    /**
     * Sets the action button after the channel rights check, depending on
     * login state, pre-booking and the program time mode.
     */
    private void setupPrebookButton() {
        if (isPreBookable()) {
            setDrawableToActionButton(IC_PREBOOK);
        }

        android.util.Log.d("onNowTimeMode", onNowTimeMode + " in range? ");
        // An unknown time mode or a logged-out user shows login and leaves the checking-rights
        // overlay visible; only the logged-in branch below hides it.
        if (onNowTimeMode == null || !userBO.isLoggedIn())
            setDrawableToActionButton(IC_LOGIN);
        else {
            // For a logged-in user with a known mode, a pre-bookable program shows as pre-booked
            // and disabled; otherwise NOW shows watch, and FUTURE or PAST hides the button.
            if (isPreBookable()) {
                setDrawableToActionButton(IC_PREBOOKED);
            } else {
                switch (onNowTimeMode) {
                    case NOW:
                        setDrawableToActionButton(IC_PLAY);
                        break;
                    case FUTURE:
                    case PAST:
                        setDrawableToActionButton(-1);
                        break;
                }
            }
            rootView.findViewById(CHECK_RIGHTS_SPLASH_ID).setVisibility(View.GONE);
        }
    }

    /**
     * With no selected program, both this check and isOffAir report false.
     */
    private boolean isPreBookable() {
        return (this.selectedProgram == null) ? false : this.selectedProgram.isPreBookable();
    }

    private boolean isOffAir() {
        return (this.selectedProgram == null) ? false : this.selectedProgram.isOffAir();
    }

    /**
     * Picasso loads the large channel logo into the image view asynchronously.
     */
    private void setChannelLogo() {
        String iconPath = selectedChannel.getChannelLogoBig();
        ImageView channelImageView = (ImageView) rootView
                .findViewById(R.id.imageView_prog_detail_channel_logo);
        Picasso.get().load(iconPath).into(channelImageView);
    }

    /**
     * @param id The IC_* state to show on the action button, or -1 to hide it
     */
    public void setDrawableToActionButton(int id) {
        // Calls that arrive while the fragment is not added change nothing, including late
        // callbacks from rights checks.
        if (!isAdded()) {
            return;
        }
        if (checkDrawables) {
            if (this.drawableIdActionButton != id) {
                checkDrawables = false;
                this.drawableIdActionButton = id;
            }
        }

        // -1 uses INVISIBLE, which keeps the button's space in the layout, unlike the GONE used by
        // setAVODUI and by the extra-info callback.
        if (id == -1) {
            actionButton.setVisibility(View.INVISIBLE);
        } else {
            // Every visible state starts enabled, and only IC_PREBOOKED disables the button again.
            // IC_PREBOOK changes only the text, keeping whatever background the previous state
            // left.
            actionButton.setEnabled(true);
            switch (id) {
                case IC_PLAY:
                    actionButton.setText(R.string.watch);
                    actionButton
                            .setBackgroundResource(R.drawable.button_background_custom_gradient_red);
                    break;
                case IC_LOGIN:
                    actionButton.setText(com.zalnono.vanilla.R.string.login_ucf);
                    actionButton
                            .setBackgroundResource(R.drawable.button_background_custom_gradient_red);
                    break;
                case IC_PREBOOK:
                    actionButton.setText(com.zalnono.vanilla.R.string.pre_book);
                    break;

                case IC_PREBOOKED:
                    actionButton.setText(R.string.pre_booked);
                    actionButton.setBackgroundResource(R.drawable.button_background_green_gradient);
                    actionButton.setEnabled(false);
                    break;
                case IC_SUBSCRIBE:
                    actionButton.setText(com.zalnono.vanilla.R.string.subscribe);
                    actionButton
                            .setBackgroundResource(R.drawable.button_background_custom_gradient_gray);
                    break;
            }
        }
    }

    /**
     * Hands the program, with its reminder flag and normalised times, back to the target fragment
     * as a RESULT_OK result under the PROGRAM key, using the target request code; without a target
     * nothing is sent.
     */
    private void sendDateAndModeToTarget() {
        if (getTargetFragment() != null) {
            Intent data = new Intent();
            data.putExtra("PROGRAM", selectedProgram);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
    }

    /**
     * Rechecks the button on resume. Unlike prepareActionButton, it ignores login state and time
     * mode and runs the simple rights check for every non-AVOD channel, so the manualCheckRights
     * callbacks decide the final state.
     */
    private void refreshActionButton() {
        if (managerOnNowDetail == null) {
            initOnNowManager();
        }
        if (isAVOD()) {
            setAVODUI();
            rootView.findViewById(CHECK_RIGHTS_SPLASH_ID).setVisibility(View.GONE);
        } else {
            managerOnNowDetail.manualCheckChannelRights(manualCheckRights); //Do a simple check rights call.
        }
    }

    @Override
    public void onResume() {
        // Drawable tracking is armed before the refresh, so the first differing state set
        // afterwards is recorded.
        checkDrawables = true;
        refreshActionButton();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Handles results of screens started from this dialog. Parental and buy results store the
     * returned PIN and retry the rights check with listenerLiveChannelGen. Request 17 retries with
     * the stored PIN. Request 5 closes this dialog when the player returns
     * RESULT_CODE_PLAYER_LIVE, and otherwise refreshes the progress bar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.PARENTAL_CONTROL_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The parental result carries the PIN under the userpin extra, while the buy
                    // result below uses PIN; both read data directly when the result is OK.
                    userPin = data.getStringExtra("userpin");
                    managerOnNowDetail.checkChannelRights(listenerLiveChannelGen, userPin);
                }
                break;
            case 17:
                if (resultCode == Activity.RESULT_OK) {
                    managerOnNowDetail.checkChannelRights(listenerLiveChannelGen, userPin);
                }
                break;
            case Constants.BUY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    userPin = data.getStringExtra("PIN");
                    managerOnNowDetail.checkChannelRights(listenerLiveChannelGen, userPin);
                }
                break;
            case 5:
                if (resultCode == Constants.RESULT_CODE_PLAYER_LIVE) {
                    dismiss();
                } else {
                    prepareProgressBar();
                    int programSelectedId = getArguments().getInt("CHANNEL_ID_FROM_PLAYER", -1);
                }
                break;
        }
    }

    /**
     * Purchases the selected option and reports the outcome to the given listener.
     */
    public void subscribeToChannel(Purchase info, ListenerUserTransaction listener) {

        // Stored before the request starts, because both result handlers report through it.
        listenerUserTransaction = listener;

        // Runs on the provider's io scheduler and delivers on its ui scheduler, so the handlers
        // may show dialogs and change the button.
        contentUseCase.purchase(info)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onSubscriptionSuccess, this::onSubscriptionError);
    }

    /**
     * Compares the result code case-insensitively. KO reports a wrong PIN for ACN_3124 or a
     * general failure otherwise, then shows the server message, titled with
     * pin_code_limit_reached_title for ACN_8116. OK shows the pre-booked popup for pre-bookable
     * programs and reports success. Any other code notifies no one. The action button is
     * recomputed in every case.
     */
    public void onSubscriptionSuccess(PurchaseResponse purchaseResponse) {

        DialogViewer viewer = new DialogViewer(getActivity());

        if (purchaseResponse.getResultCode().equalsIgnoreCase("KO")) {

            String errorCode = purchaseResponse.getErrorDescription();
            if ("ACN_3124".equals(errorCode))
                listenerUserTransaction.onWrongPin();
            else
                listenerUserTransaction.onSubscriptionError();

            String message = purchaseResponse.getMessage();
            if ("ACN_8116".equals(errorCode))
                viewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, getResources().getString(R.string.pin_code_limit_reached_title), message);
            else
                viewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, message);
        } else if (purchaseResponse.getResultCode().equalsIgnoreCase("OK")) {
            if (selectedProgram.isPreBookable())
                viewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, getContext().getString(R.string.pre_booked_popup_title), getContext().getString(R.string.pre_booked_popup_message));

            listenerUserTransaction.onSubscriptionSuccess();
        }

        prepareActionButton();
    }

    /**
     * Stream or network failure: reports a failed subscription, shows the throwable's message
     * through dViewer (created in onViewCreated), and recomputes the button.
     */
    public void onSubscriptionError(Throwable t) {
        listenerUserTransaction.onSubscriptionError();
        dViewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, t.getMessage());
        prepareActionButton();
    }

    /**
     * Creates PurchaseOptions from a list of Products
     *
     * @param listProduct List<Product>
     * @return List<PurchaseOption>
     */
    private ArrayList<PurchaseOption> makePurchaseOptionsFromProduct(List<Product> listProduct) {
        // Keeps the product order; each option wraps one product as TYPE_PRODUCT with null for the
        // other two arguments. An empty list gives an empty result, though the only caller handles
        // that case first.
        ArrayList<PurchaseOption> result = new ArrayList<>();
        for (Product product : listProduct) {
            result.add(new PurchaseOption(null, product, null, PurchaseOption.TYPE_PRODUCT));
        }
        return result;
    }

    /**
     * Passes this fragment as the listener, so onPositiveClick and onNegativeClick receive the
     * error dialog's button presses.
     */
    private void showPurchaseErrorDialog(String message) {
        DialogViewer viewer = new DialogViewer(getActivity(), this);
        viewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, message);
    }

    /**
     * Both buttons of the error dialogs only dismiss them; no further action follows.
     */
    @Override
    public void onPositiveClick(AlertDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onNegativeClick(AlertDialog dialog) {
        dialog.dismiss();
    }
}
