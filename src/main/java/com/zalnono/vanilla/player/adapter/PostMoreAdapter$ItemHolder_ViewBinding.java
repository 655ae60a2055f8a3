/*
 * Fills the view fields of a PostMoreAdapter item holder by looking up each view by id in the
 * given root view, and clears those fields again on unbind. The constructor does the lookups in
 * one pass, and unbind can run only once for each binding.
 */
package com.zalnono.vanilla.player.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class PostMoreAdapter$ItemHolder_ViewBinding implements Unbinder {
    private PostMoreAdapter.ItemHolder target;

    public PostMoreAdapter$ItemHolder_ViewBinding(PostMoreAdapter.ItemHolder target, View source) {
        this.target = target;

        // The quoted field name is the description used if the view with this id is missing or has
        // the wrong type.
        target.posterImageView = Utils.findRequiredViewAsType(source, R.id.image_view_single_content, "field 'posterImageView'", ImageView.class);
        target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_single_content, "field 'titleContent'", TextView.class);
        target.primeTimeMark = Utils.findRequiredView(source, R.id.prime_time_mark, "field 'primeTimeMark'");
    }

    @Override
    public void unbind() {
        PostMoreAdapter.ItemHolder target = this.target;
        // A second unbind throws, because target is set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.posterImageView = null;
        target.titleContent = null;
        target.primeTimeMark = null;
    }
}
