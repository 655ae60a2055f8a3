/*
 * Shows purchased content as a fixed stack of section rows, each holding its own nested
 * RecyclerView of PurchaseDetail items. setItems sorts incoming purchases by item type into the
 * per-section lists in items, then refreshes everything. On each bind, onBindViewHolder sorts that
 * row's list, picks its title and column labels, and hands the list to the row's
 * MyPurchasesAdapter. getItemViewType settles each holder's list orientation once, in
 * SectionViewHolder, while currencySymbol is shared state pushed to every row on bind. setItems
 * only appends, so clearAll is what lets a new batch start from empty lists.
 */
package com.zalnono.vanilla.ui.mycontent.purchases;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseDetail;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.ui.filter.PurchaseDetailsComparator;
import com.zalnono.vanilla.ui.item_decoration.LinearHorizontalSpacing;
import com.zalnono.vanilla.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

final class SectionsAdapter extends RecyclerView.Adapter<SectionsAdapter.SectionViewHolder> {

    /**
     * Section constants double as adapter positions and as indices into items; SECTIONS_TOTAL
     * fixes both the row count and the array length at four, so only indices 0 to 3 hold lists.
     */
    private static final int SECTION_CURRENT_RENTALS = 0;
    private static final int SECTION_CURRENT_COLLECTIONS = 1;
    private static final int SECTION_CURRENT_SUBSCRIPTIONS = 2;
    private static final int SECTION_EXPIRED_RENTALS = 4;
    private static final int SECTION_EXPIRED_SUBSCRIPTIONS = 5;
    private final static int SECTION_CURRENT_BUNDLES = 3;
    private static final int SECTIONS_TOTAL = 4;

    /**
     * One list per section, indexed by the SECTION_ constants; the array and its lists are created
     * once in the constructor, and clearAll empties them in place rather than replacing them.
     */
    private final List<PurchaseDetail>[] items;

    /**
     * Built once and reused on every bind, ordered per the SORT_EXPIRED_DESC and
     * SORT_PURCHASED_DESC types.
     */
    private final PurchaseDetailsComparator expiredDescComparator;
    private final PurchaseDetailsComparator purchasedDescComparator;

    /**
     * Set by setItems and pushed to each row's adapter on every bind; it stays null until setItems
     * receives a non-empty list.
     */
    private String currencySymbol;

