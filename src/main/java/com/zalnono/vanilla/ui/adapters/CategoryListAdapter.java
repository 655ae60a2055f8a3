/*
 * Feeds a list of Category objects to an AdapterView and shows each one as a poster and a name.
 * getView inflates a row only when no recycled view is offered and caches the row's child views in
 * a tag holder. It then builds the poster URL from the category's picture data and content id and
 * loads it with Picasso over a portrait placeholder. setCategoryList swaps the list reference and
 * asks attached views to redraw.
 */
package com.zalnono.vanilla.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.accenture.avs.sdk.objects.Category;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.utils.Util;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

public class CategoryListAdapter extends BaseAdapter {

    private final String TAG = CategoryListAdapter.class.getPackage().getName();
    private Context mContext;
    private List<Category> categoryList;

    public CategoryListAdapter(Context context) {
        this.mContext = context;
        // Starts empty, so getCount returns zero until a list is set.
        categoryList = new LinkedList<>();
    }

    @Override
    public int getCount() {
        return this.categoryList.size();
    }

    @Override
    public Category getItem(int i) {
        return this.categoryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they do not follow an item when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        String poster = null;
        ViewHolderImageAdapter viewHolderImageAdapter;
        // A null view means there is nothing to recycle. Otherwise the holder saved in the tag is
        // reused, which avoids repeating the findViewById calls.
        if (view == null) {
            view = View.inflate(mContext, R.layout.view_content_collection, null);
            viewHolderImageAdapter = new ViewHolderImageAdapter();
            viewHolderImageAdapter.imageView = view.findViewById(R.id.image);
            viewHolderImageAdapter.titleContent = view.findViewById(R.id.title_single_content);
            viewHolderImageAdapter.networkLogo = view.findViewById(R.id.networkLogo);
            view.setTag(viewHolderImageAdapter);
        } else {
            viewHolderImageAdapter = (ViewHolderImageAdapter) view.getTag();
        }

        // When the list is empty, poster stays null and that null is still passed to Picasso.
        if (categoryList != null && categoryList.size() > 0) {
            poster = Util.getImageUrlFromGetHeaderInfo(categoryList.get(i).getUrlPictures(), categoryList.get(i).getContentId(), "poster-vs.jpg");
        }

        Picasso.get().load(poster)
                .placeholder(Util.getPortraitPlaceholder())
                .into(viewHolderImageAdapter.imageView);

        if (categoryList != null && categoryList.size() > 0) {
            viewHolderImageAdapter.titleContent.setText(categoryList.get(i).getCategoryName());
            viewHolderImageAdapter.titleContent.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits the caller makes to it are read
     * by getCount and getView.
     */
    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
        notifyDataSetChanged();
    }

    private class ViewHolderImageAdapter {
        ImageView imageView;
        ImageView networkLogo;
        TextView titleContent;
    }
}
