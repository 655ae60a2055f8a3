/*
 * Turns a flat list of PurchaseOption into RecyclerView rows: label rows for section headers, and
 * item rows for product and solution-offer options. getItemViewType returns each option's own
 * type, and onCreateViewHolder matches those values to pick a layout. Item rows show the name, a
 * rand-prefixed price, a description, a period-unit text and a border that reflects the option's
 * isClicked flag. Tapping a row marks that option alone as clicked in the list the adapter was
 * given, redraws all rows and reports the option through NotifyClickOnPurchaseOption.
 */
package com.zalnono.vanilla.ui.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.objects.SolutionOffer;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.VodacomPriceUtil;

import java.util.List;

/**
 * Adapter for the purchase options recycler view
 */
class BuyOptionAdapter extends RecyclerView.Adapter<BuyOptionAdapter.ViewHolder> {
    /**
     * Used only to resolve string resources when building row texts.
     */
    private Context context;
    private NotifyClickOnPurchaseOption notifyClickOnPurchaseOption;
    private static final String SPACE = " ";
    /**
     * The caller's list reference is kept as passed. The isClicked changes made on a tap are
     * therefore made on the caller's PurchaseOption objects.
     */
    private List<PurchaseOption> purchaseOptions;

    BuyOptionAdapter(Context context, List<PurchaseOption> purchaseOptions, NotifyClickOnPurchaseOption notifyClickOnPurchaseOption) {
        this.context = context;
        this.purchaseOptions = purchaseOptions;
        this.notifyClickOnPurchaseOption = notifyClickOnPurchaseOption;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        View view;
        switch (viewType) {
            // Product and solution-offer options share one row layout. Their differences are
            // handled in bindItemHolder.
            case PurchaseOption.TYPE_PRODUCT:
            case PurchaseOption.TYPE_SOLUTIONOFFER:
                // Inflating with the parent but attachToRoot false applies the parent's layout
                // parameters while leaving the RecyclerView to attach the row.
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.buy_option_recycler_row_item, parent, false);

                return new ItemViewHolder(view);
            case PurchaseOption.TYPE_LABEL:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.buy_option_recycler_row_item_label, parent, false);
                return new TitleViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final PurchaseOption current = purchaseOptions.get(position);

