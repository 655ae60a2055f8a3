/*
 * Looks up the buy-bundle screen's views in a root view and stores them in the package-private
 * fields of a BuyBundleFragment, using ButterKnife's helper calls. The constructor does all
 * lookups at once and also wires the proceed button's click to the fragment's onProceed. unbind
 * undoes this: it nulls every field it set and detaches the click listener. The fragment's fields
 * are therefore usable only between construction and unbind, and unbind may run only once per
 * instance.
 */
package com.zalnono.vanilla.ui.bundles;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.reusable.PopupMessage;

public class BuyBundleFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private BuyBundleFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View viewProceedButton;

  public BuyBundleFragment_ViewBinding(final BuyBundleFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong class; the
    // quoted string names the field in that error message.
    target.selectedType = Utils.findRequiredViewAsType(source, R.id.selected_type, "field 'selectedType'", TextView.class);
    target.selectTypeListView = Utils.findRequiredViewAsType(source, R.id.select_type_listview, "field 'selectTypeListView'", ListView.class);
    target.selectTypeButton = Utils.findRequiredViewAsType(source, R.id.select_type_arrow, "field 'selectTypeButton'", ImageButton.class);
    target.sizeTextView = Utils.findRequiredViewAsType(source, R.id.size_textview, "field 'sizeTextView'", TextView.class);
    target.selectSizeBox = Utils.findRequiredViewAsType(source, R.id.select_size_box, "field 'selectSizeBox'", RelativeLayout.class);
    target.selectTimeBox = Utils.findRequiredViewAsType(source, R.id.select_time_box, "field 'selectTimeBox'", RelativeLayout.class);
    target.selectedSize = Utils.findRequiredViewAsType(source, R.id.selected_size, "field 'selectedSize'", TextView.class);
    target.selectSizeListView = Utils.findRequiredViewAsType(source, R.id.select_size_listview, "field 'selectSizeListView'", ListView.class);
    target.selectSizeButton = Utils.findRequiredViewAsType(source, R.id.select_size_arrow, "field 'selectSizeButton'", ImageButton.class);
    target.timeRequired = Utils.findRequiredViewAsType(source, R.id.time_required_textview, "field 'timeRequired'", TextView.class);
    target.selectHours = Utils.findRequiredViewAsType(source, R.id.hours_picker, "field 'selectHours'", NumberPicker.class);
    target.selectMinutes = Utils.findRequiredViewAsType(source, R.id.minutes_picker, "field 'selectMinutes'", NumberPicker.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'layoutProgress'", RelativeLayout.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a Button.
    view = Utils.findRequiredView(source, R.id.proceed_button, "field 'proceedButton' and method 'onProceed'");
    target.proceedButton = Utils.castView(view, R.id.proceed_button, "field 'proceedButton'", Button.class);
    viewProceedButton = view;
    // The debouncing listener ignores a further click that arrives before its reset runs, so a
    // quick double tap calls onProceed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onProceed();
      }
    });
    target.externalNetworkMsg = Utils.findRequiredViewAsType(source, R.id.external_network_msg, "field 'externalNetworkMsg'", PopupMessage.class);
  }

  @Override
  public void unbind() {
    BuyBundleFragment target = this.target;
    // Calling unbind a second time fails here rather than silently touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedType = null;
    target.selectTypeListView = null;
    target.selectTypeButton = null;
    target.sizeTextView = null;
    target.selectSizeBox = null;
    target.selectTimeBox = null;
    target.selectedSize = null;
    target.selectSizeListView = null;
    target.selectSizeButton = null;
    target.timeRequired = null;
    target.selectHours = null;
    target.selectMinutes = null;
    target.layoutProgress = null;
    target.proceedButton = null;
    target.externalNetworkMsg = null;

    // Removing the listener drops the anonymous class, and with it its reference to the fragment,
    // from the button.
    viewProceedButton.setOnClickListener(null);
    viewProceedButton = null;
  }
}
