/*
 * Expands an absence period into per-day entries and checks whether an absence day overlaps a
 * lesson. getCalendarDatesFromInterval lists one calendar per day, getAbsenceDateFromInterval
 * marks those days as start, end or whole-day entries that carry the original bounds, and
 * hasChangesCurrentWeek compares an entry's bounds with a lesson's start and end strings. All
 * functions are stateless companion members. The week helpers anchor on Monday of the current
 * week.
 */
package com.eldatro.schoolfox.data.helpers

import com.eldatro.schoolfox.common.extension.toCalendarDate
import com.eldatro.schoolfox.common.extension.toHHmm
import com.eldatro.schoolfox.data.model.timetable.TimetableAbsenceDate
import com.eldatro.schoolfox.data.model.timetable.TimetableReplacementType
import com.eldatro.schoolfox.utils.DateTimeUtils

import java.util.Calendar
import java.util.Date

class TimetableChangesDateHelper {
    companion object {

        /**
         * Compares times as strings produced by toHHmm. Example: a start-day entry absent from
         * 10:30, with a lesson ending at "11:15", gives "10:30" < "11:15", so the result is true.
         * A day that is neither start, end nor all-day falls through to false.
         */
        fun hasChangesCurrentWeek(
            day: TimetableAbsenceDate.Details,
            startLesson: String,
            endLesson: String,
            absentFrom: Date?,
            absentTo: Date?
        ): Boolean {
            // Missing absence bounds, or a lesson with neither time set, report no change.
            if (absentFrom == null || absentTo == null) return false
            if (startLesson.isEmpty() && endLesson.isEmpty()) return false
            if (day.isAbsentAllDay) return true

            // On a start day only, the absence continues past this day, so any lesson ending after
            // the absence begins is affected.
            if (day.isDateStart && !day.isDateEnd) {
                if (absentFrom.toHHmm() < endLesson) return true
            } else if (!day.isDateStart && day.isDateEnd) {
                if (absentTo.toHHmm() > startLesson) return true
            } else if (day.isDateStart && day.isDateEnd) {
                if (endLesson > absentFrom.toHHmm() && absentTo.toHHmm() > startLesson) return true
            }

            return false
        }

        fun getAbsenceDateFromInterval(
            itemId: String,
            type: TimetableReplacementType,
            absentStart: Date?,
            absentEnd: Date?
        ):
                MutableList<TimetableAbsenceDate.Details> {
            if (absentStart == null || absentEnd == null) return mutableListOf()

            val dates = getCalendarDatesFromInterval(absentStart, absentEnd)

            val absenceDates = mutableListOf<TimetableAbsenceDate.Details>()

            if (dates.isNotEmpty()) {
                // Two dates come either from a start and end on the same day, which collapse into
                // one entry flagged as both start and end, or from two consecutive days, which
                // become one start entry and one end entry.
                if (dates.size == 2) {
                    val firstDate = dates.first()
                    val lastDate = dates.last()
                    if (DateTimeUtils.isSameDay(firstDate, lastDate)) {
                        absenceDates.add(
                            TimetableAbsenceDate.Details(
                                itemId,
                                firstDate,
                                isDateStart = true,
                                isDateEnd = true,
                                isAbsentAllDay = false,
                                replacementType = type,
                                absentStart = absentStart,
                                absentEnd = absentEnd
                            )
                        )
                    } else {
                        absenceDates.add(
                            TimetableAbsenceDate.Details(
                                itemId,
                                firstDate,
                                isDateStart = true,
                                isDateEnd = false,
                                isAbsentAllDay = false,
                                replacementType = type,
                                absentStart = absentStart,
                                absentEnd = absentEnd
                            )
                        )
                        absenceDates.add(
                            TimetableAbsenceDate.Details(
                                itemId,
                                lastDate,
                                isDateStart = false,
                                isDateEnd = true,
                                isAbsentAllDay = false,
                                replacementType = type,
                                absentStart = absentStart,
                                absentEnd = absentEnd
                            )
                        )
                    }

                    return absenceDates
                }

                // With three or more dates, the first is the start, the last is the end and every
                // day between is absent all day. A single date, returned when the end lies on an
                // earlier day than the start, yields only a start entry.
                dates.forEachIndexed { index, calendar ->
                    if (index == 0) {
                        absenceDates.add(
                            TimetableAbsenceDate.Details(
                                itemId,
                                calendar,
                                isDateStart = true,
                                isDateEnd = false,
                                isAbsentAllDay = false,
                                replacementType = type,
                                absentStart = absentStart,
                                absentEnd = absentEnd
                            )
                        )
                    } else if (index == dates.lastIndex) {
                        absenceDates.add(
                            TimetableAbsenceDate.Details(
                                itemId,
                                calendar,
                                isDateStart = false,
                                isDateEnd = true,
                                isAbsentAllDay = false,
                                replacementType = type,
                                absentStart = absentStart,
                                absentEnd = absentEnd
                            )
                        )
                    } else {
                        absenceDates.add(
                            TimetableAbsenceDate.Details(
                                itemId,
                                calendar,
                                isDateStart = false,
                                isDateEnd = false,
                                isAbsentAllDay = true,
                                replacementType = type,
                                absentStart = absentStart,
                                absentEnd = absentEnd
                            )
                        )
                    }
                }
            }
            return absenceDates
        }

        /**
         * Example: a start of Mon 09:00 and an end of Wed 08:00 give Mon, then Tue from the loop.
         * The cursor stops on Wednesday because it is not before the end, so the same-day check
         * appends the end, giving [Mon, Tue, Wed].
         */
        fun getCalendarDatesFromInterval(absentStart: Date?, absentEnd: Date?): MutableList<Calendar> {
            return if (absentStart != null && absentEnd != null) {
                val startCal = absentStart.toCalendarDate()
                val endCal = absentEnd.toCalendarDate()

                val dates = mutableListOf<Calendar>()
                dates.add(startCal)

                if (DateTimeUtils.isSameDay(startCal, endCal)) {
                    // A same-day interval still yields two entries, and getAbsenceDateFromInterval
                    // relies on this to build one combined entry.
                    dates.add(endCal)
                } else {
                    // The cursor keeps advancing, so each stored entry is built from the cursor's
                    // time rather than being the cursor itself.
                    var currentCal = startCal.time.toCalendarDate()
                    currentCal.add(Calendar.DATE, 1)

                    while (currentCal.before(endCal)) {
                        dates.add(currentCal.time.toCalendarDate())
                        currentCal.add(Calendar.DATE, 1)
                    }

                    // Adds the end day when the loop stopped on that day; if the cursor moved past
                    // it, the end day was already added inside the loop.
                    if (DateTimeUtils.isSameDay(currentCal, endCal)) {
                        dates.add(endCal)
                    }
                }

                dates
            } else {
                mutableListOf()
            }
        }

        fun getCurrentWeekDates(): MutableList<Calendar> {

            // Monday is set as the first day of the week before DAY_OF_WEEK, so the chosen Monday
            // starts the week that contains today under that rule.
            val calendar = Calendar.getInstance()
            calendar.firstDayOfWeek = Calendar.MONDAY
            calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY

            // Yields seven calendars, Monday through Sunday, without clearing the time of day
            // here.
            val dates = mutableListOf<Calendar>()
            (1..7).forEach { i ->
                dates.add(calendar.time.toCalendarDate())
                calendar.add(Calendar.DATE, 1)
            }
            return dates
        }

        fun getDateOfMonday(): Date {
            val calendar = Calendar.getInstance()
            calendar.firstDayOfWeek = Calendar.MONDAY
            calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
            // Clearing all time fields gives Monday at 00:00:00.000 in the default time zone.
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar.time
        }
    }
}
