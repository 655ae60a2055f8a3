/*
 * Shows the content items of one favourites folder as a grid of rows, each with a poster, a name
 * and an optional delete icon. setFolder replaces the items and redraws the grid. setEdited
 * chooses between edit mode, where the delete icon passes the item and its folder to the listener,
 * and browse mode, where a tap opens the detail screen with a small content object built from the
 * item. Stable ids come from each item's content id.
 */
package com.zalnono.vanilla.ui.mycontent.favourites;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.objects.Content;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.data.favourite.FavouriteUtil;
import com.zalnono.vanilla.net.images.PosterImageShape;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.net.model.content.details.ObjectSubType;
import com.zalnono.vanilla.net.model.favourites.FavouritesContentItem;
import com.zalnono.vanilla.net.model.favourites.FavouritesContentType;
import com.zalnono.vanilla.net.model.favourites.FavouritesFolder;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.utils.Util;

import java.util.ArrayList;
import java.util.List;

final class FavouritesGridAdapter extends RecyclerView.Adapter<FavouritesGridAdapter.ViewHolder> {

    private final List<FavouritesContentItem> items = new ArrayList<>();
    private final FavouritesActionsListener listener;
    private final PosterImagesProvider imagesProvider;

    /**
     * Folder last passed to setFolder; it is handed back with each removal so the listener knows
     * which folder the item belongs to.
     */
    private FavouritesFolder folder;

    /**
     * Read only while binding, so a change shows once rows are bound again.
     */
    private boolean edited;

    FavouritesGridAdapter(PosterImagesProvider imagesProvider, FavouritesActionsListener listener) {
        // Stable ids let RecyclerView match rows across notifyDataSetChanged; they rely on
        // getItemId below returning the content id.
        setHasStableIds(true);
        this.listener = listener;
        this.imagesProvider = imagesProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_favourites_grid_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FavouritesContentItem item = items.get(position);

        holder.name.setText(item.contentName);

        final String imgUrl = item.getImageUrl();
        // The URL is whatever the presenter attached after its image search; an item the search
        // did not match keeps its own value.
        imagesProvider.load(holder.image, imgUrl, PosterImageShape.SMALL_PORTRAIT, true);

        // Both branches set the icon visibility and the row's clickability, because a recycled
        // holder may still carry the other mode's state.
        if (edited) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setOnClickListener(view -> onRemoveContentItem(item));
            holder.itemView.setClickable(false);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(getOnItemClickHandler(item));
            holder.itemView.setClickable(true);
        }
    }

    /**
     * OnOneClickListener wraps the tap; on click it builds the content object and starts the
     * detail activity with the clicked view's context.
     */
    private OnOneClickListener getOnItemClickHandler(FavouritesContentItem item) {
        return new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                Context context = v.getContext();
                Content contentDetailsObject = createContentBasedOnDetails(item);
                launchContentDetailActivity(context, contentDetailsObject);
            }
        };
    }

    private void onRemoveContentItem(FavouritesContentItem item) {
        listener.removeItem(folder, item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).contentId;
    }

    void setFolder(FavouritesFolder folder) {
        this.folder = folder;
        // The items are copied into the adapter's own list, so later changes to the folder's list
        // do not reach the grid without another setFolder call.
        items.clear();
        items.addAll(folder.contentDetailsList);
        notifyDataSetChanged();
    }

    void setEdited(boolean edited) {
        this.edited = edited;
    }

    private Content createContentBasedOnDetails(FavouritesContentItem item) {
        // Only id, title and object subtype are filled in; the subtype comes from mapping the
        // item's content type string to a FavouritesContentType and then to an ObjectSubType,
        // whose enum name is stored.
        int objectId = (int) item.contentId;
        String assetName = Util.optString(item.contentName);
        ObjectSubType objectSubType = FavouriteUtil.getObjectSubTypeFor(FavouritesContentType.get(item.contentType));

        com.accenture.avs.sdk.objects.Content contentDetailsObj = new com.accenture.avs.sdk.objects.Content();
        contentDetailsObj.setContentId(objectId);
        contentDetailsObj.setContentTitle(assetName);
        contentDetailsObj.setObjectSubtype(objectSubType.name());
        return contentDetailsObj;
    }

    private void launchContentDetailActivity(Context context, Content contentDetailsObject) {
        final Intent intent = new Intent();
        intent.setClass(context, ContentDetailActivity.class);
        intent.putExtra("CONTENT_DETAIL_OBJECT", contentDetailsObject);
        context.startActivity(intent);
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.delete_item)
        ImageView deleteIcon;
        @BindView(R.id.name)
        TextView name;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
