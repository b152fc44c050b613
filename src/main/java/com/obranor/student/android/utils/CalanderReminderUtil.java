/*
 * Writes a course as an event into the device calendar and attaches an alert reminder. setReminder
 * first gets a calendar id from getCalendarId, which takes the first calendar the provider lists
 * or else creates a local calendar under ACCOUNT_NAME. It then inserts the event, and then the
 * reminder keyed by the id at the end of the event URI. A missing start time, no calendar or a
 * failed event insert ends the call quietly at that step.
 */
package com.obranor.student.android.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.obranor.student.android.R;
import com.obranor.student.android.bean.CourseBean;

import java.util.TimeZone;

/**
 * Adds a course to the device calendar with a reminder before it starts.
 */
public class CalanderReminderUtil {

    private static final String ACCOUNT_NAME = "obranor_student";
    private static final int REMIND_MINUTES = 30;

    public static void setReminder(Context context, CourseBean courseBean) {
        if (courseBean.getStartTime() == null) {
            return;
        }
        long calendarId = getCalendarId(context);
        if (calendarId < 0) {
            return;
        }
        long start = courseBean.getStartTime();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, courseBean.getName());
        event.put(CalendarContract.Events.DESCRIPTION, courseBean.getDescription());
        if (courseBean.getLineAddress() != null) {
            event.put(CalendarContract.Events.EVENT_LOCATION, courseBean.getLineAddress().getAddressString());
        }
        event.put(CalendarContract.Events.DTSTART, start);
        // Without an end time the event lasts one hour: 3600 * 1000L is 3,600,000 ms, so a start
        // of 36,000,000 ends at 39,600,000. The L suffix keeps the product in long arithmetic.
        event.put(CalendarContract.Events.DTEND, courseBean.getEndTime() != null ? courseBean.getEndTime() : start + 3600 * 1000L);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The calendar provider requires a time zone for events that are not all-day, so the
        // device's default zone is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        // The new event id is the last path segment of the returned URI, and Long.parseLong throws
        // if that segment is not numeric.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
        // REMIND_MINUTES is 30, so the alert fires half an hour before DTSTART.
        reminder.put(CalendarContract.Reminders.MINUTES, REMIND_MINUTES);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    /**
     * The first calendar of the device; a local one of this app is created when there is none.
     * -1 when the calendar provider is not available.
     */
    private static long getCalendarId(Context context) {
        // Only _ID is requested, with no selection or sort order, so the first calendar is
        // whichever row the provider returns first.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                // The finally block closes the cursor on every path, including the early return of
                // a found id.
                cursor.close();
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, context.getString(R.string.app_name));
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Creating a calendar requires the caller to be marked as a sync adapter, with the
        // matching account name and type in the URI; without these parameters the provider refuses
        // the insert.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = context.getContentResolver().insert(uri, calendar);
        // A null insert result gives -1, which setReminder treats as no calendar. When the query
        // returned no cursor or no rows, this insert is the only source of an id.
        return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
    }
}
