/*
 * Formats times and compares dates in the device's default time zone. dayStart truncates a
 * millisecond time to local midnight. The same-day checks, daysBetween and the chat-time labels
 * all build on it, so times are compared by calendar day rather than by elapsed 24-hour spans.
 */
package com.obranor.student.android.utils;

import com.obranor.student.android.R;
import com.obranor.student.android.app.App;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeZoneUtil {

    public static String getTime(long millis, String pattern) {
        // A new SimpleDateFormat per call means no formatter is shared, since SimpleDateFormat is
        // not thread-safe.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    public static String date2String(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    /**
     * The span between two times in whole units of unitMillis, whichever comes first.
     */
    public static long getTimeSpan(long start, long end, int unitMillis) {
        // Integer division floors: start 0, end 5,400,000 and unitMillis 3,600,000 give 1 hour,
        // not 1.5.
        return Math.abs(end - start) / unitMillis;
    }

    public static boolean isSameDate(Date date1, Date date2) {
        return dayStart(date1.getTime()) == dayStart(date2.getTime());
    }

    public static boolean isSameDayOfMillis(long millis1, long millis2) {
        return dayStart(millis1) == dayStart(millis2);
    }

    /**
     * Calendar days from date1 to date2.
     */
    public static int daysBetween(Date date1, Date date2) {
        // Rounding absorbs daylight-saving days of 23 or 25 hours: a 23-hour gap gives 0.958,
        // which rounds to 1.
        return (int) Math.round((dayStart(date2.getTime()) - dayStart(date1.getTime())) / (1000.0 * 3600 * 24));
    }

    public static String getNewChatTime(long millis) {
        String[] time = getNewChatTime3(millis);
        // Day part comes first, giving "HH:mm" today, "Yesterday HH:mm" yesterday and "MM-dd
        // HH:mm" or "yyyy-MM-dd HH:mm" otherwise.
        return time[1] + time[0];
    }

    /**
     * {time of day, day part}: the day part is "" today, "Yesterday " yesterday, the date otherwise.
     */
    public static String[] getNewChatTime3(long millis) {
        String time = getTime(millis, "HH:mm");
        long today = dayStart(System.currentTimeMillis());
        long day = dayStart(millis);
        String dayPart;
        if (day == today) {
            dayPart = "";
        } else if (Math.round((today - day) / (1000.0 * 3600 * 24)) == 1) {
            dayPart = App.getInstance().getString(R.string.utils_yesterday) + " ";
        } else if (getTime(millis, "yyyy").equals(getTime(System.currentTimeMillis(), "yyyy"))) {
            dayPart = getTime(millis, "MM-dd ");
        } else {
            dayPart = getTime(millis, "yyyy-MM-dd ");
        }
        return new String[]{time, dayPart};
    }

    private static long dayStart(long millis) {
        // Calendar.getInstance uses the default time zone, so the result is local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
