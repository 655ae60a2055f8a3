/*
 * Fills the presenter's string fields from a Context's resources, covering the limit, validation
 * and error texts and the name pattern. Nothing is kept afterwards, so unbind has nothing to
 * release.
 */
package com.zalnono.vanilla.ui.profile;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.zalnono.vanilla.R;

public class CreateProfilePresenter_ViewBinding implements Unbinder {
  @Deprecated
  public CreateProfilePresenter_ViewBinding(CreateProfilePresenter target, View source) {
    // The View form reads the strings from the view's context.
    this(target, source.getContext());
  }

  public CreateProfilePresenter_ViewBinding(CreateProfilePresenter target, Context context) {
    Resources res = context.getResources();
    target.ERROR_SUB_PROFILE_LIMIT = res.getString(R.string.error_sub_profile_limit);
    target.ERROR_PROFILE_FILL_REQUIRED_FIELDS = res.getString(R.string.error_profile_fill_required_fields);
    target.ERROR_PROFILE_SELECT_OPTION = res.getString(R.string.error_profile_select_option);
    target.ERROR_ENTER_LETTERS_ONLY = res.getString(R.string.error_profile_letters_only);
    target.USER_NAME_REGEX = res.getString(R.string.user_name_regex);
  }

  @Override
  public void unbind() {
  }
}
