/*
 * Declares the callbacks for NPVR lookups: the recording list, one recording's URL, the user's
 * recording profile, and an error hook. NPVRDiscoveryBO reports each request's success or failure
 * to exactly one of them.
 */
package com.accenture.avs.sdk.bo.npvrdiscovery;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Record;
import com.accenture.avs.sdk.objects.UserRecordingProfile;

import java.util.List;

public interface ListenerNPVRDiscoveryGeneric {
    void onNpvrDiscoveryError(AVSException exception);

    /** Get recording list completed. */
    void onGetRecordingListCompleted(AVSResponse response, List<Record> list);

    /** Get recording URL completed. */
    void onGetRecordingUrlCompleted(AVSResponse response, Record record);

    /** Get user recording profile completed. */
    void onGetUserRecordingProfileCompleted(AVSResponse response, UserRecordingProfile profile);
}
