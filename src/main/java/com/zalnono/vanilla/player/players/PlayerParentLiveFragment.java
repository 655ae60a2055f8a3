/*
 * Base screen for playing a live channel: it reads the channel from the fragment arguments, picks
 * the program now on air and shows an initialization overlay with that program's poster. It then
 * starts live playback and manages the channel list, channel switching, dialogs and analytics.
 * Stopping is asynchronous, so the flags onAir, manuallyClosed and otherChannelWaiting decide what
 * happens when a stop completes: the activity finishes, or playback restarts on the newly chosen
 * channel. Injection runs in onActivityCreated, so the injected objects and playerManager are only
 * usable after that callback. Subclasses supply the options panel, the options action and hooks
 * around stopping.
 */
package com.zalnono.vanilla.player.players;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.bo.livechannel.LiveChannelBO;
import com.accenture.avs.sdk.bo.livechannel.listeners.ListenerLiveChannelMediaManagementImpl;
import com.accenture.avs.sdk.bo.livechanneldiscovery.ListenerLiveChannelDiscoveryGeneric;
import com.accenture.avs.sdk.bo.livechanneldiscovery.ListenerLiveChannelDiscoveryGenericImpl;
import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;
import com.accenture.avs.sdk.data_layer.models.PairVanilla;
import com.accenture.avs.sdk.data_layer.models.PlaybackType;
import com.accenture.avs.sdk.data_layer.models.StopContentTrigger;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.listener.MediaManagerListener;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.FavouriteFolder;
import com.accenture.avs.sdk.objects.Program;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.PlayerEvent;
import com.zalnono.vanilla.analytics.PlayerEvents;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.channel_description_reader.ChannelDescriptionReader;
import com.zalnono.vanilla.player.AnimationFactory;
import com.zalnono.vanilla.player.adapter.OptionChannelsAdapter;
import com.zalnono.vanilla.syncback.SyncbackManager;
import com.zalnono.vanilla.ui.buy.BuyOptionDialogFragment;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;
import com.zalnono.vanilla.ui.item_decoration.LinearHorizontalSpacing;
import com.zalnono.vanilla.ui.parentalcontrol.ParentalControlDialogFragment;
import com.zalnono.vanilla.utils.PermissionUtil;
import com.zalnono.vanilla.utils.TimeUtils;
import com.zalnono.vanilla.utils.Constants;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class PlayerParentLiveFragment extends PlayerParentFragment implements GoogleApiClient.OnConnectionFailedListener {
    protected static final FavouriteFolder.FolderType DTV = FavouriteFolder.FolderType.DTV;

    protected final static String TAG = PlayerParentLiveFragment.class.getName();
    private static final String STREAM_TYPE = "LIVE";
    private static final String DIALOG_TAG = "dialog";

    /**
     * Property keys read through ConfigManager; their values are joined with the program's
     * external content id to build the poster URL in initInitialization.
     */
    protected static final String ON_NOW_IMG_BASE = "ON_NOW_IMG_BASE";
    protected static final String ON_NOW_IMG_ENDING = "ON_NOW_IMG_ENDING";

    @Inject
    LiveChannelBO liveChannelBO;

    @Inject
    LiveChannelDiscoveryBO liveChannelDiscoveryBO;

    @Inject
    RequestFactory requestFactory;

    @Inject
    SyncbackManager syncbackManager;

    protected RelativeLayout layoutOptionChannels;
    protected Switch switchFavorites;
    protected RecyclerView recViewOptionChannels;
    protected TextView textViewEmptyChannels;

    protected OptionChannelsAdapter optionChannelsAdapter;

    /**
     * Medium logo URLs saved from the live-channel response, indexed the same way as that channel
     * list, so they can be copied back onto the EPG result.
     */
    protected List<String> channelLogosMedium;

    protected Channel channel;

    /**
     * Program whose start and end range contains the current time; stays null if none matched, and
     * logTealiumEvent then reports nothing.
     */
    protected Program currentProgram;

    /**
     * Set while a switch to another channel is pending: the stop that finishes restarts playback
     * on the new channel, and a playback error rolls the adapter back to the previous selection.
     */
    protected boolean otherChannelWaiting = false;

    /**
     * True from a playback start until a stop completes; onResume restarts playback only when this
     * is false.
     */
    protected boolean onAir = false;

    /**
     * Set by the close menu item so onStop does not stop the player a second time and
     * completeOnStop finishes the activity; onStop clears it again.
     */
    protected boolean manuallyClosed = false;

    protected PlayerControllerManager playerManager;

    private TextView initializationChannelTitle;
    /**
     * Timestamp taken in onResume; startPlayback subtracts it from the current time to get
     * initializationInterval, which is reported as startup time. For example, 1200 ms then 3700 ms
     * gives 2500.
     */
    private long initializationTs = 0L;
    private long initializationInterval = 0L;
    /**
     * Last buffering percentage, used to detect a drop from full buffer; it starts at 0, so a dip
     * before the first 100 is not logged.
     */
    private int prevBuffer = 0;

    protected OnOneClickListener initializationClick = new OnOneClickListener() {
        @Override
        public void onOneClick(View v) {
            // nothing
        }
    };

    /**
     * Any toggle of the switch, on or off, reloads the channel list. Loading shows until
     * populateOptionChannels or the discovery error handler hides it.
     */
    protected CompoundButton.OnCheckedChangeListener switchFavListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            showLoading(true);
            String path = requestFactory.getAglPath();
            playerManager.callGetLiveChannels(path, listenerLiveChannelDiscoveryGeneric);
        }
    };

    /**
     * Choosing a channel only asks playerManager to check rights; the outcome arrives through
     * playerManagerCallback. Audio and subtitle ids reset to 0 because the old channel's tracks do
     * not apply to the new one.
     */
    private OptionChannelsAdapter.OnClickOrEmpty itemChannelsClick = new OptionChannelsAdapter.OnClickOrEmpty() {
        @Override
        public void itemClicked(Channel channelChoice, int position) {
            playerManager.watchChannel(channel, channelChoice);
            showClosedCaptions(false);
            hideSubtitlesList();
            hideAudioList();
            currentAudioId = 0;
            currentSubtitlesId = 0;
        }

        @Override
        public void onEmpty(boolean isEmpty) {
            int visibility = isEmpty ? View.VISIBLE : View.GONE;
            textViewEmptyChannels.setVisibility(visibility);
        }
    };

    /**
     * Two-step load: live channels arrive first and trigger getEPG; the EPG reply then restores
     * the logos by position. This relies on the EPG list matching the first list in size and
     * order, otherwise the index lookup fails.
     */
    protected ListenerLiveChannelDiscoveryGeneric listenerLiveChannelDiscoveryGeneric = new ListenerLiveChannelDiscoveryGenericImpl() {
        @Override
        public void onGetLiveChannelsCompleted(AVSResponse response, List<Channel> channels) {
            super.onGetLiveChannelsCompleted(response, channels);
            channelLogosMedium = new ArrayList<>(channels.size());
            for (Channel channel : channels) {
                channelLogosMedium.add(channel.getChannelLogoMedium());
            }
            getEPG(channels);
        }

        @Override
        public void onGetEPGCompleted(AVSResponse response, List<Channel> channels) {
            super.onGetEPGCompleted(response, channels);
            List<PairVanilla<Channel, Boolean>> listPairs = new ArrayList<>();
            for (int i = 0; i < channels.size(); i++) {
                channels.get(i).setChannelLogoMedium(channelLogosMedium.get(i));
                listPairs.add(PairVanilla.create(channels.get(i), true));
            }
            // Each pair's flag is true, and the switch is disabled after the first load, so the
            // list can be fetched only once per view.
            switchFavorites.setEnabled(false);
            populateOptionChannels(listPairs);
        }

        @Override
        public void onLiveChannelDiscoveryError(AVSException exception) {
            showLoading(false);
            if (getActivity() == null) {
                return;
            }
            Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * Result of the rights check started in itemChannelsClick: a success switches channel, and an
     * error may open a dialog.
     */
    private PlayerControllerManager.Callback playerManagerCallback = new PlayerControllerManager.Callback() {
        @Override
        public void onCheckChannelRights(Channel requestedChannel) {
            switchChannel(requestedChannel);
        }

        @Override
        public void onCheckChannelError(AVSException ex, Channel channelChoice) {
            onSwitchChannelError(ex, channelChoice);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no program is on air, the activity finishes, but onCreate still goes on and the
        // fragment callbacks may still run until the activity is gone.
        channel = getArguments().getParcelable("PLAYER_CHANNEL");
        if (!setCurrentProgram(channel)) {
            Toast.makeText(getActivity().getApplicationContext(), "Current program is absent", Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
        initMMListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // A channel whose content type is "AVOD_LIVE" gets its own layout; a null channel falls
        // back to the plain live layout.
        int layoutRes = channel != null && "AVOD_LIVE".equals(channel.getContentType())
                ? R.layout.fragment_player_avod_live : R.layout.fragment_player_live;
        View view = inflater.inflate(layoutRes, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before onActivityCreated, so this chain may only use state from the parent fragment
        // and onCreate, not the injected objects.
        initInitialization();
        showInitialization(true);
        String programTitle = currentProgram != null ? currentProgram.getTitle() : "";
        initPlayerMenu(programTitle, channel.getChannelName());
        initOptions();
        initAndStartPlayback();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        VanillaApplication application = (VanillaApplication) getActivity().getApplicationContext();
        application.getAppComponent().inject(this);
        // The manager is created after injection because it needs liveChannelDiscoveryBO; it must
        // not be used earlier.
        playerManager = new PlayerControllerManager(liveChannelDiscoveryBO, playerManagerCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 666: parental control dialog, 6000: buy option dialog
        if (requestCode == Constants.PARENTAL_CONTROL_REQUEST_CODE || requestCode == Constants.BUY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Both dialogs return the approved channel under the same extra key, so one
                // handler serves both request codes.
                Channel resultChannel = data.getParcelableExtra("PLAYER_CHANNEL_PC");
                channel = resultChannel;
                switchChannel(channel);
            }
        }
    }

    /**
     * Rebuilds the overlay for the current program. switchToWaitingChannel calls it again so the
     * title and poster follow the new channel.
     */
    protected void initInitialization() {
        layoutInitialization = rootView.findViewById(R.id.layout_initialization);
        layoutInitialization.setOnClickListener(initializationClick);

        initializationChannelTitle = layoutInitialization.findViewById(R.id.tv_channel_title);
        String programTitle = currentProgram != null ? currentProgram.getTitle() : "";
        initializationChannelTitle.setText(programTitle);

        ImageView imageView_poster = layoutInitialization.findViewById(R.id.imageView_poster);
        // The URL is base property, then content id, then "/", then ending property: base "B", id
        // "X" and ending "E" give "BX/E". With no program the id part is empty, and a failed load
        // shows the default channel icon.
        String url = String.format("%s%s/%s", ConfigManager.getInstance().getProperty(ON_NOW_IMG_BASE),
                currentProgram != null ? currentProgram.getExternalContentId() : "",
                ConfigManager.getInstance().getProperty(ON_NOW_IMG_ENDING));
        Picasso.get().load(url).error(R.drawable.ic_default_channel)
                .into(imageView_poster);

        logTealiumEvent(PlayerEvents.VIDEO_LOAD.getEventName());
    }

    /**
     * Keeps the first program whose start and end bracket the current time. If none matches,
     * currentProgram keeps its earlier value, which matters when switchChannel reuses this.
     */
    protected boolean setCurrentProgram(Channel channel) {
        boolean hasCurrentProgram = false;
        List<Program> programs = channel.getProgramList();
        for (Program p : programs) {
            if (TimeUtils.isCurrentTimeInSecondsInRange(p.getStartTime(), p.getEndTime())) {
                hasCurrentProgram = true;
                currentProgram = p;
                break;
            }
        }
        return hasCurrentProgram;
    }

    protected abstract void initOptions();

    @Override
    protected void showAudioList() {
        showAudioList(liveChannelBO.getAudioList());
    }

    @Override
    protected void showSubtitlesList() {
        showSubtitlesList(Content.Type.LIVE);
    }

    protected void initOptionChannels() {
        layoutOptionChannels = rootView.findViewById(R.id.layout_option_channels);
        switchFavorites = layoutOptionChannels.findViewById(R.id.switch_favourites);
        switchFavorites.setOnCheckedChangeListener(switchFavListener);

        textViewEmptyChannels = layoutOptionChannels.findViewById(R.id.textView_empty_channels);

        recViewOptionChannels = layoutOptionChannels.findViewById(R.id.recView_channels);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recViewOptionChannels.setLayoutManager(layoutManager);
        LinearHorizontalSpacing spacingDecoration = new LinearHorizontalSpacing(10, 5, 10, 5, true, true);
        recViewOptionChannels.addItemDecoration(spacingDecoration);
    }

    /**
     * Requests guide data for a window from now, in epoch seconds, to 1000 seconds later; a start
     * of 5000 gives an end of 6000.
     */
    protected void getEPG(List<Channel> channels) {
        String aglPath = requestFactory.getAglPath();
        Long tsStart = Calendar.getInstance().getTimeInMillis() / 1000L;
        Long tsEnd = tsStart + 1000L;
        liveChannelDiscoveryBO.getEPG(aglPath, channels, tsStart, tsEnd, 0, 0, listenerLiveChannelDiscoveryGeneric, "GetEpg");
    }

    /**
     * A new adapter is built on every load, with the playing channel's id passed so it can mark
     * the current selection. The panel is shown and then animated in.
     */
    protected void populateOptionChannels(List<PairVanilla<Channel, Boolean>> channels) {
        optionChannelsAdapter = new OptionChannelsAdapter(channels, itemChannelsClick, channel.getChannelId());
        recViewOptionChannels.setAdapter(optionChannelsAdapter);
        optionChannelsAdapter.notifyDataSetChanged();
        layoutOptionChannels.setVisibility(View.VISIBLE);
        showLoading(false);
        AnimationFactory.getShowOptionsAnim(layoutOptionChannels, 0f).start();
    }

    /**
     * Same start path as startPlayback, but it does not measure startup time or log a start event,
     * because the initialization overlay has just logged a load event.
     */
    protected void initAndStartPlayback() {
        onAir = true;
        // When this check is true, nothing is started here.
        if (!currentChannelIsSyncbak()) {
            mediaUseCase.startLive(layoutVideoContainer, mediaManagerListener);
        }
    }

    @Override
    public void startPlayback() {
        // Startup time counts from the last onResume; when this runs through a channel switch, it
        // includes the time the stop took.
        initializationInterval = System.currentTimeMillis() - initializationTs;
        logTealiumEvent(PlayerEvents.VIDEO_START.getEventName());
        onAir = true;
        if (!currentChannelIsSyncbak()) {
            mediaUseCase.startLive(layoutVideoContainer, mediaManagerListener);
        }
    }

    private boolean currentChannelIsSyncbak() {
        return channel != null && ChannelDescriptionReader.isSyn(channel);
    }

    private void drawErrorMessage(String msg) {
        if (getContext() != null && isAdded()) {
            showInitialization(true);
            initializationChannelTitle.setText(msg);
        }
    }

    @Override
    public void stopPlayback() {
        logTealiumEvent(PlayerEvents.VIDEO_STOP.getEventName());
        liveChannelBO.stop();
    }

    @Override
    public void closePlayer() {
        liveChannelBO.destroyPlayer();
    }

    /**
     * Stops the current stream and marks a switch as pending. The fields are updated only once the
     * channel list exists, so a switch from a dialog result before the list loads restarts with
     * the channel already stored by onActivityResult.
     */
    private void switchChannel(Channel channel) {
        if (channel != null) {
            stopPlayback();
            otherChannelWaiting = true;

            if (optionChannelsAdapter != null) {
                optionChannelsAdapter.setSelectedId(channel.getChannelId());
                this.channel = channel;
                setCurrentProgram(channel);
                liveChannelBO.setCurrentChannel(channel);
            }
            startPlayback();
        }
    }

    /**
     * Responses without an error description are ignored. Only the two listed codes lead to a
     * dialog; any other error code is dropped without notice.
     */
    private void onSwitchChannelError(AVSException ex, Channel requestedChannel) {
        if (ex == null || ex.getResponse() == null) {
            return;
        }
        String errorCode = ex.getResponse().getErrorDesc();

        if ("ACN_3034".equals(errorCode)) {
            showBuyOptionDialog(requestedChannel);
        } else if ("ACN_3160".equals(errorCode)) {
            openParentalControl(requestedChannel);
        }
    }

    /**
     * The dialog targets this fragment with the parental control request code, so its result comes
     * back through onActivityResult.
     */
    private void openParentalControl(Channel channel) {
        ParentalControlDialogFragment pcDialog = ParentalControlDialogFragment.newInstance(channel);
        pcDialog.setTargetFragment(this, Constants.PARENTAL_CONTROL_REQUEST_CODE);
        pcDialog.show(getFragmentManager(), DIALOG_TAG);
    }

    private void showBuyOptionDialog(Channel channelChoice) {
        BuyOptionDialogFragment buyOptionDialog = BuyOptionDialogFragment.newInstance(channelChoice, null);
        buyOptionDialog.setTargetFragment(this, Constants.BUY_REQUEST_CODE);
        if (!buyOptionDialog.isAdded()) {
            buyOptionDialog.show(getActivity().getSupportFragmentManager(), DIALOG_TAG);
        }
    }

    protected abstract void onOptionsSelected();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.player_live, menu);
        // The closed-caption item starts hidden; its visibility is changed elsewhere.
        itemClosedCaptions = menu.findItem(R.id.cc);
        itemClosedCaptions.setVisible(false);
        // Adds the Cast route button to the menu item with that id, using the Cast framework.
        CastButtonFactory.setUpMediaRouteButton(getActivity(), menu,
                R.id.media_route_menu_item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.options:
                onOptionsSelected();
                break;
            case R.id.cc:
                showHideClosedCaptions();
                hideAudioList();
                hideSubtitlesList();
                break;
            case R.id.close:
                // The flag is set before stopping so that the async stop callback finishes the
                // activity instead of restarting playback.
                manuallyClosed = true;
                stopPlayback();
                closePlayer();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Taken before super so the interval includes any work the parent does while resuming.
        initializationTs = System.currentTimeMillis();
        super.onResume();
        // onAir is false only after a stop completed, for example after onStop, so returning to
        // the screen restarts the stream.
        if (!onAir) {
            showLoading(true);
            startPlayback();
        }
    }

    @Override
    public void onStop() {
        // The subclass hook runs before the player is stopped and destroyed.
        beforeStop();
        if (!manuallyClosed) {
            stopPlayback();
            closePlayer();
        }
        // Cleared here so that a later onStop stops the player again.
        manuallyClosed = false;
        super.onStop();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Connection failures are shown in the initialization overlay instead of a toast;
        // drawErrorMessage does nothing while the fragment is detached.
        String msg = connectionResult.getErrorMessage();
        drawErrorMessage(msg);
    }

    private boolean checkLocationAccessPermission(Context context) {
        return PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    protected void onVideoContainerClick() {
        // Toggles the player menu and closes the caption, audio and subtitle overlays, so at most
        // the menu stays visible.
        onContainerClick();
        showClosedCaptions(false);
        hideAudioList();
        hideSubtitlesList();
    }

    protected void onContainerClick() {
        switchVisibilityPlayerMenu();
    }

    @Override
    protected void onAudioChecked() {
        liveChannelBO.setAudio(currentAudioId);
    }

    @Override
    protected void onSubtitlesChecked() {
        // The player gets the selected id minus one: selection 1 becomes subtitle index 0, and
        // selection 0 becomes -1.
        liveChannelBO.setSubtitle(currentSubtitlesId - 1);
    }

    private void initMMListener() {
        // Player events for this fragment. Both stop and pause send a stop request to the backend
        // and finish through completeOnStop, whether the request succeeds or fails.
        mediaManagerListener = new MediaManagerListener() {
            @Override
            public void onPlayerStarted() {
                showInitialization(false);
                showLoading(false);
            }

            @Override
            public void onStop(int remainingTime, int duration, boolean isFinished, boolean isManualStop,
                               final PlaybackType playbackType, final StopContentTrigger stopContentTrigger) {
                if (isFinished) {
                    logTealiumEvent(PlayerEvents.VIDEO_COMPLETE.getEventName());
                }
                // The error path also calls completeOnStop, so a pending channel switch or manual
                // close still goes ahead if the backend call fails.
                liveChannelBO.stopContent(getCountryCode(), playbackType, stopContentTrigger,
                        new ListenerLiveChannelMediaManagementImpl() {
                            @Override
                            public void onStopCompleted(AVSResponse response, Integer remainingTime, int duration) {
                                completeOnStop();
                            }

                            @Override
                            public void onLiveChannelMediaManagementError(AVSException exception) {
                                Timber.e(exception.getErrorDescription());
                                completeOnStop();
                            }
                        });

            }

            @Override
            public void onPause(int remainingTime, int duration, boolean isManualPause,
                                PlaybackType playbackType, StopContentTrigger stopContentTrigger) {

                liveChannelBO.stopContent(getCountryCode(), playbackType, stopContentTrigger,
                        new ListenerLiveChannelMediaManagementImpl() {
                            @Override
                            public void onStopCompleted(AVSResponse response, Integer remainingTime, int duration) {
                                completeOnStop();
                            }

                            @Override
                            public void onLiveChannelMediaManagementError(AVSException exception) {
                                Timber.e(exception.getErrorDescription());
                                completeOnStop();
                            }
                        });
                logTealiumEvent(PlayerEvents.VIDEO_PAUSE.getEventName());
            }

            @Override
            public void onStopCompleted() {
                completeOnStop();
            }

            @Override
            public void onBufferingUpdate(int percent) {
                // Logs a buffer event only on a drop from 100: 100 to 80 logs, but 80 to 60 does
                // not.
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
                prevBuffer = percent;
            }

            @Override
            public void onWaiting(boolean isWaiting) {
                if (isWaiting) {
                    showLoading(false);
                } else {
                    showLoading(true);
                }
            }

            @Override
            public void onError(AVSException exception) {
                logTealiumEvent(PlayerEvents.VIDEO_ERROR.getEventName());
                if (exception == null || getActivity() == null) {
                    return;
                }
                // A failed start during a switch moves the list selection back and cancels the
                // pending switch.
                if (otherChannelWaiting) {
                    optionChannelsAdapter.fallbackChannel();
                    otherChannelWaiting = false;
                }
                String msg = exception.getMessage();
                // A network-down error stops playback and sets the parent's waitToResumePlayback
                // flag, with no toast; other messages are shown to the user.
                if ("MEDIA_INFO_NETWORK_DOWN".equals(msg)) {
                    waitToResumePlayback = true;
                    stopPlayback();
                } else {
                    showLoading(false);
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Runs after every finished stop. A manual close wins over a pending switch, and when neither
     * is set, playback stays stopped until onResume.
     */
    private void completeOnStop() {
        onAir = false;
        if (manuallyClosed) {
            closeManually();
        } else if (otherChannelWaiting) {
            switchToWaitingChannel();
        }
    }

    private void switchToWaitingChannel() {
        // Uses the program and channel stored by switchChannel; currentProgram must not be null
        // here.
        playerMenu.setTitle(currentProgram.getTitle());
        playerMenu.setSubtitle(channel.getChannelName());
        // The subclass hook runs before the overlay is rebuilt and playback restarts.
        onStopCompleted();
        initInitialization();
        showInitialization(true);
        startPlayback();
        // Cleared only after startPlayback, so an error raised during the start still triggers the
        // fallback in onError.
        otherChannelWaiting = false;
    }

    private synchronized void closeManually() {
        showLoading(false);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void logTealiumEvent(String event) {
        // No program on air: onCreate is closing the screen, and there is nothing to report.
        if (currentProgram == null) return;
        // Bitrate falls back to 0 when there is no media manager.
        Integer bitrate = 0;
        if (mediaManager != null) {
            bitrate = mediaManager.getCurrentBitrate();
        }
        TealiumAnalytics.logEvent(event, new PlayerEvent()
                .setVideoEventName(event)
                .setVideoId(currentProgram.getContentId())
                .setPlayerName(mediaManager.getPlayerType())
                .setStartupTime(initializationInterval)
                .setTitle(currentProgram.getTitle())
                .setStreamType(STREAM_TYPE)
                .setIsAd(false)
                .setIsTrailer(mediaUseCase.isTrailer())
                .setChannelName(channel.getChannelName())
                .setBitrate(bitrate)
                .build());
    }

    /**
     * Called when a pending channel switch resumes, before the overlay is rebuilt.
     */
    protected abstract void onStopCompleted();

    /**
     * Called first in onStop, before the player is stopped and destroyed.
     */
    protected abstract void beforeStop();
}
