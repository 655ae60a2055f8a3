/*
 * Base screen for video playback that ties the fragment lifecycle to dependency injection,
 * streaming-policy (netpol) events, loading overlays, the player toolbar and the audio and
 * subtitle track pickers. onAttach injects dependencies and subscribes to the media manager's
 * netpol event stream, observed on the UI scheduler. Each event goes to onNetpolEvent, which shows
 * or hides the loading overlay, arms a delayed message, opens dialogs or forwards bundle and
 * prime-time notices to the host activity. onViewCreated binds the shared views into rootView, so
 * subclasses can call initPlayerMenu and initClosedCaptionsLayout only after it has run. onResume
 * and onPause pair the connectivity receiver with resumePlayback and stopPlayback. The track
 * pickers are rebuilt on each show, and each radio button's id is its list position, held in
 * currentAudioId and currentSubtitlesId.
 */
package com.zalnono.vanilla.player.players;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.livechannel.LiveChannelBO;
import com.accenture.avs.sdk.listener.MediaManagerListener;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.MediaManager;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.netpol.NetpolEvent;
import com.accenture.avs.sdk.netpol.NetpolUseCase;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.IVariant;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.accenture.avs.sdk.objects.Subtitle;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.interactors.media.MediaUseCase;
import com.zalnono.vanilla.net.model.content.details.PlatformVariant;
import com.zalnono.vanilla.player.AnimationFactory;
import com.zalnono.vanilla.player.container.PlayerContainerActivity;
import com.zalnono.vanilla.player.view.ViewBrightness;
import com.zalnono.vanilla.ui.bundles.BundleMessageContract;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.primetime.PrimeTimeMessageContract;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Subclasses supply the actual player: start, stop and resume, reactions to track selection, taps
 * on the video area, and how each track list is obtained before calling the protected show
 * helpers.
 */
public abstract class PlayerParentFragment extends Fragment implements PlayerContainer {

    /**
     * Milliseconds after view creation before onVideoContainerClick is invoked once on its own.
     */
    private static final int CONTROLLERS_HIDE_DELAY = 5000;
    /**
     * Milliseconds a stall must last, with the loading layout still visible, before the loading
     * message text becomes visible.
     */
    private static final int POOR_CONNECTION_INTERVAL_TIME = 10000;
    /**
     * Default toolbar subtitle passed by the no-argument initPlayerMenu.
     */
    protected static final String SUBTITLE_TEXT = "Subtitle text";

    protected Toolbar playerMenu;

    protected MenuItem itemClosedCaptions;
    protected MenuItem itemOptions;

    /**
     * Read and cleared only by networkReceiver: when true, the next connectivity broadcast clears
     * it and starts a playback restore.
     */
    protected boolean waitToResumePlayback;

    protected RadioGroup radioGroupAudio;
    protected RadioGroup radioGroupSubtitles;

    /**
     * Both hold radio button ids, which equal positions. For subtitles, 0 is the "no subtitle"
     * entry and n is subtitle n-1. For audio, the id is the index into the audio list.
     */
    protected int currentAudioId;
    protected int currentSubtitlesId;

    protected RelativeLayout layoutClosedCaptions;
    protected RelativeLayout layoutInitialization;

    /**
     * Error descriptions that begin with this prefix open the not-ready dialog instead of the
     * retry dialog or the listener.
     */
    private static final String NETPOL_NOT_READY = "TS_313";

    @Inject
    ContentBO contentBO;

    @Inject
    ContentUseCase contentUseCase;

    @Inject
    LocaleUseCase localeUseCase;

    @Inject
    NetworkService networkService;

    @Inject
    SchedulerProvider schedulerProvider;

    @Inject
    MediaUseCase mediaUseCase;

    @Inject
    MediaManager mediaManager;

    @Inject
    NetpolUseCase netpolUseCase;

    @Inject
    ConfigManager configManager;

    ViewBrightness viewBrightness;

    protected View layoutVideoContainer;
    protected RelativeLayout rootView;

