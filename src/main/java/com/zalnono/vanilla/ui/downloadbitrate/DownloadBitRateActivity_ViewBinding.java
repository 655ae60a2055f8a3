/*
 * Looks up the activity's seven views by id, assigns them to its @BindView fields, and clears them
 * all again in unbind.
 */
package com.zalnono.vanilla.ui.downloadbitrate;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class DownloadBitRateActivity_ViewBinding implements Unbinder {
  private DownloadBitRateActivity target;

  public DownloadBitRateActivity_ViewBinding(DownloadBitRateActivity target) {
    // Uses the window's decor view as the root, so the views must already be in the content set by
    // setContentView when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadBitRateActivity_ViewBinding(DownloadBitRateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so a layout change fails here rather than as a later null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_app, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleView'", TextView.class);
    target.radioNoCap = Utils.findRequiredViewAsType(source, R.id.radio_nocap, "field 'radioNoCap'", AppCompatRadioButton.class);
    target.radioLow = Utils.findRequiredViewAsType(source, R.id.radio_low, "field 'radioLow'", AppCompatRadioButton.class);
    target.radioMedium = Utils.findRequiredViewAsType(source, R.id.radio_medium, "field 'radioMedium'", AppCompatRadioButton.class);
    target.groupBitrate = Utils.findRequiredViewAsType(source, R.id.bitrate_group, "field 'groupBitrate'", RadioGroup.class);
    target.switchWifi = Utils.findRequiredViewAsType(source, R.id.switch_wifi_capping, "field 'switchWifi'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    DownloadBitRateActivity target = this.target;
    // A second unbind throws; target is cleared first so this object no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitleView = null;
    target.radioNoCap = null;
    target.radioLow = null;
    target.radioMedium = null;
    target.groupBitrate = null;
    target.switchWifi = null;
  }
}
