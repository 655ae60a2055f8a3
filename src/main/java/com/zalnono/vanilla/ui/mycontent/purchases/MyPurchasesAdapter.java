/*
 * Binds a list of purchase records to rows of a RecyclerView and opens a detail screen when a row
 * is tapped. The layout type fixed at construction picks one of two rows: a text row with price,
 * purchase date, expiry and status, or a poster row whose image comes from the app's poster
 * provider. setItems replaces the whole list, optionally capped at ten, and sets one clickable
 * flag for every row. Binding stores each record as its row's tag, and the click handler reads the
 * tag back to choose which screen to launch.
 */
package com.zalnono.vanilla.ui.mycontent.purchases;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseDetail;
import com.accenture.avs.sdk.objects.Content;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.di.AppComponent;
import com.zalnono.vanilla.net.images.PosterImageShape;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.details.collections.BundleDetailActivity;
import com.zalnono.vanilla.ui.subscriptions.SvodPackageDetailActivity;
import com.zalnono.vanilla.utils.StringUtils;
import com.zalnono.vanilla.utils.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class MyPurchasesAdapter extends RecyclerView.Adapter<MyPurchasesAdapter.ViewHolder> {
    /**
     * Layout types passed to the constructor; only LAYOUT_TYPE_LIST_HORIZONTAL changes behaviour
     * here, while the other two both get the text row layout.
     */
    static final int LAYOUT_TYPE_LIST_VERTICAL = 0;
    static final int LAYOUT_TYPE_LIST_HORIZONTAL = 1;
    static final int LAYOUT_TYPE_LIST_BUNDLES = 2;
    /**
     * Shown in the expiry column when a purchase has no positive end time.
     */
    private static final String NOT_APPLICABLE = "NOT APPLICABLE";
    /**
     * Day/month/year on one line and the time on the next, since the pattern holds a newline.
     */
    private static final String PATTERN_DATE_TIME = "dd/MM/yyyy\nHH:mm:ss";
    private static final int TEN_ITEMS_LIMIT = 10;
    /**
     * One formatter shared by every adapter and holder, with a fixed US locale so the output does
     * not change with the device language.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat(PATTERN_DATE_TIME, Locale.US);
    /**
     * Adapter-owned list that setItems refills, rather than holding on to the caller's list.
     */
    private final List<PurchaseDetail> list = new ArrayList<>();
    private final int layoutType;
    /**
     * One listener instance is attached to every inflated row and forwards the tap to onItemClick.
     */
    private final OnOneClickListener onOneClickListener = new OnOneClickListener() {
        @Override
        public void onOneClick(View view) {
            MyPurchasesAdapter.this.onItemClick(view);
        }
    };
    private String currencySymbol;
    /**
     * Applies to all rows: setItems sets it, and binding reads it for the name underline and the
     * row's clickable state.
     */
    private boolean clickable;

    MyPurchasesAdapter(int layoutType) {
        this.layoutType = layoutType;
        // Stable ids come from getItemId, which returns the row position.
        setHasStableIds(true);
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int resource;
        // Every layout type except the horizontal one uses the text list item; the horizontal list
        // uses the poster layout.
        if (layoutType != LAYOUT_TYPE_LIST_HORIZONTAL) resource = R.layout.my_purchases_list_item;
        else resource = R.layout.my_purchases_item_with_poster;
        View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        // The listener is attached once here; the record to act on is read from the tag that each
        // bind sets.
        view.setOnClickListener(onOneClickListener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PurchaseDetail item = list.get(position);
        // The start date is in epoch seconds, so it is multiplied by 1000 for Date; a start of 90
        // becomes 90000 ms, and the long literal keeps the product in long arithmetic.
        String purchasedDate = dateFormat.format(new Date(item.getStartDate() * 1000L));
        if (layoutType != LAYOUT_TYPE_LIST_HORIZONTAL) {
            String priceStr = item.getPriceToShow();
            String priceToShow;
            // Bundle prices are parsed as float and printed with two decimals, so a price string
            // of 4.5 with symbol $ shows as $4.50; other types go through
            // StringUtils.priceToString. A non-numeric price string makes either parse throw
            // NumberFormatException during binding.
            if (item.getItemType() == PurchaseDetail.Type.BUNDLE) {
                float priceFloat = Float.parseFloat(priceStr);
                priceToShow = String.format(Locale.US, "%s%.2f", currencySymbol, priceFloat);
            } else {
                priceToShow = currencySymbol + StringUtils.priceToString(Double.parseDouble(priceStr));
            }
            holder.price.setText(priceToShow);
            holder.purchased.setText(purchasedDate);
            // Clear the underline flag when not clickable so a recycled row does not keep it.
            if (clickable) holder.name.setPaintFlags(holder.name.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            else holder.name.setPaintFlags(holder.name.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        } else {
            // The poster row shows only the image in this branch, with a URL built from the
            // content id as a string.
            String contentId = String.valueOf(item.getContentId());
            String imageUrl = Util.getUriForSmallPortraitImage(contentId);

            // The provider is taken from the application's component, through the row's context,
            // on each bind.
            getPosterImagesProvider(holder)
                    .load(holder.image, imageUrl, PosterImageShape.SMALL_PORTRAIT, true);
        }
        // setExpired must run before setStatus, because setStatus blanks the expiry text for
        // canceled, expired and pending records and would otherwise be overwritten.
        holder.setName(item);
        holder.setExpired(item);
        holder.setStatus(item);
        // onItemClick reads this tag back; rebinding a recycled row replaces it with the new
        // record.
        holder.itemView.setTag(item);
        holder.itemView.setClickable(clickable);
    }

    private PosterImagesProvider getPosterImagesProvider(ViewHolder holder) {
        return getAppComponent(holder.itemView.getContext()).getPosterImagesProvider();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the contents and the shared clickable flag, then redraws every row. With pagination
     * on, a list of 15 keeps only its first 10; with pagination off, or with 10 or fewer items,
     * every item is copied.
     */
    public void setItems(List<PurchaseDetail> list, boolean paginationEnabled, boolean clickable) {
        this.clickable = clickable;
        this.list.clear();
        if (paginationEnabled && list.size() > TEN_ITEMS_LIMIT) {
            this.list.addAll(list.subList(0, TEN_ITEMS_LIMIT));
        } else {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    private void onItemClick(View view) {
        // The tag is set in onBindViewHolder; a row without one ignores the click.
        PurchaseDetail item = (PurchaseDetail) view.getTag();
        if (item == null) return;

        final Context context = view.getContext();
        // Only TVOD, Subscription and BUNDLE records open a screen; any other type, such as a
        // bundle group, does nothing.
        switch (item.getItemType()) {
            case TVOD:
                Content content = createContentBasedOnDetails(item);
                launchContentDetailActivity(context, content);
                break;
            case Subscription:
                launchSvodPackageDetailActivity(context, item);
                break;
            case BUNDLE:
                launchBundleDetailActivity(context, createContentBasedOnDetails(item));
                break;
            default:
                break;
        }
    }

    private void launchSvodPackageDetailActivity(Context context, PurchaseDetail item) {
        String title = item.getItemDescription();
        String id = String.valueOf(item.itemId);

        // The offer id is handed to the shared SVOD packages use case before the activity starts,
        // while only the title travels in the intent.
        getAppComponent(context).getSvodPackagesUseCase().setOfferId(id);

        Intent intent = new Intent();
        intent.setClass(context, SvodPackageDetailActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Builds a Content that carries only the purchase's id, title and description.
     */
    private Content createContentBasedOnDetails(PurchaseDetail item) {
        int contentId = (int) item.getContentId();
        String title = Util.optString(item.getItemTitle());
        String desc = Util.optString(item.getItemDescription());

        Content content = new Content();
        content.setContentId(contentId);
        content.setContentTitle(title);
        content.setDescription(desc);
        return content;
    }

    private void launchContentDetailActivity(Context context, Content content) {
        Intent intent = new Intent();
        intent.setClass(context, ContentDetailActivity.class);
        intent.putExtra("CONTENT_DETAIL_OBJECT", content);
        context.startActivity(intent);
    }

    private void launchBundleDetailActivity(Context context, Content content) {
        // The bundle content is both stored on the shared collections use case and sent as a
        // parcelable extra.
        getAppComponent(context).getCollectionsUseCase().setContent(content);
        Intent intent = new Intent(context, BundleDetailActivity.class);
        intent.putExtra("CONTENT_PARCELABLE", content);
        context.startActivity(intent);
    }


    private static AppComponent getAppComponent(Context context) {
        // Casts the application object to VanillaApplication; an application of any other class
        // fails the cast.
        return ((VanillaApplication) context.getApplicationContext()).getAppComponent();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's child views; which of them exist depends on the inflated layout, so a field
     * whose id is missing from that layout stays null.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        private static final String FIELD_EMPTY = "";

        private final ImageView image;
        private final TextView name;
        private final TextView price;
        private final TextView purchased;
        private final TextView expired;
        private final TextView status;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);
            purchased = view.findViewById(R.id.purchased);
            expired = view.findViewById(R.id.expired);
            status = view.findViewById(R.id.status);
        }

        private void setName(PurchaseDetail item) {
            final PurchaseDetail.Type itemType = item.getItemType();
            final String itemName;
            // Subscriptions show their description as the name; every other type shows its title.
            if (PurchaseDetail.Type.Subscription.equals(itemType)) {
                itemName = item.getItemDescription();
            } else {
                itemName = item.getItemTitle();
            }
            name.setText(itemName);
        }

        private void setStatus(PurchaseDetail item) {
            // Skipped for layouts without a status view.
            if (status == null) return;

            // Maps the raw status to display text. A provisioned record becomes Active while its
            // end time is later than now and Expired otherwise, so an end of now plus 60 s shows
            // Active. Canceled and Expired become Failed, and Pending stays as it is, both with
            // the expiry cleared. Inactive becomes Expired, and any other value is shown
            // unchanged.
            String statusDescription = item.statusDescription;
            if (statusDescription.equals("SuccessfullyProvisioned")) {
                // currentTimeMillis is divided by 1000 so it is compared in seconds, like the end
                // date.
                if (item.getEndDate() > System.currentTimeMillis() / 1000) {
                    statusDescription = "Active";
                } else {
                    statusDescription = "Expired";
                }
            } else if (statusDescription.equals("Canceled")
                    || statusDescription.equals("Expired")) {
                expired.setText(FIELD_EMPTY);
                statusDescription = "Failed";
            } else if (statusDescription.equals("Pending")) {
                expired.setText(FIELD_EMPTY);
            } else if (statusDescription.equals("Inactive")) {
                statusDescription = "Expired";
            }
            status.setText(statusDescription);
            status.setVisibility(View.VISIBLE);
        }

        private void setExpired(PurchaseDetail item) {
            final PurchaseDetail.Type itemType = item.itemType;
            final String expiredDate;

            // A positive end time in seconds is formatted like the start date; zero or negative
            // means no end and shows NOT APPLICABLE.
            long endEpochSecond = item.getEndDate();
            if (endEpochSecond > 0) {
                expiredDate = dateFormat.format(new Date(endEpochSecond * 1000L));
            } else {
                expiredDate = NOT_APPLICABLE;
            }
            expired.setText(expiredDate);
        }
    }
}
