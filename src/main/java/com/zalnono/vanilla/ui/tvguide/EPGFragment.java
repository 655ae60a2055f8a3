/*
 * Shows a TV guide with a row of day tabs, a program grid and two ad banners. Selecting a day sets
 * offsetDays, and getChannels then requests that day's live channel list. The channel callback
 * rebuilds both channel lists and calls getEPGAll. The program callback then builds the grid, maps
 * each grid event back to its channel and program for the detail dialog, and hides the loading
 * overlay. The two requests must run in that order, because programs are matched against the
 * channels stored from the first response. A flag that onPause resets guards ad loading.
 */
package com.zalnono.vanilla.ui.tvguide;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.bo.livechanneldiscovery.ListenerLiveChannelDiscoveryGeneric;
import com.accenture.avs.sdk.bo.livechanneldiscovery.ListenerLiveChannelDiscoveryGenericImpl;
import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.Program;
import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumViewBuilder;
import com.zalnono.vanilla.interactors.advertisement.AdBannerPosition;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.interactors.advertisement.AdUtil;
import com.zalnono.vanilla.ui.dialog_fragment.ProgramDetailDialogFragment;
import com.zalnono.vanilla.utils.TimeUtils;
import com.zalnono.vanilla.utils.WidgetUtil;
import com.zalnono.vanilla.views.epg.EPG;
import com.zalnono.vanilla.views.epg.EPGChannel;
import com.zalnono.vanilla.views.epg.EPGDataImpl;
import com.zalnono.vanilla.views.epg.EPGEvent;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.common.collect.Maps;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class EPGFragment extends BaseFragment {

    /**
     * The tag under which the program detail dialog is shown.
     */
    public static final String DIALOG_FRAGMENT_TAG = "DIALOG_FRAGMENT_TAG";
    /**
     * Backgrounds for the selected and unselected day tabs.
     */
    private static final int SCROLL_VIEW_DAYS_ACTIVE = R.drawable.tv_guide_bg_day_active;
    private static final int SCROLL_VIEW_DAYS_INACTIVE = R.drawable.tv_guide_bg_day;

    /**
     * Holds the tapped tab's child index, where 0 is the first tab, labelled Today. Both request
     * time windows and the grid use it.
     */
    private int offsetDays = 0;
    /**
     * Ensures both banners are requested only once between pauses; a pause cancels pending
     * requests and clears it, so the banners are requested again on resume.
     */
    private boolean isLoadAdvertisementDone = false;

    /**
     * Holds the ad request subscriptions so that onPause can cancel them.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * The injected fields are null until onActivityCreated runs injection.
     */
    @Inject
    AdUseCase adUseCase;
    @Inject
    LiveChannelDiscoveryBO liveChannelDiscoveryBO;
    @Inject
    RequestFactory requestFactory;

    /**
     * Channels from the latest live channel response; programs are matched against them by channel
     * id.
     */
    private final ChannelList channels = new ChannelList();
    private final EPGChannelList epgChannels = new EPGChannelList();
    /**
     * Insertion order is kept, so grid rows follow the order of the program response; the map is
     * cleared and refilled with each response.
     */
    private final Map<EPGChannel, List<EPGEvent>> epgChannelListMap = Maps.newLinkedHashMap();
    /**
     * Lets a grid tap find the channel and program behind an EPGEvent; the map is rebuilt with
     * each program response.
     */
    private final Map<EPGEvent, Pair<Channel, Program>> epgEventPairMap = Maps.newLinkedHashMap();

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.scrollView_tvGuide_days)
    HorizontalScrollView daysScrollView;
    @BindView(R.id.shadow_left)
    ImageView shadowLeft;
    @BindView(R.id.shadow_right)
    ImageView shadowRight;
    @BindView(R.id.layout_tvGuide_days)
    LinearLayout daysLayout;
    @BindView(R.id.layout_tvGuide_wait)
    FrameLayout loadLayout;
    @BindView(R.id.epg)
    EPG epg;
    @BindView(R.id.txtDateCurrent)
    TextView currentDate;
    @BindView(R.id.ad_container_top)
    ViewGroup containerTop;
    @BindView(R.id.ad_container_bottom)
    ViewGroup containerBottom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_epg, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any of the view fields are used below.
        ButterKnife.bind(this, view);

        initScrVDays();
        showCurrentDate();

        // Alpha is the scroll offset divided by the view width. For example, scrollX 120 with
        // width 480 gives 0.25, so the left shadow shows at 0.25 and the right at 0.75. At scrollX
        // 0 both alphas keep their previous values.
        daysScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (daysScrollView.getScrollX() != 0) {
                float alpha = (float) daysScrollView.getScrollX() / daysScrollView.getWidth();
                shadowLeft.setAlpha(alpha);
                shadowRight.setAlpha(1 - alpha);
            }
        });

        epg.setEPGClickListener((channelIndex, timeIndex, event) -> {
            Pair<Channel, Program> pair = epgEventPairMap.get(event);
            // An event missing from the map is only logged, and no dialog opens.
            if (pair == null) {
                Timber.e("Details for EPG event not found: " + event);
            } else {
                FragmentManager fragmentManager = getFragmentManager();
                // There is no fragment manager while the fragment is not attached, so the tap is
                // ignored.
                if (fragmentManager == null) {
                    return;
                }
                Channel channel = pair.first;
                ProgramDetailDialogFragment programDetailDialogFragment = ProgramDetailDialogFragment.newInstance(pair.second, channel);
                programDetailDialogFragment.setTargetFragment(this, 1);
                programDetailDialogFragment.show(fragmentManager, DIALOG_FRAGMENT_TAG);
            }
        });

        TealiumAnalytics.logScreen(
                new TealiumViewBuilder()
                        .setScreenType("TV Guide")
                        .setScreenCategory("TV Guide")
                        .setScreenName("TV Guide")
                        .setScreenNavigationLevel1("TV Guide")
                        .build()
                        .getEventData()
        );

    }

    /**
     * Stores the header text under the "title" argument; the context is used only to read that
     * string.
     */
    public static EPGFragment newInstance(Context context) {
        EPGFragment epgFragment = new EPGFragment();
        Bundle args = new Bundle();
        String title = context.getString(R.string.epg_header);
        args.putString("title", title);
        epgFragment.setArguments(args);
        return epgFragment;
    }

    private void showCurrentDate() {
        // The fixed US locale keeps weekday and month names in English: full weekday, day number,
        // full month name and four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.US);
        currentDate.setText(sdf.format(Calendar.getInstance().getTime()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((VanillaApplication) getActivity().getApplicationContext()).getAppComponent().inject(this);
        getChannels();
        // This is the first ad load. The onResume that follows calls loadAdvertisement again, but
        // the flag is already set, so that call does nothing.
        loadAdvertisement();
    }

    @Override
    public void onResume() {
        super.onResume();
        epg.startChannelNameAnimation();
        loadAdvertisement();
    }

    @Override
    public void onPause() {
        epg.stopChannelNameAnimation();
        // clear unsubscribes pending ad requests but keeps the CompositeSubscription usable for
        // the requests made again on resume.
        compositeSubscription.clear();
        // Resetting the flag lets the next onResume request both banners again.
        isLoadAdvertisementDone = false;
        super.onPause();
    }

    private void loadAdvertisement() {
        if (!isLoadAdvertisementDone) {
            isLoadAdvertisementDone = true;
            loadAdBanner(AdBannerPosition.ON_EPG_ABOVE_GRID, containerTop);
            loadAdBanner(AdBannerPosition.ON_EPG_BELOW_GRID, containerBottom);
        }
    }

    /**
     * Gets the banner on the io scheduler and handles it on the main thread. Catalogue targeting
     * is added to its request builder before WidgetUtil.loadAdBanner receives it. Errors are only
     * logged.
     */
    private void loadAdBanner(AdBannerPosition position, ViewGroup containerView) {
        compositeSubscription.add(
                adUseCase.getAdRequestFor(position)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(adBanner -> {
                            PublisherAdRequest.Builder builder = adBanner.getBuilder();
                            AdUtil.addTargeting(builder, "catalogue", "live");
                            AdUtil.addTargeting(builder, "subCatalogue", "TV guide");
                            WidgetUtil.loadAdBanner(containerView, adBanner);
                        }, Timber::e));
    }

    /**
     * Builds one tab per label from TimeUtils.getDayLabels(7). The first tab starts selected, and
     * its day text is replaced with "Today".
     */
    private void initScrVDays() {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        daysLayout.setGravity(Gravity.CENTER_VERTICAL);
        String[] dates = TimeUtils.getDayLabels(7);
        for (int i = 0; i < dates.length; i++) {
            LinearLayout item = (LinearLayout) inflater.inflate(R.layout.item_tv_guide_day, daysLayout, false);

            LinearLayout dayContainer = item.findViewById(R.id.dayContainer);
            dayContainer.setBackgroundResource(i == 0 ? SCROLL_VIEW_DAYS_ACTIVE : SCROLL_VIEW_DAYS_INACTIVE);

            TextView dayTextView = item.findViewById(R.id.txtDay),
                    dateTextView = item.findViewById(R.id.txtDate);

            // Part 0 becomes the date text and part 1 the day text. A label without a comma
            // therefore throws ArrayIndexOutOfBoundsException.
            String date[] = dates[i].split(",");

            String day = date[1];
            if (i == 0) {
                day = "Today";
            }

            dayTextView.setText(day);
            dateTextView.setText(date[0]);
            dateTextView.setTextColor(
                    getResources().getColor(i == 0 ?
                            R.color.tv_guide_text_color_date_item_active :
                            R.color.tv_guide_text_color_date_item_inactive)
            );

            dayTextView.setTextColor(getResources().getColor(i == 0 ?
                    R.color.tv_guide_text_color_day_item_active :
                    R.color.tv_guide_text_color_day_item_inactive)
            );

            if (isTablet) {
                // On tablets each tab is widened to a fixed 450 pixels.
                item.getLayoutParams().width = 450;
            }
            // All tabs share one listener, which finds the tapped day by the tab's position in
            // daysLayout.
            item.setOnClickListener(dayClickListen);
            daysLayout.addView(item);
        }
    }

    /**
     * The tab's index becomes offsetDays, so tapping the third tab gives 2. The loading overlay
     * stays visible until onGetEPGMobileCompleted hides it.
     */
    private View.OnClickListener dayClickListen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            offsetDays = daysLayout.indexOfChild(v);
            loadLayout.setVisibility(View.VISIBLE);

            epg.setOffsetsDays(offsetDays);

            // Every tab is reset to inactive first, and then only the tapped one is styled as
            // selected.
            deactivateAll();
            activateSelectedView(v);
            getChannels();
        }
    };

    /**
     * Requests the channels for the selected day, with its start and end converted from
     * milliseconds to seconds (for example, 86400000 becomes 86400). The result arrives in
     * onGetLiveChannelsCompleted.
     */
    private void getChannels() {
        String aglPath = requestFactory.getAglPath();
        liveChannelDiscoveryBO.getLiveChannels(
                aglPath,
                TimeUtils.getStartOfDayInMillis(offsetDays) / 1000L, TimeUtils.getEndOfDayInMillis(offsetDays) / 1000L,
                false,
                channelDiscoveryGenericListener
        );

    }

    /**
     * Called only from the channel callback, so channels and epgChannels are already filled when
     * the programs arrive in onGetEPGMobileCompleted.
     */
    private void getEPGAll() {
        String aglPath = requestFactory.getAglPath();
        liveChannelDiscoveryBO.getEPG(
                aglPath,
                null,
                TimeUtils.getStartOfDayInMillis(offsetDays) / 1000L, TimeUtils.getEndOfDayInMillis(offsetDays) / 1000L,
                0, 0,
                channelDiscoveryGenericListener, "GetEpgMobile");
    }

    /**
     * One listener serves both requests: the channel callback starts the program request, and the
     * program callback finishes the screen update.
     */
    private ListenerLiveChannelDiscoveryGeneric channelDiscoveryGenericListener = new ListenerLiveChannelDiscoveryGenericImpl() {

        @Override
        public void onGetLiveChannelsCompleted(AVSResponse avsResponse, List<Channel> channels) {
            // The list is replaced rather than appended to, so only the selected day's channels
            // remain.
            EPGFragment.this.channels.clear();
            EPGFragment.this.channels.addAll(channels);

            epgChannels.clear();
            for (Channel channel : channels) {
                String channelLogoSmall = channel.getChannelLogoSmall();
                String channelName = channel.getChannelName();
                // The id is stored as a string in EPGChannel, which is why EPGChannelList.getById
                // compares string forms.
                String channelID = String.valueOf(channel.getChannelId());
                EPGChannel epgChannel = new EPGChannel(channelLogoSmall, channelName, channelID);
                epgChannels.add(epgChannel);
            }

            getEPGAll();
        }

        @Override
        public void onGetEPGMobileCompleted(AVSResponse avsResponse, List<Channel> channelList) {
            epgChannelListMap.clear();
            // An empty day still clears the grid and hides the loading overlay.
            if (CollectionUtils.isEmpty(channelList)) {
                channelList = new ArrayList<>();
            }
            epgEventPairMap.clear();
            // A channel missing from either list from the latest channel response is logged and
            // skipped, so it gets no grid row.
            for (Channel channelWithPrograms : channelList) {
                Integer channelId = channelWithPrograms.getChannelId();
                EPGChannel epgChannel = epgChannels.getById(channelId);
                Channel channel = EPGFragment.this.channels.getById(channelId);
                if (channel == null || epgChannel == null) {
                    Timber.e("Channel not found in received EPG: " + channelId);
                    continue;
                }
                List<EPGEvent> epgEvents = new ArrayList<>();
                List<Program> programList = channelWithPrograms.getProgramList();
                for (Program program : programList) {
                    Long startTime = program.getStartTime(), endTime = program.getEndTime();
                    // Program times arrive in seconds and are scaled to milliseconds for EPGEvent,
                    // so 3600 becomes 3600000. A null time would throw NullPointerException on
                    // unboxing.
                    startTime *= 1000;
                    endTime *= 1000;
                    String programTitle = program.getTitle();
                    EPGEvent e = new EPGEvent(startTime, endTime, programTitle);
                    epgEvents.add(e);
                    epgEventPairMap.put(e, new Pair<>(channel, program));
                }
                epgChannelListMap.put(epgChannel, epgEvents);
            }

            EPGDataImpl data = new EPGDataImpl(epgChannelListMap);

            epg.setEPGData(data);
            epg.recalculateAndRedraw(true);
            epg.redraw();

            // Hides the overlay that the day tap showed.
            loadLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Sets every tab's background and both text colours to the inactive state.
     */
    private void deactivateAll() {
        for (int i = 0; i < daysLayout.getChildCount(); i++) {
            daysLayout.getChildAt(i).setBackgroundResource(R.drawable.tv_guide_bg_day);
            TextView dateItem = daysLayout.getChildAt(i).findViewById(R.id.txtDate),
                    dayItem = daysLayout.getChildAt(i).findViewById(R.id.txtDay);
            dateItem.setTextColor(getResources().getColor(R.color.tv_guide_text_color_date_item_inactive));
            dayItem.setTextColor(getResources().getColor(R.color.tv_guide_text_color_day_item_inactive));
        }

    }

    /**
     * v is the tapped tab's root; the selected styling goes on its dayContainer and the text views
     * inside it.
     */
    private void activateSelectedView(View v) {
        LinearLayout itemContainer = v.findViewById(R.id.dayContainer);
        itemContainer.setBackgroundResource(R.drawable.tv_guide_bg_day_active);
        TextView dateItem = itemContainer.findViewById(R.id.txtDate),
                dayItem = itemContainer.findViewById(R.id.txtDay);
        dateItem.setTextColor(getResources().getColor(R.color.tv_guide_text_color_date_item_active));
        dayItem.setTextColor(getResources().getColor(R.color.tv_guide_text_color_day_item_active));
    }

    final static class ChannelList extends ArrayList<Channel> {

        /**
         * A linear search that returns the first channel whose id equals the argument, or null
         * when none does. A channel with a null id throws here.
         */
        Channel getById(Integer id) {
            for (Channel channel : this) {
                if (channel.getChannelId().equals(id)) {
                    return channel;
                }
            }
            return null;
        }

    }

    final static class EPGChannelList extends ArrayList<EPGChannel> {

        EPGChannel getById(Integer id) {
            // Compares string forms, so an id of 42 matches an EPGChannel whose id is "42". A null
            // argument becomes "null". Returns null when nothing matches.
            String idString = String.valueOf(id);
            for (EPGChannel epgChannel : this) {
                if (epgChannel.getChannelID().equals(idString)) {
                    return epgChannel;
                }
            }
            return null;
        }

    }

}
