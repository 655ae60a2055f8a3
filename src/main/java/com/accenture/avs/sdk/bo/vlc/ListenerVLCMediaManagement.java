/*
 * Receives play and stop results or an AVSException. Stop passes a boxed Integer mediaId but a
 * primitive int position.
 */
package com.accenture.avs.sdk.bo.vlc;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;

public interface ListenerVLCMediaManagement {

    void onVLCMediaManagementError(final AVSException exception);

    void onPlayCompleted(final AVSResponse response);

    void onStopCompleted(AVSResponse response, Integer mediaId, int position);
}
