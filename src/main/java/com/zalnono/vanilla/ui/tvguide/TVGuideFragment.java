/*
 * Shows a seven-day TV guide: a vertical channel list beside a two-dimensional programme grid, a
 * synced hours ruler and a row of day tabs. Loading runs as a chain. getChannels asks the
 * discovery service for the selected day's channels, and the channel callback fills the channel
 * adapter and calls getEPGAll. The EPG callback fills the programme adapter and schedules a
 * delayed horizontal scroll to the current time, and that scroll then loads the top and bottom ad
 * banners. Paired scroll listeners keep the two vertical lists aligned, and when a bottom banner
 * exists, scrolling past the grid's end shrinks the grid container to reveal it.
 */
package com.zalnono.vanilla.ui.tvguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.bo.livechannel.LiveChannelBO;
import com.accenture.avs.sdk.bo.livechanneldiscovery.ListenerLiveChannelDiscoveryGeneric;
import com.accenture.avs.sdk.bo.livechanneldiscovery.ListenerLiveChannelDiscoveryGenericImpl;
import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.PairVanilla;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.FavouriteFolder;
import com.accenture.avs.sdk.objects.Program;
import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.advertisement.AdBannerPosition;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.interactors.advertisement.AdUtil;
import com.zalnono.vanilla.ui.adapters.TVGuideChannelsAdapter;
import com.zalnono.vanilla.ui.adapters.TVGuideProgramsAdapter;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.dialog_fragment.ProgramDetailDialogFragment;
import com.zalnono.vanilla.ui.layout_manager.CustomLinearLayoutManager;
import com.zalnono.vanilla.ui.layout_manager.TwoDimensionGridLayoutManager;
import com.zalnono.vanilla.ui.on_now.OnNowModes;
import com.zalnono.vanilla.ui.recycler_view.SlowRecyclerView;
import com.zalnono.vanilla.ui.scroll_views.HoursScrollView;
import com.zalnono.vanilla.ui.scroll_views.ScrollSyncManager;
import com.zalnono.vanilla.ui.scroll_views.ScrollSyncView;
import com.zalnono.vanilla.ui.views.TVGuideProgramsView;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.NetworkUtil;
import com.zalnono.vanilla.utils.TimeUtils;
import com.zalnono.vanilla.utils.Util;
import com.zalnono.vanilla.utils.WidgetUtil;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Views are built in onViewCreated, injection and the first load happen in onActivityCreated, and
 * orientation is restored in onDetach. The scroll listeners are fields so the same instances can
 * be added and removed repeatedly.
 */
public class TVGuideFragment extends BaseFragment {

    private static final int LAYOUT_TV_GUIDE_DAYS = R.id.layout_tvGuide_days;
    private static final int SCROLL_VIEW_DAYS_ID = R.id.scrollView_tvGuide_days;
    private static final int VIEW_WAITING_ID = R.id.layout_tvGuide_wait;
    private static final int SCROLL_HOURS = R.id.scrollView_tvGuide_hours;
    private static final int RECYCLER_PROGRAMS = R.id.recyclerView_tvGuide_programs;
    private static final int SCROLL_VIEW_DAYS_ACTIVE = R.drawable.tv_guide_bg_day_active;
    private static final int SCROLL_VIEW_DAYS_INACTIVE = R.drawable.tv_guide_bg_day;
    /**
     * Delay in milliseconds, used both for the reload after a day change and for the scroll to the
     * current time.
     */
    private static final int DELAY_MILLIS = 200;
    private static final int DAY_ID = R.layout.item_tv_guide_day;
    /**
     * Number of day tabs built. A tab's index doubles as the day offset passed to TimeUtils, so
     * offsets range from 0 to 6.
     */
    private static final int DAY_COUNT = 7;
    private static final int BACKGROUND_GREEN_GRADIENT = R.color.tvGuide_days_selected_background_color;
    private static final int BACKGROUND_GREY = R.color.tv_guide_day_cell_background_color;
    public static final int RANGE_LOAD = 25;
    /**
     * Scrolling by this large negative amount brings a list to its top for any content shorter
     * than 30000 px, so a following relative scrollBy acts as an absolute position.
     */
    public static final int SCROLL_OFFSET_VERTICAL_NEGATIVE = -30000;
    public static final String DIALOG_FRAGMENT_TAG = "DIALOG_FRAGMENT_TAG";
    private static final FavouriteFolder.FolderType DTV = FavouriteFolder.FolderType.DTV;
    private static final String TAG = "tvguidedebug";

