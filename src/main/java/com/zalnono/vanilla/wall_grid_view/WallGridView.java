/*
 * Abstract RecyclerView that lays cells out on a grid whose span count equals a wall width, and
 * keeps separate row packings for portrait and landscape widths. Data is fed either through
 * setData or through addDataFirst, then addData, then addDataLast; each of these packs the items
 * into both row arrays, and the publishing calls flatten the array for the current orientation
 * into the adapter. init must run first, because publishing uses the adapter and layout manager it
 * creates. On a rotation the other packing is published and the span count switches to the
 * matching width.
 */
package com.zalnono.vanilla.wall_grid_view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnono.vanilla.wall_grid_view.grid_cell.IWallGridCellItem;
import com.zalnono.vanilla.wall_grid_view.grid_section.IWallGridSectionItem;
import com.zalnono.vanilla.wall_grid_view.grid_section.WallGridSectionHolder;
import com.zalnono.vanilla.wall_grid_view.interfaces.IViewHolderFactory;
import com.zalnono.vanilla.wall_grid_view.listeners.IWallGridItemClickListener;
import com.zalnono.vanilla.wall_grid_view.listeners.IWallGridViewScrollListener;

import java.util.List;

public abstract class WallGridView<I extends WallGridItem, R extends WallGridRow> extends RecyclerView {

    /**
     * Shared factory that makes section holders; the default section hands it out.
     */
    protected static IViewHolderFactory holderFactory = new IViewHolderFactory() {
        @Override
        public WallGridHolder newHolderInstance(View itemView) {
            return new WallGridSectionHolder(itemView);
        }
    };

    protected GridLayoutManager mLayout;
    protected WallGridAdapter<I> mAdapter;
    protected int mCurrentWallWidth;

    protected IWallGridViewScrollListener mOnScrollListenerExternal;
    protected WallGridRowsArray<I, R> mRowsPortrait;
    protected WallGridRowsArray<I, R> mRowsLandscape;
    protected int mWallWidthPortrait;
    protected int mWallWidthLandscape;
    protected IWallGridItemClickListener mOnClickListener;

    protected int mLastOrientation = Configuration.ORIENTATION_PORTRAIT;

