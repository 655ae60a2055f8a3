/*
 * Feeds a RecyclerView with one mixed list: an optional promo carousel, a live-section title and
 * subtitle, one row per live channel (or a no-channels info box), an optional catch-up button and
 * a closing ad banner. fillList rebuilds that list from the channels, carousel and button state.
 * getItemViewType maps each entry's class to a row type, onCreateViewHolder inflates the matching
 * holder and onBindViewHolder hands the entry to it. A click on a channel row first selects that
 * row, which refreshes every row so that only it shows its share and buy links, and then reports a
 * LiveAction to the ItemClickListener.
 */
package com.zalnono.vanilla.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.page.AvsStrip;
import com.accenture.avs.sdk.data_layer.models.tray.TrayContent;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.Program;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.advertisement.AdBannerPosition;
import com.zalnono.vanilla.interactors.advertisement.AdDetails;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.interactors.advertisement.AdUtil;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.interactors.parental.ParentalControlUseCase;
import com.zalnono.vanilla.net.images.PosterImageShape;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.ui.bundles.BuyBundleActivity;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;
import com.zalnono.vanilla.ui.composer.views.ContentItemClickListener;
import com.zalnono.vanilla.ui.composer.views.DotsPageIndicator;
import com.zalnono.vanilla.ui.composer.views.LoopedViewPagerBuilder;
import com.zalnono.vanilla.utils.TimeUtils;
import com.zalnono.vanilla.utils.WidgetUtil;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ProgramsAdapter extends RecyclerView.Adapter<ProgramsAdapter.ViewHolder> {
    /**
     * Base for the ids of non-channel rows; getItemId adds the position times a per-type
     * multiplier to it.
     */
    private static final int ITEM_ID_CUSTOM_FIRST = -99999999;

    /**
     * Row types returned by getItemViewType; they also pick the layout in onCreateViewHolder and
     * the multiplier in getItemId.
     */
    private static final int TYPE_LIVE_PROGRAM = 0;
    private static final int TYPE_AD_BANNER = 1;
    private static final int TYPE_CAROUSEL = 2;
    private static final int TYPE_LIVE_TITLE = 3;
    private static final int TYPE_SUB_TITLE = 4; // aka Live and Upcoming events
    private static final int TYPE_INFO = 5;
    private static final int TYPE_BUTTON = 6;

    /**
     * Watch button backgrounds: red is set on every bind as the default, and green marks an
     * already pre-booked program.
     */
    private static final int BACKGROUND_GRAY = R.drawable.button_background_custom_gradient_gray;
    private static final int BACKGROUND_GREEN = R.drawable.button_background_green_gradient;
    private static final int BACKGROUND_RED = R.drawable.button_background_custom_gradient_red;

    /**
     * Marker entry whose only job is its type, which lets getItemViewType recognise the static
     * live title row.
     */
    private static final ProgramsAdapter.ILiveTitleItem ITEM_TITLE_LIVE = new ProgramsAdapter.ILiveTitleItem() {
    };
    private static final Text ITEM_SUBTITLE_LIVE = new Subtitle(R.string.text_on_now_live_subtitle);
    private static final Text ITEM_SUBTITLE_UPCOMING_EVENTS = new Subtitle(R.string.text_on_now_upcoming_subtitle);

    private static final Info ITEM_INFO_BOX_NO_LIVE_CHANNELS = new Info(R.string.text_on_now_info_no_live_channels);
    private static final Info ITEM_INFO_BOX_NO_UPCOMING_EVENTS = new Info(R.string.text_on_now_info_no_upcoming_events);

    private static final ButtonLabel ITEM_VIEW_CATCH_CUP_BUTTON = new ButtonLabel(R.string.text_on_now_view_catch_up);

    /**
     * The closing list entry; this AdBannerPosition is passed to the banner holder as the key of
     * its ad request.
     */
    private static final AdBannerPosition ITEM_BOTTOM_AD_BANNER = AdBannerPosition.ON_LIVE_BELOW_GRID;

    /**
     * Rows in display order, mixing marker objects, Text items, the carousel strip and Channel
     * entries; only fillList writes it.
     */
    private final List<Object> list = new ArrayList<>();
    /**
     * Channels from the last setData; each must carry at least one program, because program index
     * 0 is read in several places.
     */
    private final List<Channel> channels = new ArrayList<>();
    /**
     * Each carousel holder created, kept so slideCarousels can advance every one of them.
     */
    private final Collection<CarouselViewHolder> carouselHolders = new HashSet<>();

    private final ItemClickListener itemClickListener;
    private final ContentItemClickListener contentListener;
    private final FeatureTogglesUseCase featureTogglesUseCase;
    private UserBO userBO;
    private final PosterImagesProvider imagesProvider;
    /**
     * Content id of the program whose row is expanded; -1 means no row is selected until a channel
     * row is clicked.
     */
    private int selectedProgramContentId = -1;
    private AvsStrip carouselDetails;
    private boolean showCatchUpButton;

    public ProgramsAdapter(
            ItemClickListener itemClickListener,
            UserBO userBO,
            PosterImagesProvider imagesProvider,
            FeatureTogglesUseCase featureTogglesUseCase,
            ContentItemClickListener contentListener
    ) {
        // Stable ids let RecyclerView match rows across notifyDataSetChanged calls; getItemId
        // supplies them.
        setHasStableIds(true);
        this.itemClickListener = itemClickListener;
        this.userBO = userBO;
        this.imagesProvider = imagesProvider;
        this.featureTogglesUseCase = featureTogglesUseCase;
        this.contentListener = contentListener;
        // Builds the initial list, which with no channels yet is the title, the subtitle, the
        // no-live-channels info box and the ad banner.
        fillList();
    }

    /**
     * Rebuilds list from scratch in a fixed order and does not notify; callers that need the
     * screen updated call notifyDataSetChanged afterwards. Example: with a carousel, two channels
     * and the catch-up flag set, the list is strip, title, subtitle, channel, channel, button,
     * banner, which makes seven rows.
     */
    private void fillList() {
        list.clear();

        if (carouselDetails != null)
            list.add(carouselDetails);

        // Live Channels
        list.add(ITEM_TITLE_LIVE);
        list.add(ITEM_SUBTITLE_LIVE);
        // An empty channel list is replaced by the info box, so the live section always has at
        // least one row below its subtitle.
        if (channels.isEmpty()) {
            list.add(ITEM_INFO_BOX_NO_LIVE_CHANNELS);
        } else {
            list.addAll(channels);
        }

        // Catch up button
        if (showCatchUpButton)
            list.add(ITEM_VIEW_CATCH_CUP_BUTTON);

        // The banner is always last; it is the only entry getSpanSizeLookup widens to the full
        // grid width.
        list.add(ITEM_BOTTOM_AD_BANNER);
    }

    /**
     * Inflates the layout for the given row type and wraps it in the matching holder.
     * TYPE_LIVE_TITLE and any unknown type share the live title layout in a plain ViewHolder,
     * which onBindViewHolder leaves untouched.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_CAROUSEL: {
                View view = inflater.inflate(R.layout.view_page_item_carousel, parent, false);
                CarouselViewHolder carouselHolder = new CarouselViewHolder(view);
                // Recorded at creation, so the set holds each holder once even though it may be
                // bound many times.
                carouselHolders.add(carouselHolder);
                viewHolder = carouselHolder;
                break;
            }

            case TYPE_AD_BANNER: {
                View view = inflater.inflate(R.layout.ad_container, parent, false);
                viewHolder = new AdBannerViewHolder(view);
                break;
            }

            case TYPE_SUB_TITLE: {
                View view = inflater.inflate(R.layout.item_recycler_view_on_now_subtitle, parent, false);
                viewHolder = new SubtitleViewHolder(view);
                break;
            }

            case TYPE_INFO: {
                View view = inflater.inflate(R.layout.item_recycler_view_on_now_info, parent, false);
                viewHolder = new InfoViewHolder(view);
                break;
            }

            case TYPE_BUTTON: {
                View view = inflater.inflate(R.layout.item_recycler_view_on_now_button, parent, false);
                viewHolder = new ButtonViewHolder(view);
                break;
            }

            case TYPE_LIVE_PROGRAM: {
                View view = inflater.inflate(R.layout.item_recycler_view_on_now_program, parent, false);
                viewHolder = new ProgramViewHolder(view);
                break;
            }

            case TYPE_LIVE_TITLE:
            default: {
                View view = inflater.inflate(R.layout.item_recycler_view_on_now_live_title, parent, false);
                viewHolder = new ViewHolder(view);
                break;
            }
        }

        return viewHolder;
    }

    /**
     * Picks the row type from the entry's class, checked in this order. Anything unmatched is
     * taken to be a Channel, and onBindViewHolder then casts it to one.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = list.get(position);

        if (item instanceof AdBannerPosition)
            return TYPE_AD_BANNER;

        if (item instanceof AvsStrip)
            return TYPE_CAROUSEL;

        if (item instanceof ILiveTitleItem)
            return TYPE_LIVE_TITLE;

        if (item instanceof Subtitle)
            return TYPE_SUB_TITLE;

        if (item instanceof Info)
            return TYPE_INFO;

        if (item instanceof ButtonLabel)
            return TYPE_BUTTON;

        return TYPE_LIVE_PROGRAM;
    }

    /**
     * Gives channel rows the content id of their first program and other rows a negative synthetic
     * id. Example: a carousel at position 0 gives -99999999, the live title at 1 gives -99999999 +
     * 20 = -99999979, and a banner at position 5 gives -99999999 + 300 = -99999699.
     */
    @Override
    public long getItemId(int position) {
        // Positions past the end fall through to the default RecyclerView id.
        if (position < list.size()) {
            Object item = list.get(position);
            switch (getItemViewType(position)) {
                case TYPE_AD_BANNER:
                    return ITEM_ID_CUSTOM_FIRST + position * 60;
                case TYPE_CAROUSEL:
                    return ITEM_ID_CUSTOM_FIRST + position * 10;
                case TYPE_LIVE_TITLE:
                    return ITEM_ID_CUSTOM_FIRST + position * 20;
                case TYPE_SUB_TITLE:
                    return ITEM_ID_CUSTOM_FIRST + position * 30;
                case TYPE_INFO:
                    return ITEM_ID_CUSTOM_FIRST + position * 40;
                case TYPE_BUTTON:
                    return ITEM_ID_CUSTOM_FIRST + position * 50;
                default:
                    // Needs a non-empty program list; the id changes when the channel's first
                    // program changes, so RecyclerView then treats the row as a new item.
                    return ((Channel) item).getProgramList().get(0).getContentId();
            }
        }

        return super.getItemId(position);
    }

    /**
     * Dispatches on the holder's type, which was set at creation from getItemViewType, and casts
     * the entry to what that type expects. TYPE_LIVE_TITLE has no case because its layout needs no
     * data.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = list.get(position);
        switch (holder.getItemViewType()) {
            case TYPE_LIVE_PROGRAM: {
                bindProgramViewHolder((ProgramViewHolder) holder, (Channel) item);
                break;
            }

            case TYPE_CAROUSEL: {
                bindCarouselViewHolder((CarouselViewHolder) holder, (AvsStrip) item);
                break;
            }

            case TYPE_AD_BANNER: {
                bindAdBannerViewHolder((AdBannerViewHolder) holder, (AdBannerPosition) item);
                break;
            }

            case TYPE_SUB_TITLE: {
                bindSubtitleViewHolder((SubtitleViewHolder) holder, (Text) item);
                break;
            }

            case TYPE_INFO: {
                bindInfoViewHolder((InfoViewHolder) holder, (Text) item);
                break;
            }

            case TYPE_BUTTON: {
                bindButtonViewHolder((ButtonViewHolder) holder, (Text) item);
                break;
            }
        }
    }

    private void bindButtonViewHolder(ButtonViewHolder holder, Text item) {
        holder.setLabel(item.getTextRes());
        // Set on the whole row, so a tap anywhere on it asks the listener to open catch-up.
        holder.itemView.setOnClickListener(v -> itemClickListener.gotoCatchUp());
    }

    private void bindInfoViewHolder(InfoViewHolder holder, Text item) {
        holder.setInfo(item.getTextRes());
    }

    private void bindSubtitleViewHolder(SubtitleViewHolder holder, Text item) {
        holder.setTitle(item.getTextRes());
    }

    private void bindCarouselViewHolder(CarouselViewHolder holder, AvsStrip item) {
        holder.setupCarouselWith(item);
    }

    private void bindAdBannerViewHolder(AdBannerViewHolder holder, AdBannerPosition item) {
        holder.loadAdBanner(item);
    }

    private void bindProgramViewHolder(ProgramViewHolder holder, Channel item) {
        holder.setupWith(item);
    }

    /**
     * Reports whether any channel's first program has run its course, judged by
     * TimeUtils.calcProgressOfProgr reaching 100 or more. The loop stops at the first such
     * channel, and the result is false when there are no channels.
     */
    public boolean isEndOfProgram() {
        boolean endOfProgram = false;
        for (Channel channel : this.channels) {
            Program pr = channel.getProgramList().get(0);
            Long programStartTime = pr.getStartTime();
            Long programEndTime = pr.getEndTime();

            if (TimeUtils.calcProgressOfProgr(programStartTime, programEndTime) >= 100) {
                endOfProgram = true;
                break;
            }
        }

        return endOfProgram;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Rebuilds the list with the strip at the top but does not notify the RecyclerView, so the new
     * row appears only on the next refresh, such as one from setData.
     */
    public void setCarouselDetails(AvsStrip traySubpage) {
        this.carouselDetails = traySubpage;
        fillList();
    }

    /**
     * Copies the given channels, rebuilds the list and redraws every row; an empty list shows the
     * no-live-channels info box instead.
     */
    public void setData(List<Channel> channels) {
        this.channels.clear();
        this.channels.addAll(channels);

        fillList();

        notifyDataSetChanged();
    }

    /**
     * Same effect as setData with an empty list.
     */
    public void removeData() {
        this.channels.clear();
        fillList();
        notifyDataSetChanged();
    }

    /**
     * Only a real change of selection refreshes. The refresh covers all rows because the
     * previously selected row must collapse as well as the new one expand.
     */
    private void setSelection(int programContentId) {
        if (selectedProgramContentId != programContentId) {
            selectedProgramContentId = programContentId;
            notifyDataSetChanged();
        }
    }

    /**
     * Channel rows and the other rows take one column each, while the ad banner spans all columns.
     * Example: with columns = 2, a banner at position 6 takes span 2 and every other row takes 1.
     */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup(final int columns) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return list.get(position) instanceof AdBannerPosition ? columns : 1;
            }
        };
    }

    /**
     * Scrolls each recorded carousel one page to the right.
     */
    public void slideCarousels() {
        for (CarouselViewHolder carousel : carouselHolders) {
            carousel.slideCarousel();
        }
    }

    /**
     * Only stores the flag; the button row is added or dropped the next time fillList runs.
     */
    public void setShowCatchUpButton(boolean showCatchUpButton) {
        this.showCatchUpButton = showCatchUpButton;
    }

    /**
     * The constant comes first, so a null content type yields false instead of throwing.
     */
    private boolean isAVOD(Channel channel) {
        return "AVOD_LIVE".equals(channel.getContentType());
    }

    private interface ILiveTitleItem {

    }

    /**
     * Receives row actions; for channel rows, onItemClick comes after the row has already been
     * selected.
     */
    public interface ItemClickListener {
        void onItemClick(Channel channel, LiveAction action);

        void gotoCatchUp();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Channel row; it is an inner class because binding and clicks read the adapter's selection,
     * user and listeners.
     */
    final class ProgramViewHolder extends ViewHolder {
        @BindView(R.id.textView_program_desc) TextView programDescription;
        @BindView(R.id.textView_program_start_time) TextView startTime;
        @BindView(R.id.textView_program_end_time) TextView endTime;
        @BindView(R.id.reminder) ImageView reminder;
        @BindView(R.id.textView_program_name) TextView programName;
        @BindView(R.id.progressBar_program_progress) ProgressBar progress;
        @BindView(R.id.textView_program_parental_text) TextView parentalName;
        @BindView(R.id.imageView_channel_logo) ImageView channelLogo;
        @BindView(R.id.imageView_program_facebook) ImageView facebook;
        @BindView(R.id.imageView_program_twitter) ImageView twitter;
        @BindView(R.id.imageView_program_parental_logo) ImageView parentalLogo;
        @BindView(R.id.view_duration) View timeLayout;
        @BindView(R.id.imageView_live) View liveIcon;
        @BindView(R.id.play_on_now) TextView watchButton;
        @BindView(R.id.buy_video_data) TextView buyVideoData;
        private final ParentalControlUseCase parentalControlUseCase;
        /**
         * Content id of the currently bound program, read at click time by getOnClickAction.
         */
        private int programContentId;

        ProgramViewHolder(View itemView) {
            super(itemView);
            VanillaApplication app = (VanillaApplication) itemView.getContext().getApplicationContext();
            // Fetched from the application component, so the application context of itemView must
            // be a VanillaApplication.
            parentalControlUseCase = app.getAppComponent().getParentalControlUseCase();
        }

        /**
         * Redraws every part of the row because holders are recycled. Each visibility, text,
         * enabled state and listener has to be set on every path, or a previous channel's state
         * would show through.
         */
        void setupWith(Channel channel) {
            final Context context = itemView.getContext();

            final Program program = channel.getProgramList().get(0);
            programContentId = program.getContentId();

            // Selection is matched by program content id, the same key setSelection stores.
            final boolean isSelected = (programContentId == selectedProgramContentId);
            itemView.setSelected(isSelected);

            String channelLogoURL = channel.getChannelLogoSmall();
            boolean isPreBookable = program.isPreBookable();

            // A pre-bookable program hides the live badge and the times; INVISIBLE keeps their
            // space, so the row keeps its height.
            liveIcon.setVisibility(isPreBookable ? View.INVISIBLE : View.VISIBLE);
            timeLayout.setVisibility(isPreBookable ? View.INVISIBLE : View.VISIBLE);
            // A null logo URL would throw here. An empty one shows the default icon and cancels
            // any pending Picasso load for this view, so an earlier channel's logo cannot arrive
            // later.
            if (!channelLogoURL.isEmpty()) {
                Picasso.get().load(channelLogoURL).error(R.drawable.ic_default_channel).into(channelLogo);
            } else {
                Picasso.get().cancelRequest(channelLogo);
                channelLogo.setImageResource(R.drawable.ic_default_channel);
            }

            programName.setText(program.getTitle());

            long programStartTime = program.getStartTime();
            String time = TimeUtils.convertSecondsTo24h(programStartTime);
            startTime.setText(time);

            long programEndTime = program.getEndTime();
            String time2 = TimeUtils.convertSecondsTo24h(programEndTime);
            endTime.setText(time2);

            // OR-ing keeps the existing paint flags and adds the underline, so repeating it on
            // every bind changes nothing.
            buyVideoData.setPaintFlags(buyVideoData.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Opens BuyBundleActivity from the row's own context.
            buyVideoData.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    Intent intent = new Intent(context, BuyBundleActivity.class);
                    context.startActivity(intent);
                }
            });

            // Watch button cases. Logged out on a non-AVOD channel shows login with action LOGIN,
            // while logged out on AVOD shows watch. Logged in and pre-booked shows pre-booked on
            // green, disabled so it takes no clicks. Logged in and pre-bookable but not booked
            // shows pre-book with action WATCH.
            final boolean loggedIn = userBO.isLoggedIn();
            final boolean isAVOD = isAVOD(channel);
            int watchButtonTextRes = R.string.watch;
            if (!loggedIn && !isAVOD) {
                watchButtonTextRes = R.string.login_ucf;
            }
            watchButton.setText(watchButtonTextRes);
            // Reset to the default enabled red state before the pre-book branch may override it.
            watchButton.setVisibility(View.VISIBLE);
            watchButton.setEnabled(true);
            watchButton.setBackgroundResource(BACKGROUND_RED);
            if (loggedIn && isPreBookable) {
                if (program.isPreBooked()) {
                    watchButton.setEnabled(false);
                    watchButton.setBackgroundResource(BACKGROUND_GREEN);
                    watchButton.setText(R.string.pre_booked);
                } else {
                    watchButton.setText(R.string.pre_book);
                }
            }

            // The action depends only on login and AVOD, not on pre-booking.
            LiveAction action = !loggedIn && !isAVOD ? LiveAction.LOGIN : LiveAction.WATCH;
            watchButton.setOnClickListener(getOnClickAction(channel, action));

            // Share buttons and the buy link appear only on the selected row. The buy link also
            // needs a logged-in user, and Facebook also needs its feature toggle.
            if (isSelected) {
                twitter.setVisibility(View.VISIBLE);
                boolean facebookEnabled = featureTogglesUseCase.isFacebookEnabled();
                facebook.setVisibility(facebookEnabled ? View.VISIBLE : View.INVISIBLE);
                if (loggedIn)
                    buyVideoData.setVisibility(View.VISIBLE);
                else
                    buyVideoData.setVisibility(View.INVISIBLE);
            } else {
                twitter.setVisibility(View.INVISIBLE);
                facebook.setVisibility(View.INVISIBLE);
                buyVideoData.setVisibility(View.INVISIBLE);
            }

            // The program's parental level sets both the rating icon and its label.
            String description = program.getPcLevelEpg();
            parentalControlUseCase.setRateIcon(parentalLogo, description);
            int rateLabelRes = parentalControlUseCase.getRateLabel(description);
            parentalName.setText(rateLabelRes);

            // Pre-bookable programs show an empty progress bar rather than a computed value.
            int progress = 0;
            if (!isPreBookable) {
                progress = TimeUtils.calcProgressOfProgr(programStartTime, programEndTime);
            }
            this.progress.setProgress(progress);

            facebook.setOnClickListener(getOnClickAction(channel, LiveAction.SHARE_FACEBOOK));
            twitter.setOnClickListener(getOnClickAction(channel, LiveAction.SHARE_TWITTER));

            // The reminder appears only for a pre-bookable program that has a defined reminder and
            // is not off air. Once the reminder is set, the button is disabled and shows the set
            // icon.
            reminder.setOnClickListener(getOnClickAction(channel, LiveAction.SET_REMINDER));
            if (program.isReminderDefined() && isPreBookable && !program.isOffAir()) {
                reminder.setVisibility(View.VISIBLE);
                boolean isReminder = program.isReminder();
                reminder.setEnabled(!isReminder);
                reminder.setImageResource(isReminder
                        ? R.drawable.ic_reminder_set
                        : R.drawable.ic_reminder_unset);
            } else {
                reminder.setVisibility(View.INVISIBLE);
            }

            this.programDescription.setText(program.getShortDescription());

            // A tap on the row itself selects it and reports SELECT.
            itemView.setOnClickListener(getOnClickAction(channel, LiveAction.SELECT));
        }

        /**
         * Each listener selects this row before notifying, so the adapter refreshes with this
         * program expanded. programContentId is read at click time, which gives the currently
         * bound program.
         */
        private OnOneClickListener getOnClickAction(Channel channel, LiveAction action) {
            return new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    setSelection(programContentId);
                    itemClickListener.onItemClick(channel, action);
                }
            };
        }
    }

    /**
     * Promo carousel row: setupCarouselWith stores the strip's contents, then the looped pager
     * builder reads its pages from the content source below.
     */
    final class CarouselViewHolder extends ViewHolder {
        @BindView(R.id.tray_viewpager) ViewPager cycleViewPager;
        @BindView(R.id.dots_indicator) DotsPageIndicator dotsPageIndicator;

        private List<TrayContent> trayContentList;

        CarouselViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * trayContentList must be set before the builder runs, because the content source reads
         * it.
         */
        void setupCarouselWith(AvsStrip trayItems) {
            trayContentList = trayItems.getTrayContents();

            LoopedViewPagerBuilder.buildWithSource(cycleViewPager, loopedViewPagerContentSource, dotsPageIndicator)
                    .notifyDataSetChanged();
        }

        /**
         * Moves to the next page, as focus moving right would.
         */
        void slideCarousel() {
            cycleViewPager.arrowScroll(View.FOCUS_RIGHT);
        }

        /**
         * Page source backed by trayContentList; getItemsCount needs setupCarouselWith to have run
         * first.
         */
        private final LoopedViewPagerBuilder.PageContentSource loopedViewPagerContentSource = new LoopedViewPagerBuilder.PageContentSource() {
            @Override
            public int getItemsCount() {
                return trayContentList.size();
            }

            // Inflates one poster page, attaches it to the container and returns it. pageNumber
            // indexes trayContentList directly, so it must lie within the list.
            @Override
            public View instantiateChildViewFor(ViewGroup containerView, final int pageNumber, int itemWidth, int itemHeight) {
                LayoutInflater inflater = LayoutInflater.from(containerView.getContext());
                View carouselItem = inflater.inflate(R.layout.carusel_adapter_row, containerView, false);

                final ImageView imageViewPoster = carouselItem.findViewById(R.id.imageViewPoster);
                carouselItem.findViewById(R.id.prime_time_mark).setVisibility(View.GONE);

                // With no contents, the page is still added but gets no poster or click handler.
                if (!trayContentList.isEmpty()) {
                    final TrayContent trayItem = trayContentList.get(pageNumber);
                    imagesProvider.load(imageViewPoster, trayItem, PosterImageShape.BIG_LANDSCAPE, itemWidth, itemHeight);
                    imageViewPoster.setOnClickListener(getOnItemClickHandler(trayItem, pageNumber));
                }

                containerView.addView(carouselItem);
                return carouselItem;
            }

            private OnOneClickListener getOnItemClickHandler(final TrayContent trayItem, final int i) {
                return new OnOneClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        contentListener.onTrayContentClick(trayItem, i);
                    }
                };
            }
        };
    }

    /**
     * A static class, so it relies only on its own fields and the app component, not on the
     * adapter.
     */
    static final class AdBannerViewHolder extends ViewHolder {
        @BindView(R.id.ad_container) FrameLayout container;
        private final AdUseCase adUseCase;
        private Subscription adSubscription;

        AdBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            VanillaApplication app = (VanillaApplication) itemView.getContext().getApplicationContext();
            this.adUseCase = app.getAppComponent().getAdUseCase();
        }

        /**
         * Cancels any earlier request before starting another, so a recycled holder does not
         * receive an ad meant for its previous binding. The request runs on the computation
         * scheduler and delivers on the main thread. There the targeting is added and the banner
         * is put into the container, and errors are only logged.
         */
        private void loadAdBanner(AdBannerPosition position) {
            if (adSubscription != null) {
                adSubscription.unsubscribe();
            }
            adSubscription = adUseCase.getAdRequestFor(position)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(details -> {
                        PublisherAdRequest.Builder builder = details.getBuilder();
                        // Targeting goes onto the builder before the banner is loaded from these
                        // same details.
                        AdUtil.addTargeting(builder, "catalogue", "live");
                        AdUtil.addTargeting(builder, "subCatalogue", "live TV");

                        addAdView(details);
                    }, Timber::e);
        }

        private void addAdView(AdDetails details) {
            WidgetUtil.loadAdBanner(container, details);
        }
    }

    /**
     * Base of the text rows: the subclass decides the row type in getItemViewType, and textRes is
     * the string resource the row shows.
     */
    private static abstract class Text {
        private final int textRes;

        Text(int textRes) {
            this.textRes = textRes;
        }

        int getTextRes() {
            return textRes;
        }
    }

    private static class Subtitle extends Text {
        Subtitle(int textRes) {
            super(textRes);
        }
    }

    private static class Info extends Text {
        Info(int textRes) {
            super(textRes);
        }
    }

    private static class ButtonLabel extends Text {
        ButtonLabel(int textRes) {
            super(textRes);
        }
    }

    /**
     * The subtitle, info and button holders each set a string resource on their single bound
     * TextView.
     */
    static final class SubtitleViewHolder extends ViewHolder {
        @BindView(R.id.title) TextView title;

        SubtitleViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void setTitle(int textRes) {
            title.setText(textRes);
        }
    }

    static final class InfoViewHolder extends ViewHolder {
        @BindView(R.id.info) TextView info;

        InfoViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void setInfo(int textRes) {
            info.setText(textRes);
        }
    }

    static final class ButtonViewHolder extends ViewHolder {
        @BindView(R.id.button) TextView button;

        ButtonViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void setLabel(int textRes) {
            button.setText(textRes);
        }
    }
}
