/*
 * Binds the EPG fragment's layout views into its fields and clears them again. The constructor
 * looks up ten views by resource id inside the given root view and writes each one into a field of
 * the target fragment. unbind later nulls those same fields and forgets the target. The fragment
 * must create the binding after its view exists and call unbind once, when that view goes away.
 */
package com.zalnono.vanilla.ui.tvguide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.views.epg.EPG;

public class EPGFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private EPGFragment target;

  public EPGFragment_ViewBinding(EPGFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view has a different type, so the layout must contain all ten ids.
    target.epg = Utils.findRequiredViewAsType(source, R.id.epg, "field 'epg'", EPG.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.containerTop = Utils.findRequiredViewAsType(source, R.id.ad_container_top, "field 'containerTop'", ViewGroup.class);
    target.containerBottom = Utils.findRequiredViewAsType(source, R.id.ad_container_bottom, "field 'containerBottom'", ViewGroup.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.layout_tvGuide_wait, "field 'loadLayout'", FrameLayout.class);
    target.currentDate = Utils.findRequiredViewAsType(source, R.id.txtDateCurrent, "field 'currentDate'", TextView.class);
    target.daysScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView_tvGuide_days, "field 'daysScrollView'", HorizontalScrollView.class);
    target.shadowLeft = Utils.findRequiredViewAsType(source, R.id.shadow_left, "field 'shadowLeft'", ImageView.class);
    target.shadowRight = Utils.findRequiredViewAsType(source, R.id.shadow_right, "field 'shadowRight'", ImageView.class);
    target.daysLayout = Utils.findRequiredViewAsType(source, R.id.layout_tvGuide_days, "field 'daysLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EPGFragment target = this.target;
    // A second unbind call fails here with an exception instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.epg = null;
    target.rootLayout = null;
    target.containerTop = null;
    target.containerBottom = null;
    target.loadLayout = null;
    target.currentDate = null;
    target.daysScrollView = null;
    target.shadowLeft = null;
    target.shadowRight = null;
    target.daysLayout = null;
  }
}
