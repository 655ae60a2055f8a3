/*
 * Connects the balances fragment to its inflated layout. Each required view is looked up by id,
 * cast to the field's type and stored on the fragment, and five views get click listeners that
 * call back into it. The data container and the data open button both call openDataRecords, the
 * time pair both call openTimeRecords, and the buy more button calls onBuyMore without being
 * stored on the fragment. The views that carry listeners are also kept here so unbind can detach
 * them. Unbind clears the fragment's fields and may run only once per binding.
 */
package com.zalnono.vanilla.ui.bundles;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.reusable.PopupMessage;

public class BundleBalancesFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, and that null is how a second unbind is detected.
   */
  private BundleBalancesFragment target;

  /**
   * Views with listeners are held apart from the fragment's fields so their listeners can still be
   * removed after those fields are nulled.
   */
  private View dataRecordsContainerClickable;

  private View dataOpenRecordClickable;

  private View timeRecordsContainerClickable;

  private View timeOpenRecordClickable;

  private View buyMoreClickable;

  /**
   * A missing id or wrong view type in source makes the lookup throw with the quoted description,
   * so every view named here must exist in the layout.
   */
  public BundleBalancesFragment_ViewBinding(final BundleBalancesFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup; each value is stored in its matching Clickable field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.data_records_container, "field 'dataRecordsContainer' and method 'openDataRecords'");
    target.dataRecordsContainer = Utils.castView(view, R.id.data_records_container, "field 'dataRecordsContainer'", RelativeLayout.class);
    dataRecordsContainerClickable = view;
    // The debouncing listener drops repeat clicks that arrive before the next main-thread pass, so
    // a quick double tap calls openDataRecords once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openDataRecords();
      }
    });
    target.dataSectionRemaining = Utils.findRequiredViewAsType(source, R.id.data_section_remaining, "field 'dataSectionRemaining'", TextView.class);
    target.msisdnValue = Utils.findRequiredViewAsType(source, R.id.msisdn_value, "field 'msisdnValue'", TextView.class);
    target.dataRecordsListView = Utils.findRequiredViewAsType(source, R.id.data_records, "field 'dataRecordsListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.data_open_records, "field 'dataOpenRecordButton' and method 'openDataRecords'");
    target.dataOpenRecordButton = Utils.castView(view, R.id.data_open_records, "field 'dataOpenRecordButton'", ImageView.class);
    dataOpenRecordClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openDataRecords();
      }
    });
    view = Utils.findRequiredView(source, R.id.time_records_container, "field 'timeRecordsContainer' and method 'openTimeRecords'");
    target.timeRecordsContainer = Utils.castView(view, R.id.time_records_container, "field 'timeRecordsContainer'", RelativeLayout.class);
    timeRecordsContainerClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openTimeRecords();
      }
    });
    target.timeSectionRemaining = Utils.findRequiredViewAsType(source, R.id.time_section_remaining, "field 'timeSectionRemaining'", TextView.class);
    target.timeRecordsListView = Utils.findRequiredViewAsType(source, R.id.time_records, "field 'timeRecordsListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.time_open_records, "field 'timeOpenRecordButton' and method 'openTimeRecords'");
    target.timeOpenRecordButton = Utils.castView(view, R.id.time_open_records, "field 'timeOpenRecordButton'", ImageView.class);
    timeOpenRecordClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openTimeRecords();
      }
    });
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'layoutProgress'", RelativeLayout.class);
    target.dataRecordsDivider = Utils.findRequiredView(source, R.id.data_records_divider, "field 'dataRecordsDivider'");
    target.timeRecordsDivider = Utils.findRequiredView(source, R.id.time_records_divider, "field 'timeRecordsDivider'");
    target.externalNetworkMsg = Utils.findRequiredViewAsType(source, R.id.external_network_msg, "field 'externalNetworkMsg'", PopupMessage.class);
    // Only the click is bound here; the button has no fragment field and is reachable only through
    // buyMoreClickable.
    view = Utils.findRequiredView(source, R.id.buy_more_button, "method 'onBuyMore'");
    buyMoreClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyMore();
      }
    });
  }

  @Override
  public void unbind() {
    BundleBalancesFragment target = this.target;
    // A second unbind on the same binding throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.dataRecordsContainer = null;
    target.dataSectionRemaining = null;
    target.msisdnValue = null;
    target.dataRecordsListView = null;
    target.dataOpenRecordButton = null;
    target.timeRecordsContainer = null;
    target.timeSectionRemaining = null;
    target.timeRecordsListView = null;
    target.timeOpenRecordButton = null;
    target.layoutProgress = null;
    target.dataRecordsDivider = null;
    target.timeRecordsDivider = null;
    target.externalNetworkMsg = null;

    // The anonymous listeners capture target, so removing them stops these views from holding on
    // to the fragment.
    dataRecordsContainerClickable.setOnClickListener(null);
    dataRecordsContainerClickable = null;
    dataOpenRecordClickable.setOnClickListener(null);
    dataOpenRecordClickable = null;
    timeRecordsContainerClickable.setOnClickListener(null);
    timeRecordsContainerClickable = null;
    timeOpenRecordClickable.setOnClickListener(null);
    timeOpenRecordClickable = null;
    buyMoreClickable.setOnClickListener(null);
    buyMoreClickable = null;
  }
}
