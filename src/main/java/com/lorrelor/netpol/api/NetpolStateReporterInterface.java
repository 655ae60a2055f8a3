package com.lorrelor.netpol.api;

/**
 * The class provides methods that allows the app to get the status of different modules
 * that require user intervention.
 */
public interface NetpolStateReporterInterface {
    /**
     * Notifies that permission to access coarse location has not been granted
     */
    public void notifyAccessCoarseLocationPermissionNotGranted();

    /**
     * Notifies that permission for background execution has not been granted
     */
    public void notifyBackgroundExecutionPermissionNotGranted();

    /**
     * Notifies that permission to access phone state has not been granted
     */
    public void notifyReadPhoneStatePermissionNotGranted();
}
