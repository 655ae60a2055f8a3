/*
 * Feeds a RecyclerView with one row per page strip, picking each row's layout from the strip's
 * layout name and passing the binding work to PageViewHolder. setItems replaces the whole list,
 * and getItemId then gives out stable ids keyed on strip object identity. Binding gives the holder
 * the page title and strip label first, then runs the ad, page label or tray content setup.
 * Carousel holders are tracked while attached, so slideCarousels can advance every visible
 * carousel at once.
 */
package com.zalnono.vanilla.ui.composer.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.data_layer.models.page.Action;
import com.accenture.avs.sdk.data_layer.models.page.AvsStrip;
import com.accenture.avs.sdk.data_layer.models.page.Metadata;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.composer.ViewType;
import com.zalnono.vanilla.ui.composer.views.ContentItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class ContentPageAdapter extends RecyclerView.Adapter<PageViewHolder> {

    /**
     * A strip whose label matches this, ignoring case, never gets a view-all item, whatever its
     * actions say.
     */
    private static final String RELATED_APPLICATIONS = "Related applications";
    private final List<AvsStrip> avsStrips = new ArrayList<>();
    /**
     * Holds carousel holders only while their views are attached, so slideCarousels skips recycled
     * or off-screen carousels.
     */
    private final List<PageViewHolder> carouselHolders = new ArrayList<>();
    /**
     * Keyed on object identity rather than equals, so two strips with equal content still get
     * distinct ids.
     */
    private final Map<AvsStrip, Long> stripIds = new IdentityHashMap<>();
    private long nextStripId;
    private ContentItemClickListener contentListener;
    private String parentPageTitle = "";

    public ContentPageAdapter(ContentItemClickListener contentListener) {
        this.contentListener = contentListener;
        setHasStableIds(true);
    }

    /**
     * An empty title makes holders skip the rail click analytics event.
     */
    public void setPageTitle(String parentPageTitle) {
        this.parentPageTitle = parentPageTitle;
    }

    public void setItems(Collection<AvsStrip> items) {
        avsStrips.clear();
        // The map is cleared but the counter is not, so every strip of the new list gets a fresh
        // id. For example, three strips get 0, 1 and 2, and a second setItems with three strips
        // gives 3, 4 and 5, even for the same objects.
        stripIds.clear();
        avsStrips.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return avsStrips.size();
    }

    @Override
    public long getItemId(int position) {
        AvsStrip strip = avsStrips.get(position);
        Long id = stripIds.get(strip);
        if (id == null) {
            id = nextStripId++;
            stripIds.put(strip, id);
        }
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position).ordinal();
    }

    /**
     * The layout string must match a ViewType constant name exactly; valueOf throws for any other
     * value, including null.
     */
    private ViewType getViewType(int position) {
        String layoutName = avsStrips.get(position).getLayout();
        return ViewType.valueOf(layoutName);
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewType type = ViewType.values()[viewType];
        int layout;
        switch (type) {
            case CAROUSEL:
                layout = R.layout.view_page_item_carousel;
                break;
            case AD_BANNER:
                layout = R.layout.ad_container;
                break;
            case PAGE_LABEL:
                layout = R.layout.page_label_layout;
                break;
            // Every other type, such as the list and grid types, uses the list layout, and the
            // holder sets it up by type.
            default:
                layout = R.layout.view_page_item_list;
                break;
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(layout, parent, false);
        return new PageViewHolder(view, type, contentListener);
    }

    @Override
    public void onViewAttachedToWindow(PageViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The contains check keeps a holder from being added twice if attach is reported again
        // without a detach.
        if (holder.getItemViewType() == ViewType.CAROUSEL.ordinal() && !carouselHolders.contains(holder)) {
            carouselHolders.add(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(PageViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        carouselHolders.remove(holder);
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        ViewType viewType = getViewType(position);
        AvsStrip avsStrip = avsStrips.get(position);
        View itemView = holder.itemView;
        holder.setPageStripTitles(parentPageTitle, avsStrip.getLabel());
        switch (viewType) {
            case AD_BANNER:
                holder.setupAdBanner(avsStrip.getAdBannerPosition());
                break;

            case PAGE_LABEL:
                holder.setupPageLabel(avsStrip.getPageLabelText(), () -> {
                    // The position is read when close is clicked, not captured at bind time,
                    // because earlier removals shift later strips. NO_POSITION means the holder no
                    // longer maps to an item.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    avsStrips.remove(currentPosition);
                    notifyDataSetChanged();
                });
                break;

            default:
                boolean isViewMoreRequired = isViewAllActionRequired(avsStrip);
                holder.setPageStripPosition(position);
                holder.showViewAllItem(isViewMoreRequired);
                setupLabel(itemView, position, avsStrip);
                holder.setTrayContents(avsStrip.getTrayContents());
        }
    }

    private void setupLabel(View itemView, int position, AvsStrip avsStrip) {
        // Carousel, ad banner and page label rows have no tray title view, so only list-style rows
        // get a title.
        ViewType viewType = ViewType.valueOf(avsStrip.getLayout());
        switch (viewType) {
            case CAROUSEL:
            case AD_BANNER:
            case PAGE_LABEL:
                return;
        }

        TextView titleTextView = itemView.findViewById(R.id.tray_label_text_view);
        // fromHtml followed by toString drops the label's markup and keeps plain text.
        titleTextView.setText(Html.fromHtml(avsStrip.getLabel()).toString());
        titleTextView.setOnClickListener(v -> contentListener.onRailTitleClick(position));
    }

    private boolean isViewAllActionRequired(AvsStrip avsStrip) {
        if (RELATED_APPLICATIONS.equalsIgnoreCase(avsStrip.getLabel())) {
            return false;
        }

        // Only the first action counts. It must have the key onTitleClick exactly and a non-null,
        // non-empty uri; for example, key onTitleClick with an empty uri gives false.
        if (avsStrip.getActions() != null && avsStrip.getActions().size() > 0) {
            Action action = avsStrip.getActions().get(0);
            String key = action.getKey();
            String uri = action.getUri();
            return key != null && key.equals("onTitleClick") && uri != null && !uri.equals("");
        }
        return false;
    }

    public void slideCarousels() {
        for (PageViewHolder holder : carouselHolders) {
            holder.slideCarousel();
        }

    }
}
