/*
 * Adapter-facing model that wraps either a grid cell or a section header and copies its display
 * fields into one flat shape. Constructors and update methods go through updateCell or
 * updateSection, which overwrite every field, so one item can switch between cell and section. The
 * inserted and updated flags let the adapter send single-item notifications; resetChanged clears
 * them once these have been sent. getHolderFactory gives the adapter the ViewHolder factory for
 * the item's layout.
 */
package com.zalnono.vanilla.wall_grid_view;

import android.widget.ImageView;

import com.zalnono.vanilla.wall_grid_view.grid_cell.IWallGridCellItem;
import com.zalnono.vanilla.wall_grid_view.grid_section.IWallGridSectionItem;
import com.zalnono.vanilla.wall_grid_view.interfaces.IViewHolderFactory;

/**
 * Generic Wall item implementation
 */
@SuppressWarnings("WeakerAccess")
public class WallGridItem {
    public static final int CELL = 1;
    public static final int SECTION = 2;

    protected int mViewType;
    protected String mContentId = "";
    protected int mLayout;
    protected int mWidth = 1;
    protected String mImageUrl = "";
    protected int mImagePlaceholder;
    protected int mImageResId;
    protected String mTitle = "";
    protected int mTitleResId;
    /**
     * A new item starts as inserted, so the first partial refresh announces it as an insertion and
     * then clears the flag.
     */
    protected boolean mIsInserted = true;
    protected boolean mIsUpdated = false;
    protected IWallGridCellItem mCellItem;
    protected IWallGridSectionItem mSectionItem;

    public WallGridItem(IWallGridCellItem cell) {
        updateCell(cell);
        mIsInserted = true;
    }

    public WallGridItem(IWallGridSectionItem section) {
        updateSection(section);
        mIsInserted = true;
    }

    public void update(IWallGridSectionItem section) {
        // An equal section leaves the item and its flags unchanged, so no change notification is
        // sent.
        if (mSectionItem != null && mSectionItem.equals(section)) return;

        updateSection(section);
        // Marked as updated even if it was a cell before; updateSection replaces every field.
        mIsUpdated = true;
    }

    public void update(IWallGridCellItem cell) {
        if (mCellItem != null && mCellItem.equals(cell)) return;

        updateCell(cell);
        mIsUpdated = true;
    }

    protected void updateSection(IWallGridSectionItem section) {
        mSectionItem = section;

        mViewType = SECTION;
        // Cell-only fields are cleared so nothing from an earlier cell survives the switch to a
        // section.
        mContentId = "";
        mLayout = section.getLayout();
        // Sections get width -1 instead of a cell width; getWidth returns it unchanged as the
        // span.
        mWidth = -1;
        mImageUrl = "";
        mImagePlaceholder = 0;
        mTitle = section.getTitle();
        mImageResId = 0;
        mTitleResId = section.getTitleResId();
    }

    protected void updateCell(IWallGridCellItem cell) {
        mCellItem = cell;

        mViewType = CELL;
        mContentId = cell.getContentId();
        mLayout = cell.getLayout();
        mWidth = cell.getWidth();
        mImageUrl = cell.getImageUrl();
        mImagePlaceholder = cell.getImagePlaceholder();
        mTitle = cell.getTitle();
        mImageResId = cell.getImageResId();
        mTitleResId = cell.getTitleResId();
    }

    public int getViewType() {
        return mViewType;
    }

    public String getContentId() {
        return mContentId;
    }

    public int getLayout() {
        return mLayout;
    }

    public int getWidth() {
        return mWidth;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public int getImagePlaceholder() {
        return mImagePlaceholder;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getImageResId() {
        return mImageResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public IWallGridSectionItem getSectionItem() {
        return mSectionItem;
    }

    public IWallGridCellItem getCellItem() {
        return mCellItem;
    }

    public boolean isInserted() {
        return mIsInserted;
    }

    public boolean isUpdated() {
        return mIsUpdated;
    }

    public void resetChanged() {
        mIsInserted = false;
        mIsUpdated = false;
    }

    /**
     * Overwrite this method if content of the ImageView is not initialized during bind method.
     *
     * @param imageView view to load the image into
     */
    public void loadImage(ImageView imageView) {
        // mCellItem is null for an item built from a section and never updated with a cell, so
        // calling this on one throws NullPointerException.
        mCellItem.loadImage(imageView);
    }

    /**
     * Package-private; the type value picks the factory, and any value other than SECTION uses the
     * cell's factory.
     */
    IViewHolderFactory getHolderFactory() {
        switch (mViewType) {
            case SECTION:
                return mSectionItem.getHolderFactory();
            case CELL:
            default:
                return mCellItem.getHolderFactory();
        }
    }
}
