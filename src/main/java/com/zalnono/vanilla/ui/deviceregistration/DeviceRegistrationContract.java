/*
 * Pairs the registration screen's callbacks with the presenter operations it calls, so each side
 * sees only the other's interface.
 */
package com.zalnono.vanilla.ui.deviceregistration;

public interface DeviceRegistrationContract {
  interface View {
    void onRegisterDeviceCompleted();
    void onDeviceError(String code);
  }

  interface Presenter {
    void bind(View view);
    void registerDevice();
    void logout();
    void updateDeviceDetailsWithName(String name);
    void updateDeviceDetailsWithHint(String hint);
  }
}
