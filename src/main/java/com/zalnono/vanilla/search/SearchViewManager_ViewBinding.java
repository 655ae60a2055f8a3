/*
 * Binds a SearchViewManager to its views and resources. The constructor finds each of the eight
 * views under the given source and reads two colors and three strings from the source's context.
 * unbind can be called once: it clears the view fields and drops the target, and a second call
 * throws.
 */
package com.zalnono.vanilla.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class SearchViewManager_ViewBinding implements Unbinder {

    private SearchViewManager target;

    public SearchViewManager_ViewBinding(SearchViewManager target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, so
        // the layout must hold all eight ids with these types.
        target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", RelativeLayout.class);
        target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editText_search, "field 'editTextSearch'", EditText.class);
        target.imageViewClearText = Utils.findRequiredViewAsType(source, R.id.imageView_clear_text, "field 'imageViewClearText'", ImageView.class);
        target.buttonCancelSearch = Utils.findRequiredViewAsType(source, R.id.button_cancel_search, "field 'buttonCancelSearch'", Button.class);
        target.textViewResults = Utils.findRequiredViewAsType(source, R.id.textView_results, "field 'textViewResults'", TextView.class);
        target.recViewSearchResults = Utils.findRequiredViewAsType(source, R.id.recyclerView_search_results, "field 'recViewSearchResults'", RecyclerView.class);
        target.buttonAllResults = Utils.findRequiredViewAsType(source, R.id.button_all_results, "field 'buttonAllResults'", Button.class);
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // The colors are stored as resolved ints, and the strings below as plain Strings, both
        // fixed at bind time.
        target.COLOR_WHITE = ContextCompat.getColor(context, R.color.white);
        target.COLOR_BRAND_PRIMARY = ContextCompat.getColor(context, R.color.brand_primary_color);

        target.NO_RESULTS = res.getString(R.string.search_no_results);
        target.RESULTS_FOUND = res.getString(R.string.search_results_found);
        target.DID_YOU_MEAN = res.getString(R.string.search_did_you_mean);
    }

    @Override
    public void unbind() {
        SearchViewManager target = this.target;
        // A null target means unbind already ran, so a second call fails instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the views are set to null; the colors and strings stay on the target.
        target.layoutSearch = null;
        target.editTextSearch = null;
        target.imageViewClearText = null;
        target.buttonCancelSearch = null;
        target.textViewResults = null;
        target.recViewSearchResults = null;
        target.buttonAllResults = null;
        target.layoutLoading = null;
    }

}
