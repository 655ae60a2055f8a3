/*
 * Converts between epoch seconds, seconds of the day and display strings, and computes day
 * boundaries, progress fractions and expiry checks against the device clock. Most helpers read the
 * current time and the default time zone on each call, so their results depend on when and where
 * they run. The time-of-day helpers first reduce seconds to the UTC day with modulo 86400, and the
 * hour helpers then add the zone offset truncated to whole hours. percent builds on the hour and
 * minute helpers, and the end-of-day helpers build on getStartOfDayInMillis.
 */
package com.zalnono.vanilla.utils;

import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"WeakerAccess"})
public class TimeUtils {

    public static final String AM = "am";
    public static final String PM = "pm";
    public static final long SECOND_MIL = DateUtils.SECOND_IN_MILLIS;
    public static final long MINUTE_MIL = DateUtils.MINUTE_IN_MILLIS;
    public static final long HOUR_MIL = DateUtils.HOUR_IN_MILLIS;
    public static final long DAY_MIL = DateUtils.DAY_IN_MILLIS;
    // A fixed 30-day month, used for the coarse expiry wording.
    public static final long MONTH_MIL = HOUR_MIL * 24 * 30;

    private static final int MINUTES_IN_HOUR = 60;
    public static final int SECONDS_IN_HOUR = 3600;

    // Threshold in seconds at which a remainder rounds up to the next minute.
    private static final int HALF_OF_MINUTE = 30;

