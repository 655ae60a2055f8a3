/*
 * Wraps either an IContent or a Program as a one-column wall grid cell. Each constructor copies
 * what the grid needs into fields: content id, title, image address, layout, and the view ids for
 * image and title. The getters only return those fields. The two kinds use different layouts and
 * view ids, and loadImage picks its image source by checking which of the two objects was given.
 */
package com.zalnono.vanilla.wall_grid_view.adapters;

import android.view.View;
import android.widget.ImageView;

import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.Program;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.net.images.PosterImageShape;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.utils.Util;
import com.zalnono.vanilla.wall_grid_view.WallGridHolder;
import com.zalnono.vanilla.wall_grid_view.grid_cell.IWallGridCellItem;
import com.zalnono.vanilla.wall_grid_view.grid_cell.WallGridCellHolder;
import com.zalnono.vanilla.wall_grid_view.interfaces.IViewHolderFactory;

/**
 * Simple grid cell item which represents a content item or a program.
 *
 */

public class AvsGridContentItem implements IWallGridCellItem {

    /**
     * Every cell built here takes one column; both constructors copy this into width.
     */
    protected final int ITEM_WIDTH = 1;

    protected PosterImagesProvider imagesProvider;

    /**
     * Exactly one of these two is set: the IContent constructor leaves itemProgram null, and the
     * Program constructor leaves itemContent null.
     */
    protected IContent itemContent;
    protected Program itemProgram;
    protected String contentId;
    protected int width;
    protected String imageUrl;
    protected int layout;
    protected int imagePlaceholder;
    protected String title;
    protected int imageResId;
    protected int titleResId;


    protected static IViewHolderFactory holderFactory = new IViewHolderFactory() {
        @Override
        public WallGridHolder newHolderInstance(View view) {
            return new WallGridCellHolder(view);
        }
    };

    /**
     * Reads id, picture id and title from content at once, so content must not be null.
     */
    public AvsGridContentItem(IContent content, PosterImagesProvider imagesProvider) {
        itemContent = content;
        width = ITEM_WIDTH;
        layout = R.layout.item_content_grid;
        // 0 is not a valid Android resource id, so no placeholder resource is supplied.
        imagePlaceholder = 0;
        imageResId = R.id.image_view_single_content;
        contentId = String.valueOf(itemContent.getContentId());
        // Exposed through getImageUrl; loadImage does not use it for content cells and passes the
        // IContent to the provider instead.
        imageUrl = Util.getUriForSmallPortraitImage(itemContent.getPictureId());
        titleResId = R.id.title_single_content;
        title = itemContent.getContentTitle();
        this.imagesProvider = imagesProvider;
    }

    public AvsGridContentItem(Program program, PosterImagesProvider imagesProvider) {
        itemProgram = program;
        width = ITEM_WIDTH;
        layout = R.layout.item_rec_view_program;
        imagePlaceholder = 0;
        imageResId = R.id.imageView_channel_logo;
        contentId = String.valueOf(itemProgram.getContentId());
        // A program cell keeps the program's own picture address, which loadImage hands to the
        // provider.
        imageUrl = itemProgram.getUrlPictures();
        titleResId = R.id.textView_name;
        title = itemProgram.getContentTitle();
        this.imagesProvider = imagesProvider;
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public int getLayout() {
        return layout;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int getImagePlaceholder() {
        return imagePlaceholder;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getImageResId() {
        return imageResId;
    }

    @Override
    public int getTitleResId() {
        return titleResId;
    }


    @Override
    public boolean equals(IWallGridCellItem cellItem) {
        // Compares only the content ids as strings, so a program cell and a content cell that both
        // have id 42 are equal.
        return contentId.equals(cellItem.getContentId());
    }

    /**
     * Returns null for a cell built from a Program.
     */
    @Override
    public IContent getIContent() {
        return itemContent;
    }


    /**
     * A content cell asks the provider for a BIG_PORTRAIT image of the IContent. A program cell has
     * no IContent and loads its program's picture address (imageUrl).
     */
    @Override
    public void loadImage(ImageView imageView) {
        if (itemContent != null) {
            imagesProvider.load(imageView, getIContent(), PosterImageShape.BIG_PORTRAIT, true);
        } else {
            imagesProvider.load(imageView, imageUrl, PosterImageShape.BIG_PORTRAIT, true);
        }
    }



    @Override
    public IViewHolderFactory getHolderFactory() {
        return holderFactory;
    }
}
