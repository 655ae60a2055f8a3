/*
 * Shows content posters and titles in a RecyclerView, using a list it owns that is filled by
 * copying from setContentList. Each row's poster comes from the PosterImagesProvider in the small
 * portrait shape, and ButterKnife fills the holder's fields through its binding class. A tap
 * passes the content bound to that row to the listener.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.net.images.PosterImageShape;
import com.zalnono.vanilla.net.images.PosterImagesProvider;

import java.util.ArrayList;
import java.util.List;

public class PostMoreAdapter extends RecyclerView.Adapter<PostMoreAdapter.ItemHolder> {

    /**
     * The adapter's own list: setContentList copies into it, so later changes to the caller's list
     * don't affect the rows, while getContentList hands out this live list.
     */
    private final List<IContent> contentList = new ArrayList<>();
    private final OnItemClick clickOrEmptyListener;
    private final PosterImagesProvider imagesProvider;
    private Context context;

    public PostMoreAdapter(PosterImagesProvider imagesProvider, OnItemClick clickOrEmptyListener) {
        this.imagesProvider = imagesProvider;
        this.clickOrEmptyListener = clickOrEmptyListener;
    }

    @NonNull
    @Override
    public PostMoreAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ItemHolder(inflater.inflate(R.layout.item_content_vs, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        IContent content = contentList.get(position);
        imagesProvider.load(holder.posterImageView, content, PosterImageShape.SMALL_PORTRAIT, true);
        // The prime time mark is hidden on every bind, so recycled rows never show it.
        holder.primeTimeMark.setVisibility(View.GONE);
        String singleContentTitle = content.getContentTitle();
        holder.titleContent.setText(singleContentTitle);
        // The lambda keeps the content from this bind; since setContentList rebinds every row, the
        // listener gets the item on screen.
        holder.itemView.setOnClickListener((v) -> clickOrEmptyListener.itemClicked(content));
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    public List<IContent> getContentList() {
        return contentList;
    }

    /**
     * Takes Content but stores the items as IContent, so Content must be an IContent; the items
     * are cleared and copied in, and then every row is rebound.
     */
    public void setContentList(List<Content> contentList) {
        this.contentList.clear();
        this.contentList.addAll(contentList);
        notifyDataSetChanged();
    }

    public interface OnItemClick {
        void itemClicked(IContent content);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_single_content)
        ImageView posterImageView;
        @BindView(R.id.title_single_content)
        TextView titleContent;
        @BindView(R.id.prime_time_mark)
        View primeTimeMark;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three annotated fields from itemView through the binding class, which
            // fails if a required view is missing from the layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