    @Inject
    LiveChannelBO liveChannelBO;
    @Inject
    LiveChannelDiscoveryBO liveChannelDiscoveryBO;
    @Inject
    UserBO userBO;
    @Inject
    RequestFactory requestFactory;
    @Inject
    AdUseCase adUseCase;

    /**
     * Accumulated vertical scroll of the programme grid in pixels. It is replayed onto the channel
     * list so both show the same rows, and it is reset to 0 on a day change.
     */
    private int scrollOffsetVertical = 0;
    private Activity activity;
    @BindView(R.id.epg_container)
    RelativeLayout epgContainer;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.ad_container_top)
    ViewGroup containerTop;
    @BindView(R.id.ad_container_bottom)
    ViewGroup containerBottom;

    private final CompositeSubscription compositeSubscription = new CompositeSubscription();
    private TVGuideLoadModes loadMode = TVGuideLoadModes.PROGRESS_LOAD;
    private SlowRecyclerView channelsView;
    private SlowRecyclerView programsView;
    private CustomLinearLayoutManager channelsLayoutManager;
    private TwoDimensionGridLayoutManager programLayoutManager;
    private TVGuideProgramsAdapter programsAdapter;
    private TVGuideChannelsAdapter channelsAdapter;
    private HorizontalScrollView daysScrollView;
    private LinearLayout daysLayout;
    private PairVanilla<Channel, Boolean> currentChannel;
    private HoursScrollView hoursView;
    private HorizontalScrollView scrollViewDays;
    private RelativeLayout channelsLayout;
    private FrameLayout loadLayout;
    private Switch favourites;
    private int screenCenterPosition;
    private int scrollWidth;
    private int channelTranslation;
    private int currentPosition;
    private int dayVWidth;
    private int offsetDays = 0;
    private int lastLoaded = 1;
    private boolean isLoading = false;
    /**
     * When true, the next scrollDaysAndProgrs call moves the grid to the current time; that call
     * always clears it again.
     */
    private boolean needScroll = true;
    private boolean isTablet = Util.isTablet();
    /**
     * Index of the last tapped day tab. Unlike offsetDays it is updated even when the active tab
     * is tapped again, and only index 0 shows the now-marker.
     */
    private int daySelected = 0;
    private OnNowModes onNowMode;
    /**
     * Full height of epgContainer, captured on the first overscroll; 0 means it has not been
     * captured yet.
     */
    private int epgViewHeight = 0;
    /**
     * Number of pixels epgContainer is currently shrunk below epgViewHeight, kept between 0 and
     * the banner height.
     */
    private int currentOverScroll = 0;
    protected ScrollSyncManager scrollSyncManager = new ScrollSyncManager();
    private int orientationDefault;
    /**
     * Guards loadAdvertisement so banners load once per EPG load; the EPG callback resets it.
     */
    protected boolean isLoadAdvertisementDone = false;

    private View.OnClickListener dayClickListen = new View.OnClickListener() {
        public void onClick(View view) {
            // The tab's position in daysLayout is its day offset, with 0 meaning today.
            int indexDayClicked = daysLayout.indexOfChild(view);
            daySelected = indexDayClicked;

            // Tapping the tab that is already active stops here, so no reload happens.
            if (offsetDays == indexDayClicked) return;

            loadLayout.setVisibility(View.VISIBLE);

            hoursView.setVisibility(View.INVISIBLE);
            scrollOffsetVertical = 0;
            // The previous tab is deactivated before offsetDays moves on, because the old index is
            // needed to find it.
            daysLayout.getChildAt(offsetDays).setBackgroundResource(SCROLL_VIEW_DAYS_INACTIVE);

            hoursView.setVisibility(View.INVISIBLE);

            TextView txtDate = (TextView) daysLayout.getChildAt(offsetDays).findViewById(R.id.txtDate);
            TextView txtDay = (TextView) daysLayout.getChildAt(offsetDays).findViewById(R.id.txtDay);
            txtDate.setTextColor(getResources().getColor(R.color.tv_guide_text_color_date_item_inactive));
            txtDay.setTextColor(getResources().getColor(R.color.tv_guide_text_color_day_item_inactive));

            offsetDays = indexDayClicked;

            LinearLayout layoutItem = (LinearLayout) view.findViewById(R.id.dayContainer);
            layoutItem.setBackgroundResource(SCROLL_VIEW_DAYS_ACTIVE);

            txtDate = (TextView) layoutItem.findViewById(R.id.txtDate);
            txtDay = (TextView) layoutItem.findViewById(R.id.txtDay);
            txtDate.setTextColor(getResources().getColor(R.color.tv_guide_text_color_date_item_active));
            txtDay.setTextColor(getResources().getColor(R.color.tv_guide_text_color_day_item_active));

            // Both FROM_DAY and FROM_SWITCH make the EPG callback set needScroll, so the new day
            // scrolls to its marker position.
            loadMode = favourites.isChecked() ? TVGuideLoadModes.FROM_SWITCH : TVGuideLoadModes.FROM_DAY;
            lastLoaded = 1;
            // Old programmes are cleared now, and the grid stays empty under the loading overlay
            // until the new EPG arrives.
            programsAdapter.eraseData();
            // After the delay, the channel list is returned to the top and the cut-off offset is
            // reset. The fetch chain then restarts with the new offsetDays.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    channelsLayoutManager.setScrollEnabled(true);
                    channelsView.scrollBy(0, SCROLL_OFFSET_VERTICAL_NEGATIVE);
                    scrollOffsetVertical = 0;
                    TVGuideProgramsView.setCutOffOffset(0);
                    getChannels();
                }
            }, DELAY_MILLIS);
        }
    };

    private TVGuideProgramsAdapter.ItemClickListener programClickListen = new TVGuideProgramsAdapter.ItemClickListener() {

        @Override
        public void itemClicked(View view, Program program, int position, boolean itemEnd) {
            // position indexes the channel adapter's paired list, so programme rows must stay in
            // the same order as channel rows.
            Channel channel = channelsAdapter.getDataPaired().get(position).first;
            ProgramDetailDialogFragment dialog = ProgramDetailDialogFragment.newInstance(program, channel);
            // Request code 1 is the code onActivityResult checks for the detail dialog's result.
            dialog.setTargetFragment(TVGuideFragment.this, 1);
            dialog.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
        }
    };

    /**
     * Drives the programme grid while the user moves the channel list. During a drag, the grid is
     * locked and its own listener detached, so the grid's mirrored scroll does not feed back into
     * the channel list. On idle both are restored, and settling keeps the lock but leaves the
     * listener as the drag set it.
     */
    private RecyclerView.OnScrollListener channelScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (programsView != null) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        programsView.unlockScroll();
                        programsView.addOnScrollListener(programLoadMoreListener);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        programsView.lockScroll();
                        programsView.removeOnScrollListener(programLoadMoreListener);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        programsView.lockScroll();
                        break;
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The channel list's vertical delta is mirrored onto the grid only while the grid
            // reports locked. The offset is tracked here because the grid's own listener is
            // detached at that point.
            if (programsView != null && programsView.isLocked()) {
                programsView.removeOnScrollListener(programLoadMoreListener);
                programsView.scrollBy(0, dy);
                scrollOffsetVertical += dy;
            }
        }
    };

    /**
     * Mirrors the channel listener for the opposite direction. On every grid scroll it also keeps
     * channel alignment, the banner overscroll and the cut-off offset up to date.
     */
    private RecyclerView.OnScrollListener programLoadMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (channelsView != null) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        channelsView.unlockScroll();
                        channelsView.addOnScrollListener(channelScrollListener);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        channelsView.lockScroll();
                        channelsView.removeOnScrollListener(channelScrollListener);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        channelsView.lockScroll();
                        break;
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Every grid scroll, including ones replayed from the channel list, adds to the shared
            // vertical offset.
            scrollOffsetVertical += dy;
            if (channelsView != null && channelsView.isLocked()) {
                channelsView.removeOnScrollListener(channelScrollListener);
            }

            View lastChildEpg;
            if (programsView.getChildCount() > 0) {
                lastChildEpg = programsView.getChildAt(programsView.getChildCount() - 1);
            } else {
                lastChildEpg = null;
            }

            int adapterEpgItemCount = programsAdapter.getItemCount();
            int lastVisibleRow = programLayoutManager.getLastVisibleRow();
            // Overscroll is prepared only once a bottom banner has been inflated into its
            // container.
            boolean hasBottomAd = containerBottom.getChildCount() > 0;
            int neededOverScroll = 0;
            if (lastChildEpg != null) {
                if (hasBottomAd) {
                    // The reserved overscroll equals the top banner's height, falling back to the
                    // bottom banner's height while the top one has none. With no bottom banner it
                    // stays 0, and the whole overscroll block is skipped.
                    neededOverScroll = containerTop.getHeight();
                    if (neededOverScroll == 0) {
                        neededOverScroll = containerBottom.getHeight();
                    }
                }
                if (neededOverScroll > 0) {
                    // Captures the full EPG height only once. A MATCH_PARENT height is replaced by
                    // fixed pixels so that later shrinking by epgContainerParams has a base to work from.
                    if (epgViewHeight == 0) {
                        epgViewHeight = epgContainer.getHeight();
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) epgContainer.getLayoutParams();
                        if (params.height == RelativeLayout.LayoutParams.MATCH_PARENT) {
                            params.height = epgContainer.getHeight();
                            epgContainer.setLayoutParams(params);
                            epgContainer.requestLayout();
                        }
                    }
                    // A negative height means MATCH_PARENT or WRAP_CONTENT. It is replaced once by
                    // a fixed height enlarged by the overscroll plus 10 px, so the root can hold
                    // both the grid and the revealed banner; later passes see a positive height
                    // and leave it alone.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
                    if (params.height < 0) {
                        params.height = rootLayout.getHeight() + neededOverScroll + 10;
                        rootLayout.setLayoutParams(params);
                        rootLayout.requestLayout();
                    }
                    // The bottom container is given exactly the overscroll height, so the space
                    // freed by shrinking the grid matches the banner slot.
                    if (containerBottom.getHeight() != neededOverScroll) {
                        RelativeLayout.LayoutParams containerBottomParams = (RelativeLayout.LayoutParams) containerBottom.getLayoutParams();
                        containerBottomParams.height = neededOverScroll;
                        containerBottom.setLayoutParams(containerBottomParams);
                        containerBottom.requestLayout();
                    }
                }
            }
            // Shrinking starts only when the last row is shown and the grid's bottom edge is
            // within 15 px of the viewport bottom. It continues on later scrolls while any
            // overscroll is in effect, so scrolling back up restores the height.
            if (((lastChildEpg != null && neededOverScroll > 0 && adapterEpgItemCount <= lastVisibleRow
                    && lastChildEpg.getBottom() - programsView.getHeight() <= 15) || (currentOverScroll != 0))) {
                // The container height moves against dy and is clamped between epgViewHeight minus
                // neededOverScroll and epgViewHeight. Example: with a full height of 1000, a
                // banner of 100 and a current height of 1000, dy 30 gives 970 and an overscroll of
                // 30. A further dy 90 gives 880, clamped to 900 with an overscroll of 100; then dy
                // -50 gives 950 and an overscroll of 50.
                int needKeepEpgHeight = epgContainer.getHeight() - dy;
                if (needKeepEpgHeight > epgViewHeight) {
                    needKeepEpgHeight = epgViewHeight;
                }
                if (epgViewHeight - needKeepEpgHeight > neededOverScroll) {
                    needKeepEpgHeight = epgViewHeight - neededOverScroll;
                }
                currentOverScroll = epgViewHeight - needKeepEpgHeight;
                RelativeLayout.LayoutParams epgContainerParams = (RelativeLayout.LayoutParams) epgContainer.getLayoutParams();
                // Layout is requested only when the height actually changes, not on every scroll
                // event.
                if (epgContainerParams.height != needKeepEpgHeight) {
                    epgContainerParams.height = needKeepEpgHeight;
                    epgContainer.setLayoutParams(epgContainerParams);
                    epgContainer.requestLayout();
                }
            }

            super.onScrolled(recyclerView, dx, dy);

            // Re-aligns the channel list by jumping to its top and then scrolling down by the
            // accumulated grid offset. This way the lists match even if individual deltas were not
            // mirrored.
            channelsLayoutManager.setScrollEnabled(true);
            channelsView.scrollBy(0, SCROLL_OFFSET_VERTICAL_NEGATIVE);
            channelsView.scrollBy(0, scrollOffsetVertical);

            if (neededOverScroll > 0 && lastChildEpg != null) {
                // If the grid's bottom ends less than 5 px below its viewport and no overscroll is
                // active, the grid and the channel list are moved back 5 px together so they stay
                // aligned.
                if (lastChildEpg.getBottom() - programsView.getHeight() < 5 && currentOverScroll == 0) {
                    getActivity().runOnUiThread(() -> {
                        programsView.scrollBy(0, -5);
                        channelsLayoutManager.setScrollEnabled(true);
                        channelsView.scrollBy(0, -5);
                    });
                } else {
                    // When the grid sits exactly flush with its viewport and the banner is not
                    // fully revealed, the container is shrunk a further 5 px.
                    if (lastChildEpg.getBottom() == programsView.getHeight() && currentOverScroll != neededOverScroll) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) epgContainer.getLayoutParams();
                        params.height = params.height - 5;
                        epgContainer.setLayoutParams(params);
                        epgContainer.requestLayout();
                    }
                }
            }
            // The horizontal delta is added to the cut-off offset, which scrollDaysAndProgrs sets
            // absolutely and a day change resets to 0.
            TVGuideProgramsView.updateCutOffOffset(dx);
        }
    };

    /**
     * One listener serves both discovery calls; which callback fires decides the next step in the
     * load chain.
     */
    private ListenerLiveChannelDiscoveryGeneric channelDiscoveryGenericListener
            = new ListenerLiveChannelDiscoveryGenericImpl() {
        @Override
        public void onGetLiveChannelsCompleted(AVSResponse response, List<Channel> channelList) {
            List<PairVanilla<Channel, Boolean>> dataPaired = new ArrayList<>();
            boolean hasFavourites = false;
            for (Channel channel : channelList) {
                // Channels are skipped while onNowMode is null, and only ALL mode adds them; any
                // other mode leaves the channel list empty.
                if (onNowMode == null) continue;
                switch (onNowMode) {
                    case ALL:
                        PairVanilla<Channel, Boolean> pairedChannel = PairVanilla.create(channel, false);
                        dataPaired.add(pairedChannel);
                        hasFavourites = hasFavourites || pairedChannel.second;
                        break;
                    default:
                        break;
                }
            }

            boolean isLogged = userBO.isLoggedIn();
            // The favourites switch is shown only for a logged-in user on a tablet, and only when
            // at least one channel pair is flagged.
            boolean showFavourite = hasFavourites && isLogged && isTablet;
            // A logged-out user is forced back to ALL mode for the next load.
            onNowMode = isLogged ? onNowMode : OnNowModes.ALL;

            favourites.setVisibility(showFavourite ? View.VISIBLE : View.GONE);
            channelsAdapter.setData(dataPaired);
            channelsAdapter.notifyDataSetChanged();

            // The EPG is requested only after the channel adapter is filled, so programme rows can
            // be matched to channel rows by index.
            getEPGAll();
        }

        @Override
        public void onGetEPGMobileCompleted(AVSResponse response, List<Channel> channelList) {
            // A null or empty EPG keeps whatever the adapter already held; after a day change,
            // that is the erased state.
            if (channelList != null) {
                if (!channelList.isEmpty()) {
                    programsAdapter.setData(channelList);
                }
            }
            if (loadMode.equals(TVGuideLoadModes.FROM_DAY) ||
                    loadMode.equals(TVGuideLoadModes.FROM_SWITCH)) {
                needScroll = true;
            }
            // Lets loadAdvertisement run again once this load has scrolled into place.
            isLoadAdvertisementDone = false;

            loadLayout.setVisibility(View.GONE);
            hoursView.setVisibility(View.VISIBLE);

            // Continues to the delayed scroll to the current time, which ends the chain by loading
            // the banners.
            scrollProgramListCurrentTime();
        }

        @Override
        public void onLiveChannelDiscoveryError(AVSException exception) {
            // The callback can arrive after the fragment has left its activity, in which case no
            // views or resources are touched.
            if (isAdded()) {
                loadLayout.setVisibility(View.GONE);
                hoursView.setVisibility(View.INVISIBLE);
                DialogViewer dialogView = new DialogViewer(getActivity());
                // Shows the server's message when one exists, a no-connection dialog when offline,
                // and the generic error string otherwise.
                if ((exception != null) && (exception.getResponse() != null)) {
                    dialogView.showBasicDialog(DialogViewer.GENERIC_ERROR_ID,
                            null, exception.getResponse().getMessage());
                } else if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    dialogView.showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_SPLASH_ID, null, null);
                } else {
                    dialogView.showBasicDialog(DialogViewer.GENERIC_ERROR_ID,
                            null, getResources().getString(R.string.generic_error));
                }
                // The switch is unchecked after any error.
                favourites.setChecked(false);
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout; views are bound and configured in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_tv_guide, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Links the hours ruler and the programme grid for horizontal scrolling. The manager is
        // frozen during EPG loads and unfrozen after the scroll to the current time.
        scrollSyncManager.syncHorizontal(getActivity(),
                (ScrollSyncView) view.findViewById(R.id.scrollView_tvGuide_hours),
                (ScrollSyncView) view.findViewById(R.id.recyclerView_tvGuide_programs));

        // The screen centre and size dimensions must be set before any scroll calculation in
        // scrollDaysAndProgrs.
        getScreenSize();
        initSizesVars();
        loadLayout = (FrameLayout) view.findViewById(VIEW_WAITING_ID);
        initChannels((RelativeLayout) view);
        initRecVPrograms(view);
        initScrVDays(view);
        // initSwitchFavour also sets hoursView and onNowMode, which the listeners and the first
        // load in onActivityCreated both rely on.
        initSwitchFavour((RelativeLayout) view);
        if (!isTablet) initChannelsLayout((RelativeLayout) view);

        // The header always shows today's date in US English, whichever day tab is selected.
        SimpleDateFormat sdfDatesTvGuide = new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.US);
        TextView textView = ((TextView) view.findViewById(R.id.txtDateCurrent));
        textView.setText(sdfDatesTvGuide.format(Calendar.getInstance().getTime()));

        ImageView imageViewLeft = ((ImageView) view.findViewById(R.id.shadow_left));
        ImageView imageViewRight = ((ImageView) view.findViewById(R.id.shadow_right));

        scrollViewDays = (HorizontalScrollView) view.findViewById(R.id.scrollView_tvGuide_days);

        // The shadows fade as the day strip scrolls: alpha is scrollX divided by the strip's
        // width. Example: scrollX 300 and width 1200 give 0.25 on the left and 0.75 on the right.
        // At scrollX 0 the alphas are left unchanged.
        scrollViewDays.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        if (scrollViewDays.getScrollX() != 0) {
                            float widthHorizontal = (float) (scrollViewDays.getScrollX())
                                    / (float) (scrollViewDays.getWidth());
                            imageViewLeft.setAlpha(widthHorizontal);
                            imageViewRight.setAlpha(1 - widthHorizontal);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Clearing unsubscribes pending banner requests but leaves the composite usable, so later
        // loads can add new ones.
        compositeSubscription.clear();
        super.onPause();
    }

    /**
     * Loads both banners once per EPG load; their container heights drive the overscroll logic in
     * the grid listener.
     */
    private void loadAdvertisement() {
        if (!isLoadAdvertisementDone) {
            isLoadAdvertisementDone = true;
            loadAdBanner(AdBannerPosition.ON_EPG_ABOVE_GRID, containerTop);
            loadAdBanner(AdBannerPosition.ON_EPG_BELOW_GRID, containerBottom);
        }
    }

    private void loadAdBanner(AdBannerPosition bannerPosition, ViewGroup viewGroup) {
        // The request runs on the io scheduler and the banner is attached on the main thread.
        // Errors are only logged, and an empty bottom container keeps overscroll off.
        compositeSubscription.add(adUseCase.getAdRequestFor(bannerPosition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adDetails -> {
                    PublisherAdRequest.Builder builder = adDetails.getBuilder();
                    // Targeting is added to the builder before the banner is loaded from the same
                    // details.
                    AdUtil.addTargeting(builder, "catalogue", "live");
                    AdUtil.addTargeting(builder, "subCatalogue", "TV guide");
                    WidgetUtil.loadAdBanner(viewGroup, adDetails);
                }, Timber::e));
    }


    /**
     * Stores the localized header title under "title" in the arguments; the context is needed only
     * to read that string.
     */
    public static TVGuideFragment newInstance(Context context) {
        final TVGuideFragment fragment = new TVGuideFragment();
        String title = context.getString(R.string.epg_header);
        final Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        // Restores the orientation that onActivityCreated saved before applying the tablet or
        // phone lock.
        if (activity != null) {
            activity.setRequestedOrientation(orientationDefault);
        }
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Injection has to happen before getChannels, which uses the injected discovery service
        // and request factory.
        super.onActivityCreated(savedInstanceState);
        ((VanillaApplication) getActivity().getApplicationContext())
                .getAppComponent().inject(this);
        activity = getActivity();
        // The requested orientation is saved first, then tablets are locked to landscape and
        // phones to portrait.
        orientationDefault = activity.getRequestedOrientation();
        if (activity != null) {
            activity.setRequestedOrientation(isTablet ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // First load, for offsetDays 0. onNowMode is already ALL from initSwitchFavour, so the
        // channels are kept.
        getChannels();
        onNowMode = OnNowModes.ALL;
        loadMode = TVGuideLoadModes.PROGRESS_LOAD;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change, the grid is rebound and scrolled back to the current time.
        programsAdapter.notifyDataSetChanged();
        scrollProgramListCurrentTime();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the programme detail dialog, started with request code 1 and carrying
        // a PROGRAM extra, are handled.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null
                && data.getParcelableExtra("PROGRAM") != null) {
            Program programDetail = data.getParcelableExtra("PROGRAM");
            // Reminders are only ever switched on here. Every programme with the same content id,
            // on every channel, is marked, and then the grid is redrawn.
            if (programDetail.isReminder()) {
                List<Channel> channelList = programsAdapter.getData();
                for (Channel channel : channelList) {
                    List<Program> programList = channel.getProgramList();
                    for (Program program : programList) {
                        if (program.getContentId() == programDetail.getContentId()) {
                            program.setReminder(true);
                        }
                    }
                }
                programsAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initSwitchFavour(RelativeLayout view) {
        // Starts in ALL mode with the switch off; hoursView stays hidden until EPG data arrives.
        onNowMode = OnNowModes.ALL;
        favourites = (Switch) view.findViewById(R.id.switch_tvGuide_favourites);
        favourites.setChecked(false);
        hoursView = (HoursScrollView) view.findViewById(SCROLL_HOURS);
        hoursView.setVisibility(View.INVISIBLE);
    }

    private void initChannels(RelativeLayout view) {
        channelsView = (SlowRecyclerView) view.findViewById(R.id.recyclerView_tvGuide_channels);
        channelsLayoutManager = new CustomLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        channelsView.setLayoutManager(channelsLayoutManager);
        channelsView.setItemAnimator(null);
        channelsAdapter = new TVGuideChannelsAdapter();
        channelsView.setAdapter(channelsAdapter);
        channelsView.addOnScrollListener(channelScrollListener);
        TVGuideProgramsView.setVisibleAreaWidth(200);
    }

    private void initRecVPrograms(View view) {
        programsView = (SlowRecyclerView) view.findViewById(RECYCLER_PROGRAMS);
        programLayoutManager = new TwoDimensionGridLayoutManager();
        programsView.setLayoutManager(programLayoutManager);
        programsAdapter = new TVGuideProgramsAdapter();
        programsAdapter.setOnItemClickListener(programClickListen);
        programsView.setItemAnimator(null);
        programsView.setAdapter(programsAdapter);
        // Attached once here; the channel listener later removes and re-adds it around drags.
        programsView.addOnScrollListener(programLoadMoreListener);
    }

    private void initScrVDays(View view) {
        LayoutInflater inflater = (LayoutInflater) getActivity().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        daysScrollView = (HorizontalScrollView) view.findViewById(SCROLL_VIEW_DAYS_ID);
        daysLayout = (LinearLayout) view.findViewById(LAYOUT_TV_GUIDE_DAYS);

        daysLayout.setGravity(Gravity.CENTER_VERTICAL);

        // Each label is split on its comma, with the part before it shown as the date and the part
        // after it as the day name. Tab 0 starts active and shows "Today" instead of its day name.
        String[] dates = TimeUtils.getDayLabels(DAY_COUNT);

        for (int i = 0; i < DAY_COUNT; i++) {
            LinearLayout itemView = (LinearLayout) inflater.inflate(DAY_ID, daysLayout, false);
            LinearLayout layoutItem = (LinearLayout) itemView.findViewById(R.id.dayContainer);
            layoutItem.setBackgroundResource(i == 0 ? SCROLL_VIEW_DAYS_ACTIVE : SCROLL_VIEW_DAYS_INACTIVE);
            TextView txtDay = (TextView) itemView.findViewById(R.id.txtDay);
            TextView txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            String day = dates[i].split(",")[1];
            String date = dates[i].split(",")[0];

            txtDay.setText(i == 0 ? "Today" : day);
            txtDate.setText(date);

            txtDate.setTextColor(getResources().getColor(i == 0 ? R.color.tv_guide_text_color_date_item_active
                    : R.color.tv_guide_text_color_date_item_inactive));
            txtDay.setTextColor(getResources().getColor(i == 0 ? R.color.tv_guide_text_color_day_item_active
                    : R.color.tv_guide_text_color_day_item_inactive));

            if (isTablet) {
                itemView.getLayoutParams().width = 450;
            }
            // All tabs share one listener, which identifies the tapped tab by its index.
            itemView.setOnClickListener(dayClickListen);
            daysLayout.addView(itemView);
        }
    }

    private void updateContent() {
        if (!userBO.isLoggedIn()) {
            getChannels();
        }
    }

    /**
     * Starts the load chain for offsetDays, using a window from the start to the end of that day,
     * converted from milliseconds to seconds. The adapter is told the day first.
     */
    private void getChannels() {
        programsAdapter.setCurrentSelectedDay(offsetDays);
        String bundleId = requestFactory.getAglPath();
        long fromTime = TimeUtils.getStartOfDayInMillis(offsetDays) / 1000;
        long toTime = TimeUtils.getEndOfDayInMillis(offsetDays) / 1000;
        liveChannelDiscoveryBO.getLiveChannels(bundleId, fromTime, toTime, false, channelDiscoveryGenericListener);
    }

    private void getEPGAll() {
        // Horizontal sync stays frozen from here until the scroll to the current time unfreezes
        // it.
        scrollSyncManager.freeze();
        String bundleId = requestFactory.getAglPath();
        long fromTime = TimeUtils.getStartOfDayInMillis(offsetDays) / 1000;
        long toTime = TimeUtils.getEndOfDayInMillis(offsetDays) / 1000;

        // Requests programmes for the same day window; the result arrives through
        // onGetEPGMobileCompleted.
        liveChannelDiscoveryBO.getEPG(bundleId, null, fromTime, toTime,
                0, 0, channelDiscoveryGenericListener, "GetEpgMobile");
        Log.d(TAG, "START LOADING. ");

    }

    private void getScreenSize() {
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Half the display width in pixels, used to centre the now-marker; a 1080 px wide display
        // gives 540.
        screenCenterPosition = size.x / 2;
    }

    private void initSizesVars() {
        scrollWidth = getResources().getDimensionPixelSize(R.dimen.width_tvGuide_program_layout);
        // dayVWidth is the channel column width, which scrollDaysAndProgrs adds to the scroll
        // distance on tablets.
        dayVWidth = getResources().getDimensionPixelSize(R.dimen.tv_guide_width_channel);
        channelTranslation = dayVWidth / 2;
    }

    private void initChannelsLayout(RelativeLayout view) {
        channelsLayout = (RelativeLayout) view.findViewById(R.id.layoutTVGuideChannels);
    }

    /**
     * Resets both horizontal views to the left, then scrolls them so the marker lands at the
     * screen centre, adding the channel column width on tablets. Example: scrollWidth 4800 and
     * percent 0.5 give a marker of 2400. With a centre of 540, a phone scrolls 1860 px, and a
     * tablet with a 200 px column scrolls 2060 px.
     */
    private void scrollDaysAndProgrs(double percent) {
        if (needScroll) {
            if (getView() != null) {
                // Sync is cancelled and frozen so the two programmatic scrolls do not echo into
                // each other.
                scrollSyncManager.cancelSync();
                scrollSyncManager.freeze();
                hoursView.setScrollX(0);
                // Scrolling by -300000 returns the grid to its left edge for any width shorter
                // than that, so the following relative scroll acts as an absolute position.
                programsView.scrollBy(-300000, 0);
                int scrollDistance = isTablet ? getMarkerPosition(percent) - screenCenterPosition + dayVWidth
                        : getMarkerPosition(percent) - screenCenterPosition;
                hoursView.scrollBy(scrollDistance, 0);
                programsView.scrollBy(scrollDistance, 0);
                TVGuideProgramsView.setCutOffOffset(scrollDistance);
                // Unfreezing and the banner load are queued on the UI thread after the scroll
                // calls already issued.
                activity.runOnUiThread(() -> {
                    scrollSyncManager.unfreeze();
                    loadAdvertisement();
                });
            }
        }
        // Cleared whether or not a scroll ran, so each request produces at most one scroll.
        needScroll = false;
        isLoading = false;
    }

    private int getMarkerPosition(double percent) {
        // percent is used as a fraction of scrollWidth; for example, 4800 px and 0.25 give x =
        // 1200.
        return (int) (scrollWidth * percent);
    }

    private void scrollProgramListCurrentTime() {
        double percent = TimeUtils
                .percent(Calendar.getInstance().getTimeInMillis() / 1000, offsetDays);
        scrollSyncManager.cancelSync();
        // The now-marker is shown only on today's tab; -1 is passed for every other day.
        int markerPosition = daySelected == 0 ? getMarkerPosition(percent) : -1;
        hoursView.setPositionToMarker(markerPosition);
        programsAdapter.setMarkerPosition(markerPosition);

        // The ruler is revealed now, but the grid moves only when the delayed RunnableDay fires.
        needScroll = true;
        loadLayout.setVisibility(View.GONE);
        hoursView.setVisibility(View.VISIBLE);
        RunnableDay runnableDay = new RunnableDay(percent);
        new Handler().postDelayed(runnableDay, DELAY_MILLIS);
    }

    /**
     * Carries the percent computed at scheduling time to the delayed scroll, so the scroll uses
     * the time at which it was scheduled.
     */
    private class RunnableDay implements Runnable {
        private double percent;

        public RunnableDay(double percent) {
            this.percent = percent;
        }

        @Override
        public void run() {
            scrollDaysAndProgrs(percent);
        }
    }

}
