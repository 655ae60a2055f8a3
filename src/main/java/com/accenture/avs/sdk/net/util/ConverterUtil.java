/*
 * Converts strings, dates and numbers for the network layer: time strings to milliseconds, text
 * flags to Boolean, and numbers parsed leniently. Instance methods go through a lazily created
 * shared instance, and the static helpers need none. In the pattern "yyyy-MM-dd HH:mm:ss.0", ".0"
 * is literal text, so parsing requires that exact suffix. Failures are logged and answered with
 * null or 0 rather than thrown.
 */
package com.accenture.avs.sdk.net.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class ConverterUtil {

    private static final String TAG = ConverterUtil.class.getSimpleName();
    private static final String YES = "Y";
    private static final String NO = "N";
    private static ConverterUtil instance;

    public static ConverterUtil getInstance() {
        if (instance == null) {
            synchronized (ConverterUtil.class) {
                instance = new ConverterUtil();
            }
        }
        return instance;
    }

    /**
     * Keeps only the time of day. The time is formatted in the default zone, then parsed onto
     * 1970-01-01 as UTC, giving milliseconds since midnight. Example: 13:05:30 local gives
     * 46800000 + 300000 + 30000 = 47130000. A null Date or a failed parse returns null.
     */
    public Long getDateTimeMillis(final Date mDateTime) {
        Long dateTimeMillis = null;
        if (mDateTime != null) {
            SimpleDateFormat mDateFormatUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0", Locale.getDefault());
            SimpleDateFormat mTimeFormatUTC = new SimpleDateFormat("HH:mm:ss.0", Locale.getDefault());
            mDateFormatUTC.setTimeZone(TimeZone.getTimeZone("UTC"));

            String timeString = mTimeFormatUTC.format(mDateTime);
            try {
                Date date = mDateFormatUTC.parse("1970-01-01" + " " + timeString);
                dateTimeMillis = date.getTime();
            } catch (ParseException e) {
                Log.d(TAG, "getDateTimeMillis: ", e);
            }
        }
        return dateTimeMillis;
    }

    /**
     * No zone is set on the format, so parsing uses the default time zone, not UTC. Text that does
     * not match the pattern gives null.
     */
    public Date strToDate(String dateTimeStrUTC) {
        Date date = null;
        SimpleDateFormat mDateFormatUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0", Locale.getDefault());
        try {
            date = mDateFormatUTC.parse(dateTimeStrUTC);
        } catch (ParseException e) {
            Log.d(TAG, "strToDate: ", e);
        }
        return date;
    }

    /**
     * Both times are parsed with one format, so their difference is the cue offset. Integer
     * division drops fractions before the cast. Example: "00:01:30.0" gives 90000 ms, which
     * becomes 90.0. Unparseable input returns 0.0.
     */
    public Double cuePointsToDouble(String cuePoint) {
        Double timeFrame = 0.0;
        Date startDate, cueDate;
        SimpleDateFormat mTimeFormatUTC = new SimpleDateFormat("HH:mm:ss.0", Locale.ENGLISH);
        try {
            startDate = mTimeFormatUTC.parse("00:00:00.0");
            cueDate = mTimeFormatUTC.parse(cuePoint);
            timeFrame = (double) ((cueDate.getTime() - startDate.getTime()) / 1000);
        } catch (ParseException e) {
            Log.d(TAG, "cuePointsToDouble: ", e);
        }
        return timeFrame;
    }

    /**
     * Case-insensitive: "true" or "Y" gives true, "false" or "N" gives false, and anything else,
     * null included, gives null.
     */
    public Boolean stringToBoolean(String bString) {
        if (Boolean.TRUE.toString().equalsIgnoreCase(bString) || YES.equalsIgnoreCase(bString)) {
            return true;
        } else if (Boolean.FALSE.toString().equalsIgnoreCase(bString) || NO.equalsIgnoreCase(bString)) {
            return false;
        } else {
            return null;
        }
    }

    /**
     * Null, empty or unparseable text all give 0, so a real 0 looks the same as a failure.
     */
    public static double toDouble(String string) {
        double value = 0;
        if (string != null && !string.isEmpty()) {
            try {
                value = Double.valueOf(string);
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        return value;
    }

    public static int toInt(String string) {
        int value = 0;
        if (string != null && !string.isEmpty()) {
            try {
                value = Integer.valueOf(string);
            } catch (Exception e) {
                value = 0;
            }
        }
        return value;
    }

    /**
     * @param timeString Time String must be in HH:MM:SS format
     * @return Time of the day in milliseconds.
     * @see Calendar
     */
    public static long getTimeOfDayInMillis(String timeString) {
        int hour = 0;
        int minutes = 0;
        int seconds = 0;

        // Accepts "HH:MM" and "HH:MM:SS". Any other part count, or empty input, leaves every field
        // at 0 and yields today's midnight. Example: "08:30" becomes 8, 30, 0.
        if (!TextUtils.isEmpty(timeString)) {
            try {
                String[] parts = timeString.split(":");
                int len = parts.length;

                if (len == 2) {
                    hour = toInt(parts[0]);
                    minutes = toInt(parts[1]);
                } else if (len == 3) {
                    hour = toInt(parts[0]);
                    minutes = toInt(parts[1]);
                    seconds = toInt(parts[2]);
                }
            } catch (Exception ex) {
                Timber.e(ex);
            }
        }
        return getTimeOfDayInMillis(hour, minutes, seconds);
    }

    /**
     * @param hour HOUR OF THE DAY
     * @param min  Minutes
     * @param sec  Seconds
     * @return Time of the day in milliseconds.
     * @see Calendar
     */
    public static long getTimeOfDayInMillis(int hour, int min, int sec) {
        // Set the time
        Calendar resultDate = Calendar.getInstance();
        // Only the time fields of the current moment are replaced, so the date stays today.
        // Calendar is lenient by default, so minute 75 rolls into the next hour.
        resultDate.set(Calendar.HOUR_OF_DAY, hour);
        resultDate.set(Calendar.MINUTE, min);
        resultDate.set(Calendar.SECOND, sec);
        resultDate.set(Calendar.MILLISECOND, 0);
        return resultDate.getTimeInMillis();
    }

    /**
     * Check if the given time is in future or not
     */
    public static boolean isFutureEvent(long timeInMillis) {
        long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
        // A zero or negative time is never treated as future.
        return (timeInMillis > 0) && (currentTimeInMillis < timeInMillis);
    }

    public static long getStartOfDayInMillis() {
        // Set the time
        Calendar resultDate = Calendar.getInstance();
        resultDate.set(Calendar.HOUR_OF_DAY, 0);
        resultDate.set(Calendar.MINUTE, 0);
        resultDate.set(Calendar.SECOND, 0);
        resultDate.set(Calendar.MILLISECOND, 0);
        return resultDate.getTimeInMillis();
    }

}
