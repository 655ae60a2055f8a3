/*
 * Fills the adapter's menu label fields from localized string resources through ButterKnife's
 * Unbinder contract. Only strings are assigned and no view is held, so there is nothing to release
 * afterwards.
 */
package com.zalnono.vanilla.ui.menu;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.zalnono.vanilla.R;

public final class DrawerMenuAdapter_ViewBinding implements Unbinder {
  /**
   * Takes the Context from the given view and then runs the same resource lookups as the Context
   * constructor.
   */
  @Deprecated
  public DrawerMenuAdapter_ViewBinding(DrawerMenuAdapter target, View source) {
    this(target, source.getContext());
  }

  /**
   * Each label is read once, in the locale of the given Context's resources; a later language
   * change is not picked up until the binding is built again.
   */
  public DrawerMenuAdapter_ViewBinding(DrawerMenuAdapter target, Context context) {
    Resources res = context.getResources();
    target.MY_PURCHASES = res.getString(R.string.my_purchases_label);
    target.VIDEO_BUNDLES = res.getString(R.string.title_video_bundles);
    target.MY_LIBRARY = res.getString(R.string.title_my_library);
    target.MY_FAVORITES = res.getString(R.string.my_favourites_label);
    target.MY_DOWNLOADS = res.getString(R.string.my_downloads_label);
    target.BUY_BUNDLES = res.getString(R.string.title_buy_bundles);
    target.VIEW_BALANCES = res.getString(R.string.title_view_balances);
    target.SETTING = res.getString(R.string.title_settings);
    target.SUPPORT = res.getString(R.string.title_support);
    target.CHAT = res.getString(R.string.title_chat);
    target.TERMS_AND_CONDITIONS = res.getString(R.string.title_terms_and_conditions);
    target.FAQ = res.getString(R.string.title_faq);
    target.SIGN_OUT = res.getString(R.string.title_sign_out);
    target.PROFILES = res.getString(R.string.title_profiles);
  }

  /**
   * Left empty because the fields hold plain strings, not views, so no references need clearing.
   */
  @Override
  public void unbind() {
  }
}
