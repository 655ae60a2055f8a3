/*
 * Holds one page strip row and builds its inner view from the view type given at creation.
 * Carousels get a looping view pager with dots, list types get a horizontal RecyclerView, grid
 * types get a grid backed by ContentAdapter, and ad banners and page labels get nothing extra. The
 * owning adapter first calls setPageStripTitles, then one type-specific setup. The stored page
 * title and strip label feed every analytics event and the ad targeting. Clicks from inner items
 * come back through the ContentItemClickListener methods, which pass them on to the adapter's
 * listener and log them.
 */
package com.zalnono.vanilla.ui.composer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.accenture.avs.sdk.data_layer.models.tray.Metadata;
import com.accenture.avs.sdk.data_layer.models.tray.TrayContent;
import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.di.AppComponent;
import com.zalnono.vanilla.interactors.advertisement.AdBannerPosition;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.interactors.advertisement.AdUtil;
import com.zalnono.vanilla.net.images.PosterImageShape;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.net.model.content.details.ObjectSubType;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;
import com.zalnono.vanilla.ui.composer.ViewType;
import com.zalnono.vanilla.ui.composer.views.ContentItemClickListener;
import com.zalnono.vanilla.ui.composer.views.DotsPageIndicator;
import com.zalnono.vanilla.ui.composer.views.LoopedViewPagerBuilder;
import com.zalnono.vanilla.ui.deep_links.DeepLinksUseCase;
import com.zalnono.vanilla.ui.item_decoration.LinearHorizontalSpacing;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.utils.Util;
import com.zalnono.vanilla.utils.WidgetUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

class PageViewHolder extends RecyclerView.ViewHolder implements ContentItemClickListener {

    private static final String TENANT = "tenant_1";
    /**
     * The constructor checks the carousel, horizontal list and grid groups in that order. A type
     * in none of them, such as AD_BANNER or PAGE_LABEL, gets no inner view setup and leaves
     * contentAdapter and cycleViewPager null.
     */
    private final static List GROUP_CAROUSEL = Arrays.asList(
            ViewType.CAROUSEL
    );

    private final static List GROUP_HORIZONTAL_LIST = Arrays.asList(
            ViewType.LIVE,
            ViewType.LARGE_CARDS,
            ViewType.SMALL_CARDS,
            ViewType.verticards
    );

    private final static List GROUP_GRID = Arrays.asList(
            ViewType.WALL_CARDS
    );

    private final static List GROUP_AD = Arrays.asList(
            ViewType.AD_BANNER
    );

    /**
     * Copy of the carousel's items that the looped pager content source reads; it is replaced on
     * each carousel bind.
     */
    private final List<TrayContent> trayContentList = new ArrayList<>();
    private PagerAdapter carouselAdapter;
    /**
     * Created only for horizontal list and grid types, which is why the setters below check it for
     * null.
     */
    private ContentAdapter contentAdapter;
    private Context context;
    private DeepLinksUseCase deepLinksUseCase;
    private ViewPager cycleViewPager;
    private DotsPageIndicator dotsPageIndicator;
    private ContentItemClickListener contentListener;
    private PosterImagesProvider imagesProvider;
    private ViewType viewType;
    private ViewGroup adContainer;
    private AdUseCase adUseCase;
    private Subscription adSubscription;
    private String stripLabel = "";
    private String pageTitle = "";

    enum ScrollDirection {
        UNKNOWN, LEFT, RIGHT;
    }

    /**
     * Swipe tracking: scrollDirection is the last direction logged in the current gesture, state
     * is the last reported scroll state, and minDistance is the pixel shift per callback that must
     * be exceeded.
     */
    private ScrollDirection scrollDirection = ScrollDirection.UNKNOWN;
    private int state = RecyclerView.SCROLL_STATE_IDLE;
    private int minDistance = 5;

