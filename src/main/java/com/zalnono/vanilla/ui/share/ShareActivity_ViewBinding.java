/*
 * Binds the share screen's toolbar title, share title and three buttons to the fields of a
 * ShareActivity, and clears those fields on unbind. ButterKnife.bind(this) in the activity leads
 * here.
 */
package com.zalnono.vanilla.ui.share;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class ShareActivity_ViewBinding implements Unbinder {
    private ShareActivity target;

    public ShareActivity_ViewBinding(ShareActivity target) {
        // For an activity the whole window is the search root, so the ids are looked up in the
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ShareActivity_ViewBinding(ShareActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing from the layout or the
        // view has a different class.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.shareTitle = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'shareTitle'", TextView.class);
        target.shareWithFacebookButton = Utils.findRequiredViewAsType(source, R.id.share_with_facebook, "field 'shareWithFacebookButton'", Button.class);
        target.shareWithTwitterButton = Utils.findRequiredViewAsType(source, R.id.share_with_twitter, "field 'shareWithTwitterButton'", Button.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.share_cancel_button, "field 'cancelButton'", Button.class);
    }

    @Override
    public void unbind() {
        ShareActivity target = this.target;
        // A second unbind() throws instead of doing nothing, because the target has already been
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.shareTitle = null;
        target.shareWithFacebookButton = null;
        target.shareWithTwitterButton = null;
        target.cancelButton = null;
    }
}
