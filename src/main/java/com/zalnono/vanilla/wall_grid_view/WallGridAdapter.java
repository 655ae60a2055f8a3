package com.zalnono.vanilla.wall_grid_view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnono.vanilla.wall_grid_view.interfaces.IViewHolderFactory;
import com.zalnono.vanilla.wall_grid_view.listeners.IWallGridItemClickListener;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the WallGridView
 * The adapter works with WallGridItem objects and maps the item's view to appropriate layout using layoutFactoryMap.
 * The mapping is done in the getItemViewType & onCreateViewHolder methods.
 * The layoutFactoryMap works with IViewHolderFactory objects. Custom strategies of ViewHolder creation are implemented through their overridden newHolderInstance method.
 */
public class WallGridAdapter<I extends WallGridItem> extends RecyclerView.Adapter<WallGridHolder> {
    List<I> mItems;
    private LayoutInflater mInflater;
    private int mMaxViewedItemPosition = 0;
    private IWallGridItemClickListener mOnClickListener;
    private HashMap<Integer, IViewHolderFactory> layoutFactoryMap = new HashMap<>();

    /**
     * Returns item layout type
     *
     * @param position position in the collection
     * @return layout type
     */
    @Override
    public int getItemViewType(int position) {
        // The layout resource id is also the view type, so items sharing a layout share one
        // factory: the first item seen with that layout registers it.
        WallGridItem item = mItems.get(position);
        int layout = item.getLayout();

        if (!layoutFactoryMap.containsKey(layout))
            layoutFactoryMap.put(layout, item.getHolderFactory());

        return layout;
    }

    @Override
    public WallGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Registered by getItemViewType, which RecyclerView calls for a position before creating a
        // holder for its type.
        IViewHolderFactory factory = layoutFactoryMap.get(viewType);

        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }

        // viewType is inflated as a layout resource id.
        View v = mInflater.inflate(viewType, parent, false);
        return factory.newHolderInstance(v);
    }

    @Override
    public void onBindViewHolder(WallGridHolder holder, int position) {
        holder.bind(mItems.get(position), mOnClickListener);

        // The highest bound position so far. setData resets it to 0.
        if (position > mMaxViewedItemPosition) {
            mMaxViewedItemPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public void init(IWallGridItemClickListener onItemClickListener) {
        mOnClickListener = onItemClickListener;
    }

    /**
     * Sets new collection of items and notifies ui about inserted or updated items.
     * In the fullRefresh mode notifies all items changed, doesn't clear the grid.
     *
     * @param items       new collection of the items
     * @param fullRefresh true if the method is called in full refresh mode
     */
    public void setData(List<I> items, boolean fullRefresh) {
        int size = items.size();
        // The list itself is kept, so later changes to it are seen by the adapter.
        mItems = items;

        // A full refresh clears every flag and redraws all items at once, with no per-item
        // notifications.
        if (fullRefresh) {
            for (int i = 0; i < size; i++) {
                WallGridItem item = items.get(i);
                item.resetChanged();
            }

            notifyDataSetChanged();
        } else {
            // Indices are positions in the new list. Only items flagged inserted or updated are
            // notified, and their flags are then cleared.
            for (int i = 0; i < size; i++) {
                WallGridItem item = items.get(i);

                if (item.isInserted()) {
                    notifyItemInserted(i);
                    item.resetChanged();
                } else if (item.isUpdated()) {
                    notifyItemChanged(i);
                    item.resetChanged();
                }
            }
        }

        // Reset so that triggerNextPage measures only from binds made after this data change.
        mMaxViewedItemPosition = 0;
    }

    /**
     * Returns the highest item position bound so far. This helps to identify last viewed position in the wall view,
     * which is used to decide when the next page has to be loaded.
     *
     * @return last active cell position
     */
    public int getMaxViewedItemPosition() {
        return mMaxViewedItemPosition;
    }

    /**
     * Returns items span for the current position
     *
     * @param position current position
     * @return the span
     */
    public int getItemSpan(int position) {
        // Positions past the end span one column.
        if (position >= mItems.size()) {
            return 1;
        }

        return mItems.get(position).getWidth();
    }
}