    // Deep links are opened by the app and still loaded in the web view; any other URL is blocked
    private WebViewClient deepLinksWebViewClient = new WebViewClient() {
        // Any URL containing /dl anywhere, in its path or its query, counts as a deep link and is
        // handed to the deep-link use case with this holder's context.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("/dl")) {
                deepLinksUseCase.openDeepLink(context, url);
                return false;
            }
            return true;
        }
    };

    PageViewHolder(View view, ViewType viewType, ContentItemClickListener contentListener) {
        super(view);
        adContainer = view.findViewById(R.id.ad_container);
        context = view.getContext();
        this.viewType = viewType;
        this.contentListener = contentListener;
        // The cast requires the application object to be a VanillaApplication. The injected
        // services are fetched once for each holder.
        VanillaApplication application = (VanillaApplication)context.getApplicationContext();
        AppComponent appComponent = application.getAppComponent();
        imagesProvider = appComponent.getPosterImagesProvider();
        adUseCase = appComponent.getAdUseCase();
        deepLinksUseCase = appComponent.getDeepLinksUseCase();
        if (GROUP_CAROUSEL.contains(viewType)) {
            initCarousel();
        } else if (GROUP_HORIZONTAL_LIST.contains(viewType)) {
            initHorizontalList();
        } else if (GROUP_GRID.contains(viewType)) {
            initGrid();
        }
    }

    private void initCarousel() {
        cycleViewPager = itemView.findViewById(R.id.tray_viewpager);
        dotsPageIndicator = itemView.findViewById(R.id.dots_indicator);
        // The pager starts with no adapter; one is built only when tray content is bound.
        cycleViewPager.setAdapter(null);
    }

    private void initHorizontalList() {
        RecyclerView recyclerView = initRecyclerView();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Resetting on idle lets the next gesture log its direction again, even if it
                // matches the previous one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollDirection = ScrollDirection.UNKNOWN;
                }
                state = newState;

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // state > 0 means dragging or settling, since SCROLL_STATE_IDLE is 0. One event is
                // sent per change of direction within a gesture. For example, dx 12 then 8 while
                // dragging logs right once, a following dx of -7 logs left, and a dx of exactly 5
                // logs nothing.
                if (dx > minDistance && scrollDirection != ScrollDirection.RIGHT && state > 0) {
                    scrollDirection = ScrollDirection.RIGHT;
                    sendSwipeEvent("right");
                } else if (dx < -minDistance && scrollDirection != ScrollDirection.LEFT && state > 0) {
                    scrollDirection = ScrollDirection.LEFT;
                    sendSwipeEvent("left");
                }
            }
        });

        int HMargin = 15;
        int VMargin = 0;
        boolean applyFirstPadding = false;
        int seasonItemPaddingTop = 0;
        boolean applyLastPadding = false;
        recyclerView.addItemDecoration(new LinearHorizontalSpacing(HMargin, VMargin, HMargin, seasonItemPaddingTop, applyFirstPadding, applyLastPadding));
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        // Lets this nested horizontal list prefetch 5 items when the outer list scrolls it toward
        // the screen.
        linearLayoutManager.setInitialPrefetchItemCount(5);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void sendSwipeEvent(String direction) {
        // The link text joins the previous screen name, the strip label and the arrow direction
        // with " | ", so an empty strip label still leaves its separators.
        TealiumAnalytics.logEvent("interaction_linkTapped", new TealiumEventBuilder()
                .setScreenNameWithoutPrefix(TealiumAnalytics.getPreviousScreenName())
                .setInteractionLinkTapped(TealiumAnalytics.getPreviousScreenName() + " | " + stripLabel + " | Carousel arrow " + direction)
                .setEventName("interaction_linkTapped")
                .build()
                .getEventData());
    }

    private void initGrid() {
        RecyclerView recyclerView = initRecyclerView();
        int gridRowItemsCount = Util.gridRowItemsCount();
        recyclerView.setLayoutManager(new GridLayoutManager(context, gridRowItemsCount));
    }

    private RecyclerView initRecyclerView() {
        RecyclerView recyclerView = itemView.findViewById(R.id.tray_recycler);
        // The holder passes itself as the item listener, so inner item clicks reach the methods
        // below before the adapter's listener.
        contentAdapter = new ContentAdapter(this, viewType);
        recyclerView.setAdapter(contentAdapter);
        return recyclerView;
    }

    @Override
    public void onTrayContentClick(IContent content, int position) {
        if (contentListener != null) {
            contentListener.onTrayContentClick(content, position);
        }
        // The rail event is sent only when both the page title and the strip label are non-empty;
        // the link event is always sent.
        logClickOnSectionRail(content.getContentTitle());
        logTealiumClickEvent(content.getContentTitle(), position);
    }

    @Override
    public void onViewAllClick(int position) {
        if (contentListener != null) {
            contentListener.onViewAllClick(position);
        }
    }

    @Override
    public void onRailTitleClick(int position) {
        if (contentListener != null) {
            contentListener.onRailTitleClick(position);
        }
    }

    @Override
    public void onContentInfoClick(IContent content, int position) {
        if (contentListener != null) {
            contentListener.onContentInfoClick(content, position);
        }
        // Info clicks send only the link event, not the rail event.
        logTealiumClickEvent(content.getContentTitle(), position);
    }

    private void logClickOnSectionRail(String itemTitle) {
        // Both values stay empty until setPageStripTitles supplies them, so no event is sent
        // before that.
        if (pageTitle.isEmpty() || stripLabel.isEmpty()) {
            return;
        }

        Bundle params = new Bundle();
        params.putString("Page_Name", pageTitle);
        params.putString("Rail_Name", stripLabel);
        params.putString("Rail_Item", itemTitle);
        params.putString("Tenant", TENANT);
        NavigationDrawerActivity.logFirebaseAnalyticsEvent("section_rail", params);
    }

    /**
     * The selection rank is 1-based: position 0 is sent as "1".
     */
    private void logTealiumClickEvent(String title, int position) {
        TealiumAnalytics.logEvent("interaction_linkTapped", new TealiumEventBuilder()
                .setScreenNameWithoutPrefix(TealiumAnalytics.getPreviousScreenName())
                .setInteractionLinkTapped(TealiumAnalytics.getPreviousScreenName() + " | " + stripLabel + " | " + title)
                .setInteractionSelectionRank("" + (position + 1))
                .setEventName("interaction_linkTapped")
                .build()
                .getEventData());
    }

    void setTrayContents(List<TrayContent> trayContentList) {
        // A carousel rebuilds its pager, ad banner and page label rows ignore tray content, and
        // every other type relies on the contentAdapter made by initHorizontalList or initGrid.
        switch (viewType) {
            case CAROUSEL:
                onTrayResponseCarousel(trayContentList);
                break;
            case PAGE_LABEL:
            case AD_BANNER:
                break;
            default:
                contentAdapter.setItems(trayContentList);
                break;
        }
    }

    void setupAdBanner(String adPosition) {
        // adPosition must match an AdBannerPosition constant name, or valueOf throws before any
        // request starts.
        AdBannerPosition position = AdBannerPosition.valueOf(adPosition);
        // A recycled holder may still have a request from its previous bind. Dropping that request
        // stops a late result from loading the old banner into this container.
        if (adSubscription != null) {
            adSubscription.unsubscribe();
        }
        // The request runs on the computation scheduler and its result is handled on the main
        // thread, where the banner view is filled. Errors are only logged.
        adSubscription = adUseCase.getAdRequestFor(position)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(details -> {
                    // pageTitle is read when the result arrives, so it reflects the latest
                    // setPageStripTitles call.
                    AdUtil.addTargeting(details.getBuilder(), "catalogue", pageTitle);
                    WidgetUtil.loadAdBanner(adContainer, details);
                }, Timber::e);
    }

    void setupPageLabel(String source, PageLabelClickListener closeListener) {
        View webContainer = itemView.findViewById(R.id.web_container);
        WebView webView = itemView.findViewById(R.id.web_page);
        View closeBtn = itemView.findViewById(R.id.close);
        ImageView labelImage = itemView.findViewById(R.id.label_image);
        TextView labelText = itemView.findViewById(R.id.label_text);

        // The image and text label views stay hidden; this row shows only the HTML in the web
        // view.
        labelImage.setVisibility(View.GONE);
        labelText.setVisibility(View.GONE);

        webContainer.setVisibility(View.VISIBLE);

        webView.setWebViewClient(deepLinksWebViewClient);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The source string is loaded as HTML with UTF-8 encoding and no base URL. Links inside it
        // go through the deep-link client above.
        webView.loadData(source, "text/html", "UTF-8");

        closeBtn.setOnClickListener(v -> {
            // The callback comes from ContentPageAdapter, which removes this strip from the list.
            closeListener.onPageLabelClose();
        });

    }


    interface PageLabelClickListener {
        void onPageLabelClose();
    }

    private void onTrayResponseCarousel(List<TrayContent> trayContentList) {
        this.trayContentList.clear();
        this.trayContentList.addAll(trayContentList);
        // A new pager adapter is built on every carousel bind, and it reads its items from
        // trayContentList through the content source.
        carouselAdapter = LoopedViewPagerBuilder.buildWithSource(cycleViewPager,
                loopedViewPagerContentSource, dotsPageIndicator);
        carouselAdapter.notifyDataSetChanged();
    }

    /**
     * Content source for the looped pager. It reads the holder's trayContentList, so that list
     * must be filled before the pager asks for pages.
     */
    private final LoopedViewPagerBuilder.PageContentSource loopedViewPagerContentSource =
            new LoopedViewPagerBuilder.PageContentSource() {

                private final static String DATE_FORMAT = "dd/MM/yyyy";

                private final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);

                @Override
                public int getItemsCount() {
                    return trayContentList.size();
                }

                @Override
                public View instantiateChildViewFor(ViewGroup viewPager, int position, int width, int height) {
                    View rootView = LayoutInflater.from(viewPager.getContext()).inflate(R.layout.carusel_adapter_row, viewPager, false);
                    // With an empty list, an empty row is still added to the pager.
                    if (!trayContentList.isEmpty()) {
                        TrayContent trayItem = trayContentList.get(position);
                        ImageView imageView = rootView.findViewById(R.id.imageViewPoster);
                        TextView title = rootView.findViewById(R.id.title);
                        TextView genre = rootView.findViewById(R.id.content_genre);
                        TextView description = rootView.findViewById(R.id.content_description);
                        TextView availabilityTitle = rootView.findViewById(R.id.content_availability_title);
                        TextView availability = rootView.findViewById(R.id.content_availability);
                        View primeTime = rootView.findViewById(R.id.prime_time_mark);
                        // The prime time mark is always hidden in carousel rows.
                        primeTime.setVisibility(View.GONE);

                        // The poster is requested in the big landscape shape at the page's width
                        // and height.
                        imagesProvider.load(imageView, trayItem, PosterImageShape.BIG_LANDSCAPE, width, height);

                        String contentSubType = trayItem.getContentSubType();
                        // Only collection items show title, genres, description and availability.
                        // Any other item shows just the poster, with those views hidden.
                        if (ObjectSubType.COLLECTION.name().equalsIgnoreCase(contentSubType)) {
                            Metadata metadata = trayItem.getMetadata();
                            title.setVisibility(View.VISIBLE);
                            title.setText(trayItem.getContentTitle());

                            genre.setVisibility(View.VISIBLE);
                            genre.setText(getGenres(metadata));

                            description.setVisibility(View.VISIBLE);
                            description.setText(trayItem.getLongDescription());

                            availabilityTitle.setVisibility(View.VISIBLE);

                            availability.setVisibility(View.VISIBLE);
                            availability.setText(getAvailabilityInfo(metadata));
                        } else {
                            title.setVisibility(View.GONE);
                            genre.setVisibility(View.GONE);
                            description.setVisibility(View.GONE);
                            availabilityTitle.setVisibility(View.GONE);
                            availability.setVisibility(View.GONE);
                        }

                        imageView.setOnClickListener(getOnItemClickHandler(trayItem, position));
                    }
                    viewPager.addView(rootView);
                    return rootView;
                }

                // Joins the non-empty genres with commas: [Drama, "", Comedy] gives "Drama,
                // Comedy". Null metadata or null or empty genres give an empty string.
                private String getGenres(Metadata metadata) {
                    List<String> genres = metadata != null ? metadata.getGenres() : null;
                    if (genres == null || genres.isEmpty()) {
                        return "";
                    } else {
                        StringBuilder genreBuilder = new StringBuilder();

                        for (int j = 0; j < genres.size(); j++) {
                            String currentGenre = genres.get(j);
                            if (!TextUtils.isEmpty(currentGenre)) {
                                // A separator goes before every kept genre except the first, so
                                // skipped empty entries never leave doubled commas.
                                if (genreBuilder.length() > 0) {
                                    genreBuilder.append(", ");
                                }
                                genreBuilder.append(currentGenre);
                            }
                        }
                        return genreBuilder.toString();
                    }
                }

                private OnOneClickListener getOnItemClickHandler(TrayContent trayItem, int position) {
                    return new OnOneClickListener() {
                        @Override
                        public void onOneClick(View v) {
                            // Carousel clicks go straight to the adapter's listener, so unlike
                            // list items they send no analytics from this holder.
                            contentListener.onTrayContentClick(trayItem, position);
                        }
                    };
                }

                private String getAvailabilityInfo(Metadata metadata) {
                    if (metadata != null) {
                        long contractStart = metadata.getContractStart();
                        long contractEnd = metadata.getContractEnd();

                        // Both contract bounds must be positive. Otherwise the availability text
                        // is empty while its title still shows.
                        if (contractStart > 0 && contractEnd > 0) {
                            return getFormattedAvailabilityInfoString(contractStart, contractEnd);
                        }
                    }

                    return "";
                }

                private String getFormattedAvailabilityInfoString(long contractStart, long contractEnd) {
                    // The values are taken as epoch milliseconds and shown as two dd/MM/yyyy dates
                    // joined by " - ".
                    Date dateStart = new Date(contractStart);
                    Date dateEnd = new Date(contractEnd);
                    return String.format("%s - %s", dateFormat.format(dateStart), dateFormat.format(dateEnd));
                }
            };

    /**
     * Has no effect for carousel, ad banner and page label rows, which have no contentAdapter.
     */
    void showViewAllItem(boolean showViewAllItem) {
        if (contentAdapter != null) {
            contentAdapter.setViewMoreRequired(showViewAllItem);
        }
    }

    void setPageStripPosition(int position) {
        if (contentAdapter != null) {
            contentAdapter.setPageStripPosition(position);
        }
    }

    /**
     * Called first on each bind. The values are also passed down to contentAdapter when one
     * exists.
     */
    void setPageStripTitles(String _pageTitle, String _stripLabel) {
        this.pageTitle = _pageTitle;
        this.stripLabel = _stripLabel;
        if (contentAdapter != null) {
            contentAdapter.setPageStripLabel(this.stripLabel);
            contentAdapter.setPageTitle(this.pageTitle);
        }
    }

    /**
     * Moves the carousel one page to the right. Holders other than carousels have no pager and
     * ignore the call.
     */
    void slideCarousel() {
        if (cycleViewPager != null) {
            cycleViewPager.arrowScroll(View.FOCUS_RIGHT);
        }
    }
}
