/*
 * ButterKnife binding that looks up the activity's views by id, wires the close icon and cancel
 * button to handleClose, and reads the device-name regex from resources. The constructor does all
 * the binding at once; unbind reverses it and may run only once. The confirm button's listener and
 * the text watcher are set by the activity, not here.
 */
package com.zalnono.vanilla.ui.deviceregistration;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;

public final class DeviceRegistrationActivity_ViewBinding implements Unbinder {
  private DeviceRegistrationActivity target;

  private View closeIconView;

  private View cancelButtonView;

  @UiThread
  public DeviceRegistrationActivity_ViewBinding(DeviceRegistrationActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceRegistrationActivity_ViewBinding(final DeviceRegistrationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted description
    // names the field in that error.
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.settings_environment_page_title, "field 'pageTitle'", TextView.class);
    target.labelDeviceRegistration = Utils.findRequiredViewAsType(source, R.id.device_registration_label, "field 'labelDeviceRegistration'", TextView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_registration_device_name, "field 'deviceName'", EditText.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.device_registration_confirm_button, "field 'confirmButton'", Button.class);
    target.deviceNameError = Utils.findRequiredViewAsType(source, R.id.device_registration_name_error, "field 'deviceNameError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_icon, "method 'handleClose'");
    closeIconView = view;
    // A debouncing listener drops clicks that follow one another too closely, so rapid repeated
    // taps do not call handleClose several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.device_registration_cancel_button, "method 'handleClose'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClose();
      }
    });
    // The regex comes from the resources of the root view's context, matching the @BindString on
    // the field.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.DEVICE_NAME_REGEX = res.getString(R.string.device_name_regex);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceRegistrationActivity target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageTitle = null;
    target.labelDeviceRegistration = null;
    target.deviceName = null;
    target.confirmButton = null;
    target.deviceNameError = null;

    // Listeners are removed so the views no longer reference the activity; the regex string is
    // left set.
    closeIconView.setOnClickListener(null);
    closeIconView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
