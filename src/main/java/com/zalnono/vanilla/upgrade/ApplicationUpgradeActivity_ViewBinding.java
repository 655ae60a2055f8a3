/*
 * Connects the three @BindView fields of ApplicationUpgradeActivity to views in its layout and
 * clears them again. ButterKnife.bind(activity) uses the one-argument constructor, which searches
 * the window's decor view. The two-argument form searches any given root. unbind nulls the fields
 * and may be called only once per binding.
 */
package com.zalnono.vanilla.upgrade;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class ApplicationUpgradeActivity_ViewBinding implements Unbinder {
    private ApplicationUpgradeActivity target;

    @UiThread
    public ApplicationUpgradeActivity_ViewBinding(ApplicationUpgradeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplicationUpgradeActivity_ViewBinding(ApplicationUpgradeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source view, and the field name goes
        // into the error message.
        target.upgradeMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'upgradeMessage'", TextView.class);
        target.googleButton = Utils.findRequiredView(source, R.id.google_play_button, "field 'googleButton'");
        target.vodacomButton = Utils.findRequiredView(source, R.id.vodacom_button, "field 'vodacomButton'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplicationUpgradeActivity target = this.target;
        // A second unbind finds target already null and throws, so bind and unbind must be paired.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.upgradeMessage = null;
        target.googleButton = null;
        target.vodacomButton = null;
    }
}
