/*
 * Feeds a list of tray contents to a RecyclerView, inflating a live or standard item layout
 * according to the view type and optionally appending a placeholder entry that is drawn as a
 * view-all tile. setItems copies the items, adds the placeholder when the view-more flag is set,
 * and refreshes the whole list, so setViewMoreRequired must be called before setItems to take
 * effect. onBindViewHolder either draws the view-all tile or hands the item to bind, which loads
 * the poster, shows continue-watching state and picks a click behaviour. Clicks go to the
 * ContentItemClickListener, with the strip position for view-all and the item position otherwise.
 */
package com.zalnono.vanilla.ui.composer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.data_layer.models.tray.Action;
import com.accenture.avs.sdk.data_layer.models.tray.Metadata;
import com.accenture.avs.sdk.data_layer.models.tray.TrayContent;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.net.images.PosterImageShape;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;
import com.zalnono.vanilla.ui.composer.ObjectType;
import com.zalnono.vanilla.ui.composer.TargetType;
import com.zalnono.vanilla.ui.composer.ViewType;
import com.zalnono.vanilla.ui.composer.views.ContentItemClickListener;
import com.zalnono.vanilla.utils.WidgetUtil;

import java.util.ArrayList;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentItemViewHolder> {

    /**
     * Item ID shared by every entry whose metadata or content ID is missing.
     */
    private static final long VIEW_ALL_ID = 1;

    /**
     * Backing list; when the placeholder is present it is always the last element.
     */
    private final List<TrayContent> contents = new ArrayList<>();

    /**
     * Both item layouts must contain all six annotated IDs, because each binding is required.
     */
    class ContentItemViewHolder extends RecyclerView.ViewHolder {

        // content
        @BindView(R.id.image_view_single_content)
        ImageView posterImageView;

        @BindView(R.id.title_single_content)
        TextView titleContent;

        @BindView(R.id.progress_single_content)
        ProgressBar progressBar;

        @BindView(R.id.play_button_single_content)
        ImageView playButton;

        // info icon
        @BindView(R.id.info_layout)
        View infoIconLayout;

        @BindView(R.id.prime_time_mark)
        View primTimeMark;

        ContentItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Chooses both the inflated layout and the poster shape.
     */
    private final ViewType type;
    private final ContentItemClickListener listener;

    private String pageTitle;
    private String stripLabel;
    /**
     * Passed to onViewAllClick so the listener knows which strip's view-all tile was tapped.
     */
    private int pageStripPosition;
    private boolean isViewMoreRequired;

    ContentAdapter(ContentItemClickListener listener, ViewType type) {
        this.listener = listener;
        this.type = type;
        // Stable IDs come from getItemId, which parses each item's content ID as a number.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public long getItemId(int position) {

        Metadata metadata = contents.get(position).getMetadata();

        if (metadata == null) {
            return VIEW_ALL_ID;
        }

        String contentId = metadata.getContentId();

        if (contentId == null) {
            return VIEW_ALL_ID;
        }

        // A content ID of "12345" becomes the item ID 12345.
        return Long.parseLong(contentId);
    }

    void setPageStripPosition(int pageStripPosition) {
        this.pageStripPosition = pageStripPosition;
    }

    void setPageStripLabel(String stripLabel) {
        this.stripLabel = stripLabel;
    }

    void setPageTitle(String pageTitle) { this.pageTitle = pageTitle; }

    void setViewMoreRequired(boolean viewMoreRequired) {
        this.isViewMoreRequired = viewMoreRequired;
    }

    /**
     * Replaces the whole list; a null list leaves it empty apart from the placeholder. With the
     * flag on, 4 items give a size of 5, the last being a blank TrayContent that onBindViewHolder
     * draws as the view-all tile.
     */
    public void setItems(List<TrayContent> items) {
        contents.clear();
        if (items != null) {
            contents.addAll(items);
        }

        if (isViewMoreRequired) {
            contents.add(new TrayContent());
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContentItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        // LIVE strips use the live item layout; every other type uses the standard one.
        int layoutResId = (ViewType.LIVE == type) ? R.layout.item_content_live : R.layout.item_content_vs;

        View itemView  = LayoutInflater.from(context).inflate(layoutResId, parent, false);

        return new ContentItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentItemViewHolder holder, int position) {

        // Any position from the last index on counts as the view-all tile while the flag is set;
        // with 5 entries, position 4 meets 4 >= 4.
        boolean viewAllEntryRequired = position >= contents.size() - 1 && isViewMoreRequired;

        if (viewAllEntryRequired) {
            holder.progressBar.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.GONE);
            holder.primTimeMark.setVisibility(View.GONE);
            holder.infoIconLayout.setVisibility(View.GONE);

            ImageView posterImageView = holder.posterImageView;

            if (posterImageView != null) {
                VanillaApplication application = (VanillaApplication) holder.itemView.getContext().getApplicationContext();
                PosterImagesProvider posterImagesProvider = application.getAppComponent().getPosterImagesProvider();
                // Cancelling a poster load still in flight for a recycled holder keeps it from
                // overwriting the static view-all image set below.
                posterImagesProvider.cancelRequest(posterImageView);
                posterImageView.setImageDrawable(null);
                posterImageView.setImageResource(R.drawable.viewall_vertical_phone);
                // Fit-center suits the static drawable; bind switches back to center-crop for
                // ordinary items.
                posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                posterImageView.setTag(null);
            }

            if (holder.titleContent != null) {
                holder.titleContent.setText("");
            }

            // Every path through bind sets its own item click handler, so a recycled holder does
            // not keep this view-all handler.
            holder.itemView.setOnClickListener(getOnViewAllClickHandler());

            return;
        }

        bind(holder, contents.get(position), position);
    }

    private OnOneClickListener getOnViewAllClickHandler() {
        return new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // View All entry clicked
                listener.onViewAllClick(pageStripPosition);
            }
        };
    }

    /**
     * Draws one real item: poster, title, continue-watching state and prime-time mark, then picks
     * the click behaviour. Each view's visibility is set on every path because the holder may come
     * back from the view-all tile or from another item.
     */
    private void bind(ContentItemViewHolder holder, TrayContent content, int itemPosition) {

        View itemView = holder.itemView;

        Context appContext = itemView.getContext().getApplicationContext();

        VanillaApplication application = (VanillaApplication) appContext;

        PosterImagesProvider posterImagesProvider = application.getAppComponent().getPosterImagesProvider();

        ImageView posterImageView = holder.posterImageView;
        posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        posterImagesProvider.load(posterImageView, content, getPosterImageShapeFor(type), true);

        Metadata metadata = content.getMetadata();
        boolean isPrimeTime = content.isPrimeTime();

        WidgetUtil.setContentTitleText(holder.titleContent, content);

        ProgressBar progressBar = holder.progressBar;
        ImageView playButton = holder.playButton;
        View infoIconLayout = holder.infoIconLayout;
        View primTimeMark = holder.primTimeMark;

        // Click handlers read the item back from these tags; for a launcher with a URI, the
        // item-view tag is replaced further down.
        itemView.setTag(content);
        infoIconLayout.setTag(content);

        // Only continue-watching items show progress, play button and info icon; the info icon
        // reports onContentInfoClick with the item from its tag.
        if (content.isContinueWatching()) {
            progressBar.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            infoIconLayout.setVisibility(View.VISIBLE);
            progressBar.setProgress(content.getProgressPercent());
            infoIconLayout.setOnClickListener(getOnItemInfoClickHandler(itemPosition));
        } else {
            progressBar.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            infoIconLayout.setVisibility(View.GONE);
        }

        primTimeMark.setVisibility(isPrimeTime ? View.VISIBLE : View.GONE);

        String objectType = metadata.getObjectType();

        ObjectType launcherObjectType = ObjectType.get(objectType);
        // Launcher items act on their first action: a PAGE target still reports
        // onTrayContentClick, while any other target runs the action URI held in the tag and logs
        // a link-tapped analytics event.
        if (ObjectType.LAUNCHER.equals(launcherObjectType)) {
            Action openFilterViewAction = content.getActions().get(0);
            // Holders are recycled, so any handler from a previous item is cleared.
            itemView.setOnClickListener(null);
            if (openFilterViewAction != null) {
                TargetType targetType = TargetType.get(openFilterViewAction.getTargetType());
                if (targetType == TargetType.PAGE) {
                    // The tag here is still the TrayContent set above, so the listener receives
                    // the item.
                    itemView.setOnClickListener(v -> listener.onTrayContentClick((TrayContent) v.getTag(), itemPosition));
                } else {
                    String actionUri = openFilterViewAction.getUri();
                    if (!TextUtils.isEmpty(actionUri)) {
                        // executeActionFromTag is later given this view, whose tag now holds the
                        // URI.
                        itemView.setTag(actionUri);
                        // The logged link joins previous screen, strip label and content title
                        // with " | ", and the rank is 1-based, so the item at position 0 logs "1".
                        itemView.setOnClickListener(v -> {
                            WidgetUtil.executeActionFromTag(v);
                            // log analytics
                            final TealiumEventBuilder builder = new TealiumEventBuilder()
                                    .setScreenNameWithoutPrefix(TealiumAnalytics.getPreviousScreenName())
                                    .setInteractionLinkTapped(TealiumAnalytics.getPreviousScreenName() + " | " + stripLabel + " | " + content.getContentTitle())
                                    .setInteractionSelectionRank(String.valueOf(itemPosition + 1))
                                    .setEventName("interaction_linkTapped");
                            TealiumAnalytics.logEvent("interaction_linkTapped", builder.build().getEventData());
                        });
                    }
                }
            }
        } else {
            // Non-launcher items report onTrayContentClick with the item read from the view's tag.
            itemView.setOnClickListener(getOnItemClickHandler(itemPosition));
        }
    }

    /**
     * The position is captured when the handler is built, so it is the position at bind time.
     */
    private OnOneClickListener getOnItemClickHandler(int itemPosition) {
        return new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // item clicked
                TrayContent content = (TrayContent) v.getTag();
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
     * CAROUSEL strips get big landscape posters, LIVE small landscape, and every other type small
     * portrait.
     */
    private static PosterImageShape getPosterImageShapeFor(ViewType type) {
        PosterImageShape imageShape;

        switch (type) {
            case CAROUSEL:
                imageShape = PosterImageShape.BIG_LANDSCAPE;
                break;
            case LIVE:
                imageShape = PosterImageShape.SMALL_LANDSCAPE;
                break;
            default:
                imageShape = PosterImageShape.SMALL_PORTRAIT;
        }

        return imageShape;
    }
}
