/*
 * Supplies poster cards for an AdapterView from its own list of Content items. getView either
 * reuses a recycled row's ViewHolder from the row's tag or inflates a new row and tags it, then
 * loads the poster through the application's poster image provider, hides the prime-time mark and
 * sets the title. Callers replace the content with setContentList, which copies it into the
 * internal list and refreshes the views; purchase transactions and the rent-icon flag are stored
 * alongside.
 */
package com.zalnono.vanilla.ui.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.PurchaseTransaction;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.net.images.PosterImageShape;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageBaseAdapter extends BaseAdapter {

    private final String TAG = ImageBaseAdapter.class.getPackage().getName();
    private final List<Content> mContentList = new ArrayList<>();
    private final List<PurchaseTransaction> mPurchaseTransactions = new ArrayList<>();
    private boolean showRentIcon = false;

    @Override
    public int getCount() {
        return mContentList.size();
    }

    @Override
    public Content getItem(int position) {
        return mContentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change meaning whenever setContentList replaces the
        // items.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Context context = parent.getContext();

        ViewHolder holder;
        // A recycled row was inflated by this adapter and carries its ViewHolder as its tag, so
        // the view lookups are skipped on reuse.
        if (view != null) {
            holder = (ViewHolder)view.getTag();
        } else {
            // Inflated with a null parent, so the layout parameters of the XML root are not
            // applied at inflation.
            view = View.inflate(context, R.layout.item_content_vs, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        final Content item = mContentList.get(position);

        ImageView imageView = holder.posterImageView;
        // Poster loading goes through the application's component graph, so the application
        // context has to be a VanillaApplication for this cast to succeed.
        VanillaApplication application = (VanillaApplication) context.getApplicationContext();
        application.getAppComponent().getPosterImagesProvider().load(imageView, item, PosterImageShape.BIG_PORTRAIT, true);
        // Reset on every bind so that a reused row does not keep the state it had for another
        // item.
        holder.primeTimeMark.setVisibility(View.GONE);
        holder.titleContent.setText(item.getContentTitle());
        setVisibilityRentIcon(holder, item);
        showNetworkLogo(holder, item);
        return view;
    }

    private void setVisibilityRentIcon(@NonNull final ViewHolder holder, @NonNull final Content item) {
        if (Util.isUserLoggedIn()) {
            if (isShowRentIcon()) {
            }
        }
    }

    private void showNetworkLogo(@NonNull final ViewHolder holder, @NonNull final Content item) {
    }

    /**
     * Reads the NetworkAttribution key from the item's additional JSON data. It returns an empty
     * string when there is no data or the key is missing; when the text is not valid JSON it logs
     * the raw data and also returns an empty string.
     */
    private String getImageLogo(@NonNull final Content item) {
        String imageLogoUrl = "";
        if (item.getAdditionalData() != null) {
            String additionalJsonData = item.getAdditionalData();
            try {
                JSONObject object = new JSONObject(additionalJsonData);
                imageLogoUrl = object.optString("NetworkAttribution");
            } catch (JSONException e) {
                Log.e(TAG, "GetImageLogo additional Data: " + additionalJsonData );
            }
        }
        return imageLogoUrl;
    }

    public List<Content> getContentList() {
        return mContentList;
    }

    /**
     * Copies the items into the adapter's final list, so later changes to the caller's list do not
     * reach the adapter, then redraws.
     */
    public void setContentList(List<Content> contentList) {
        mContentList.clear();
        mContentList.addAll(contentList);
        notifyDataSetChanged();
    }

    /**
     * Unlike setContentList, this does not notify the view, so visible rows pick up the change
     * only on their next bind.
     */
    public void setPurchaseTransactions(List<PurchaseTransaction> purchaseTransactions) {
        mPurchaseTransactions.clear();
        mPurchaseTransactions.addAll(purchaseTransactions);
    }

    public boolean isShowRentIcon() {
        return showRentIcon;
    }

    public void setShowRentIcon(boolean showRentIcon) {
        this.showRentIcon = showRentIcon;
    }

    /**
     * ButterKnife fills these fields from the generated binding class, so they must not be
     * private.
     */
    static class ViewHolder {
        @BindView(R.id.image_view_single_content)
        ImageView posterImageView;

        @BindView(R.id.title_single_content)
        TextView titleContent;

        @BindView(R.id.prime_time_mark)
        View primeTimeMark;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
