/*
 * Wires a country row's three views into its holder when it is constructed and clears them again
 * on unbind, so the holder keeps no view references after release. The constructor looks up each
 * view by id in the row and casts it to the expected widget type. Unbind can run only once.
 */
package com.zalnono.vanilla.ui.dialog_fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class CountriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountriesAdapter.ViewHolder target;

  public CountriesAdapter$ViewHolder_ViewBinding(CountriesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", RadioButton.class);
    target.imageViewFlag = Utils.findRequiredViewAsType(source, R.id.country_flag_image, "field 'imageViewFlag'", ImageView.class);
    target.textViewCountryName = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'textViewCountryName'", TextView.class);
  }

  @Override
  public void unbind() {
    CountriesAdapter.ViewHolder target = this.target;
    // A second unbind finds target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
    target.imageViewFlag = null;
    target.textViewCountryName = null;
  }
}
