/*
 * Shows video content as poster and title rows in a RecyclerView and hands the tapped Content to a
 * listener. The constructor and setContentList both report to the listener whether the list is
 * empty, so it can toggle an empty state. Rows use the vod item layout and a vertical placeholder
 * image.
 */
package com.zalnono.vanilla.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.objects.Content;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.utils.Util;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OptionMoreAdapter extends RecyclerView.Adapter<OptionMoreAdapter.ItemHolder> {

    private List<Content> contentList;
    private OnClickOrEmpty clickOrEmptyListener;
    private Context context;

    public OptionMoreAdapter(List<Content> contentList, OnClickOrEmpty clickOrEmptyListener) {
        this.contentList = contentList;
        this.clickOrEmptyListener = clickOrEmptyListener;
        clickOrEmptyListener.onEmpty(contentList.isEmpty());
    }

    @NonNull
    @Override
    public OptionMoreAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ItemHolder(inflater.inflate(R.layout.item_rec_view_vod, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // The poster URL comes from Util, built from the picture id, the content id and the
        // "poster-vm.jpg" name; if loading fails, the vertical default image is shown.
        String imagePath = Util.getImageUrlFromGetHeaderInfo(contentList.get(position).getPictureId(), contentList.get(position).getContentId(), "poster-vm.jpg");
        Picasso.get().load(imagePath).error(R.drawable.ic_default_image_vertical).into(holder.poster);
        holder.title.setText(contentList.get(position).getContentTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is looked up at click time because items may have shifted since binding;
                // a holder with NO_POSITION is no longer tied to an item.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                clickOrEmptyListener.itemClicked(contentList.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    /**
     * Returns the adapter's own list reference, so changes to it change what later binds show.
     */
    public List<Content> getContentList() {
        return contentList;
    }

    /**
     * Swaps in the new list and reports whether it is empty.
     */
    public void setContentList(List<Content> contentList) {
        this.contentList = contentList;
        clickOrEmptyListener.onEmpty(contentList.isEmpty());
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        private final ImageView poster;
        private final ImageView networkLogo;
        private final TextView title;
        private final ImageView iconRent;

        /**
         * The four views are looked up once per holder, when the holder is created.
         */
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.imageView_poster);
            networkLogo = itemView.findViewById(R.id.imageView_networkLogo);
            title = itemView.findViewById(R.id.textView_title);
            iconRent = itemView.findViewById(R.id.imageView_rentIcon);
        }

    }

    public interface OnClickOrEmpty {
        void itemClicked(Content content);

        void onEmpty(boolean isEmpty);
    }
}