    /**
     * Receives netpol errors that no dialog handles. While it is null, such errors are only shown
     * through the loading overlay.
     */
    protected MediaManagerListener mediaManagerListener;

    private RelativeLayout layoutLoading;
    private TextView loadingMessageView;
    /**
     * Main-thread handler used only for the delayed loading message. Its callbacks are dropped in
     * hideLoadingMessage, in showLoadingMessage before re-posting, and in onDestroy.
     */
    private Handler loadingMessageHandler = new Handler();
    /**
     * True from the moment a message is armed until hideLoadingMessage. While true, further
     * showLoadingMessage calls do nothing.
     */
    private boolean loadingMessageToShow = false;

    /**
     * Holds the netpol event subscription made in onAttach, and onDetach clears it. Because the
     * field is final, clear() is used: it unsubscribes the contents but leaves the composite
     * usable for the next attach.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();
    private BundleMessageContract.ViewContainer bundleViewContainer;
    private PrimeTimeMessageContract.ViewContainer primeTimeViewContainer;

    @Override
    public abstract void startPlayback();

    @Override
    public abstract void stopPlayback();

    public abstract void resumePlayback();

    protected abstract void onAudioChecked();

    protected abstract void onSubtitlesChecked();

    protected abstract void onVideoContainerClick();

    protected abstract void showSubtitlesList();

    protected abstract void showAudioList();

    public abstract void closePlayer();

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // The application object must be a VanillaApplication. Injection has to happen before
        // mediaManager and schedulerProvider are used a few lines below.
        VanillaApplication app = (VanillaApplication) context.getApplicationContext();
        app.getAppComponent().inject(this);

        // Both host contracts are optional. When the activity does not implement one, its field
        // stays null and the matching notices in onNetpolEvent are skipped.
        if (context instanceof BundleMessageContract.ViewContainer) {
            bundleViewContainer = (BundleMessageContract.ViewContainer) context;
        }

        if (context instanceof PrimeTimeMessageContract.ViewContainer) {
            primeTimeViewContainer = (PrimeTimeMessageContract.ViewContainer) context;
        }

        // A new subscription is made on every attach. Clearing it on detach keeps events from
        // reaching a detached fragment and prevents duplicate handlers after a reattach.
        compositeSubscription.add(mediaManager.getNetpolStreamingEvents()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onNetpolEvent, Timber::e));
    }

    @Override
    public void onDetach() {
        compositeSubscription.clear();
        bundleViewContainer = null;
        primeTimeViewContainer = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment's layout root must be a RelativeLayout. Every later lookup in
        // initPlayerMenu and initClosedCaptionsLayout goes through rootView.
        rootView = (RelativeLayout) view;
        initLoadingLayout(view);
        initLayoutVideoContainer(view);
        initBrightness(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver is registered only for streamed content. onPause checks the same condition,
        // and it must give the same answer there, because unregistering a receiver that was never
        // registered throws.
        if (!mediaUseCase.isOfflineContent()) {
            registerNetworkReceiver();
        }
        resumePlayback();
    }

    @Override
    public void onPause() {
        if (!mediaUseCase.isOfflineContent()) {
            unregisterNetworkReceiver();
        }
        stopPlayback();
        // Runs after stopPlayback. If the media manager still reports playing, the hosting
        // activity is finished rather than left paused.
        if (mediaManager.isPlaying()) {
            getActivity().finish();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Drops any pending delayed-message callback so it cannot touch the loading views after
        // destruction.
        loadingMessageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected void initPlayerMenu() {
        initPlayerMenu(mediaUseCase.getContentTitle(), SUBTITLE_TEXT);
    }

    /**
     * Requires rootView to be set and the host to be a PlayerContainerActivity, since the toolbar
     * is installed as its support action bar.
     */
    protected void initPlayerMenu(String title, String subtitle) {
        playerMenu = (Toolbar) rootView.findViewById(R.id.toolbar_player_menu);
        playerMenu.setTitleTextColor(Color.WHITE);
        playerMenu.setSubtitleTextColor(Color.WHITE);
        playerMenu.setTitle(title);
        playerMenu.setSubtitle(subtitle);
        ((PlayerContainerActivity)getActivity()).setSupportActionBar(playerMenu);
    }

