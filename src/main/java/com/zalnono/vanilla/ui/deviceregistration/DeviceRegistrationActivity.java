/*
 * Screen where the user registers the current device, handing the network work to an injected
 * presenter that answers through the contract's View methods. onCreate runs its steps in a fixed
 * order: inject dependencies, bind the presenter, inflate the layout, bind views, then check the
 * name field on every edit. A confirm tap starts registration. On success, the typed name, or the
 * field's hint when the field is empty, is sent as the device name, and the activity finishes with
 * RESULT_OK. Closing, back and the max-devices dialog all end through handleClose with
 * RESULT_CANCELED.
 */
package com.zalnono.vanilla.ui.deviceregistration;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.GenericActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.utils.ActivityUtils;
import com.zalnono.vanilla.utils.NetworkUtil;
import com.zalnono.vanilla.utils.TextWatcherImpl;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Lets the user register (authorize) the current device to use the app.
 */
public final class DeviceRegistrationActivity extends GenericActivity
    implements DeviceRegistrationContract.View {
  /**
   * Set by the Dagger injector in onCreate and null before that, so nothing may use it earlier.
   */
  @Inject
  DeviceRegistrationContract.Presenter presenter;
  @BindView(R.id.settings_environment_page_title)
  TextView pageTitle;
  @BindView(R.id.device_registration_label)
  TextView labelDeviceRegistration;
  @BindView(R.id.device_registration_device_name)
  EditText deviceName;
  @BindView(R.id.device_registration_confirm_button)
  Button confirmButton;
  @BindView(R.id.device_registration_name_error)
  TextView deviceNameError;
  /**
   * A device name must match this pattern in full, because String.matches anchors at both ends; it
   * is read from resources when views are bound.
   */
  @BindString(R.string.device_name_regex)
  String DEVICE_NAME_REGEX;

  /**
   * Both overloads put their extras on the intent that setResult hands back unchanged, so the
   * caller can read them from the result; this class itself reads none of them.
   */
  public static Intent createIntent(@NonNull Context context, @NonNull String vodType) {
    final Intent intent = new Intent(context, DeviceRegistrationActivity.class);
    intent.putExtra("vod_type", vodType);
    return intent;
  }
  public static Intent createIntent(@NonNull Context context, @Nullable IContent content, boolean later) {
    final Intent intent = new Intent(context, DeviceRegistrationActivity.class);
    intent.putExtra("content", content);
    intent.putExtra("later", later);
    return intent;
  }

  @Override
  protected void onCreate(@Nullable Bundle saveInstance) {
    super.onCreate(saveInstance);
    final VanillaApplication application = (VanillaApplication) getApplication();
    // Injection must come before bind, because presenter stays null until the injector sets it.
    application.getAppComponent().inject(this);

    presenter.bind(this);

    ActionBar actionBarBottom = getSupportActionBar();
    if (actionBarBottom != null) {
      actionBarBottom.hide();
    }

    // The layout must be set before ButterKnife.bind, or the bound view fields would not be found.
    setContentView(R.layout.device_registration_full_screen);
    ButterKnife.bind(this);

    // Listens to the device name field to verify it and enable/disable the confirmation button
    deviceName.addTextChangedListener(new TextWatcherImpl() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        verifyDeviceName(s);
      }
    });

    final Typeface regular = ActivityUtils.getRegularFont(this);
    pageTitle.setTypeface(regular);
    labelDeviceRegistration.setTypeface(regular);
    deviceNameError.setTypeface(regular);

    // registerDevice takes no name; the typed name is sent only after success, in
    // onRegisterDeviceCompleted.
    confirmButton.setOnClickListener(b -> presenter.registerDevice());
  }

  /**
   * Runs only on text changes, so until the first edit the button keeps its state from the layout.
   * Empty text disables the button but hides the error, so a blank field is not flagged as wrong.
   * Non-empty text enables the button and hides the error only when the whole string matches the
   * regex.
   */
  private void verifyDeviceName(CharSequence s) {
    if (s.length() == 0) {
      confirmButton.setEnabled(false);
      deviceNameError.setVisibility(View.INVISIBLE);
    } else {
      final boolean match = s.toString().matches(DEVICE_NAME_REGEX);
      confirmButton.setEnabled(match);
      deviceNameError.setVisibility(match ? View.INVISIBLE : View.VISIBLE);
    }
  }

  @Override
  public void onBackPressed() {
    // Routes back presses through handleClose, so back returns the same cancelled result as the
    // close and cancel buttons.
    handleClose();
  }

  @OnClick({R.id.close_icon, R.id.device_registration_cancel_button})
  void handleClose() {
    // The launching intent is returned as result data, carrying its original extras back to the
    // caller.
    setResult(RESULT_CANCELED, getIntent());
    ActivityCompat.finishAfterTransition(this);
  }

  @Override
  public void onRegisterDeviceCompleted() {
    Timber.d(getString(R.string.device_registration_device_successfull_registered));
    labelDeviceRegistration.setText(R.string.device_registration_device_successfull_registered);
    // An empty field falls back to the hint text as the device name.
    if (!TextUtils.isEmpty(deviceName.getText().toString()))
    {
      presenter.updateDeviceDetailsWithName(deviceName.getText().toString());
    }
    else
    {
      presenter.updateDeviceDetailsWithHint(deviceName.getHint().toString());
    }
    setResult(RESULT_OK, getIntent());
    ActivityCompat.finishAfterTransition(this);
  }

  /**
   * The connectivity check runs first, so while offline the no-connection dialog shows whatever
   * the code is, including the empty code the presenter sends when offline. ACN_3241 and ACN_3201
   * both open the max-devices dialog. ACN_3217 shows the code alone as the message. Any other code
   * is appended to the generic error text; for example, ERR_300 gives the generic error string
   * followed by ": ERR_300".
   */
  @Override
  public void onDeviceError(String code) {
    Timber.d(code != null ? code : "");
    DialogViewer dialogViewer = new DialogViewer(this);
    if (!NetworkUtil.isNetworkAvailable(this)) {
      dialogViewer.showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_SPLASH_ID, null, null);
    } else if ("ACN_3241".equals(code)) {
      showMaxDeviceNumberReachedDialog();
    } else if ("ACN_3201".equals(code)) {
      showMaxDeviceNumberReachedDialog();
    } else if ("ACN_3217".equals(code)) {
      dialogViewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, code);
    } else {
      dialogViewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, getString(R.string.generic_error) + ": " + code);
    }
  }

  /**
   * Logs the platform-message analytics event before showing the dialog. The dialog's button
   * dismisses it and then closes the activity as cancelled, so reaching the device limit ends
   * registration.
   */
  private void showMaxDeviceNumberReachedDialog() {
    // Tealium Analytics
    TealiumAnalytics.logEvent("app_platformMessageSent", new TealiumEventBuilder()
        .setEventName("app_platformMessageSent")
        .setScreenNameWithAutoPrefix(TealiumAnalytics.getPreviousScreenName())
        .setPlatformMessage(getString(R.string.device_registration_max_device))
        .build()
        .getEventData()
    );
    // Show dialog
    final Dialog dialog = new Dialog(this, R.style.RegisteredDeviceLimitDialog);
    dialog.setContentView(R.layout.dialog_max_devices);

    dialog.findViewById(R.id.dialog_button).setOnClickListener(v -> {
      dialog.dismiss();
      handleClose();
    });

    dialog.show();
  }
}
