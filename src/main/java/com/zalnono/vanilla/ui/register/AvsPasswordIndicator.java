/*
 * Sets up a password indicator that uses AvsPasswordRule and links each level to four bar
 * drawables. NON_COMPLY shows all four bars white, WEAK shows one red, MEDIUM shows two yellow,
 * and STRONG shows all four green.
 */
package com.zalnono.vanilla.ui.register;

import android.content.Context;

import com.zalnono.vanilla.R;

public class AvsPasswordIndicator extends PasswordIndicator {

    public AvsPasswordIndicator (Context context) {
        super();
        setRule(new AvsPasswordRule(context));
        // Runs after setRule. The map only holds drawable ids, and nothing is drawn until
        // applyIndicatorView is given one of its entries.
        createViewMap();
    }

    protected void createViewMap(){
        // Arguments after the level are the drawables for bars one to four, in that order.
        viewMap.addViewMap(PasswordRule.PasswordLevel.NON_COMPLY, R.drawable.password_indicator_white, R.drawable.password_indicator_white, R.drawable.password_indicator_white, R.drawable.password_indicator_white);
        viewMap.addViewMap(PasswordRule.PasswordLevel.WEAK, R.drawable.password_indicator_red, R.drawable.password_indicator_white, R.drawable.password_indicator_white, R.drawable.password_indicator_white);
        viewMap.addViewMap(PasswordRule.PasswordLevel.MEDIUM, R.drawable.password_indicator_yellow, R.drawable.password_indicator_yellow, R.drawable.password_indicator_white, R.drawable.password_indicator_white);
        viewMap.addViewMap(PasswordRule.PasswordLevel.STRONG, R.drawable.password_indicator_green, R.drawable.password_indicator_green, R.drawable.password_indicator_green, R.drawable.password_indicator_green);
    }
}
