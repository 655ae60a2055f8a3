/*
 * Declares storage for the username, the dialing code, the remember and device-registered flags,
 * and a download-under-3G setting.
 */
package com.zalnono.vanilla.utils;

public interface Preferences {
    String getUsername();

    void putUsername(String userName);

    boolean isDownloadUnder3g();

    void saveDialingCode(String code);

    String getDialingCode();

    void setRemember(boolean isRemember);

    void setDeviceRegistered(boolean registered);
}