    SectionsAdapter() {
        expiredDescComparator = new PurchaseDetailsComparator(
                PurchaseDetailsComparator.Type.SORT_EXPIRED_DESC);
        purchasedDescComparator = new PurchaseDetailsComparator(
                PurchaseDetailsComparator.Type.SORT_PURCHASED_DESC);
        // Java does not allow creating a generic array, so a raw List array is made and every slot
        // gets an empty ArrayList, leaving no section list null.
        items = new List[SECTIONS_TOTAL];
        for (int i = 0; i < items.length; i++) {
            items[i] = new ArrayList<>();
        }
        // Stable ids let RecyclerView keep rows matched across notifyDataSetChanged; using the
        // position as the id works because the row count never changes.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        // The count is fixed, so every section row is laid out even when its list is empty.
        return SECTIONS_TOTAL;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 3 (bundles) gives type 2 and positions 0 and 1 give type 1;
        // SectionViewHolder turns type 1 into a horizontal list and the other types into vertical
        // ones.
        int viewType = 0;
        switch (position) {
            case SECTION_CURRENT_BUNDLES: {
                viewType = 2;
                break;
            }

            case SECTION_CURRENT_COLLECTIONS:
            case SECTION_CURRENT_RENTALS: {
                viewType = 1;
                break;
            }

            case SECTION_CURRENT_SUBSCRIPTIONS:
            case SECTION_EXPIRED_RENTALS:
            case SECTION_EXPIRED_SUBSCRIPTIONS:
                break;
        }

        return viewType;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every section uses the same layout; only the view type changes how the holder sets up
        // its nested list, so holders of different types are not interchangeable.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_purchases_section, parent, false);
        return new SectionViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {

        // Each case below sets all three resources; the 0 defaults only survive for a position
        // that no case matches.
        int titleRes = 0;
        int nameLabelRes = 0;
        int expiredLabelRes = 0;
        boolean isExpired = false;
        boolean isStatusHidden = false;

        switch (position) {

            // Sorting runs on every bind and reorders the stored list in place, so the row adapter
            // sees the list in that order.
            case SECTION_CURRENT_RENTALS: {
                Collections.sort(this.items[position], purchasedDescComparator);
                titleRes = R.string.my_rentals;
                nameLabelRes = R.string.title_label;
                expiredLabelRes = R.string.expires;
                isStatusHidden = true;
                break;
            }

            case SECTION_CURRENT_COLLECTIONS: {
                Collections.sort(this.items[position], purchasedDescComparator);
                titleRes = R.string.my_collections;
                nameLabelRes = R.string.subscription;
                expiredLabelRes = R.string.expires;
                isStatusHidden = true;
                break;
            }

            // Subscriptions are not sorted and keep the order in which setItems added them.
            case SECTION_CURRENT_SUBSCRIPTIONS: {
                titleRes = R.string.my_subscriptions;
                nameLabelRes = R.string.subscription;
                expiredLabelRes = R.string.expires;
                isStatusHidden = true;
                break;
            }

            case SECTION_CURRENT_BUNDLES: {
                Collections.sort(this.items[position], purchasedDescComparator);
                titleRes = R.string.my_current_bundles;
                nameLabelRes = R.string.bundle_name;
                expiredLabelRes = R.string.expires;
                isExpired = true;
                break;
            }

            case SECTION_EXPIRED_RENTALS: {
                Collections.sort(this.items[position], expiredDescComparator);
                titleRes = R.string.my_expired_rentals;
                nameLabelRes = R.string.title_label;
                expiredLabelRes = R.string.expired;
                isExpired = true;
                break;
            }

            case SECTION_EXPIRED_SUBSCRIPTIONS: {
                Collections.sort(this.items[position], expiredDescComparator);
                titleRes = R.string.my_expired_subscriptions;
                nameLabelRes = R.string.subscription;
                expiredLabelRes = R.string.expired;
                isExpired = true;
                break;
            }
        }

        // The symbol reaches the row adapter before the list does below, so the adapter already
        // holds it when it receives its items.
        holder.setCurrencySymbol(currencySymbol);

        //Show title
        holder.title.setText(titleRes);

        //Show items
        holder.adapter.setItems(this.items[position], isExpired, isStatusHidden);

        //Update amount of items
        final int count = holder.adapter.getItemCount();
        // The count is read back from the row adapter after it received the list. Locale.US keeps
        // the digits ASCII whatever the device locale, e.g. three items show as (3).
        holder.count.setText(String.format(Locale.US, "(%d)", count));

        //Update name title
        holder.nameLabel.setText(nameLabelRes);

        // Holders are recycled, so visibility is reset first; a row set to GONE on an earlier bind
        // would otherwise stay hidden.
        holder.expiredLabel.setVisibility(View.VISIBLE);
        //Update "Expires" title
        if (expiredLabelRes == 0) {
            // With no label chosen, tablets keep the column's space with blank text while phones
            // drop the column entirely.
            if (VanillaApplication.isTablet) {
                holder.expiredLabel.setText("");
            } else {
                holder.expiredLabel.setVisibility(View.GONE);
            }
        } else {
            holder.expiredLabel.setText(expiredLabelRes);
        }
    }

    /**
     * Appends purchases to the section lists and never clears them, so a caller replacing the data
     * calls clearAll first. A null or empty list returns before currencySymbol is touched and
     * before any refresh.
     */
    void setItems(List<PurchaseDetail> purchaseDetails, String currencySymbol) {
        if (purchaseDetails == null || purchaseDetails.size() == 0) return;

        this.currencySymbol = currencySymbol;

        for (PurchaseDetail pd : purchaseDetails) {

            //Get purchase type
            final PurchaseDetail.Type type = pd.getItemType();
            TimeUtils.isContentExpired(pd.getEndDate());

            // -1 marks a purchase with no section. An item with a null type is logged and skipped.
            int listItemIndex = -1;
            if (type == null) {
                Timber.w("Unknown type of item: " + pd.itemTitle);
            } else {
                switch (type) {

                    //Rentals
                    case TVOD: {
                        listItemIndex = SECTION_CURRENT_RENTALS;
                        break;
                    }

                    //Collections
                    case BUNDLE: {
                        listItemIndex = SECTION_CURRENT_COLLECTIONS;
                        break;
                    }

                    //Bundles
                    case BUNDLE_GROUP:
                    case TimeBundle:
                    case URLBundle: {
                        listItemIndex = SECTION_CURRENT_BUNDLES;
                        break;
                    }

                    case Subscription: {
                        listItemIndex = SECTION_CURRENT_SUBSCRIPTIONS;
                        break;
                    }
                }

                // Only a non-negative index that is not an expired section reaches addDetailItem,
                // e.g. a type missing from the switch leaves -1 and the item is skipped.
                if (listItemIndex < 0 || listItemIndex == SECTION_EXPIRED_RENTALS
                        || listItemIndex == SECTION_EXPIRED_SUBSCRIPTIONS) {
                    continue;
                }

                addDetailItem(this.items[listItemIndex], pd);
            }
        }
        // A single full refresh is made after the whole batch rather than one per item.
        notifyDataSetChanged();
    }

    /**
     * An end date of 0 or below counts as not expired; any positive date is decided by
     * TimeUtils.isContentExpired.
     */
    private boolean isExpiredSubscription(PurchaseDetail pd) {
        long endDate = pd.getEndDate();
        boolean isExpiredSubscription = false;

        if (endDate > 0) {
            isExpiredSubscription = TimeUtils.isContentExpired(endDate);
        }
        return isExpiredSubscription;
    }

    /**
     * A linear scan using PurchaseDetail.equals keeps duplicates out, so feeding the same
     * purchases to setItems twice adds each one only once; each insert costs a pass over the list.
     */
    private void addDetailItem(List<PurchaseDetail> purchaseDetails, PurchaseDetail pd) {

        for (PurchaseDetail p : purchaseDetails) {
            if (p.equals(pd)) return;
        }
        purchaseDetails.add(pd);
    }

    /**
     * Empties every section list in place and refreshes; currencySymbol is kept.
     */
    void clearAll() {
        for (List items : items) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Row holder whose views are bound by ButterKnife. The nested list's layout manager and its
     * MyPurchasesAdapter are fixed at creation from the view type, so onBindViewHolder only swaps
     * the data.
     */
    static final class SectionViewHolder extends RecyclerView.ViewHolder {
        private MyPurchasesAdapter adapter;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.list_title)
        View listTitle;
        @BindView(R.id.name_label)
        TextView nameLabel;
        @BindView(R.id.expired_label)
        TextView expiredLabel;
        @BindView(R.id.status_label)
        TextView statusLabel;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.list)
        RecyclerView list;

        SectionViewHolder(View itemView, int viewType) {
            super(itemView);
            // Binding has to happen before the switch, which reads listTitle, line and list.
            ButterKnife.bind(this, itemView);
            RecyclerView.LayoutManager layoutManager;
            final Context context = itemView.getContext();

            switch (viewType) {

                // Horizontal rows hide the list header and divider. The spacing decoration is
                // built from the offset_8 and offset_12 dimensions and added here in the
                // constructor, so each holder gets it once rather than once per bind.
                case 1: {
                    listTitle.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    Resources resources = itemView.getResources();
                    int night = resources.getDimensionPixelSize(R.dimen.offset_8);
                    int top = resources.getDimensionPixelSize(R.dimen.offset_12);
                    list.addItemDecoration(new LinearHorizontalSpacing(night, 0, top, 0, true, true));

                    layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                    break;
                }

                case 2:
                case 0: {
                    listTitle.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);

                    layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                    break;
                }

                // Any other type falls back to the same vertical layout as type 0.
                default: {
                    listTitle.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);

                    layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                    break;
                }
            }

            // Each holder owns its own row adapter, and setCurrencySymbol and onBindViewHolder
            // reach the row's items only through it.
            adapter = new MyPurchasesAdapter(viewType);

            list.setLayoutManager(layoutManager);
            list.setAdapter(adapter);

        }

        void setCurrencySymbol(String currencySymbol) {
            adapter.setCurrencySymbol(currencySymbol);
        }
    }
}