    private void initLoadingLayout(View parentView) {
        layoutLoading = (RelativeLayout) parentView.findViewById(R.id.layout_loading);
        loadingMessageView = (TextView) layoutLoading.findViewById(R.id.message);
    }

    private void initLayoutVideoContainer(View parentView) {
        layoutVideoContainer = parentView.findViewById(R.id.layout_video_container);
        layoutVideoContainer.setOnClickListener(v -> {
            onVideoContainerClick();
        });
        // A one-off call on a separate main-thread Handler, not loadingMessageHandler. After the
        // delay it calls the subclass's tap handler as if the video area had been tapped.
        new Handler().postDelayed(this::onVideoContainerClick, CONTROLLERS_HIDE_DELAY);
    }

    /**
     * Enables and tints the subtitle and audio buttons from the two flags. The closed-captions
     * menu item is enabled if either button is enabled, then the radio groups are looked up and
     * the toolbar subtitle is refreshed. Example: subtitlesAvailable false and audioAvailable true
     * leaves subtitles gray and disabled, audio white, and the menu item enabled.
     */
    protected void initClosedCaptionsLayout(boolean subtitlesAvailable, boolean audioAvailable) {
        layoutClosedCaptions = (RelativeLayout) rootView.findViewById(R.id.layout_cc);

        TextView imageViewSubtitles = (TextView) rootView.findViewById(R.id.imageView_subtitles);
        // The subtitles button toggles subtitles through mediaUseCase and the closed-captions
        // panel; it does not open the subtitle list. The audio button instead opens or closes the
        // audio list through audioClick.
        imageViewSubtitles.setOnClickListener(v -> switchSubtitlesVisibility(v));
        imageViewSubtitles.setEnabled(subtitlesAvailable);
        imageViewSubtitles.setTextColor(imageViewSubtitles.isEnabled() ? Color.WHITE : Color.GRAY);

        // MULTIPLY with white leaves the icon's colors unchanged, while gray darkens it to match
        // the disabled text.
        PorterDuffColorFilter colorFilterSubtitles = new PorterDuffColorFilter(imageViewSubtitles.isEnabled() ? Color.WHITE : Color.GRAY, PorterDuff.Mode.MULTIPLY);
        // Index 1 of getCompoundDrawables is the top drawable, so the layout must give this view a
        // top icon or the next line gets null.
        Drawable icon = imageViewSubtitles.getCompoundDrawables()[1];
        icon.setColorFilter(colorFilterSubtitles);

        TextView imageViewAudio = (TextView) rootView.findViewById(R.id.imageView_audio_tracks);
        imageViewAudio.setOnClickListener(audioClick);
        imageViewAudio.setEnabled(audioAvailable);
        imageViewAudio.setTextColor(imageViewAudio.isEnabled() ? Color.WHITE : Color.GRAY);

        PorterDuffColorFilter colorFilterAudio = new PorterDuffColorFilter(imageViewAudio.isEnabled() ? Color.WHITE : Color.GRAY, PorterDuff.Mode.MULTIPLY);

        icon = imageViewAudio.getCompoundDrawables()[1];
        icon.setColorFilter(colorFilterAudio);

        // The item may not exist yet, in which case setClosedCaptionsEnabling does nothing.
        setClosedCaptionsEnabling(imageViewAudio.isEnabled() || imageViewSubtitles.isEnabled());
        initClosedCaptionsPopUps();

        // Update sub title of tool bar
        updateToolbarSubText();
    }

    /**
     * Order matters: the subtitle state is switched before the toolbar text is refreshed, so
     * updateToolbarSubText sees the new state.
     */
    private void switchSubtitlesVisibility(View view) {
        mediaUseCase.switchSubtitles();
        showHideClosedCaptions();
        updateToolbarSubText();
    }

    /**
     * To be overridden
     */
    protected void updateToolbarSubText() {}

