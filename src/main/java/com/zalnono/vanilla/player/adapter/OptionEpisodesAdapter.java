/*
 * Shows episodes as poster and title rows and passes the tapped episode to a listener. Emptiness
 * is reported to the listener both at construction and each time the list is replaced through
 * setContentList.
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

import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.utils.Util;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OptionEpisodesAdapter extends RecyclerView.Adapter<OptionEpisodesAdapter.ItemHolder> {

    private List<IContent> contentList;
    private OnClickOrEmpty clickOrEmptyListener;
    private Context context;

    public OptionEpisodesAdapter(List<IContent> contentList, OnClickOrEmpty clickOrEmptyListener) {
        this.contentList = contentList;
        this.clickOrEmptyListener = clickOrEmptyListener;
        clickOrEmptyListener.onEmpty(contentList.isEmpty());
    }

    @NonNull
    @Override
    public OptionEpisodesAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ItemHolder(inflater.inflate(R.layout.item_rec_view_episode, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // The poster URL is built by Util from the picture id, the content id and the fixed
        // "poster-vm.jpg" name; if loading fails, the horizontal default image is shown.
        String imagePath = Util.getImageUrlFromGetHeaderInfo(contentList.get(position).getPictureId(), contentList.get(position).getContentId(), "poster-vm.jpg");
        Picasso.get().load(imagePath).error(R.drawable.ic_default_image_horizontal).into(holder.poster);
        holder.title.setText(contentList.get(position).getContentTitle());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so the listener gets the item currently at that
            // row; clicks on a holder with NO_POSITION are dropped.
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickOrEmptyListener.itemClicked(contentList.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    /**
     * Returns the list the adapter reads from, not a copy.
     */
    public List<IContent> getContentList() {
        return contentList;
    }

    /**
     * Replaces the list reference and reports whether the new list is empty.
     */
    public void setContentList(List<IContent> contentList) {
        this.contentList = contentList;
        clickOrEmptyListener.onEmpty(contentList.isEmpty());
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        private final ImageView poster;
        private final TextView title;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.imageView_poster);
            title = itemView.findViewById(R.id.textView_title);
        }

    }

    /**
     * onEmpty is called with true when the list has no items.
     */
    public interface OnClickOrEmpty {
        void itemClicked(IContent content);

        void onEmpty(boolean isEmpty);
    }
}
