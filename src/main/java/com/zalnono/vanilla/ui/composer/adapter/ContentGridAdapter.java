/*
 * Fills a grid with content items framed by two ad banners, one above and one below. The list
 * holds the two AdBannerPosition markers at its ends and inserts content between them, so
 * setItems, addItems and clearItems all keep the banners first and last, and the span lookup makes
 * those two positions fill a whole row. Content entries get poster, title, continue-watching state
 * and a click handler that either reports to the ContentItemClickListener or runs a launcher
 * action. Banner entries ask their holder to fetch an ad request and load it into its container.
 */
package com.zalnono.vanilla.ui.composer.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import com.accenture.avs.sdk.data_layer.models.tray.Action;
import com.accenture.avs.sdk.data_layer.models.tray.Metadata;
import com.accenture.avs.sdk.data_layer.models.tray.TrayContent;
import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.advertisement.AdBannerPosition;
import com.zalnono.vanilla.interactors.advertisement.AdUtil;
import com.zalnono.vanilla.net.images.PosterImageShape;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;
import com.zalnono.vanilla.ui.composer.ObjectType;
import com.zalnono.vanilla.ui.composer.views.ContentItemClickListener;
import com.zalnono.vanilla.utils.WidgetUtil;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public final class ContentGridAdapter extends RecyclerView.Adapter<ContentGridAdapter.PageViewHolder> {

    /**
     * Any IContent entry uses the content layout; anything else uses the ad container layout.
     */
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_AD_BANNER = 1;

    private final String pageTitle;
    private final String title;
    private final boolean isHomePage;

    /**
     * Serves both view types; play button, progress bar and info icon are looked up only for
     * content rows and stay null in banner holders, which never reach the code that uses them.
     */
    class PageViewHolder extends RecyclerView.ViewHolder {

        ImageView posterImageView;
        TextView titleContent;
        FrameLayout container;
        ImageView playButtonImageView;
        ProgressBar contentProgressBar;
        View infoIconLayout;
        /**
         * Subscription of the ad request in flight, kept so a rebind can cancel it.
         */
        Subscription adSubscription;

        PageViewHolder(View itemView, int type) {
            super(itemView);

            posterImageView = itemView.findViewById(R.id.image_view_single_content);
            titleContent = itemView.findViewById(R.id.title_single_content);
            container = itemView.findViewById(R.id.ad_container);

            if (type == TYPE_CONTENT) {
                playButtonImageView = itemView.findViewById(R.id.play_button_single_content);
                contentProgressBar = itemView.findViewById(R.id.progress_single_content);
                infoIconLayout = itemView.findViewById(R.id.info_layout);
            }
        }

        private void loadAdBanner(AdBannerPosition adPosition) {
            Context appContext = itemView.getContext().getApplicationContext();
            VanillaApplication application = (VanillaApplication) appContext;
            // Cancelling the earlier request keeps a result meant for a previous bind from loading
            // into this reused container.
            if (adSubscription != null) {
                adSubscription.unsubscribe();
            }
            // The request is prepared on the computation scheduler and applied on the main thread
            // because it loads into a view; errors are only logged.
            adSubscription = application.getAppComponent().getAdUseCase()
                    .getAdRequestFor(adPosition)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(adDetails -> {
                        PublisherAdRequest.Builder adRequestBuilder = adDetails.getBuilder();
                        // Catalogue targeting is "Home" on the home page and the page title
                        // otherwise, with the grid title as sub-catalogue.
                        AdUtil.addTargeting(adRequestBuilder, "catalogue", isHomePage ? "Home" : pageTitle);
                        AdUtil.addTargeting(adRequestBuilder, "subCatalogue", title);
                        WidgetUtil.loadAdBanner(container, adDetails);
                    }, Timber::e);
        }
    }

    /**
     * Mixed list of AdBannerPosition markers and IContent items; index 0 and the last index always
     * hold the two markers.
     */
    private final List<Object> contents;

    private final ContentItemClickListener listener;
    private final PosterImagesProvider imagesProvider;

    public ContentGridAdapter(String title, String pageTitle,
                              boolean isHomePage,
                              PosterImagesProvider imagesProvider,
                              ContentItemClickListener onItemClickListener) {

        this.title = title;
        this.pageTitle = pageTitle;
        this.isHomePage = isHomePage;

        contents = new ArrayList<>();
        this.imagesProvider = imagesProvider;

        listener = onItemClickListener;

        // The grid starts with just the two banners, so they show before any content arrives.
        addAdBanners();
    }

    private void addAdBanners() {
        contents.add(AdBannerPosition.ON_VIEW_ALL_ABOVE_GRID);
        contents.add(AdBannerPosition.ON_VIEW_ALL_BELOW_GRID);
    }

    /**
     * Resets to the two banners and inserts the items at index 1, between them; 3 items give
     * [above, c1, c2, c3, below].
     */
    public void setItems(List<? extends IContent> items) {
        contents.clear();
        addAdBanners();
        contents.addAll(contents.size() - 1, items);
        notifyDataSetChanged();
    }

    public void addItems(List<? extends IContent> items) {
        // Inserting before the last entry keeps the bottom banner last: with 5 entries, 2 new
        // items go to positions 4 and 5 and the banner moves to 6.
        int offset = contents.size() - 1;
        contents.addAll(offset, items);
        notifyItemRangeInserted(offset, items.size());
    }

    public void clearItems() {
        int previousItemsCount = contents.size();
        contents.clear();
        addAdBanners();
        // Content occupied positions 1 through count minus 2, so with 5 entries the 3 rows
        // starting at position 1 are reported as removed.
        notifyItemRangeRemoved(1, previousItemsCount - getAdBannerCount());
    }

    @Override
    public int getItemViewType(int position) {
        return contents.get(position) instanceof IContent ? TYPE_CONTENT : TYPE_AD_BANNER;
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {

        Context context = parent.getContext();

        int layoutResId = (type != TYPE_AD_BANNER) ? R.layout.item_content_grid : R.layout.ad_container;

        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new PageViewHolder(view, type);
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {

        Object entity = contents.get(position);

        if (entity instanceof IContent) {
            IContent content = (IContent) entity;

            boolean isTrayContent = content instanceof TrayContent;

            // Only TrayContent carries metadata; other IContent types supply the object type
            // directly.
            Metadata metadata = (isTrayContent) ? ((TrayContent) content).getMetadata() : null;

            View itemView = holder.itemView;

            imagesProvider.load(holder.posterImageView, content, PosterImageShape.SMALL_PORTRAIT, true);

            String objectType = (isTrayContent) ? metadata.getObjectType() : content.getObjectType();

            ObjectType launcherObjectType = ObjectType.get(objectType);
            // Launcher entries run their first action's URI, stored as the view's tag, instead of
            // reporting a content click; a launcher without a URI is left with no tag and no click
            // handler.
            if (ObjectType.LAUNCHER.equals(launcherObjectType)) {
                Action openFilterViewAction = content.getActions().get(0);
                // Holders are recycled, so any tag and handler from a previous item are cleared.
                itemView.setTag(null);
                itemView.setOnClickListener(null);
                if (openFilterViewAction != null) {
                    String actionUri = openFilterViewAction.getUri();
                    if (!TextUtils.isEmpty(actionUri)) {
                        itemView.setTag(actionUri);
                        itemView.setOnClickListener(getOnLauncherClickHandler());
                    }
                }
            } else {
                // Other entries keep the content as tag, which getOnItemClickHandler reads back on
                // click.
                itemView.setTag(content);
                itemView.setOnClickListener(getOnItemClickHandler(position));
            }

            // TrayContent titles go through WidgetUtil; other content shows its plain title.
            if (isTrayContent) {
                WidgetUtil.setContentTitleText(holder.titleContent, (TrayContent) content);
            } else {
                holder.titleContent.setText(content.getContentTitle());
            }

            ProgressBar contentProgressBar = holder.contentProgressBar;
            ImageView playButtonImageView = holder.playButtonImageView;
            View infoIconLayout = holder.infoIconLayout;

            // Progress, play button and info icon appear only for continue-watching TrayContent;
            // every other entry hides them so a recycled holder shows none.
            if (!isTrayContent || !content.isContinueWatching()) {
                contentProgressBar.setVisibility(View.GONE);
                playButtonImageView.setVisibility(View.GONE);
                infoIconLayout.setVisibility(View.GONE);
            } else {
                contentProgressBar.setVisibility(View.VISIBLE);
                playButtonImageView.setVisibility(View.VISIBLE);
                infoIconLayout.setVisibility(View.VISIBLE);

                TrayContent item = (TrayContent) content;

                contentProgressBar.setProgress(item.getProgressPercent());
                // The info icon tag carries the item handed to onContentInfoClick.
                infoIconLayout.setTag(item);
                infoIconLayout.setOnClickListener(getOnItemInfoClickHandler(position));
            }

        } else if (entity instanceof AdBannerPosition) {
            // Banner rows start a fresh ad load each time they are bound.
            holder.loadAdBanner((AdBannerPosition) entity);
        }
    }

    /**
     * The position is captured at bind time, not read when the click happens.
     */
    private OnOneClickListener getOnItemClickHandler(int itemPosition) {
        return new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // item clicked
                IContent content = (IContent) v.getTag();
                listener.onTrayContentClick(content, itemPosition);
            }
        };
    }

    private OnOneClickListener getOnItemInfoClickHandler(int itemPosition) {
        return new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // clicked on info icon
                TrayContent content = (TrayContent) v.getTag();
                listener.onContentInfoClick(content, itemPosition);
            }
        };
    }

    /**
     * Runs the action whose URI was stored in the clicked view's tag.
     */
    private OnOneClickListener getOnLauncherClickHandler() {
        return new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                WidgetUtil.executeActionFromTag(v);
            }
        };
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    /**
     * Counts entries other than the two banners; with 5 entries this is 3.
     */
    public int getContentItemCount() {
        return getItemCount() - getAdBannerCount();
    }

    /**
     * Banner rows at index 0 and the last index take the full span count so each fills a row;
     * every content cell takes one span.
     */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup(int spanCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // ad banners at first and last position span the whole row
                return (position == 0 || position == contents.size() - 1) ? spanCount : 1;
            }
        };
    }

    /**
     * Matches the two markers the list always carries.
     */
    private int getAdBannerCount() {
        return 2;
    }
}
