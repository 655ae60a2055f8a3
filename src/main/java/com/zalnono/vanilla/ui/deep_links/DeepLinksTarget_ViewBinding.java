/*
 * Binds the progress_bar view of a DeepLinksTarget into its progressBar field, cast to
 * RelativeLayout. unbind clears that field again, and each binding can be unbound only once.
 */
package com.zalnono.vanilla.ui.deep_links;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class DeepLinksTarget_ViewBinding implements Unbinder {
    private DeepLinksTarget target;

    public DeepLinksTarget_ViewBinding(DeepLinksTarget target) {
        // Uses the window's decor view as the lookup root, so the target's layout must already be
        // set or the required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public DeepLinksTarget_ViewBinding(DeepLinksTarget target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DeepLinksTarget target = this.target;
        // The first unbind nulls target, so any later call fails here instead of clearing the
        // field again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
    }
}