    /**
     * Toggles on whether the radio group is shown. radioGroupSubtitles must already be set by
     * initClosedCaptionsLayout, or the click fails on null.
     */
    protected OnOneClickListener subtitlesClick = new OnOneClickListener() {
        @Override
        public void onOneClick(View v) {

            if (radioGroupSubtitles.isShown()) {
                hideSubtitlesList();
            } else {
                showSubtitlesList();
            }
        }
    };

    protected OnOneClickListener audioClick = new OnOneClickListener() {
        @Override
        public void onOneClick(View v) {
            if (radioGroupAudio.isShown()) {
                hideAudioList();
            } else {
                showAudioList();
            }
        }
    };

    /**
     * One listener serves both groups and dispatches on the group's view id. The subclass callback
     * and the list hide run only when the checked id differs from the stored one.
     */
    private RadioGroup.OnCheckedChangeListener radioGroupsListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (group.getId()) {
                case R.id.radioGroup_audio:
                    // Comparing with the stored id keeps a re-check of the current entry, for
                    // example from setChecked during a rebuild, from reapplying the same track.
                    if (currentAudioId != checkedId) {
                        currentAudioId = checkedId;
                        onAudioChecked();
                        hideAudioList();
                    }
                    break;
                case R.id.radioGroup_subtitles:
                    if (currentSubtitlesId != checkedId) {
                        currentSubtitlesId = checkedId;
                        onSubtitlesChecked();
                        hideSubtitlesList();
                    }
                    break;
            }
        }
    };

    private void initClosedCaptionsPopUps() {
        radioGroupAudio = (RadioGroup) rootView.findViewById(R.id.radioGroup_audio);
        radioGroupSubtitles = (RadioGroup) rootView.findViewById(R.id.radioGroup_subtitles);

    }

    private void initBrightness(final View parentView) {
        viewBrightness = parentView.findViewById(R.id.view_brightness);
        viewBrightness.setActivity((AppCompatActivity) getActivity());
    }

    protected void hideSubtitlesList() {
        if(radioGroupSubtitles != null){
            AnimationFactory.getHideSubtitlesAnim(radioGroupSubtitles).start();
        }
    }

    /**
     * For VOD the entries are Subtitle objects and the language name is read from each. Other
     * content types use the live channel's list of plain strings. Example: two VOD subtitles build
     * three buttons with ids 0, 1 and 2; with currentSubtitlesId 2 the second subtitle is checked.
     */
    protected void showSubtitlesList(final Content.Type contentType) {
        List subtitleList;
        if (Content.Type.VOD.equals(contentType)) {
            subtitleList = contentBO.getSubtitleList();
        } else {
            subtitleList = LiveChannelBO.getInstance().getSubtitleList();
        }

        // The loading overlay's show and hide animations both start within this synchronous call,
        // around the rebuild.
        showLoading(true);

        // The listener is detached before clearCheck, removeAllViews and setChecked. Otherwise
        // these programmatic changes would reach radioGroupsListener and could trigger
        // onSubtitlesChecked.
        radioGroupSubtitles.setOnCheckedChangeListener(null);
        radioGroupSubtitles.clearCheck();
        radioGroupSubtitles.removeAllViews();

        // One extra iteration adds the leading "no subtitle" button, so list entry i-1 maps to
        // button id i.
        for (int i = 0; i < subtitleList.size() + 1; i++) {
            RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setTextColor(Color.WHITE);
            // Small positional ids are used as view ids. They are the values stored in and
            // compared with currentSubtitlesId.
            radioButton.setId(i);
            if (i == 0) {
                radioButton.setText(getResources().getString(R.string.cc_subtitles_nosubtitle));
            } else {
                String subtitlesLanguage = Content.Type.VOD.equals(contentType) ? ((Subtitle) subtitleList.get(i - 1)).getSubtitleLanguageName() : (String)subtitleList.get(i - 1);
                radioButton.setText(subtitlesLanguage);
            }
            radioGroupSubtitles.addView(radioButton);
            if (currentSubtitlesId == i) {
                radioButton.setChecked(true);
            }
        }

        showLoading(false);
        radioGroupSubtitles.setVisibility(View.VISIBLE);
        AnimationFactory.getShowSubtitlesAnim(radioGroupSubtitles).start();
        radioGroupSubtitles.setOnCheckedChangeListener(radioGroupsListener);
    }

    protected void hideAudioList() {
        if (radioGroupAudio == null) {
            return;
        }
        AnimationFactory.getHideAudioAnim(radioGroupAudio).start();
    }

    /**
     * Unlike subtitles, there is no "none" entry: button id i is audioList position i. An empty
     * list leaves the group empty but still shown.
     */
    protected void showAudioList(final List<String> audioList) {
        showLoading(true);

        radioGroupAudio.setOnCheckedChangeListener(null);
        radioGroupAudio.clearCheck();
        radioGroupAudio.removeAllViews();

        // The listener was detached above, so setChecked on the current track does not call
        // onAudioChecked.
        for (int i = 0; i < audioList.size(); i++) {
            RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setId(i);
            radioButton.setTextColor(Color.WHITE);
            radioButton.setText(audioList.get(i));
            radioGroupAudio.addView(radioButton);

            if (currentAudioId == i) {
                radioButton.setChecked(true);
            }
        }
        showLoading(false);
        radioGroupAudio.setVisibility(View.VISIBLE);
        AnimationFactory.getShowAudioAnim(radioGroupAudio).start();
        radioGroupAudio.setOnCheckedChangeListener(radioGroupsListener);
    }

    protected void switchVisibilityPlayerMenu() {
        // Only an alpha of exactly 1 counts as shown. A toolbar caught mid-animation is treated as
        // hidden, so the toggle shows it.
        boolean isPlayerMenuShown = playerMenu.getAlpha() == 1;
        showPlayerMenu(!isPlayerMenuShown);
    }

    protected void showPlayerMenu(final boolean show) {
        if (show) {
            // ViewPropertyAnimator keeps one duration for all properties, and the later
            // setDuration(500) replaces 800, so translation and fade both take 500 ms.
            playerMenu.animate().translationY(0).setDuration(800).alpha(1).setDuration(500);
        } else {
            playerMenu.animate().translationY(-playerMenu.getHeight()).setDuration(800).alpha(0).setDuration(500);
        }
    }

    /**
     * The value is not stored, so a call made while itemClosedCaptions is still null has no effect
     * later.
     */
    protected void setClosedCaptionsEnabling(boolean enabled) {
        if (itemClosedCaptions != null) {
            itemClosedCaptions.setEnabled(enabled);
        }
    }

    protected void showLoading(final boolean show) {
        if (show) {
            AnimationFactory.getShowLoadingAnim(layoutLoading).start();
        } else {
            AnimationFactory.getHideLoadingAnim(layoutLoading).start();
        }
    }

    /**
     * Sets the text at once but makes it visible only after the delay. Example: a STOP_STREAMING
     * connection-issue event at 0 s arms the message; another event at 3 s returns early; at 10 s
     * the text appears if the loading layout is still visible.
     */
    protected void showLoadingMessage(final boolean showNetworkMessage) {
        if (loadingMessageToShow) {
            return;
        }
        if(showNetworkMessage) {
            loadingMessageView.setText(R.string.player_poor_connection);
        } else {
            loadingMessageView.setText("");
        }
        loadingMessageHandler.removeCallbacksAndMessages(null);
        loadingMessageToShow = true;
        // Visibility is checked when the callback fires, so the message stays hidden if loading
        // has already ended.
        loadingMessageHandler.postDelayed(() -> {
            if (layoutLoading.getVisibility() == View.VISIBLE) {
                loadingMessageView.setVisibility(View.VISIBLE);
            }
        }, POOR_CONNECTION_INTERVAL_TIME);
    }

    /**
     * Resets the guard so the next stall can arm a new delayed message.
     */
    protected void hideLoadingMessage() {
        loadingMessageHandler.removeCallbacksAndMessages(null);
        loadingMessageToShow = false;
        loadingMessageView.setVisibility(View.GONE);
    }

    protected void showInitialization(final boolean show) {
        if (show) {
            AnimationFactory.getShowInitializationAnim(layoutInitialization).start();
        } else {
            AnimationFactory.getHideInitializationAnim(layoutInitialization).start();
        }
    }

    protected void showHideClosedCaptions() {
        if (layoutClosedCaptions != null) {
            // isShown also accounts for the visibility of ancestors, not only the panel's own
            // visibility.
            boolean isShown = layoutClosedCaptions.isShown();
            showClosedCaptions(!isShown);
        }
    }

    protected void showClosedCaptions(boolean show) {
        if (layoutClosedCaptions == null) {
            return;
        }

        // The panel is made visible before the show animation so the animation has something to
        // draw. Hiding is left entirely to the hide animation.
        if (show) {
            layoutClosedCaptions.setVisibility(View.VISIBLE);
        }

        (show ? AnimationFactory.getShowCCAnim(layoutClosedCaptions) : AnimationFactory.getHideCCAnim(layoutClosedCaptions)).start();
    }

    private void registerNetworkReceiver() {
        getActivity().registerReceiver(networkReceiver, networkIntentFilter);
    }

    /**
     * Matches system connectivity-change broadcasts. The receiver ignores the intent contents and
     * acts only on waitToResumePlayback.
     */
    private final IntentFilter networkIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION); // "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Process only CONNECTIVITY_ACTION changes. Resume playback only if waitToResumePlayback flag is set.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is cleared before the asynchronous restore, so connectivity broadcasts
            // arriving while it runs do not start another one.
            if (waitToResumePlayback) {
                waitToResumePlayback = false;
                // Playback is started whether the restore succeeds or fails. A failure is only
                // logged.
                mediaUseCase.prepareForPlaybackRestore()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> startPlayback(),
                                error -> {
                                    Timber.e(error);
                                    startPlayback();
                                });
            }
        }
    };

    private void unregisterNetworkReceiver() {
        getActivity().unregisterReceiver(networkReceiver);
    }

    /**
     * Runs on the UI scheduler. START_STREAMING ends any loading state, while STOP, ERROR and
     * PACK_DEPLETED show the overlay and arm the delayed message. Only ERROR_STREAMING with a
     * connection issue on STOP passes true, which selects the poor-connection text.
     */
    void onNetpolEvent(NetpolEvent event) {
        switch (event.getEventType()) {
            case START_STREAMING:
                showLoading(false);
                hideLoadingMessage();
                if(bundleViewContainer != null) {
                    bundleViewContainer.hideBundleMessage();
                }
                // A restore followed by startPlayback happens only when the event marks a playback
                // restart. Errors from the restore are ignored, not logged.
                if (event.isPlaybackRestart()) {
                    mediaUseCase.prepareForPlaybackRestore()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    result -> startPlayback(),
                                    error -> startPlayback());
                }
                break;
            case STOP_STREAMING:
                showLoading(true);
                showLoadingMessage(event.isConnectionIssue());
                break;
            case ERROR_STREAMING:
                showLoading(true);
                showLoadingMessage(false);
                // The checks are ordered: prefix match first, then the two substring matches, each
                // opening the retry dialog, then the listener. An ERROR_STREAMING event must carry
                // a non-null error with a description.
                String errorDescription = event.getError().getErrorDescription();
                if (errorDescription.startsWith(NETPOL_NOT_READY)) {
                    showNetpolNotReadyDialog();
                } else if (errorDescription.contains("PROXY_URL_INVALID")) {
                    showRetry(errorDescription);
                } else if (errorDescription.contains("SESSION_ID_MISSING")) {
                    showRetry(errorDescription);
                } else if (mediaManagerListener != null) {
                    // Pass other errors to the media manager listener
                    mediaManagerListener.onError(event.getError());
                }
                break;
            case PACK_DEPLETED:
                showLoading(true);
                showLoadingMessage(false);
                if(bundleViewContainer != null) {
                    bundleViewContainer.showDepletedMessage(event.isPrimeTime(), event.isData());
                }
                break;
            case OPEN_TIME_START:
                // Prime-time handling runs only when the current connection type is 0. Any other
                // type ignores both open-time events.
                if (networkService.getCurrentConnectionType() == 0) {
                    Timber.d("Netpol streaming. OPEN_TIME_START: check PrimeTime eligibility");
                    checkPrimeTimeEligible(true);
                }
                break;
            case OPEN_TIME_STOP:
                if (networkService.getCurrentConnectionType() == 0) {
                    Timber.d("Netpol streaming. OPEN_TIME_STOP: check PrimeTime eligibility");
                    // At the end of open time, the end message is shown only if this stream was
                    // running under prime time. No eligibility check is made.
                    if(event.isPrimeTimeStreaming()) {
                        showPrimeTimePopup(false);
                    }
                }
                break;
        }
    }

    /**
     * Looks up eligibility for the current media's content id. Only a true result shows the popup,
     * and onPlay is passed through to choose the start or end message. getCurrentMediaInfo must
     * return non-null here.
     */
    private void checkPrimeTimeEligible(boolean onPlay) {
        MediaInfo mediaInfo = contentBO.getCurrentMediaInfo();
        Timber.d("Netpol streaming. PPF PrimeTime check. id=%s", mediaInfo.getContentId());
        contentUseCase.checkPrimeTimeEligible(mediaInfo.getContentId(), false)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        isEligible -> {
                            if (isEligible) {
                                Timber.d("Netpol streaming. PPF PrimeTime check: eligible");
                                showPrimeTimePopup(onPlay);
                            }
                        },
                        Timber::e);
    }

    /**
     * Does nothing when the host activity does not implement the prime-time contract.
     */
    private void showPrimeTimePopup(boolean onPlay) {
        if (primeTimeViewContainer == null) {
            return;
        }
        Timber.d("Netpol streaming. PPF Show PrimeTime popup");
        if (onPlay) {
            primeTimeViewContainer.showPrimeTimeStartMessage();
        } else {
            primeTimeViewContainer.showPrimeTimeEndMessage();
        }
    }

    /**
     * Takes only the first variant. Its video URL is returned only when that variant is a
     * PlatformVariant; otherwise, including when there are no variants, the result is the empty
     * string.
     */
    private String getContentUrl(IContent contentToPlay) {
        Optional optional = FluentIterable.from(contentToPlay.getVariants()).first();
        if (optional.isPresent() && optional.get() instanceof PlatformVariant) {
            return ((IVariant) optional.get()).getVideoUrl();
        }
        return "";
    }

    /**
     * "N/A" is returned only while injection has not yet set localeUseCase.
     */
    protected String getCountryCode() {
        return (localeUseCase != null) ? localeUseCase.getCurrentCountryIsoCode() : "N/A";
    }

    /**
     * Skipped when the fragment has no activity or the activity is finishing. Confirming closes
     * the player activity, and the body text comes from the config manager.
     */
    private void showNetpolNotReadyDialog() {
        final FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            DialogViewer viewer = new DialogViewer(activity, new DialogViewer.DialogViewerListener() {

                @Override
                public void onPositiveClick(AlertDialog alertDialog) {
                    activity.finish();
                }

                @Override
                public void onNegativeClick(AlertDialog alertDialog) {
                }
            });

            viewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, getString(R.string.player_netpol_not_ready_error_title), configManager.getTS313ErrorMessage());
        }
    }

    /**
     * Confirming asks the media manager to retry; dismissing does nothing. The dialog body is the
     * fixed retry string, not the error description passed in.
     */
    private void showRetry(String message) {
        final FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            DialogViewer viewer = new DialogViewer(activity, new DialogViewer.DialogViewerListener() {

                @Override
                public void onPositiveClick(AlertDialog alertDialog) {
                    mediaManager.retry();
                }

                @Override
                public void onNegativeClick(AlertDialog alertDialog) {
                }
            });

            viewer.showBasicDialog(DialogViewer.RETRY, null, getString(R.string.player_retry_msg));
        }
    }
}
