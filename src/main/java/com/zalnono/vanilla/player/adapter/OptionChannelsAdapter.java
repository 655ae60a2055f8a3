/*
 * Shows channels as logo rows in a RecyclerView, each channel paired with a favourite flag, and
 * highlights the row whose channel id equals the current selection. The constructor tells the
 * listener at once whether the list is empty. Tapping an unselected row passes its channel and id
 * to the listener, but the highlight only moves when setSelectedId is called, which rebinds the
 * old and new rows. Tapping a star flips the flag inside the caller's list and animates the icon,
 * and hasAtLeastOneFav reads those same flags.
 */
package com.zalnono.vanilla.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.data_layer.models.PairVanilla;
import com.accenture.avs.sdk.objects.Channel;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.player.AnimationFactory;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OptionChannelsAdapter extends RecyclerView.Adapter<OptionChannelsAdapter.ItemHolder> {

    /**
     * Channel id of the highlighted row: every bind compares each row against it, and clicks on
     * that row are ignored.
     */
    private int fallbackSelectionId;

    /**
     * Id of the last clicked row; it is reset to -1 by setSelectedId and fallbackChannel.
     */
    private int targetSelectionId;

    /**
     * Each pair is a channel and its favourite flag; the list is held by reference, so star
     * toggles write straight into the caller's list.
     */
    private List<PairVanilla<Channel, Boolean>> channelList;

    private OnClickOrEmpty clickOrEmptyListener;

    private Context context;

    public OptionChannelsAdapter(List<PairVanilla<Channel, Boolean>> channelList,
                                 OnClickOrEmpty clickOrEmptyListener, int initialSelection) {
        this.channelList = channelList;
        this.clickOrEmptyListener = clickOrEmptyListener;
        fallbackSelectionId = initialSelection;
        // Runs during construction, so the listener can show or hide its empty state before any
        // row is bound.
        clickOrEmptyListener.onEmpty(channelList.isEmpty());
    }

    @NonNull
    @Override
    public OptionChannelsAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ItemHolder(inflater.inflate(R.layout.item_rec_view_channel, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        String logoUrl = channelList.get(position).first.getChannelLogoMedium();
        // If the logo fails to load, the default channel drawable is shown instead.
        Picasso.get().load(logoUrl).error(R.drawable.ic_default_channel).into(holder.logo);
        // The highlight is worked out again on every bind, so a recycled holder never keeps
        // another row's background.
        holder.setSelected(fallbackSelectionId == channelList.get(position).first.getChannelId());
        holder.setStar(channelList.get(position).second);
        holder.star.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // The position is read at click time rather than captured at bind, since items may
                // have moved; NO_POSITION means the holder is no longer attached to an item.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Only this row's icon is animated; no notify call follows, so the row is not
                // rebound.
                channelList.get(position).second = !channelList.get(position).second;
                holder.setStarAnim(channelList.get(position).second);
            }
        });
        holder.itemView.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Clicking the channel that is already selected does nothing, so the listener only
                // hears about real changes.
                if (channelList.get(holder.getAdapterPosition()).first.getChannelId() == fallbackSelectionId) {
                    return;
                }
                targetSelectionId = channelList.get(holder.getAdapterPosition()).first.getChannelId();
                // The highlight stays on the old row until setSelectedId is called with the new
                // id.
                clickOrEmptyListener.itemClicked(channelList.get(holder.getAdapterPosition()).first, targetSelectionId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return channelList.size();
    }

    /**
     * Each id is found by a linear search and at most one row is notified per id; for example,
     * with rows [5, 7, 9], moving from 5 to 9 notifies index 0 and then index 2. An id not in the
     * list notifies nothing, and an unchanged id notifies its row twice.
     */
    public void setSelectedId(int id) {
        int oldSelection = fallbackSelectionId;
        fallbackSelectionId = id;

        for (int i = 0; i < channelList.size(); i++) {
            if (oldSelection == channelList.get(i).first.getChannelId()) {
                notifyItemChanged(i);
                break;
            }
        }

        targetSelectionId = -1;
        for (int i = 0; i < channelList.size(); i++) {
            if (fallbackSelectionId == channelList.get(i).first.getChannelId()) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Clears only the clicked id; the highlighted row and fallbackSelectionId stay as they are.
     */
    public void fallbackChannel() {
        targetSelectionId = -1;
    }

    /**
     * Returns true at the first set flag and false for an empty list.
     */
    public boolean hasAtLeastOneFav() {
        for (PairVanilla<Channel, Boolean> entry : channelList) {
            if (entry.second) {
                return true;
            }
        }
        return false;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        private final ImageView logo;
        private final ImageView star;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.imageView_logo);
            star = itemView.findViewById(R.id.imageView_star);
        }

        public void setSelected(boolean isSelected) {
            itemView.setBackgroundResource(isSelected ? R.drawable.backgr_item_channel_player_selected : R.drawable.backgr_item_channel_player_normal);
        }

        public void setStar(boolean isFav) {
            star.setImageResource(isFav ? R.drawable.ic_star_green_24dp : R.drawable.ic_star_gray_24dp);
        }

        /**
         * Picks the same drawables as setStar but swaps them through an AnimationFactory
         * animation.
         */
        public void setStarAnim(boolean isFav) {
            AnimationFactory.getSwitchFavChannelAnim(star, (isFav ? R.drawable.ic_star_green_24dp : R.drawable.ic_star_gray_24dp)).start();
        }
    }

    /**
     * itemClicked fires only for a row other than the highlighted one; onEmpty fires from the
     * constructor.
     */
    public interface OnClickOrEmpty {
        void itemClicked(Channel channel, int selectedChannelID);

        void onEmpty(boolean isEmpty);
    }
}
