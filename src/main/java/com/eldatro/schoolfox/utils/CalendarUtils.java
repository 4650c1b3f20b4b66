/*
 * The two addEventToCalender overloads pull topic, content and dates from a message and pass them
 * to addEvent, which builds one provider row and inserts it. The calendar id they take comes from
 * getListUserAvailableCalenders. The start falls back to the due date, and an event with neither
 * date is not written. A missing permission or provider yields an empty list or a null uri instead
 * of an exception.
 */
package com.eldatro.schoolfox.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.annotation.Nullable;

import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.UserCalender;
import com.eldatro.schoolfox.data.model.message.MessageInfoItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Adds events and appointments to a calendar of the device through the calendar provider. Needs
 * the READ_CALENDAR and WRITE_CALENDAR permissions; without them nothing is listed or added.
 */
public final class CalendarUtils {

    /**
     * The column order matters, because the cursor is read by index: 0 is the id and 1 is the
     * display name.
     */
    private static final String[] CALENDAR_PROJECTION = {
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME
    };

    private CalendarUtils() {
    }

    /**
     * The visible calendars the user may add events to.
     */
    public static List<UserCalender> getListUserAvailableCalenders(Context context) {
        List<UserCalender> calendars = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        String selection = CalendarContract.Calendars.VISIBLE + " = ? AND "
                + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?";
        // Only visible calendars whose access level is contributor or higher are listed, so
        // read-only calendars are skipped.
        String[] selectionArgs = {"1", String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)};
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, CALENDAR_PROJECTION,
                selection, selectionArgs, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME + " ASC")) {
            // A provider that answers with no cursor gives an empty list.
            if (cursor == null) {
                return calendars;
            }
            while (cursor.moveToNext()) {
                calendars.add(new UserCalender(cursor.getLong(0), cursor.getString(1)));
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // no calendar permission or no calendar provider
        }
        return calendars;
    }

    /**
     * Returns the new event's uri, or null when it could not be added.
     */
    @Nullable
    public static Uri addEventToCalender(Context context, Messages message, long calendarId, String timeZone) {
        return addEvent(context, calendarId, timeZone, message.getTopic(), message.getContent(),
                message.getStartDate() != null ? message.getStartDate() : message.getDueDate(),
                message.getEndDate(), message.isAllDayEvent());
    }

    /**
     * This overload always writes a timed event, because allDay is passed as false.
     */
    @Nullable
    public static Uri addEventToCalender(Context context, MessageInfoItem message, long calendarId, String timeZone) {
        return addEvent(context, calendarId, timeZone, message.getTopic(), message.getContent(),
                message.getStartDate() != null ? message.getStartDate() : message.getDueDate(),
                message.getEndDate(), false);
    }

    @Nullable
    private static Uri addEvent(Context context, long calendarId, String timeZone, String title,
                                @Nullable String description, @Nullable Date start, @Nullable Date end,
                                boolean allDay) {
        if (start == null) {
            return null;
        }
        // A missing end, or one before the start, becomes the start, so the event has zero length
        // instead of a negative one; for example, start 10:00 and end 09:00 both become 10:00.
        if (end == null || end.before(start)) {
            end = start;
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        if (allDay) {
            // All-day events run from midnight UTC of the first day to midnight UTC after the last.
            values.put(CalendarContract.Events.DTSTART, utcMidnight(start, 0));
            // When start and end fall on the same local day, DTEND lands exactly 24 hours after
            // DTSTART.
            values.put(CalendarContract.Events.DTEND, utcMidnight(end, 1));
            values.put(CalendarContract.Events.ALL_DAY, 1);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        } else {
            values.put(CalendarContract.Events.DTSTART, start.getTime());
            values.put(CalendarContract.Events.DTEND, end.getTime());
            values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone);
        }
        try {
            return context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Takes year, month and day in the device's zone and returns that calendar date at midnight
     * UTC plus addDays; adding a day rolls over the month and year as needed.
     */
    private static long utcMidnight(Date date, int addDays) {
        Calendar local = Calendar.getInstance();
        local.setTime(date);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // getInstance carries the current time of day, so clear() is needed to zero the hour,
        // minute, second and millisecond before the date is set.
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        utc.add(Calendar.DAY_OF_MONTH, addDays);
        return utc.getTimeInMillis();
    }
}
