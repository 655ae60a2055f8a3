/*
 * Finds the row's icon and two text views by id within the source view, checking each type.
 * unbind() clears them and the target link, and a second unbind throws.
 */
package com.zalnono.vanilla.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class ChildAccountViewHolder_ViewBinding implements Unbinder {
    private ChildAccountViewHolder target;

    public ChildAccountViewHolder_ViewBinding(ChildAccountViewHolder target, View source) {
        this.target = target;

        // Any id missing from the row layout makes construction throw, with the field's name in
        // the message.
        target.profileIcon = Utils.findRequiredViewAsType(source, R.id.profile_icon, "field 'profileIcon'", ImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'nameTextView'", TextView.class);
        target.typeTextView = Utils.findRequiredViewAsType(source, R.id.profile_type, "field 'typeTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ChildAccountViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.profileIcon = null;
        target.nameTextView = null;
        target.typeTextView = null;
    }
}