    public static String getCurrentTimeZoneOffset() {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.getDefault());
        // The formatter uses the default time zone, not the calendar's UTC zone, so "Z" yields the
        // device offset such as "+0530", which becomes "+05:30".
        SimpleDateFormat format = new SimpleDateFormat("Z");
        String timeZone = format.format(now.getTime());
        return timeZone.substring(0, 3) + ":" + timeZone.substring(3, 5);
    }

    public static String getFormatetTimeForAd(long duration) {
        // Splits a duration in seconds: 3725 gives "01:02:05:000", with a fixed zero millisecond
        // field.
        long hr = duration / SECONDS_IN_HOUR;
        long rem = duration - hr * SECONDS_IN_HOUR;
        long mn = rem / 60;
        long sec = rem - mn * 60;
        return  String.format(Locale.ENGLISH, "%02d:%02d:%02d:000",hr, mn, sec);
    }

    public static String convertSecondsToTime(long secondsFromUTC) {
        int offset = TimeZone.getDefault().getOffset(new Date().getTime());
        secondsFromUTC %= 24 * 60 * 60;
        // The offset converts from milliseconds to whole hours, so any part-hour offset is
        // dropped; 14:00 UTC (50400) in a +2 h zone gives 16.
        long hours = secondsFromUTC / SECONDS_IN_HOUR + TimeUnit.HOURS.convert(offset, TimeUnit.MILLISECONDS);
        long minutes = (secondsFromUTC % SECONDS_IN_HOUR) / 60;

        // One correction in each direction is enough because the UTC hour is 0..23 and a zone
        // offset stays within a day.
        if (hours >= 24)
            hours -= 24;
        if (hours < 0)
            hours += 24;

        String amPm = (hours >= 12) ? PM : AM;
        // Hour 12 stays 12 with "pm" and hour 0 prints as "00" with "am"; 16 becomes "04:00pm".
        hours = hours > 12 ? hours - 12 : hours;

        return String.format(Locale.US, "%02d:%02d%s", hours, minutes, amPm);
    }

    public static String convertSecondsTo24h(long seconds) {
        // The calendar uses the default time zone, so the epoch seconds print as local 24-hour
        // time.
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(seconds * 1000L);
        return DateFormat.format("HH:mm", cal).toString();
    }

    public static int calcProgressOfProgr(long startDate, long endDate) {
        long remainingSeconds = endDate - (Calendar.getInstance().getTimeInMillis() / 1000);
        long durationSeconds = endDate - startDate;
        // The elapsed fraction is not clamped: start 1000, end 2000 and now 1250 give 1 − 750/1000
        // = 0.25, so 25. Times before the start or after the end fall outside 0..100.
        float percent = 1f - ((float)remainingSeconds / (float)durationSeconds);
        return (int)(percent * 100);
    }

    public static int convertSecondsToHourTimeZone(long secondsFromUTC) {
        int offset = TimeZone.getDefault().getOffset(new Date().getTime());
        secondsFromUTC %= 24 * 60 * 60;
        long hours = secondsFromUTC / SECONDS_IN_HOUR + TimeUnit.HOURS.convert(offset, TimeUnit.MILLISECONDS);

        if (hours >= 24)
            hours -= 24;
        if (hours < 0)
            hours += 24;
        return (int) hours;
    }

    public static int convertSecondsToHourTimeZone(long secondsFromUTC, int dayOffset) {
        long startOfDayInMillis = getStartOfDayInMillis(dayOffset);
        Date date = new Date(startOfDayInMillis);

        // Hours are counted from local midnight of the chosen day, so the result can be negative
        // or above 23 when the time lies outside that day.
        secondsFromUTC -= (date.getTime()/1000);

        long hours = secondsFromUTC / SECONDS_IN_HOUR;
        return (int) hours;
    }


    public static int convertSecondsToMinuteTimeZone(long secondsFromUTC) {

        // Gives the minute within the hour with no zone offset applied; 3725 gives 2.
        secondsFromUTC %= 24 * 60 * 60;

        secondsFromUTC %= SECONDS_IN_HOUR;

        long minutes = secondsFromUTC / 60;

        return (int) minutes;
    }

    public static int convertSecondsToHour(long seconds){
        // Whole hours of a duration, not a time of day.
        return (int) seconds / SECONDS_IN_HOUR;
    }

    public static int convertSecondsToMinute(long seconds){

        // Minutes left after the whole hours are removed; 5400 gives 30.
        seconds %= SECONDS_IN_HOUR;

        return (int) seconds / 60;
    }

    public static int convertSecondsToRoundedMinutes(long seconds){
        int temp;
        temp = (int)(seconds / 60);
        // Any remainder rounds up: 60 gives 1 and 61 gives 2.
        if (seconds - (temp * 60) > 0) {
            temp += 1;
        }
        return temp;
    }

    public static long convertSecondsToMinutesRounded(long seconds){
        long temp = seconds / 60;
        // Rounds half up: 89 gives 1 and 90 gives 2.
        if (seconds % 60 >= HALF_OF_MINUTE) {
            temp += 1;
        }
        return temp;
    }

    public static double percent(long secondsFromUTC ) {
        long hours = convertSecondsToHourTimeZone(secondsFromUTC);
        long minutes = convertSecondsToMinuteTimeZone(secondsFromUTC);

        // Fraction of a local day with seconds dropped; 06:00 gives 0.25.
        return  (hours * HOUR_MIL + minutes * MINUTE_MIL) / (double) (24 * HOUR_MIL);
    }


    public static double percent(long secondsFromUTC, int dayOffset) {
        long newSeconds = secondsFromUTC + (dayOffset * 86400000L);
        long hours = convertSecondsToHourTimeZone(newSeconds);
        long minutes = convertSecondsToMinuteTimeZone(newSeconds);

        return  (hours * HOUR_MIL + minutes * MINUTE_MIL) / (double) (24 * HOUR_MIL);
    }

    public static double percentProgram(long seconds) {
        long hours = convertSecondsToHour(seconds);
        long minutes = convertSecondsToMinute(seconds);
        // Treats the seconds as a duration: 5400 is 1 h 30 min, which gives 0.0625.
        return  (hours * HOUR_MIL + minutes * MINUTE_MIL) / (double) (24 * HOUR_MIL);
    }

    public static long getStartOfDayInMillis() {
        // Local midnight today in the default time zone.
        Calendar startOfDay = Calendar.getInstance();

        startOfDay.set(Calendar.HOUR_OF_DAY, 0);
        startOfDay.set(Calendar.MINUTE, 0);
        startOfDay.set(Calendar.SECOND, 0);
        startOfDay.set(Calendar.MILLISECOND, 0);

        return startOfDay.getTimeInMillis();
    }

    public static long getStartOfDayInMillis(int dayOffset) {
        Calendar startOfDay = Calendar.getInstance();

        startOfDay.set(Calendar.HOUR_OF_DAY, 0);
        startOfDay.set(Calendar.MINUTE, 0);
        startOfDay.set(Calendar.SECOND, 0);
        startOfDay.set(Calendar.MILLISECOND, 0);

        // Adds whole 24-hour blocks rather than calendar days.
        return startOfDay.getTimeInMillis() + (dayOffset * DAY_MIL);
    }

    public static long getEndOfDayInMillis() {
        // The next local midnight, which is an exclusive end of today.
        return getStartOfDayInMillis() + DAY_MIL;
    }

    public static long getEndOfDayInMillis(int dayOffset) {
        // The next midnight after the offset day; a dayOffset of 0 matches getEndOfDayInMillis().
        return getStartOfDayInMillis() + (dayOffset * DAY_MIL) + DAY_MIL;
    }

    public static  boolean  isCurrentTimeInSecondsInRange(long startInSeconds, long endInSeconds) {
        long nowInSeconds = Calendar.getInstance().getTimeInMillis() / 1000;

        // Both bounds are exclusive, so a current time equal to the start or the end returns
        // false.
        return  startInSeconds < nowInSeconds && endInSeconds > nowInSeconds;
    }

    public static String packageExpirePeriod(long expireDate) {
        // The expiry date is in epoch seconds and is compared with the current time in seconds.
        long period = expireDate - Calendar.getInstance().getTimeInMillis() / 1000 ;

        // Under 30 days, including dates already past, gives "less than 1 month"; 70 days gives
        // 70/30 = 2, so "2 months".
        if (period < MONTH_MIL / 1000 )
            return "less than 1 month";
        else if (period < 2 * MONTH_MIL / 1000 )
            return "1 month";
        else
            return period/(MONTH_MIL /1000)  + " months";
    }

    private static boolean isExpired(long expireDate) {
        long period = expireDate - Calendar.getInstance().getTimeInMillis() / 1000 ;

        // A date counts as expired only when it is strictly before now.
        return (period < 0);
    }

    public static boolean isPackageExpired(long expireDate) {
        return isExpired(expireDate);
    }
    public static boolean isContentExpired(long expireDate) {
        return isExpired(expireDate);
    }

    /**
     * Labels for today and the days after it, one calendar day apart, in US locale so that month
     * and day names are English ("d MMM,EEE").
     */
    public static String[] getDayLabels(int count) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM,EEE", Locale.US);
        // A count of 0 gives an empty array. Labels are formatted in the default time zone, and
        // Calendar.add carries over month and year ends.
        String[] labels = new String[count];
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < count; i++) {
            labels[i] = dateFormat.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return labels;
    }

}