        // Any holder that is not a TitleViewHolder is treated as an item row, matching the two
        // holder classes onCreateViewHolder creates.
        if (viewHolder instanceof TitleViewHolder) {
            bindTitleHolder((TitleViewHolder) viewHolder, current);
        } else {
            bindItemHolder((ItemViewHolder) viewHolder, current);
        }

    }

    private void bindItemHolder(final ItemViewHolder viewHolder, final PurchaseOption purchaseOption) {
        // Holders are recycled, so the background is set on both branches; otherwise a reused row
        // could keep another option's selected border.
        if (purchaseOption.isClicked()) {
            viewHolder.purchaseOptionLayout.setBackgroundResource(R.drawable.buy_option_selected_border_background);
        } else {
            viewHolder.purchaseOptionLayout.setBackgroundResource(R.drawable.buy_option_unselected_border_background);
        }

        if (purchaseOption.getType() == PurchaseOption.TYPE_PRODUCT) {
            viewHolder.titlePurchaseOption.setText(purchaseOption.getProduct().getItemName());
            // String.format uses the default locale. A final price of 49.5 becomes "R49.50", with
            // the decimal separator taken from that locale.
            viewHolder.singlePrice.setText(String.format("R%.2f",  VodacomPriceUtil.getFinalPrice(purchaseOption)));
            viewHolder.offerDescription.setText(purchaseOption.getProduct().getItemDescription());
        } else if (purchaseOption.getType() == PurchaseOption.TYPE_SOLUTIONOFFER) {
            // Example: video type "hd" with a rental period of 48 gives "HD", then the buy_for
            // text, then "48", then the buy_hours text, all separated by single spaces.
            viewHolder.titlePurchaseOption.setText
                    (purchaseOption.getVideoType().toUpperCase()  + SPACE + context.getString(R.string.buy_for) + SPACE +
                            purchaseOption.getSolutionOffer().getRentalPeriod() + SPACE + context.getString(R.string.buy_hours));
            viewHolder.singlePrice.setText(String.format("R%.2f", purchaseOption.getSolutionOffer().getDiscountedPrice()));
            viewHolder.offerDescription.setText(context.getString(R.string.buy_option_label_rent_upper) + SPACE
                    + purchaseOption.getContentTitle()  + SPACE +
                    purchaseOption.getVideoType().toUpperCase() + SPACE
                    + context.getString(R.string.buy_for_lower_case) + SPACE +
                    purchaseOption.getSolutionOffer().getRentalPeriod()  +
                    SPACE + context.getString(R.string.buy_hours_lower_case));
        }

        SolutionOffer solutionOffer = purchaseOption.getSolutionOffer();

        // Debug output only. It reports whether a solution offer exists and its period unit, and
        // does not affect the row.
        Log.d("BuyOptionAdapter.bindItemHolder", "BuyOptionAdapter.bindItemHolder purchaseOption.getSolutionOffer() exist = "
                + ((solutionOffer != null) ? true : false) + " period unit = "
                + ((solutionOffer != null) ? solutionOffer.getPeriodUnit().toString() : "(null)"));

        // The unit shown comes from the option itself, not from its solution offer. Only ONCE_OFF
        // and MONTH get text; any other unit clears it, so a recycled row never shows a stale
        // unit.
        switch (purchaseOption.getPeriodUnit()) {
            case ONCE_OFF:
                viewHolder.offerUnit.setText(context.getString(R.string.buy_option_period_onceoff));
                break;
            case MONTH:
                viewHolder.offerUnit.setText(context.getString(R.string.buy_option_period_month));
                break;
            default:
                viewHolder.offerUnit.setText("");
        }

        // A new listener is set on every bind, so it always refers to the option currently bound
        // to this row.
        viewHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting one keeps a single selected option across the
                // whole list.
                for (PurchaseOption option : purchaseOptions) {
                    option.setIsClicked(false);
                }

                purchaseOption.setIsClicked(true);

                // A full refresh rebinds every row, so the border of the previously selected
                // option is redrawn as unselected.
                notifyDataSetChanged();

                notifyClickOnPurchaseOption.onClickOnPurchaseOption(purchaseOption);
            }
        });

    }

    private void bindTitleHolder(final TitleViewHolder viewHolder, final PurchaseOption purchaseOption) {
        // Label rows show only the section label; they get no click listener and no selection
        // state.
        viewHolder.titleLabel.setText(purchaseOption.getSectionLabel());

    }

    @Override
    public int getItemCount() {
        return this.purchaseOptions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned type doubles as the view type. An option's type must be TYPE_PRODUCT,
        // TYPE_SOLUTIONOFFER or TYPE_LABEL to get a holder from onCreateViewHolder.
        return this.purchaseOptions.get(position).getType();
    }

    /**
     * Shared base type, so the adapter can be declared over one holder class while binding two
     * concrete row kinds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    private static class TitleViewHolder extends ViewHolder {
        private TextView titleLabel;

        private TitleViewHolder(View view) {
            super(view);
            titleLabel = view.findViewById(R.id.purchase_option_label_section);
        }
    }

    private static class ItemViewHolder extends ViewHolder {
        /**
         * Root view of the row, which is the view that receives the tap listener set in
         * bindItemHolder.
         */
        private View mView;
        private TextView titlePurchaseOption;
        private TextView singlePrice;
        private TextView offerDescription;
        private RelativeLayout purchaseOptionLayout;
        private TextView offerUnit;

        private ItemViewHolder(View view) {
            super(view);

            this.mView = view;
            this.titlePurchaseOption = view.findViewById(R.id.purchase_option_label);
            this.singlePrice = mView.findViewById(R.id.single_price);
            this.offerDescription = mView.findViewById(R.id.offer_description);
            this.purchaseOptionLayout = mView.findViewById(R.id.purchase_option);
            this.offerUnit = mView.findViewById(R.id.offer_unit);
        }
    }

    interface NotifyClickOnPurchaseOption {
        /**
         * Called after the selection flags have been updated and the list refreshed, with the
         * option that was tapped.
         */
        void onClickOnPurchaseOption(PurchaseOption purchaseOption);
    }
}
