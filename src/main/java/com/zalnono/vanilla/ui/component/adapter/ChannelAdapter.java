/*
 * Shows live channels in a RecyclerView and tracks one selected row. Rows are inflated from one
 * layout, and each bind loads the channel logo with Picasso and paints a highlighted background
 * only at selectedPosition. Tapping a row's play area moves the selection through
 * setSelectedPosition, which refreshes both the old and the new row, and then passes the channel
 * to the registered OnChannelClickListener. The context used for colours is captured in
 * onCreateViewHolder, so binding relies on a view holder having been created first.
 */
package com.zalnono.vanilla.ui.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.objects.Channel;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.on_now.LiveChannel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

    private List<LiveChannel> channels;
    /**
     * Index of the highlighted row; it starts at 0, so the first channel is highlighted before any
     * tap.
     */
    private int selectedPosition = 0;
    private Context context;

    private OnChannelClickListener onChannelClickListener;

    public void setChannelClickListener(OnChannelClickListener onChannelClickListener) {
        this.onChannelClickListener = onChannelClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mTextView;
        public ImageView imageView;
        public ImageView liveChannelFavouriteStar;
        public RelativeLayout liveChannelFavouriteStarLayout;
        public RelativeLayout rootChannelLayout;

        public RelativeLayout switchPlayChannel;

        public ViewHolder(RelativeLayout v) {
            super(v);
            mTextView = v;
            imageView = (ImageView) v.findViewById(R.id.image_logo_live_channel);
            liveChannelFavouriteStar = (ImageView) v.findViewById(R.id.star_favourite_channel);
            liveChannelFavouriteStarLayout = (RelativeLayout) v.findViewById(R.id.favourite_channel_star_layout);
            rootChannelLayout = (RelativeLayout) v.findViewById(R.id.root_item_channel_layout);
            switchPlayChannel = (RelativeLayout) v.findViewById(R.id.switch_play_channel);
        }
    }


    public ChannelAdapter(List<LiveChannel> items) {
        channels = items;
    }

    @Override
    public ChannelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                        int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_recycler, parent, false);
        // Stored because onBindViewHolder needs a context for ContextCompat.getColor; it stays
        // null until the first view holder is created.
        context = v.getContext();
        return new ViewHolder((RelativeLayout) v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ChannelAdapter.ViewHolder viewHolder, int position) {
        final Channel channel = channels.get(position).getChannel();

        // Selection is recomputed on every bind, so a recycled holder does not keep the highlight
        // of the row it showed before.
        viewHolder.itemView.setSelected(selectedPosition == position);

        if (viewHolder.itemView.isSelected()) {
            viewHolder.rootChannelLayout.setBackgroundResource(R.drawable.background_live_selected_chan_turchese);
        } else {
            viewHolder.rootChannelLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        }

        Picasso.get().load(channel.getChannelLogoMedium()).placeholder(R.color.gray_channel_body).into(viewHolder.imageView);
        viewHolder.switchPlayChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onChannelClickListener != null) {
                    // The position is read at click time rather than captured at bind time,
                    // because rows can shift after binding; the selection only moves when a
                    // listener is set.
                    setSelectedPosition(viewHolder.getAdapterPosition());
                    onChannelClickListener.onChannelClicked(channel);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return channels.size();
    }

    public void setSelectedPosition(int selectedPosition) {
        // The old row is notified before the field changes and the new row after it, so both
        // redraw; moving from 2 to 5 rebinds rows 2 and 5, and choosing the same row refreshes it
        // twice.
        notifyItemChanged(this.selectedPosition);
        this.selectedPosition = selectedPosition;
        notifyItemChanged(selectedPosition);
    }

    public interface OnChannelClickListener {
        void onChannelClicked(@NonNull final Channel channel);
        void onFavouriteClicked(@NonNull final Channel channel);
    }

    /**
     * Keeps the caller's list reference and redraws every row; selectedPosition is not reset.
     */
    public void setChannels(List<LiveChannel> channels) {
        this.channels = channels;
        this.notifyDataSetChanged();
    }
}
