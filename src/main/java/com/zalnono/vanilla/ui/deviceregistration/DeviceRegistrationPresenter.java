/*
 * Presenter that registers the device through SessionUseCase and reports the outcome to the bound
 * view. bind must be called before registerDevice, which otherwise does nothing. Registration runs
 * on the computation scheduler and delivers results on the Android main thread. Success stores a
 * registered flag in preferences before notifying the view, and each failure path ends in
 * onDeviceError with a code or message. The remaining methods pass device naming and logout on to
 * the user business object.
 */
package com.zalnono.vanilla.ui.deviceregistration;

import android.content.Context;

import androidx.annotation.NonNull;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.bo.user.listeners.ListenerUserSessionImpl;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.zalnono.vanilla.interactors.session.SessionUseCase;
import com.zalnono.vanilla.utils.NetworkUtil;
import com.zalnono.vanilla.utils.Preferences;
import com.zalnono.vanilla.utils.PreferencesManager;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class DeviceRegistrationPresenter implements DeviceRegistrationContract.Presenter {
  private final UserBO userBO;
  private final Preferences preferences;
  private final SessionUseCase sessionUseCase;
  private final RequestFactory requestFactory;

  /**
   * Set by bind and never cleared; registerDevice relies on it being the activity.
   */
  private DeviceRegistrationContract.View view;

  @Inject
  DeviceRegistrationPresenter(@NonNull UserBO userBO, @NonNull PreferencesManager preferences,
                              @NonNull SessionUseCase sessionUseCase, @NonNull RequestFactory requestFactory) {
    this.userBO = userBO;
    this.preferences = preferences;
    this.sessionUseCase = sessionUseCase;
    this.requestFactory = requestFactory;
  }

  @Override
  public void bind(DeviceRegistrationContract.View view) {
    this.view = view;
  }

  @Override
  public void registerDevice() {
    if (view == null) return;

    // the bound view is the activity, so it also serves as the context
    if (NetworkUtil.isNetworkAvailable((Context) view)) {
      // Results are observed on the main thread so the view callbacks can update widgets.
      sessionUseCase.registerDevice(userBO, true)
          .subscribeOn(Schedulers.computation())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(response -> {
            if (response.isSuccessful()) {
              preferences.setDeviceRegistered(true);
              view.onRegisterDeviceCompleted();
            } else {
              // An empty error description falls back to the response message.
              String descriptionError = response.getErrorDescription();
              if (descriptionError.isEmpty()) {
                descriptionError = response.getMessage();
              }
              view.onDeviceError(descriptionError);
            }
          }, throwable -> {
            // Errors that are not an AVSException, or that carry no response, report ERR_300. For
            // example, an AVSException whose response has an empty error description reports the
            // exception's message.
            String code = "ERR_300";
            if (throwable instanceof AVSException) {
              final AVSResponse response = ((AVSException) throwable).getResponse();
              // without a response the default code is kept; otherwise fall back to the exception message
              if (response != null) {
                String errorDesc = response.getErrorDesc();
                if (errorDesc == null || errorDesc.isEmpty()) {
                  errorDesc = ((AVSException) throwable).getMessage();
                }
                code = errorDesc;
              }
            }
            view.onDeviceError(code);
          });
    } else {
      // Offline sends an empty code, and the view's own connectivity check then picks the
      // no-connection dialog.
      view.onDeviceError("");
    }
  }

  @Override
  public void updateDeviceDetailsWithName(String name) {
    // Both update methods pass the given string as the device name with null as the second
    // argument; they differ only in where the caller took the name from.
    userBO.updateDeviceDetails(name, null);
  }

  @Override
  public void updateDeviceDetailsWithHint(String hint) {
    userBO.updateDeviceDetails(hint, null);
  }

  @Override
  public void logout() {
    // The remember flag is cleared before the logout request is made, so it stays cleared whatever
    // that request returns.
    preferences.setRemember(false);
    final String logoutUrl = requestFactory.getAglPath();
    userBO.logout(logoutUrl, new ListenerUserSessionImpl());
  }
}
