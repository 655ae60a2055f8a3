/*
 * Shows channel rows with a logo and a title. setData copies channel/flag pairs into the owned
 * list. onBindViewHolder loads each small logo with Picasso, falls back to a default channel icon,
 * and sets the channel name. Stable ids are switched on in the constructor, and getItemId returns
 * each channel's own id, so RecyclerView can match rows by channel instead of by position.
 */
package com.zalnono.vanilla.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.data_layer.models.PairVanilla;
import com.accenture.avs.sdk.objects.Channel;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TVGuideChannelsAdapter extends RecyclerView.Adapter<TVGuideChannelsAdapter.ViewHolder> {
    private static final int ITEM_LAYOUT_ID = R.layout.item_recycler_view_tv_guide_channel;
    private static final int CHANNEL_LOGO_ID = R.id.imageView_item_channel_logo;
    private static final int CHANNEL_STAR_ID = R.id.imageView_item_channel_star;
    private static final int CHANNEL_TITLE_ID = R.id.channel_title;

    private static float scaleCoefficient = VanillaApplication.isTablet ? 1.0f : 0.5f;
    private final List<PairVanilla<Channel, Boolean>> channels = new ArrayList<>();

    public TVGuideChannelsAdapter() {
        // This must run before any observer registers. With stable ids, RecyclerView matches rows
        // by getItemId instead of by position.
        this.setHasStableIds(true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.newInstance(LayoutInflater.from(parent.getContext())
                .inflate(ITEM_LAYOUT_ID, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int pos) {
        final Context ctx = holder.itemView.getContext();
        final Channel channel = channels.get(pos).first;
        String logo = channel.getChannelLogoSmall();
        String name = channel.getChannelName();
        // A failed logo load shows ic_default_channel.
        Picasso.get().load(logo).error(R.drawable.ic_default_channel).into(holder.channelLogo);
        holder.channelTitle.setText(name);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public long getItemId(int position) {
        // Falls back to the default id when the position is past the end of the list, the channel
        // is null or its id is null. Otherwise the Integer channel id is widened to long, so id 42
        // becomes 42L.
        if (position < channels.size()) {
            Channel ch = channels.get(position).first;
            if (ch != null) {
                Integer id = ch.getChannelId();
                if (id != null )
                    return id;
            }
        }
        return super.getItemId(position);
    }


    // region ===================== Getters/Setters ========================


    public void setData(final List<PairVanilla<Channel, Boolean>> channels) {
        // Replaces the pairs in place. This method sends no notify call.
        this.channels.clear();
        this.channels.addAll(channels);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<PairVanilla<Channel, Boolean>> getDataPaired() {
        return channels;
    }

    // endregion

    // region ===================== ViewHolder ========================

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView channelLogo;
        private final ImageView channelStar;
        private final TextView channelTitle;

        public static ViewHolder newInstance(View v) {
            ImageView channelLogo = v.findViewById(CHANNEL_LOGO_ID);
            ImageView channelStar = v.findViewById(CHANNEL_STAR_ID);
            TextView channelTitle = v.findViewById(CHANNEL_TITLE_ID);

            // The star is hidden once when the holder is created, and this adapter never shows it
            // again.
            channelStar.setVisibility(View.GONE);

            return new ViewHolder(v, channelLogo, channelStar, channelTitle);
        }

        private ViewHolder(View itemView, ImageView channelLogo, ImageView channelStar, TextView channelTitle) {
            super(itemView);

            this.channelLogo = channelLogo;
            this.channelStar = channelStar;
            this.channelTitle = channelTitle;
            // Selecting the title lets a TextView that is set to marquee ellipsis scroll its text.
            channelTitle.setSelected(true);
        }
    }

    // endregion
}
