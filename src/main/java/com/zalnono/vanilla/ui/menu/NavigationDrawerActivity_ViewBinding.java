/*
 * Wires a NavigationDrawerActivity to its layout. The constructor looks up each required view
 * under a root view and stores it in the activity's fields. It then attaches debounced click
 * handlers to the login title and the toolbar logo, and copies colours and menu title strings from
 * resources into the activity. unbind() undoes the view part by nulling the view fields and
 * detaching both click handlers. It may run only once per binding.
 */
package com.zalnono.vanilla.ui.menu;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

/**
 * Holds the bound activity until unbind(); a null target means the binding is already cleared.
 */
public class NavigationDrawerActivity_ViewBinding implements Unbinder {
  private NavigationDrawerActivity target;

  /**
   * Kept only so unbind() can remove the logo click handler.
   */
  private View logoView;

  private View loginTitleView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  public NavigationDrawerActivity_ViewBinding(NavigationDrawerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NavigationDrawerActivity_ViewBinding(final NavigationDrawerActivity target, View source) {
    this.target = target;

    // Each findRequired* call throws if the id is absent under source, and the typed variants also
    // throw when the view is not of the given class; the quoted string only names the field in
    // that error.
    target.drawerList = Utils.findRequiredViewAsType(source, R.id.navigation_menu, "field 'drawerList'", RecyclerView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_app_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.drawerMenuLayout = Utils.findRequiredView(source, R.id.layout_drawer_menu, "field 'drawerMenuLayout'");
    target.debugInfoLayout = Utils.findRequiredView(source, R.id.menu_debug_info_layout, "field 'debugInfoLayout'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_app, "field 'toolbar'", Toolbar.class);
    target.pushDownloadsNotificationBadge = Utils.findRequiredViewAsType(source, R.id.push_downloads_notification_text, "field 'pushDownloadsNotificationBadge'", TextView.class);
    target.debugInfoHost = Utils.findRequiredViewAsType(source, R.id.menu_debug_info_host, "field 'debugInfoHost'", TextView.class);
    target.debugInfoLocationDetected = Utils.findRequiredViewAsType(source, R.id.menu_debug_info_detected, "field 'debugInfoLocationDetected'", TextView.class);
    target.debugInfoLocationRegistered = Utils.findRequiredViewAsType(source, R.id.menu_debug_info_registered, "field 'debugInfoLocationRegistered'", TextView.class);
    target.debugInfoDevice = Utils.findRequiredViewAsType(source, R.id.menu_debug_info_msisdn, "field 'debugInfoDevice'", TextView.class);
    target.debugInfoRemoteDebugging = Utils.findRequiredViewAsType(source, R.id.menu_debug_info_remote_debugging, "field 'debugInfoRemoteDebugging'", TextView.class);
    target.debugInfoVersion = Utils.findRequiredViewAsType(source, R.id.menu_debug_info_version, "field 'debugInfoVersion'", TextView.class);
    target.debugInfoNetpolStatus = Utils.findRequiredView(source, R.id.netpol_status, "field 'debugInfoNetpolStatus'");
    // One view serves both the signInTitle field and the login click handler, so it is looked up
    // once and then cast.
    View view = Utils.findRequiredView(source, R.id.title_login, "field 'signInTitle' and method 'onLoginClick'");
    target.signInTitle = Utils.castView(view, R.id.title_login, "field 'signInTitle'", TextView.class);
    loginTitleView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // re-enable step, so a rapid double tap calls onLoginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
    target.frameContainer = Utils.findRequiredView(source, R.id.frame_container, "field 'frameContainer'");
    view = Utils.findRequiredView(source, R.id.toolbar_logo, "method 'onLogoClick'");
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoClick();
      }
    });

    // Colours and strings are resolved once from the source view's context, so they reflect the
    // configuration at bind time and are not refreshed if it later changes without a new binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorVodacomRed = ContextCompat.getColor(context, R.color.brand_primary_color);
    target.colorGreen = ContextCompat.getColor(context, R.color.dark_green);
    target.colorGreenDebug = ContextCompat.getColor(context, R.color.light_green_bright);
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.SETTING = res.getString(R.string.title_settings);
    target.CHAT = res.getString(R.string.title_chat);
    target.TERMS_AND_CONDITIONS = res.getString(R.string.title_terms_and_conditions);
    target.FAQ = res.getString(R.string.title_faq);
    target.MY_FAVORITES = res.getString(R.string.menu_my_favourites);
    target.MY_DOWNLOADS = res.getString(R.string.menu_my_downloads);
    target.MY_PURCHASES = res.getString(R.string.menu_my_purchases);
    target.VIDEO_BUNDLES = res.getString(R.string.title_video_bundles);
    target.BUY_BUNDLES = res.getString(R.string.title_buy_bundles);
    target.EPG = res.getString(R.string.link_epg);
    target.LIVE_CHANNELS = res.getString(R.string.title_live_channels);
    target.VIEW_BALANCES = res.getString(R.string.title_view_balances);
    target.SIGN_OUT = res.getString(R.string.title_sign_out);
    target.PROFILES = res.getString(R.string.title_profiles);
    target.FA_CUP = res.getString(R.string.title_facup);
    target.CATCH_UP = res.getString(R.string.title_catch_up);
  }

  @Override
  public void unbind() {
    NavigationDrawerActivity target = this.target;
    // A second unbind() fails fast instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the colour ints and title strings stay on the activity.
    target.drawerList = null;
    target.drawerLayout = null;
    target.drawerMenuLayout = null;
    target.debugInfoLayout = null;
    target.toolbar = null;
    target.pushDownloadsNotificationBadge = null;
    target.debugInfoHost = null;
    target.debugInfoLocationDetected = null;
    target.debugInfoLocationRegistered = null;
    target.debugInfoDevice = null;
    target.debugInfoRemoteDebugging = null;
    target.debugInfoVersion = null;
    target.debugInfoNetpolStatus = null;
    target.signInTitle = null;
    target.frameContainer = null;

    // Detaching the listeners drops their captured reference to the activity.
    loginTitleView.setOnClickListener(null);
    loginTitleView = null;
    logoView.setOnClickListener(null);
    logoView = null;
  }
}
