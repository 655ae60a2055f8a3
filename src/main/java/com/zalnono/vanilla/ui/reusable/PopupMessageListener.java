/*
 * Callback run when a popup message's OK button is pressed.
 */
package com.zalnono.vanilla.ui.reusable;

public interface PopupMessageListener {
    void onOk();
}
