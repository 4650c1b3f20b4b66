package com.eldatro.schoolfox.utils;

import androidx.annotation.Nullable;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers in the device's time zone. Quiet hours are stored as "HH:mm" in UTC; message
 * changes carry their date as an ISO-8601 UTC string.
 */
public final class DateTimeUtils {

    public static final String datePattern = "dd.MM.yyyy";

    private static final String PATTERN_HH_MM = "HH:mm";
    private static final String MESSAGE_CHANGES_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private DateTimeUtils() {
    }

    /**
     * A null date gives an empty string.
     */
    public static String getFormattedDate(@Nullable Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Parses text with the pattern; text that does not parse gives the current time, so a picker
     * opened from it starts at now.
     */
    public static Date getDate(@Nullable String text, String pattern) {
        if (text != null) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
                if (date != null) {
                    return date;
                }
            } catch (ParseException e) {
                // falls back to now
            }
        }
        return new Date();
    }

    /**
     * The current moment.
     */
    public static Date getToday() {
        return new Date();
    }

    /**
     * Midnight at the start of the current day.
     */
    public static Date getTodayTime() {
        return startOfDay(new Date()).getTime();
    }

    public static boolean isSameDay(@Nullable Date first, @Nullable Date second) {
        if (first == null || second == null) {
            return false;
        }
        return isSameDay(toCalendar(first), toCalendar(second));
    }

    public static boolean isSameDay(@Nullable Calendar first, @Nullable Calendar second) {
        if (first == null || second == null) {
            return false;
        }
        return first.get(Calendar.ERA) == second.get(Calendar.ERA)
                && first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True when date falls on a later calendar day than day; the time of day does not count.
     */
    public static boolean isAfterDay(@Nullable Date date, @Nullable Date day) {
        if (date == null || day == null) {
            return false;
        }
        return startOfDay(date).after(startOfDay(day));
    }

    public static boolean isToday(@Nullable Date date) {
        return isSameDay(date, new Date());
    }

    public static boolean isYesterday(@Nullable Date date) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return date != null && isSameDay(toCalendar(date), yesterday);
    }

    /**
     * The same moment the given number of days earlier.
     */
    public static Date subtractDaysFromDate(Date date, int days) {
        Calendar calendar = toCalendar(date);
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return calendar.getTime();
    }

    /**
     * Midnight at the start of the day that lies the given number of days before date; 0 gives
     * the start of date's own day.
     */
    public static Date subtractDaysFromDateWithHours(Date date, int days) {
        Calendar calendar = startOfDay(date);
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return calendar.getTime();
    }

    public static Date addMinutesToDate(int minutes, Date date) {
        Calendar calendar = toCalendar(date);
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }

    /**
     * "HH:mm" in UTC to "HH:mm" in the device's time zone, taking today's offset.
     */
    public static String fromUtcToLocal(String utcTime) throws ParseException {
        return convertTime(utcTime, TimeZone.getTimeZone("UTC"), TimeZone.getDefault());
    }

    /**
     * "HH:mm" in the device's time zone to "HH:mm" in UTC, taking today's offset.
     */
    public static String fromLocalTimeToUtc(String localTime) throws ParseException {
        return convertTime(localTime, TimeZone.getDefault(), TimeZone.getTimeZone("UTC"));
    }

    public static String localFromHoursOfDayAndMinutes(int hourOfDay, int minutes) {
        return String.format(Locale.US, "%02d:%02d", hourOfDay, minutes);
    }

    /**
     * Whether the time of day of now lies in [from, to), both "HH:mm". A range whose end is not
     * after its start runs over midnight, so 18:00 to 06:00 holds 23:00 and 05:00.
     */
    public static boolean isInRange(LocalDateTime now, String from, String to) {
        LocalTime time = now.toLocalTime();
        LocalTime start = LocalTime.parse(from);
        LocalTime end = LocalTime.parse(to);
        if (start.isBefore(end)) {
            return !time.isBefore(start) && time.isBefore(end);
        }
        return !time.isBefore(start) || time.isBefore(end);
    }

    public static String getMessageChangesFormatted(Date date) {
        return messageChangesFormat().format(date);
    }

    /**
     * Null when the text is missing or does not parse.
     */
    @Nullable
    public static Date getMessageChangesParsed(@Nullable String text) {
        if (text == null) {
            return null;
        }
        try {
            return messageChangesFormat().parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static SimpleDateFormat messageChangesFormat() {
        SimpleDateFormat format = new SimpleDateFormat(MESSAGE_CHANGES_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String convertTime(String time, TimeZone fromZone, TimeZone toZone) throws ParseException {
        if (time == null) {
            throw new ParseException("No time", 0);
        }
        SimpleDateFormat parser = new SimpleDateFormat(PATTERN_HH_MM, Locale.US);
        parser.setTimeZone(fromZone);
        parser.setLenient(false);
        Date parsed = parser.parse(time.trim());

        // Put the time on today's date so the zone offset of today (summer or winter time) applies.
        Calendar parsedCalendar = Calendar.getInstance(fromZone);
        parsedCalendar.setTime(parsed);
        Calendar calendar = Calendar.getInstance(fromZone);
        calendar.set(Calendar.HOUR_OF_DAY, parsedCalendar.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, parsedCalendar.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        SimpleDateFormat formatter = new SimpleDateFormat(PATTERN_HH_MM, Locale.US);
        formatter.setTimeZone(toZone);
        return formatter.format(calendar.getTime());
    }

    private static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
