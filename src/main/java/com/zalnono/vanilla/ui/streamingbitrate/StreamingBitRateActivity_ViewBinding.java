/*
 * Binds the activity's view fields by id and clears them again. The constructor looks up each view
 * under a root, by default the window's decor view, and unbind nulls the same fields so the
 * activity no longer holds them.
 */
package com.zalnono.vanilla.ui.streamingbitrate;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public class StreamingBitRateActivity_ViewBinding implements Unbinder {
  private StreamingBitRateActivity target;

  public StreamingBitRateActivity_ViewBinding(StreamingBitRateActivity target) {
    // The decor view is the whole window's view tree, so this must run after setContentView or the
    // ids will not be found.
    this(target, target.getWindow().getDecorView());
  }

  public StreamingBitRateActivity_ViewBinding(StreamingBitRateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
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
    StreamingBitRateActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means a later call always sees the cleared state, even though
    // the fields are reset afterwards.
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
