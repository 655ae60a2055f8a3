/*
 * Drives on-demand video playback inside the player container: it starts the stream through
 * mediaUseCase, reacts to player callbacks, keeps the on-screen controls in step, and reports
 * analytics events to Tealium. onCreate builds the MediaManagerListener before onViewCreated binds
 * the views and calls startPlayback. The listener is the hub for everything after that: start,
 * pause, resume, buffering, ads and stop events set shared flags (waitToResumePlayback,
 * isAdvertisement, isCurrentPlaybackCompleted) and start or stop a once-a-second progress timer.
 * That timer feeds the time labels, the seek bar, the ad countdown and the 25/50/75 percent
 * milestones. When a stop finishes, the fragment either closes the activity or swaps in a
 * post-season, post-episode or post-VOD screen.
 */
package com.zalnono.vanilla.player.players;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.data_layer.models.PlaybackType;
import com.accenture.avs.sdk.data_layer.models.StopContentTrigger;
import com.accenture.avs.sdk.listener.MediaManagerListener;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.IVariant;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.accenture.avs.sdk.objects.Subtitle;
import com.accenture.avs.sdk.player.SurfaceHolderDefaultCallback;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.PlayerEvent;
import com.zalnono.vanilla.analytics.PlayerEvents;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.net.images.PosterImageShape;
import com.zalnono.vanilla.player.AnimationFactory;
import com.zalnono.vanilla.player.container.PlayerContainerActivity;
import com.zalnono.vanilla.player.post_screens.PostEpisodeFragment;
import com.zalnono.vanilla.player.post_screens.PostSeasonFragment;
import com.zalnono.vanilla.player.post_screens.PostVODFragment;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;
import com.zalnono.vanilla.ui.environments.EnvironmentsManager;
import com.zalnono.vanilla.utils.NetworkUtil;
import com.zalnono.vanilla.utils.Util;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.collections4.CollectionUtils;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class PlayerParentVODFragment extends PlayerParentFragment implements PlayerContainerActivity.OnBackPressedListener {

    /**
     * Compared against currentPlayHead, which is a percentage, so a value of 0 means playback has
     * not yet advanced past the first percent.
     */
    private static final int START_OVER = 0;
    private static final String STREAM_TYPE = "VOD";
    private static final long PROGRESS_UPDATE_DELAY = 100L;
    private static final long PROGRESS_UPDATE_INTERVAL = 1000L;

    private RelativeLayout layoutControls;
    private ImageView imageViewPlayPause;
    private TextView textViewCurrent;
    private TextView textViewTotal;
    private SeekBar seekBarProgress;
    private TextView streamStatusView;
    private TextView ptStatusView;
    private TextView advSkipButton;
    private TextView advCountdown;

    /**
     * initializationTs is set at the start of onCreate, and startPlayback subtracts it to get
     * initializationInterval, the startup time sent with every analytics event.
     */
    private long initializationTs = 0;
    private long initializationInterval = 0;

    /**
     * Holds the progress timer. startTimerProgress replaces it and stopTimerProgress nulls it, so
     * at most one timer is live at a time.
     */
    private Subscription subscription;

    private Content watchMoreContent;
    /**
     * Set from the isComplete flag in onStop and cleared on start and pause; completeOnlineStop
     * reads it to choose the post-episode screen.
     */
    private boolean isCurrentPlaybackCompleted;
    /**
     * True while an ad plays. It blocks showPlayerMenu, reroutes taps on the video to the ad
     * click-through, and enables the ad countdown.
     */
    private boolean isAdvertisement;

    @Inject
    SessionBO sessionBO;

    @Inject
    EnvironmentsManager environmentsManager;

    /**
     * Playback position as a whole percentage of the duration (0 to 100), refreshed on each timer
     * tick.
     */
    private int currentPlayHead = 0;
    /**
     * Playback position in seconds, reported as the analytics play head.
     */
    private long currentPlayHeadInSec = 0;
    /**
     * Last buffer percentage seen, used to detect a drop from full buffer. Starting at 0 keeps the
     * first buffering from counting as a rebuffer.
     */
    private int prevBuffer = 0;
    /**
     * Each milestone flips to true when it is first logged and is never reset, so each milestone
     * event fires at most once per fragment instance, even after seeking back.
     */
    private Map<Integer, Boolean> milestoneLock = new HashMap<Integer, Boolean>() {{
        put(25, false);
        put(50, false);
        put(75, false);
    }};

    /**
     * Mirrors the icon currently shown: PAUSE means the pause icon is up (content playing), PLAY
     * means the play icon is up (content paused). UNDEFINED lasts until init completes.
     */
    private PlayPauseState playPauseState = PlayPauseState.UNDEFINED;

    private OnOneClickListener initializationClick = new OnOneClickListener() {
        @Override
        public void onOneClick(View view) {
            Timber.d("layout_initialization onOneClick");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate so the measured startup interval covers the whole fragment
        // setup. The VIDEO_LOAD event goes out before injection, so it relies only on inherited
        // fields; its startup time and play head are still 0.
        initializationTs = System.currentTimeMillis();
        logTealiumEvent(PlayerEvents.VIDEO_LOAD.getEventName());
        super.onCreate(savedInstanceState);
        ((VanillaApplication) getActivity().getApplicationContext()).getAppComponent().inject(this);
        setHasOptionsMenu(true);
        // The listener must exist before onViewCreated calls startPlayback, which hands it to
        // mediaUseCase.
        initMMListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_vod, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInitialization(view);
        showInitialization(true);
        initPlayerMenu();
        // The controls are bound before playback starts: offline playback reports its start at
        // once, from within startPlayback. initPlayerTimeViews passes a duration of 0, so it never
        // reaches seekBarProgress.
        initControls(view);
        startPlayback();
        initPlayerTimeViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the player when the fragment itself is destroyed rather than when its view is,
        // so player teardown follows the fragment's lifetime.
        contentBO.destroyPlayer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        stopPlayback();
    }

    private final SurfaceHolder.Callback surfaceHolderCallback = new SurfaceHolderDefaultCallback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // A recreated surface restarts playback. By then currentPlayHead is usually above 0,
            // so startPlayback logs a resume rather than a start.
            startPlayback();
        }
    };

    private final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                long totalTime = mediaManager.getDuration();
                // The seek bar runs 0 to 100, and the percentage is scaled to milliseconds in long
                // arithmetic. For example, progress 40 of a 3,600,000 ms video seeks to 1,440,000
                // ms.
                long newProgress = progress * totalTime / 100;

                // perform seek
                contentBO.seekTo((int) newProgress);
                // Marks the bar as touched again after the seek, the same as onStartTrackingTouch
                // does.
                contentBO.trackSeekBarTouch(true);

                // analytics log
                logTealiumEvent(PlayerEvents.VIDEO_SEEK.getEventName());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            contentBO.trackSeekBarTouch(true);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            contentBO.trackSeekBarTouch(false);
        }
    };

    protected void initInitialization(View view) {
        layoutInitialization = (RelativeLayout) view.findViewById(R.id.layout_initialization);
        layoutInitialization.setOnClickListener(initializationClick);
        // Both the content and the media info may be null. Each block below guards its own piece,
        // so the title becomes empty and the poster is skipped when content is null.
        IContent content = mediaUseCase.getContent();
        MediaInfo mediaInfo = mediaUseCase.getMediaInfo();
        TextView tvChannelTitle = (TextView) layoutInitialization.findViewById(R.id.tv_channel_title);

        if (tvChannelTitle != null) {
            tvChannelTitle.setText(content != null ? content.getContentTitle() : "");
        }

        if (mediaInfo != null) {
            TextView description = (TextView) layoutInitialization.findViewById(R.id.textView_description);
            description.setMovementMethod(new ScrollingMovementMethod());
            // The description comes only from the first entry in the media info's content list.
            description.setText(mediaInfo.getContentList().get(0).getDescription());
        }

        if (content == null)
            return;

        ((VanillaApplication) view.getContext().getApplicationContext()).getAppComponent().getPosterImagesProvider().load(
                (ImageView) layoutInitialization.findViewById(R.id.imageView_poster),
                content,
                PosterImageShape.SMALL_PORTRAIT
        );
    }

    protected void initPlayerTimeViews() {
        // Resets the labels to 00:00:00 before the player reports any real duration.
        setupPlayerProgressViews(0, 0);
    }

    protected void initControls(View view) {
        advSkipButton = (TextView) view.findViewById(R.id.adv_skip_button);
        advSkipButton.setOnClickListener(getOnAdvSkipClickListener());
        advSkipButton.setEnabled(true);
        advCountdown = (TextView) view.findViewById(R.id.adv_countdown);
        layoutControls = (RelativeLayout) view.findViewById(R.id.layout_controls);
        imageViewPlayPause = (ImageView) view.findViewById(R.id.imageView_play_stop);
        imageViewPlayPause.setOnClickListener(view1 -> {
            playPauseClick();
        });
        textViewCurrent = (TextView) view.findViewById(R.id.textView_current);
        textViewTotal = (TextView) view.findViewById(R.id.textView_total);
        seekBarProgress = (SeekBar) view.findViewById(R.id.seekBar_progress);
        seekBarProgress.setOnSeekBarChangeListener(seekBarChangeListener);

        // The debug status views are bound only outside production. In production they stay null,
        // and the stream and PT status callbacks return early.
        if (!environmentsManager.isProdActive()) {
            streamStatusView = (TextView) view.findViewById(R.id.debug_status_view);
            ptStatusView = (TextView) view.findViewById(R.id.debug_pt_status_view);
        }
    }

    @Override
    protected void showPlayerMenu(boolean show) {
        // While an ad plays, neither the toolbar menu nor the control bar may be shown or hidden.
        // For that reason the ad callbacks set or clear isAdvertisement around their own
        // showPlayerMenu calls.
        if (isAdvertisement)
            return;

        super.showPlayerMenu(show);
        // Trailers get only the toolbar menu from the parent class; the bottom control bar is
        // never animated for them.
        if (mediaUseCase.isTrailer())
            return;

        if (show) {
            // On a ViewPropertyAnimator the later setDuration replaces the earlier one, so the
            // slide and fade both run for 500 ms.
            layoutControls.animate().translationY(0).setDuration(800).alpha(1).setDuration(500);
        }
        else {
            // Hiding slides the bar down by its own measured height while fading it out.
            layoutControls.animate().translationY(getControlsHeight()).setDuration(800).alpha(0).setDuration(500);
        }
    }

    private void updatePlayerTimes() {
        // Position and duration come from mediaManager in milliseconds, as formatPlayerTime and
        // the division by 1000 below assume.
        long currentTime = mediaManager.getPosition();
        long duration = mediaManager.getDuration();
        setupPlayerProgressViews(currentTime, duration);
    }

    private void setupPlayerProgressViews(long currentTime, long duration) {
        // Holds milliseconds first and becomes seconds a few lines down. For example, 90,500 ms
        // into a 3,600,000 ms video gives currentPlayHead 2 and currentPlayHeadInSec 90.
        currentPlayHeadInSec = currentTime;
        if (duration != 0)
            currentPlayHead = (int)(currentTime * 100 / duration);
        else
            currentPlayHead = 0;

        // Divide to get value in second
        if (currentPlayHeadInSec > 0) {
            currentPlayHeadInSec = currentPlayHeadInSec / 1000;
        }

        // analytics check
        for (int milestone : new int[] {25, 50, 75}) {
          if (currentPlayHead >= milestone &&
            !milestoneLock.get(milestone)) {
            String eventName;
            switch (milestone) {
                case 25:
                    eventName = PlayerEvents.VIDEO_MILESTONE_25.getEventName();
                    break;
                case 50:
                    eventName = PlayerEvents.VIDEO_MILESTONE_50.getEventName();
                    break;
                case 75:
                    eventName = PlayerEvents.VIDEO_MILESTONE_75.getEventName();
                    break;
                default:
                    eventName = "";
                    break;
            }
            // The lock is set before logging, so the milestone is marked as done even if building
            // the event fails.
            milestoneLock.put(milestone, true);
            logTealiumEvent(eventName);
          }
        }

        if (textViewCurrent != null) {
            String currentFormatted = formatPlayerTime(currentTime);
            textViewCurrent.setText(currentFormatted);
        }
        if (textViewTotal != null) {
            String totalFormatted = formatPlayerTime(duration);
            textViewTotal.setText(totalFormatted);
        }
        if (duration > 0) {
            int progress = (int)(currentTime * 100 / duration);
            Timber.d("PLAYER SEEK: PROGRESS %d CURRENT TIME %d TOTAL TIME %d", progress,
                    currentTime, duration);
            seekBarProgress.setProgress(progress);
            // The ad countdown only updates once a non-zero duration is known, because it is
            // driven from this same tick.
            setupAdvertisementCountdown(currentTime);
        }
    }

    private void startTimerProgress() {
        stopTimerProgress();
        // Waits 100 ms for the first tick and then ticks every second. Ticks are counted on the
        // computation scheduler, but the view updates run on the UI thread.
        subscription = Observable.interval(PROGRESS_UPDATE_DELAY, PROGRESS_UPDATE_INTERVAL, TimeUnit.MILLISECONDS)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .subscribe(tick -> updatePlayerTimes(),
                Timber::e);
    }

    private void stopTimerProgress() {
        // Safe to call when no timer runs. startTimerProgress calls it first so a restart never
        // leaves two timers updating the views.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    protected void showAudioList() {
        showAudioList(contentBO.getAudioList());
    }

    @Override
    protected void showSubtitlesList() {
        showSubtitlesList(Content.Type.VOD);
    }

    @Override
    protected void updateToolbarSubText() {
        // getResources needs the fragment attached, and this can run from player callbacks after
        // the fragment is detached.
        if (!isAdded()) {
            return;
        }

        contentBO.getAudioList();
        List<Subtitle> subtitlesList = contentBO.getSubtitleList();

        SpannableStringBuilder spAudioTitle = new SpannableStringBuilder();
        SpannableStringBuilder spSubTitle = new SpannableStringBuilder();

        if (!CollectionUtils.isEmpty(subtitlesList)) {
            // With subtitles visible, the label names the first subtitle's language; otherwise it
            // shows the no-subtitle text. Only the first list entry is ever named.
            String contentDescription = mediaUseCase.isSubtitlesVisible() ? " Subtitles: " + subtitlesList.get(0).getSubtitleLanguageName() :
                    " Subtitles: " + getResources().getString(R.string.cc_subtitles_nosubtitle);
            spSubTitle = new SpannableStringBuilder(contentDescription);
            // Span 1 to 10 covers exactly the word "Subtitles" after the leading space, which is
            // drawn in the brand colour.
            spSubTitle.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.brand_primary_color)), 1, 10,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
            );
        }
        // The audio part stays empty, so the toolbar subtitle shows only the subtitle status.
        playerMenu.setSubtitle(TextUtils.concat(spAudioTitle, spSubTitle));
    }

    private void setPlayPauseDrawable(PlayPauseState state) {
        // Skipping a repeat state stops the icon animation from replaying on every repeated
        // callback.
        if (playPauseState.equals(state)) {
            return;
        }
        playPauseState = state;
        if (PlayPauseState.PLAY.equals(state)) {
            AnimationFactory.getPlayPauseAnim(imageViewPlayPause, R.drawable.ic_play_white).start();
        }
        else {
            AnimationFactory.getPlayPauseAnim(imageViewPlayPause, R.drawable.ic_pause_white).start();
        }
    }

    private void replaceFragmentNoStack(Fragment fragment) {
        // The replacement is not added to the back stack, so Back does not return to the finished
        // player. commitAllowingStateLoss lets it commit from player callbacks even after the
        // activity state is saved.
        getFragmentManager().beginTransaction()
            .replace(R.id.frag_container, fragment)
            .commitAllowingStateLoss();
    }

    @Override
    public void startPlayback() {
        // initialization interval
        initializationInterval = System.currentTimeMillis() - initializationTs;

        // analytics logging
        if (currentPlayHead == START_OVER) {
            logTealiumEvent(PlayerEvents.VIDEO_START.getEventName());
        } else {
            logTealiumEvent(PlayerEvents.VIDEO_RESUME.getEventName());
        }

        mediaUseCase.startPlayback(layoutVideoContainer, mediaManagerListener);
    }

    @Override
    public void stopPlayback() {
        // analytics logging
        logTealiumEvent(PlayerEvents.VIDEO_STOP.getEventName());

        // The flag is set by onPause or by a network-down error. In that case it is cleared and
        // stop(true) is used; every other stop uses stop(false).
        if (waitToResumePlayback) {
            waitToResumePlayback = false;
            contentBO.stop(true);
        }
        else {
            contentBO.stop(false);
        }
    }

    @Override
    public void resumePlayback() {
        contentBO.resumePlayback();
    }

    @Override
    public void closePlayer() {
        contentBO.destroyPlayer();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Trailers inflate their own menu layout, and both layouts are expected to contain the cc
        // item that is read below.
        int menuResId = mediaUseCase.isTrailer() ? R.menu.player_trailer : R.menu.player_vod;
        inflater.inflate(menuResId, menu);

        itemClosedCaptions = menu.findItem(R.id.cc);
        boolean ccIsEmpty = CollectionUtils.isEmpty(contentBO.getSubtitleList());
        // The captions item starts hidden when there are no subtitles. onPlayerStarted sets its
        // visibility again once the content is known.
        itemClosedCaptions.setVisible(!ccIsEmpty);

        itemOptions = menu.findItem(R.id.options);
        if (itemOptions != null) {
            itemOptions.setVisible(false);
        }

        CastButtonFactory.setUpMediaRouteButton(
                getActivity(),
                menu,
                R.id.media_route_menu_item
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        switch(itemId) {
            case R.id.close:
                // Playback is stopped first so the stop is reported before the player is
                // destroyed.
                stopPlayback();
                closePlayer();
                break;
            case R.id.cc:
                showHideSubtitlesPopupMenu();
                break;
            case R.id.options:
                showPlayerMenu(false);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showHideSubtitlesPopupMenu() {
        Activity activity = getActivity();
        View anchor = activity.findViewById(R.id.cc);
        List<Subtitle> subtitlesList = contentBO.getSubtitleList();
        // Leaves without showing anything when there are no subtitles, because the popup only
        // offers "none" or the first subtitle language.
        if (CollectionUtils.isEmpty(subtitlesList)) {
            return;
        }

        String subtitlesName = subtitlesList.get(0).getSubtitleLanguageName();
        ListPopupWindow listPopup = new ListPopupWindow(activity);
        String[] subtitlesNames = new String[] { getResources().getString(R.string.cc_subtitles_nosubtitle), subtitlesName };
        int colorSelected = getResources().getColor(R.color.brand_primary_color);
        int colorNormal = getResources().getColor(R.color.dark_grey);
        BaseAdapter listAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return subtitlesNames.length;
            }

            @Override
            public String getItem(int position) {
                return subtitlesNames[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = null;
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
                    view = inflater.inflate(R.layout.subtitles_menu_item, parent, false);
                } else {
                    view = convertView;
                }

                TextView title = (TextView) view.findViewById(R.id.title);
                View checkBox = view.findViewById(R.id.checkbox);

                boolean subtitlesVisible = mediaUseCase.isSubtitlesVisible();

                // Row 0 ("none") is marked when subtitles are hidden, and row 1 is marked when
                // they are visible. This is read fresh for each row rather than stored in the
                // adapter.
                boolean isSelected = ((position == 0 && !subtitlesVisible) || (position > 0 && subtitlesVisible));
                title.setText(getItem(position));
                title.setTextColor(isSelected ? colorSelected : colorNormal);
                checkBox.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                return view;
            }
        };

        listPopup.setAdapter(listAdapter);
        listPopup.setOnItemClickListener((parent, view, position, id) -> {
            boolean subtitlesVisible = mediaUseCase.isSubtitlesVisible();

            // True only when the tapped row is not the current choice, so tapping the
            // already-checked row just closes the popup. Since there are only two rows, toggling
            // switches to the other one.
            boolean isSelected = ((position == 0 && subtitlesVisible) || (position > 0 && !subtitlesVisible));
            if (isSelected) {
                mediaUseCase.switchSubtitles();
                listAdapter.notifyDataSetChanged();
                updateToolbarSubText();
            }

            listPopup.dismiss();
        });

        listPopup.setWidth(getResources().getDimensionPixelSize(R.dimen.subtitles_menu_item_width));
        listPopup.setAnchorView(anchor);
        listPopup.show();

        // Get ListView from ListPopupWindow and customize some properties
        ListView listView = listPopup.getListView();
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setDivider(getResources().getDrawable(R.drawable.divider_light_gray));
        listView.setDividerHeight(1);
    }

    private void playPauseClick() {
        // A pause icon means content is playing, so a tap pauses it, and a play icon means it
        // resumes. While UNDEFINED, before init completes, taps do nothing.
        switch (playPauseState) {
            case PAUSE:
                contentBO.pause();
                break;
            case PLAY:
                contentBO.resume();
                break;
        }
    }

    @Override
    protected void onVideoContainerClick() {
        if (isAdvertisement) {
            mediaUseCase.clickThroughAdvertisement();
        }
        else {
            switchVisibilityPlayerMenu();
            showClosedCaptions(false);
            hideAudioList();
            hideSubtitlesList();
        }
    }

    @Override
    protected void onAudioChecked() {
        contentBO.setAudio(currentAudioId);
        updateToolbarSubText();
    }

    @Override
    protected void onSubtitlesChecked() {
        IContent selectContent = mediaUseCase.getContent();
        MediaInfo mediaInfo = mediaUseCase.getMediaInfo();

        // Only the first variant's subtitle languages are used. currentSubtitlesId is 1-based with
        // 0 meaning off, so id 2 picks index 1.
        Optional<? extends IVariant> variant = FluentIterable.from(mediaInfo.getVariantsList()).first();

        if (currentSubtitlesId > 0 && variant.isPresent()) {
            contentBO.setSubtitle(
                    Util.getSubtitleUrl(
                            selectContent.getContentId(),
                            variant.get().getSubtitlesLangList().get(currentSubtitlesId - 1).getSubtitleId()));
        } else {
            contentBO.setSubtitle(null);
        }

        updateToolbarSubText();
    }

    private void initMMListener() {
        mediaManagerListener = new MediaManagerListener() {
            @Override
            public void onInitCompleted() {
                // Init done: the cover screen is replaced by the loading indicator, and the icon
                // is set to pause because playback is about to run.
                showLoading(true);
                showInitialization(false);
                setPlayPauseDrawable(PlayPauseState.PAUSE);
                updateToolbarSubText();
            }

            @Override
            public void onPlayerStarted() {
                startTimerProgress();
                waitToResumePlayback = false;
                isCurrentPlaybackCompleted = false;
                // Controls are shown as playback starts; onStartAdvertisement hides them again if
                // an ad comes first.
                layoutControls.setVisibility(View.VISIBLE);

                List<Subtitle> subtitles = contentBO.getSubtitleList();
                List<String> audioList = contentBO.getAudioList();
                if (subtitles != null && audioList != null) {
                    // The captions layout is set up only when both lists are known. It offers
                    // subtitles when there is at least one, and audio choice only when there are
                    // two or more tracks.
                    initClosedCaptionsLayout(subtitles.size() > 0, audioList.size() > 1);
                }

                boolean contentHasSubtitles = mediaUseCase.isContentHasSubtitles();
                itemClosedCaptions.setVisible(contentHasSubtitles);
            }

            @Override
            public void onStop(int startPosition, int stopPosition, boolean isComplete,
                               boolean fromUserPress, PlaybackType playbackType, StopContentTrigger trigger) {

                Timber.d("Info: onStop bookmark:%s, deltaThreshold:%s, isCompleted:%s, isAdvertisement:%s",
                        startPosition, stopPosition, isComplete, isAdvertisement);

                if (isAdvertisement) {
                    isAdvertisement = false;
                }

                if (isComplete) {
                    // analytics logging
                    logTealiumEvent(PlayerEvents.VIDEO_COMPLETE.getEventName());
                }

                // A finished video stores a bookmark of 0 so the next play starts from the
                // beginning. Otherwise the reported start position is kept.
                int position = isComplete ? 0 : startPosition;
                if (isComplete) {
                    final IContent content = mediaUseCase.getContent();
                    if (content == null) {
                        // For a completed video, the position reported to stopContent becomes the
                        // full length. For example, a content duration of 1,800 s is reported as
                        // 1,800,000 ms, and without content the player's own duration is used.
                        startPosition = (int) mediaManager.getDuration();
                    } else {
                        // convert SECONDS to MILLISECONDS
                        startPosition = (int) content.getDuration() * 1000;
                        Timber.d("Info: onStop duration:%s", startPosition);
                    }
                }
                mediaUseCase.updateOfflineBookmark(contentBO.getCurrentContentId(), position);
                contentBO.stopContent(startPosition, stopPosition, false, fromUserPress, getCountryCode(), playbackType, trigger);
                // Stored after stopContent so completeOnlineStop, reached through onStopCompleted,
                // can see whether the video ran to the end.
                isCurrentPlaybackCompleted = isComplete;

            }

            @Override
            public void onStopCompleted() {
                // A stop that is part of a pause or a network-down wait keeps the screen and
                // timer. Only a final stop tears down and leaves the player.
                if (waitToResumePlayback) {
                    return;
                }
                stopTimerProgress();
                showLoading(false);

                Activity activity = getActivity();
                if (activity != null) {
                    boolean isNetworkDataConnected = NetworkUtil.isNetworkAvailable(getContext());
                    // Post-play screens are only for streamed content with a working connection.
                    // Offline playback or no network simply closes the activity.
                    if (!mediaUseCase.isOfflineContent() && isNetworkDataConnected) {
                        completeOnlineStop(activity);
                    }
                    else {
                        activity.finish();
                    }
                }
            }

            @Override
            public void onPause(int startPosition, int playPosition, boolean isComplete,
                                PlaybackType playbackType, StopContentTrigger trigger) {
                // Set before stopContent so that the stop callbacks that follow the pause leave
                // the screen in place.
                waitToResumePlayback = true;
                mediaUseCase.updateOfflineBookmark(contentBO.getCurrentContentId(), startPosition);
                contentBO.stopContent(startPosition, playPosition, true, isComplete,
                        getCountryCode(), playbackType, trigger);

                // analytics logging
                logTealiumEvent(PlayerEvents.VIDEO_PAUSE.getEventName());

                isCurrentPlaybackCompleted = false;
            }

            @Override
            public void onPauseCompleted() {
                setPlayPauseDrawable(PlayPauseState.PLAY);
                stopTimerProgress();
            }

            @Override
            public void onResumeCompleted() {
                setPlayPauseDrawable(PlayPauseState.PAUSE);
                startTimerProgress();
            }

            @Override
            public void onBufferingUpdate(int percent) {

                // analytics logging
                if (percent < 100 && prevBuffer == 100) {
                    logTealiumEvent(PlayerEvents.VIDEO_BUFFER.getEventName());
                }

                if (percent < 100) {
                    showLoading(true);
                    showLoadingMessage(true);
                } else {
                    showLoading(false);
                    hideLoadingMessage();
                }

                // store previous value of buffer to handle next loop
                prevBuffer = percent;
            }

            @Override
            public void onWaiting(boolean isAtHead) {
                if (isAtHead) { // we are at HEAD -> disable loader
                    showLoading(false);
                }
                else { // we are not at HEAD -> enable loader
                    showLoading(true);
                }
            }

            @Override
            public void onError(AVSException e) {

                // analytics logging
                logTealiumEvent(PlayerEvents.VIDEO_ERROR.getEventName());

                stopTimerProgress();
                // The error event is logged and the timer stopped even when there is no exception
                // or the fragment is detached; only the user message is skipped.
                if (e == null)
                    return;

                if (getActivity() == null)
                    return;

                String message = getUserFriendlyMessage(e);
                if ("MEDIA_INFO_NETWORK_DOWN".equals(message)) {
                    // A network loss is handled as a resumable stop. The flag makes stopPlayback
                    // call stop(true) instead of ending the session.
                    waitToResumePlayback = true;
                    stopPlayback();
                }
                else {
                    showLoading(false);
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStartAdvertisement() {
                showLoading(false);
                hideLoadingMessage();
                // Called before isAdvertisement is set, because showPlayerMenu does nothing while
                // the flag is true.
                showPlayerMenu(false);
                viewBrightness.setVisibility(View.GONE);
                layoutControls.setVisibility(View.INVISIBLE);
                advSkipButton.setVisibility(View.INVISIBLE);
                advCountdown.setVisibility(View.INVISIBLE);
                isAdvertisement = true;
            }

            @Override
            public void onFinishAdvertisement() {
                // Cleared before showPlayerMenu(true) for the same reason. updatePlayerTimes
                // refreshes the labels and the seek bar at once instead of waiting for the next
                // tick.
                isAdvertisement = false;
                viewBrightness.setVisibility(View.VISIBLE);
                layoutControls.setVisibility(View.VISIBLE);
                advSkipButton.setVisibility(View.INVISIBLE);
                advCountdown.setVisibility(View.INVISIBLE);
                updatePlayerTimes();
                showPlayerMenu(true);
            }

            @Override
            public void onSkippableAdvertisement(final int skipOffsetPosition) {
                isAdvertisement = true;
                viewBrightness.setVisibility(View.VISIBLE);
                advCountdown.setVisibility(View.VISIBLE);
                // A positive skip offset means the ad cannot be skipped yet. The button appears
                // only when the offset is zero or below, and the countdown hides it again when the
                // ad's time runs out.
                if (skipOffsetPosition > 0) {
                    advSkipButton.setVisibility(View.INVISIBLE);
                } else {
                    advSkipButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStreamStatusChange(String status) {

                if (environmentsManager.isProdActive()) {
                    return;
                }

                if (streamStatusView != null) {
                    streamStatusView.setText(status);
                }
            }

            @Override
            public void onPTStatusChange(String status) {

                if (environmentsManager.isProdActive()) {
                    return;
                }

                if (ptStatusView != null) {
                    ptStatusView.setText(status);
                }
            }

        };
    }

    private String getUserFriendlyMessage(AVSException e) {
        String message = e.getMessage();

        boolean isSecurityException = false;
        // Switching on a String throws if the message is null, so callers must pass an exception
        // with a message. Both security codes map to the screen-recording text, and any other
        // message is shown unchanged.
        switch (message) {
            case "MEDIA_ERROR_SECURITY_RECORDING":
            case "MEDIA_ERROR_SECURITY_CASTING":
                isSecurityException = true;
                break;
        }

        if (isSecurityException) {
            message = getString(R.string.player_screen_recording_error);
        }

        return message;
    }

    private void setupAdvertisementCountdown(long position) {
        if (!isAdvertisement) {
            return;
        }
        long advDuration = mediaManager.getAdDuration();
        // Remaining ad time in whole seconds. For example, an ad of 95,000 ms at position 20,000
        // ms leaves 75 s, shown as 1 minute 15 seconds.
        long countdown = (advDuration - position) / 1000;
        if (countdown > 0) {
            int countdownInt = (int) countdown;
            int minutes = countdownInt / 60;
            int seconds = countdownInt % 60;
            String countdownStr = getString(R.string.player_skip_adv_countdown, minutes, seconds);
            advCountdown.setVisibility(View.VISIBLE);
            advCountdown.setText(countdownStr);
        } else {
            // Once no time is left, the skip button and the countdown are both hidden until the
            // next skippable ad shows them again.
            advSkipButton.setVisibility(View.INVISIBLE);
            advCountdown.setVisibility(View.INVISIBLE);
        }
    }

    private View.OnClickListener getOnAdvSkipClickListener() {
        return new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                mediaUseCase.skipAdvertisement();
            }
        };
    }

    protected void stopPlaybackWithWatchMoreContent(Content content) {
        // Stores the content and then runs the normal stop path, so the same stop and post-play
        // callbacks follow.
        watchMoreContent = content;
        stopPlayback();
    }

    private void completeOnlineStop(Activity activity) {
        // Logged-out users and active cast sessions always close the activity. After that the
        // checks run in order, so a season always goes to the post-season screen whether or not
        // the episode finished.
        boolean loggedIn = sessionBO.isLoggedIn();
        if (!loggedIn) {
            activity.finish();
            return;
        }

        if (mediaUseCase.isCastActive()) {
            activity.finish();
        }
        else if (mediaUseCase.isSeason()) {
            startPostSeason();
        }
        else if (isCurrentPlaybackCompleted && mediaUseCase.hasNextEpisode()) {
            startPostEpisode();
        }
        else if (mediaUseCase.isVOD()) {
            replaceFragmentNoStack(new PostVODFragment());
        }
        else {
            activity.finish();
        }
    }

    // post season feature methods

    private void startPostSeason() {
        IContent currentEpisode = mediaUseCase.getContent();
        List<IContent> episodesList = mediaUseCase.getEpisodeList();
        int episodeNumber = currentEpisode.getEpisodeNumber();

        int lastEpisodeNumber = 0;
        if (!CollectionUtils.isEmpty(episodesList)) {
            IContent lastEpisode = Iterables.getLast(episodesList);
            lastEpisodeNumber = lastEpisode.getEpisodeNumber();
        }

        // The next episode is the entry after the one whose number matches the current episode. If
        // no number matches, indexOf gives -1 and the first episode in the list is chosen.
        if (!CollectionUtils.isEmpty(episodesList) &&
            (episodeNumber != lastEpisodeNumber)) {
            IContent nextEpisode = episodesList.get(Iterables.indexOf(episodesList,
                episode -> episodeNumber == episode.getEpisodeNumber()) + 1);
            replaceFragmentNoStack(PostSeasonFragment.newInstance(nextEpisode, currentEpisode, episodesList));
        }
        else {
            // An empty list or the last episode of the season closes the player.
            getActivity().finish();
        }
    }

    // post episode feature methods

    private void startPostEpisode() {
        replaceFragmentNoStack(new PostEpisodeFragment());
    }

    enum PlayPauseState {
        UNDEFINED,
        PLAY,
        PAUSE
    }

    private void setFastForward() {
        MediaInfo mediaInfo = mediaUseCase.getMediaInfo();
        boolean isBlocked = ContentBO.isFastForwardBlocked(mediaInfo);
        if (!mediaUseCase.isTrailer() && isBlocked) {
            seekBarProgress.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
            seekBarProgress.getThumb().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            Toast toast = Toast.makeText(getActivity(), R.string.player_fast_forward_not_allowed, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    private String formatPlayerTime(long position) {

        // Splits milliseconds into hours, minutes and seconds by subtracting each part in turn.
        // For example, 3,725,000 ms becomes "01:02:05", and hours are not capped at two digits.
        long hours = TimeUnit.MILLISECONDS.toHours(position);
        position -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(position);
        position -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(position);

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    protected float getControlsHeight() {
        return layoutControls.getHeight();
    }

    /**
     * Log tealium events.
     */
    private void logTealiumEvent(String eventName) {
        // Without a media manager, for example when VIDEO_LOAD is logged in onCreate, the event
        // carries a bitrate of 0 and no player name.
        Integer bitrate = 0;
        if (mediaManager != null) {
            bitrate = mediaManager.getCurrentBitrate();
        }

        TealiumAnalytics.logEvent(eventName,
                new PlayerEvent()
                    .setVideoEventName(eventName)
                    .setVideoId(contentBO.getCurrentContentId())
                    .setDuration(contentBO.getCurrentContent().getDuration())
                    .setPlayerName(mediaManager != null ? mediaManager.getPlayerType() : null)
                    .setStartupTime(initializationInterval)
                    .setPlayHead(currentPlayHeadInSec)
                    .setTitle(contentBO.getCurrentContent().getContentTitle())
                    .setVideoSeriesName(mediaUseCase.getMediaInfo().getSeriesTitle())
                    .setStreamType(STREAM_TYPE)
                    .setIsAd(isAdvertisement)
                    .setIsTrailer(mediaUseCase.isTrailer())
                    .setBitrate(bitrate)
                    .build()
        );
    }

}
