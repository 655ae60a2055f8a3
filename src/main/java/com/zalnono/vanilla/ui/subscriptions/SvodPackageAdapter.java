/*
 * Lists content items in a RecyclerView as poster plus title, and opens a detail screen when a row
 * is tapped. setItems replaces the backing list, onBindViewHolder loads the poster and title and
 * stores the Content in the row's tag, and the one shared click listener reads that tag to build
 * the intent. Item ids come from each content id, which stable ids need.
 */
package com.zalnono.vanilla.ui.subscriptions;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.objects.Content;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.net.images.PosterImageShape;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public final class SvodPackageAdapter extends RecyclerView.Adapter<SvodPackageAdapter.ViewHolder> {

    private final List<Content> list = new ArrayList<>();
    private final PosterImagesProvider imagesProvider;
    /**
     * One listener instance serves every row, since the row's own tag tells which content was
     * tapped.
     */
    private final OnOneClickListener onOneClickListener = new OnOneClickListener() {
        @Override
        public void onOneClick(View view) {
            SvodPackageAdapter.this.onItemClick(view);
        }
    };

    SvodPackageAdapter(PosterImagesProvider imagesProvider) {
        this.imagesProvider = imagesProvider;
        // With stable ids, getItemId must return the same id for the same item; two items with one
        // content id would share an id.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_purchases_item_with_poster, parent, false);
        view.setOnClickListener(onOneClickListener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Content content = list.get(position);
        imagesProvider.load(holder.image, content, PosterImageShape.SMALL_PORTRAIT);
        holder.name.setText(content.getContentTitle());
        // The tag is what onItemClick reads back; a recycled row gets its tag replaced on each
        // bind.
        holder.itemView.setTag(content);
    }

    @Override
    public long getItemId(int position) {
        return this.list.get(position).getContentId();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * A null or empty argument leaves the list empty instead of throwing, and notifyDataSetChanged
     * redraws every row in both cases.
     */
    public void setItems(List<Content> content) {
        this.list.clear();
        if (CollectionUtils.isNotEmpty(content)) {
            this.list.addAll(content);
        }
        notifyDataSetChanged();
    }

    private void onItemClick(View view) {
        Content content = (Content) view.getTag();
        // A row not bound yet has no tag, so a tap on it is ignored.
        if (content == null) return;
        launchContentDetailActivity(view.getContext(), content);
    }

    private void launchContentDetailActivity(Context context, Content content) {
        Intent intent = new Intent();
        intent.setClass(context, ContentDetailActivity.class);
        // The detail screen must read the content under this same key.
        intent.putExtra("CONTENT_DETAIL_OBJECT", content);
        context.startActivity(intent);
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView name;
        private final View invisible;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);

            // This view is always hidden on this row layout, set once when the holder is made.
            invisible = itemView.findViewById(R.id.invisible);
            invisible.setVisibility(View.INVISIBLE);
        }
    }
}
