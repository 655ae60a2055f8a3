/*
 * Switches a container's background between a black color resource and a gradient drawable, since
 * setBackgroundResource accepts either kind of resource id. Both mode setters ignore a null
 * container, and instances are supplied through constructor injection.
 */
package com.zalnono.vanilla.utils;

import android.view.View;

import com.zalnono.vanilla.R;

import javax.inject.Inject;

public class UserUIMode {

    @Inject
    public UserUIMode() {}

    public void setDefaultUIMode(View container) {
        if (container != null) {
            setBgColor(container, R.color.black);
        }
    }

    public void setFreeUIMode(View container) {
        if (container != null) {
            setBgColor(container, R.drawable.main_bg_gradient);
        }
    }

    public void setBgColor(View container, int resId) {
        container.setBackgroundResource(resId);
    }
}
