/*
 * Loads three password regexes from string resources, strongest first, because evaluation returns
 * the level of the first rule whose regex matches.
 */
package com.zalnono.vanilla.ui.register;

import android.content.Context;

import com.zalnono.vanilla.R;

public class AvsPasswordRule extends PasswordRule{

    public AvsPasswordRule(Context context){
        super();
        addRule(PasswordLevel.STRONG, context.getString(R.string.user_password_regex_strong));
        addRule(PasswordLevel.MEDIUM, context.getString(R.string.user_password_regex_medium));
        addRule(PasswordLevel.WEAK, context.getString(R.string.user_password_regex_weak));
    }
}
