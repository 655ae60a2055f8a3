/*
 * Receives progress percentages and a final result from background pack synchronization.
 */
package com.lorrelor.netpol.api;

public interface NetpolTaskListener {


    void onProgressUpdate(int progresspcnt);

    void onResultAvailable(Boolean result);
}
