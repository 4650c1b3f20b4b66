/*
 * Decides whether a teacher's quiet time is in effect right now, either because weekends are
 * marked quiet and today is Saturday or Sunday, or because quiet hours are enabled and the current
 * local time falls in the configured range.
 */
package com.eldatro.schoolfox.data.helpers;

import com.eldatro.schoolfox.data.entities.TeacherToClasses;
import com.eldatro.schoolfox.utils.DateTimeUtils;

import java.util.Calendar;

import org.threeten.bp.LocalDateTime;

public class TeacherQuietHoursHelper {
    private TeacherQuietHoursHelper() {

    }

    public static boolean isNowQuietHoursOrWeekends(TeacherToClasses teacherToClasses) {
        return isNowQuietWeekends(teacherToClasses) || isNowQuietHours(teacherToClasses);
    }

    public static boolean isNowQuietWeekends(TeacherToClasses teacherToClasses) {
        if (teacherToClasses.isQuietOnWeekends()) {
            // Calendar.getInstance uses the device's default time zone, so the weekend is judged
            // by the local day.
            Calendar calendar = Calendar.getInstance();
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

            return dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY;
        }

        return false;
    }

    public static boolean isNowQuietHours(TeacherToClasses teacherToClasses) {
        if (!teacherToClasses.isQuietHoursEnabled()) {
            return false;
        }

        try {
            // The range is stored as UTC strings and converted to local time so it can be compared
            // with LocalDateTime.now().
            String utcFrom = teacherToClasses.getQuietHoursFromUtc();
            String localFrom = DateTimeUtils.fromUtcToLocal(utcFrom);

            String utcTo = teacherToClasses.getQuietHoursToUtc();
            String localTo = DateTimeUtils.fromUtcToLocal(utcTo);

            return DateTimeUtils.isInRange(LocalDateTime.now(), localFrom, localTo);
        } catch (Exception e) {
            return false;
        }
    }
}
