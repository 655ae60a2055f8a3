/*
 * Declares the callbacks an NPVR operation reports through: a playback completion, completions for
 * recordings and series being set, started on air, stopped, updated or deleted, and one error
 * hook. Implementations must supply every method, because no default bodies exist.
 */
package com.accenture.avs.sdk.bo.npvr;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.BlackoutDetails;
import com.accenture.avs.sdk.objects.DeleteSeries;
import com.accenture.avs.sdk.objects.Record;

import java.util.List;

public interface ListenerNPVRGeneric {
    // -- Flux --
    void onPlayCompleted(AVSResponse response);

    // -- NPVR --
    void onDeleteRecordingsCompleted(AVSResponse response, List<Record> list);

    void onDeleteSeriesRecordingCompleted(AVSResponse response, List<DeleteSeries> deleteList);

    void onNpvrError(AVSException exception);

    /**
     * Set-program and start-on-air completions both deliver a Record together with
     * BlackoutDetails.
     */
    void onSetProgramRecordingCompleted(AVSResponse response, Record record, BlackoutDetails blackout);

    void onSetSeriesRecordingCompleted(AVSResponse response);

    /** Start on air recording completed. */
    void onStartOnAirRecordingCompleted(AVSResponse response, Record record, BlackoutDetails blackout);

    void onStopRecordingCompleted(AVSResponse response);

    void onUpdateRecordingCompleted(AVSResponse response);

    void onUpdateSeriesRecordingCompleted(AVSResponse response);
}