    protected RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (mOnScrollListenerExternal != null) mOnScrollListenerExternal.onScrollStateChanged((WallGridView) recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Zero-distance scroll callbacks are swallowed rather than forwarded.
            if ((dx != 0) || (dy != 0)) {
                if (mOnScrollListenerExternal != null) mOnScrollListenerExternal.onScrolled((WallGridView) recyclerView, dx, dy);
            }
        }
    };

    WallGridView<I, R>.GridSpanSizeLookup mSpanSizeLookup = new GridSpanSizeLookup();

    public WallGridView(Context context) {
        super(context);
    }

    public WallGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WallGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hooks for WallGridRowsArray, which casts their results to R and I, so subclasses with other
     * row or item types must override them to return those types.
     */
    public WallGridRow createRow() {
        return new WallGridRow();
    }

    public WallGridItem createItem(IWallGridSectionItem item) {
        return new WallGridItem(item);
    }

    public WallGridItem createItem(IWallGridCellItem item) {
        return new WallGridItem(item);
    }

    protected void createAdapter() {
        mAdapter = new WallGridAdapter<>();
        mAdapter.init(mOnClickListener);
    }

    public void init(IWallGridItemClickListener onClickListener, int wallWidthPortrait, int wallWidthLandscape) {
        mOnClickListener = onClickListener;
        mWallWidthPortrait = wallWidthPortrait;
        mWallWidthLandscape = wallWidthLandscape;
        createAdapter();
        int orient = getContext().getResources().getConfiguration().orientation;
        mLastOrientation = orient;
        // Any orientation other than landscape, undefined included, falls to the portrait width.
        switch (orient) {
            default:
            case Configuration.ORIENTATION_PORTRAIT:
                mCurrentWallWidth = wallWidthPortrait;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                mCurrentWallWidth = wallWidthLandscape;
                break;
        }
        mLayout = new GridLayoutManager(getContext(), mCurrentWallWidth, RecyclerView.VERTICAL, false);
        mLayout.setSpanSizeLookup(mSpanSizeLookup);
        setAdapter(mAdapter);
        setLayoutManager(mLayout);
    }

    protected void addRows(WallGridRowsArray<I, R> rows, int wallWidth, List<? extends IWallGridCellItem> items, IWallGridSectionItem section) {
        int itemsSize = items.size();
        // An empty list adds nothing, so it opens no section row either.
        if (itemsSize == 0) return;
        for(int i = 0; i < itemsSize; i++) {
            rows.addItem(this, items.get(i), wallWidth, section);
        }
    }

    protected IWallGridSectionItem createDefaultSection() { // default IWallGridSectionItem with empty title - means no section title
        return new IWallGridSectionItem() {
            @Override
            public IViewHolderFactory getHolderFactory() {
                return holderFactory;
            }

            @Override
            public String getTitle() {
                return "";
            }

            @Override
            public int getLayout() {
                return 0;
            }

            @Override
            public int getTitleResId() {
                return 0;
            }

            @Override
            public boolean equals(IWallGridSectionItem item) {
                if(item == null) return false;
                return item.getTitle().isEmpty();
            }
        };
    }

    public void setData(List<? extends IWallGridCellItem> items) {
        setData(items, createDefaultSection());
    }

    public void setData(List<? extends IWallGridCellItem> items, IWallGridSectionItem section) {
        // Clears both arrays, repacks for both widths, publishes with animation and returns to the
        // top.
        startAddData();
        addRows(mRowsPortrait, mWallWidthPortrait, items, section);
        addRows(mRowsLandscape, mWallWidthLandscape, items, section);
        endAddData(true);
        scrollToPosition(0);
    }

    public void startAddData() {
        if (mRowsPortrait == null) {
            mRowsPortrait = new WallGridRowsArray<>();
        } else {
            mRowsPortrait.clear();
        }
        if (mRowsLandscape == null) {
            mRowsLandscape = new WallGridRowsArray<>();
        } else {
            mRowsLandscape.clear();
        }
    }

    public void addDataFirst(List<? extends IWallGridCellItem> items, IWallGridSectionItem section) {
        startAddData();
        addData(items, section);
    }

    public void addData(List<? extends IWallGridCellItem> items) {
        addData(items, createDefaultSection());
    }

    /**
     * Appends the final batch, then publishes everything gathered since addDataFirst and scrolls
     * to the top.
     */
    public void addDataLast(List<? extends IWallGridCellItem> items, IWallGridSectionItem section) {
        addData(items, section);
        endAddData(true);
        scrollToPosition(0);
    }

    public void addData(List<? extends IWallGridCellItem> items, IWallGridSectionItem section) {
        // Creates the arrays lazily, so data can be added without a prior startAddData; nothing
        // reaches the adapter until endAddData.
        if (mRowsPortrait == null) {
            mRowsPortrait = new WallGridRowsArray<>();
        }
        if (mRowsLandscape == null) {
            mRowsLandscape = new WallGridRowsArray<>();
        }
        addRows(mRowsPortrait, mWallWidthPortrait, items, section);
        addRows(mRowsLandscape, mWallWidthLandscape, items, section);
    }

    public void endAddData(boolean anim) {
        resetAdapterData(anim);
    }

    protected void resetAdapterData(boolean anim) {
        // A fresh lookup is installed on the layout manager before the data is swapped.
        mSpanSizeLookup = new GridSpanSizeLookup();
        mLayout.setSpanSizeLookup(mSpanSizeLookup);
        int orient = getContext().getResources().getConfiguration().orientation;
        mLastOrientation = orient;
        // Undefined orientation shares the portrait case; any other value leaves the adapter data
        // and width unchanged, but the span count is still reapplied below.
        switch (orient) {
            case Configuration.ORIENTATION_UNDEFINED:
            case Configuration.ORIENTATION_PORTRAIT:
                List<I> items = mRowsPortrait.getGridItems(this);
                mAdapter.setData(items, anim);
                mCurrentWallWidth = mWallWidthPortrait;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                mAdapter.setData(mRowsLandscape.getGridItems(this), anim);
                mCurrentWallWidth = mWallWidthLandscape;
                break;
            default:
                break;
        }
        mLayout.setSpanCount(mCurrentWallWidth);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is read from the resources rather than from newConfig; a rebuild happens
        // only on a real change and only once both arrays exist.
        int orient = getContext().getResources().getConfiguration().orientation;
        if (orient != mLastOrientation && mRowsPortrait != null && mRowsLandscape != null) {
            resetAdapterData(true);
        }
    }

    public int getItemCount() {
        return mAdapter.getItemCount();
    }

    public int getMaxViewedItemPosition() {
        return mAdapter.getMaxViewedItemPosition();
    }

    public void setOnScrollListener(@Nullable IWallGridViewScrollListener onScrollListener) {
        // Null removes every scroll listener, including ones added through addOnScrollListener.
        if (onScrollListener == null) {
            this.clearOnScrollListeners();
            this.mOnScrollListenerExternal = null;
            super.setOnScrollListener(null);
            return;
        }
        this.mOnScrollListenerExternal = onScrollListener;
        // The argument is a RecyclerView.OnScrollListener, so this resolves to the RecyclerView
        // overload that installs the internal forwarder, not back to this method.
        this.setOnScrollListener(mOnScrollListener);
    }

    protected class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            int span = mAdapter.getItemSpan(position);
            // A negative span means full width, and oversize spans are clamped: with width 4, -1
            // gives 4, 6 gives 4 and 2 stays 2.
            if(span < 0) {
                span = mCurrentWallWidth;
            }
            if(span > mCurrentWallWidth) {
                span = mCurrentWallWidth;
            }
            return span;
        }
    }
}
