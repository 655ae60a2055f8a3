package com.telvanex.voplayer;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the vendor player library's playback session report (not in the tree): the values
 * the player records during a session, and the statistics drawn from them (play time, buffering,
 * bitrate and bandwidth averages, alternate switches).
 */
public final class VOPlaybackSessionReport {

    private static final String TAG = "VOPlaybackSessionReport";

    private final Map<String, Object> values = new LinkedHashMap<>();
    private long playedMs = 0;
    private long startedAt = -1;
    private long bufferingSince = -1;
    private long bufferingMs = 0;
    private long bitrateSum = 0;
    private int bitrateCount = 0;
    private long bandwidthSum = 0;
    private int bandwidthCount = 0;
    private int lastBitrate = -1;

    public VOPlaybackSessionReport(Context context) {
        values.put("terminated_code", "");
        values.put("session_duration", 0);
        values.put("rebuffering_count", 0);
        values.put("average_time_in_rebuffering", 0);
        values.put("average_bitrate", 0);
        values.put("average_bandwidth", 0);
        values.put("nb_alternate_switch_up", 0);
        values.put("nb_alternate_switch_dn", 0);
    }

    public synchronized void startSession() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void pauseSession() {
        if (startedAt >= 0) {
            playedMs += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
        values.put("session_duration", (int) (playedMs / 1000));
    }

    /** Records a value; the event keys also feed the statistics. */
    public synchronized void newValue(String key, Object value) {
        long now = SystemClock.elapsedRealtime();
        if ("new_buffering".equals(key)) {
            if (bufferingSince < 0) {
                bufferingSince = now;
                values.put("rebuffering_count", (Integer) values.get("rebuffering_count") + 1);
            }
        } else if ("end_buffering".equals(key)) {
            if (bufferingSince >= 0) {
                bufferingMs += now - bufferingSince;
                bufferingSince = -1;
                values.put("average_time_in_rebuffering",
                        (int) (bufferingMs / (Integer) values.get("rebuffering_count")));
            }
        } else if ("new_alt_bitrate".equals(key) && value instanceof Integer) {
            int bitrate = (Integer) value;
            if (lastBitrate >= 0 && bitrate != lastBitrate) {
                String counter = bitrate > lastBitrate ? "nb_alternate_switch_up" : "nb_alternate_switch_dn";
                values.put(counter, (Integer) values.get(counter) + 1);
            }
            lastBitrate = bitrate;
            bitrateSum += bitrate;
            bitrateCount++;
            values.put("average_bitrate", (int) (bitrateSum / bitrateCount));
        } else if ("bandwidth".equals(key) && value instanceof Integer) {
            bandwidthSum += (Integer) value;
            bandwidthCount++;
            values.put("average_bandwidth", (int) (bandwidthSum / bandwidthCount));
        }
        if (value != null || !values.containsKey(key)) {
            values.put(key, value);
        }
    }

    public synchronized Object getValue(String key) {
        return values.get(key);
    }

    public synchronized Map<String, Object> getReportMap() {
        return new LinkedHashMap<>(values);
    }

    /** One line per value, for the debug overlay. */
    public synchronized String getDebugSummary() {
        StringBuilder summary = new StringBuilder();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            summary.append('\n').append(entry.getKey()).append(':').append(entry.getValue());
        }
        return summary.toString();
    }

    public void displayCurrentData() {
        Log.d(TAG, getDebugSummary());
    }
}
