/*
 * Lists channels, each paired with a favourite flag, as RecyclerView rows that show a star and
 * either a logo image or the channel name. onBindViewHolder shows the star only when the pair's
 * flag is true and a user is logged in. It chooses logo or name by whether the small-logo string
 * contains "http". The adapter owns the list, and each of its mutators sends the matching notify
 * call. getData hands out the live list.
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
import com.zalnono.vanilla.utils.Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ChannelsAdapter extends RecyclerView.Adapter<ChannelsAdapter.ViewHolder> {
    private static final int ITEM_LAYOUT_ID = R.layout.item_recycler_view_on_now_channel;
    private static final int CHANNEL_LOGO_ID = R.id.imageView_item_channel_logo;
    private static final int CHANNEL_STAR_ID = R.id.imageView_item_channel_star;

    private Context context;
    /**
     * Each pair holds the channel in first and its favourite flag in second. changeFavouriteLabel
     * changes second in place.
     */
    private final List<PairVanilla<Channel, Boolean>> channels = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Keeps the context of the last parent a holder was created for.
        context = parent.getContext();
        return ViewHolder.newInstance(LayoutInflater.from(context)
                .inflate(ITEM_LAYOUT_ID, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int pos) {
        final int position = holder.getAdapterPosition();

        holder.position = position;
        // INVISIBLE rather than GONE keeps the star's space in the layout when it is hidden.
        holder.channelStar.setVisibility(channels.get(pos).second
                && Util.isUserLoggedIn() ? View.VISIBLE : View.INVISIBLE);
        if (!channels.isEmpty()) {
            String channelLogoURL = channels.get(holder.position).first.getChannelLogoSmall();
            // A logo string containing "http" is loaded by Picasso, shows the launcher icon on
            // error, and hides the name text. Any other string, such as an empty one, hides the
            // logo view and shows the channel name instead.
            if (channelLogoURL.contains("http")) {
                holder.channelLogo.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(channelLogoURL)
                        .error(R.mipmap.ic_launcher)
                        .into(holder.channelLogo);
                holder.textViewChannelName.setVisibility(View.GONE);
            } else {
                holder.textViewChannelName.setVisibility(View.VISIBLE);
                holder.textViewChannelName.setText(channels.get(pos).first.getChannelName());
                holder.channelLogo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    // region ===================== Getters/Setters ========================


    public void setData(final List<PairVanilla<Channel, Boolean>> channels) {
        this.channels.clear();
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }

    public void removeData() {
        // Returns early when the list is already empty, so no redraw is requested.
        if (channels.isEmpty()) return;
        channels.clear();
        notifyDataSetChanged();
    }

    public List<PairVanilla<Channel, Boolean>> getData() {
        return channels;
    }

    /**
     * position indexes the current list. The pair's flag is changed in place and only that row is
     * rebound.
     */
    public void changeFavouriteLabel(int position, boolean isFavourite) {
        channels.get(position).second = isFavourite;
        notifyItemChanged(position);
    }

    /**
     * Returns true at the first pair whose flag is set, and an empty list gives false.
     */
    public boolean haveFavourites() {
        for (PairVanilla<Channel, Boolean> channelPair : channels) {
            if (channelPair.second) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear search that returns the index of the first channel whose id equals channelID, or -1
     * when none does. For example, ids [5, 9] with channelID 9 give 1.
     */
    public int getChannelPosById(int channelID) {
        for (int i = 0; i < channels.size(); i ++) {
            if (channelID == channels.get(i).first.getChannelId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Later rows shift up by one, so the range from position onward is also marked changed so
     * those rows rebind. For example, removing index 2 of 5 leaves 4 items and marks range (2, 4).
     */
    public void removeAt(int position) {
        channels.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, channels.size());
    }

    // endregion

    // region ===================== ViewHolder ========================

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView channelLogo;
        private final ImageView channelStar;
        private final TextView textViewChannelName;
        /**
         * Adapter position stored at bind time. onBindViewHolder reads the channel logo through
         * it.
         */
        private int position;

        public static ViewHolder newInstance(View v) {
            ImageView channelLogo = v.findViewById(CHANNEL_LOGO_ID);
            ImageView channelStar = v.findViewById(CHANNEL_STAR_ID);
            TextView textViewChannelName = v.findViewById(R.id.textViewChannelName);

            return new ViewHolder(v, channelLogo, channelStar, textViewChannelName);
        }

        private ViewHolder(View itemView, ImageView channelLogo, ImageView channelStar, TextView textViewChannelName) {
            super(itemView);

            this.channelLogo = channelLogo;
            this.channelStar = channelStar;
            this.textViewChannelName = textViewChannelName;
        }
    }

    public interface ItemClickListener {
        void itemClicked(View view, int position);
    }

    // endregion
}
