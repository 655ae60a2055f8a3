/*
 * Binds four views of the TV guide fragment layout into its fields and nulls them on unbind. A
 * lookup by id fails if a view is missing or has the wrong type, and the binding can be unbound
 * only once.
 */
package com.zalnono.vanilla.ui.tvguide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class TVGuideFragment_ViewBinding implements Unbinder {
  private TVGuideFragment target;

  public TVGuideFragment_ViewBinding(TVGuideFragment target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.containerTop = Utils.findRequiredViewAsType(source, R.id.ad_container_top, "field 'containerTop'", ViewGroup.class);
    target.containerBottom = Utils.findRequiredViewAsType(source, R.id.ad_container_bottom, "field 'containerBottom'", ViewGroup.class);
    target.epgContainer = Utils.findRequiredViewAsType(source, R.id.epg_container, "field 'epgContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TVGuideFragment target = this.target;
    // A second unbind throws here, and target is cleared before the fields so the binding is
    // marked finished first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.containerTop = null;
    target.containerBottom = null;
    target.epgContainer = null;
  }
}
