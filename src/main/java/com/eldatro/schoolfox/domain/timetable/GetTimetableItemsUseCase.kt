/*
 * Builds the weekly view of a class or teacher timetable together with its teacher-absence
 * changes. Rows come from the repository by class or teacher id and are joined with the school's
 * lesson times to get HH:mm start and end strings. For each row whose teacher has absences from
 * this week's Monday, the absence dates on that row's weekday are split into current-week and
 * later changes. These are filtered against the lesson times, recorded as a TimetableChangesItems,
 * and flagged on the row's entry. The entries are then laid out day by day as headers followed by
 * details or a placeholder.
 */
package com.eldatro.schoolfox.domain.timetable

import com.eldatro.schoolfox.common.extension.toDayOfWeek
import com.eldatro.schoolfox.common.extension.toDate
import com.eldatro.schoolfox.common.extension.toHHmm
import com.eldatro.schoolfox.data.entities.TimetableItems
import com.eldatro.schoolfox.data.helpers.TimetableChangesDateHelper
import com.eldatro.schoolfox.data.model.timetable.CurrentTimetable
import com.eldatro.schoolfox.data.model.timetable.TimetableAbsenceDate
import com.eldatro.schoolfox.data.model.timetable.TimetableChangesItems
import com.eldatro.schoolfox.data.model.timetable.TimetableReplacementType
import com.eldatro.schoolfox.data.source.timetable.TimetableItemsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.TimeTableItemsCommon
import com.eldatro.schoolfox.domain.model.toDetailsItem
import com.eldatro.schoolfox.presentation.model.timetable.TimetableItem
import com.eldatro.schoolfox.utils.DateTimeUtils

import java.util.Calendar
import java.util.Locale

class GetTimetableItemsUseCase(
    private val timetableItemsRepository: TimetableItemsRepository
) : BaseUseCase<Pair<List<TimetableItem>, List<TimetableChangesItems>>, GetTimetableItemsUseCase.Params>() {

    /**
     * Returns a pair. The first part is a flat list covering days 1 to 7. The second holds one
     * TimetableChangesItems per row whose teacher has at least one absence.
     */
    override suspend fun run(params: Params): Result<Pair<List<TimetableItem>, List<TimetableChangesItems>>> {
        var timeTableItems = listOf<TimetableItems>()
        var isTeacherTimetable = false

        // Cleanup is requested only together with sync; withCleanUp on its own has no effect.
        val withCleanUp = params.withSync && params.withCleanUp
        when(params.timetableType) {
            CurrentTimetable.Type.CLASSES -> {
                timeTableItems = timetableItemsRepository.getTimetableItems(
                    params.schoolId,
                    params.id,
                    params.withSync,
                    withCleanUp
                )
                isTeacherTimetable = false

            }
            CurrentTimetable.Type.TEACHERS, CurrentTimetable.Type.MY -> {
                timeTableItems = timetableItemsRepository.getTimetableItemsByTeacherId(
                    params.schoolId,
                    params.id,
                    params.withSync,
                    withCleanUp
                )
                isTeacherTimetable = true

            }
            // NONE yields no rows, so the result is seven headers, each followed by a placeholder.
            CurrentTimetable.Type.NONE -> {
                timeTableItems = listOf()
            }
        }

        // Lesson times and teacher absences are loaded for every type, including NONE.
        val lessonTimes = timetableItemsRepository.getLessonTimes(params.schoolId)

        val dateOfMonday = TimetableChangesDateHelper.getDateOfMonday()

        val teacherAbsences = timetableItemsRepository.getTeacherAbsences(
            params.schoolId, dateOfMonday
        )
        val timetableItemsCommonList: MutableList<TimeTableItemsCommon> = mutableListOf()
        val timetableAbsence = mutableListOf<TimetableChangesItems>()

        for (item in timeTableItems) {
            // Entries are created with REPLACED. The variable changes only inside the absence
            // loop, where it ends as the type of the last absence processed.
            var replacementType = TimetableReplacementType.REPLACED
            var isFound = false
            for (lessonTime in lessonTimes)
            {
                // One entry is added per lesson time with this lesson number, so duplicate lesson
                // numbers in lessonTimes give a row more than one entry.
                if (item.lesson == lessonTime.lesson) {
                    // Times are expected as HH:mm:ss, for example "08:15:00" becomes "08:15". A
                    // parse failure leaves the field as an empty string instead of failing the use
                    // case.
                    val startTimeDate = try {
                        lessonTime.startTime.toDate("HH:mm:ss")
                    }catch (e: Exception) {
                        null
                    }
                    val endTimeDate = try {
                        lessonTime.endTime.toDate("HH:mm:ss")
                    }catch (e: Exception) {
                        null
                    }

                    timetableItemsCommonList.add(
                        TimeTableItemsCommon(
                            id = item.id,
                            dayOfWeek = item.dayOfWeek,
                            startTime = startTimeDate?.toHHmm() ?: "",
                            endTime = endTimeDate?.toHHmm() ?: "",
                            teacherName = item.teacherName ?: "",
                            roomName = item.roomName ?: "",
                            subject = item.subject ?: "",
                            schoolClassId = item.schoolClassId ?: "",
                            lesson = item.lesson,
                            teacherId = item.teacherId ?: "",
                            isTeacherTimetable = isTeacherTimetable,
                            schoolClassName = item.schoolClassName ?: "",
                            replacementType = replacementType
                        )
                    )
                    isFound = true
                }
            }


            // No lesson time for this lesson: keep the item without start and end time
            if (!isFound) {
                timetableItemsCommonList.add(
                    TimeTableItemsCommon(
                        id = item.id,
                        dayOfWeek = item.dayOfWeek,
                        startTime = "",
                        endTime = "",
                        teacherName = item.teacherName ?: "",
                        roomName = item.roomName ?: "",
                        subject = item.subject ?: "",
                        schoolClassId = item.schoolClassId ?: "",
                        lesson = item.lesson,
                        teacherId = item.teacherId ?: "",
                        isTeacherTimetable = isTeacherTimetable,
                        schoolClassName = item.schoolClassName ?: "",
                        replacementType = replacementType
                    )
                )
            }

            val currentTimetableChanges = mutableListOf<TimetableAbsenceDate.Details>()
            val upcomingTimetableChanges = mutableListOf<TimetableAbsenceDate.Details>()

            // Absences are matched by teacher id only. Rows without a matching absence get no
            // TimetableChangesItems, and their entry keeps its default flags.
            val teacherAbsencesFiltered = teacherAbsences.filter { it.teacherId == item.teacherId }
            if (teacherAbsencesFiltered.isNotEmpty()) {
                for (absence in teacherAbsencesFiltered) {

                    replacementType = absence.replacementType.toReplacementType()
                    val absenceDate = TimetableChangesDateHelper.getAbsenceDateFromInterval(
                        item.id,
                        replacementType,
                        absence.absentFrom,
                        absence.absentTo
                    )
                    // Only absence dates on the same weekday as the row are relevant, since the
                    // row repeats weekly on that day.
                    val allDateByDayOfWeek = absenceDate.filter { it.date.get(Calendar.DAY_OF_WEEK).toDayOfWeek() == item.dayOfWeek }


                    val currentWeekCalendarDates = TimetableChangesDateHelper.getCurrentWeekDates()
                    // If this week contains the row's weekday, dates on that exact day count as
                    // current and dates after it count as upcoming. Dates before it are dropped.
                    val currentWeekDateItem = currentWeekCalendarDates.firstOrNull { it.get(Calendar.DAY_OF_WEEK).toDayOfWeek() == item.dayOfWeek }
                    if(currentWeekDateItem != null) {
                        val (currentWeekAbsences, others) = allDateByDayOfWeek.partition {
                            DateTimeUtils.isSameDay(it.date, currentWeekDateItem)
                        }

                        val nextWeekAbsences = others.filter {
                            it.date.after(currentWeekDateItem)
                        }
                        upcomingTimetableChanges.addAll(nextWeekAbsences)
                        currentTimetableChanges.addAll(currentWeekAbsences)
                    }
                    else {
                        // Otherwise only dates after the week's seventh entry count as upcoming.
                        // This indexes position 6, so getCurrentWeekDates must return at least
                        // seven dates.
                        val laterItems = allDateByDayOfWeek.filter { it.date.after(currentWeekCalendarDates[6]) }
                        upcomingTimetableChanges.addAll(laterItems)
                    }
                }


                // Every row adds at least one entry above, so the last entry always belongs to
                // this row. If duplicate lesson times added several entries, only the last one
                // receives the change flags.
                val currentCommonModel = timetableItemsCommonList.last()



                // Keeps only the changes that hasChangesCurrentWeek accepts for this entry's HH:mm
                // start and end times and the absence's own start and end. The entry's times are
                // empty strings when no lesson time matched.
                val currentlyWeek = currentTimetableChanges.filter {
                    TimetableChangesDateHelper.hasChangesCurrentWeek(
                        it,
                        currentCommonModel.startTime,
                        currentCommonModel.endTime,
                        it.absentStart,
                        it.absentEnd
                    )
                }

                val nexChanges = upcomingTimetableChanges.filter {
                    TimetableChangesDateHelper.hasChangesCurrentWeek(
                        it,
                        currentCommonModel.startTime,
                        currentCommonModel.endTime,
                        it.absentStart,
                        it.absentEnd
                    )
                }



                // This is added even when both lists are empty, as long as the teacher had any
                // absence at all.
                val timetableChangesItem = TimetableChangesItems(
                    item.id,
                    currentlyWeek,
                    nexChanges
                )

                timetableAbsence.add(timetableChangesItem)
                val hasCurrentWeekTimetableChanges = currentlyWeek.isNotEmpty()
                val hasNextWeekTimetableChanges = nexChanges.isNotEmpty()
                timetableItemsCommonList.last().hasCurrentTimetableChanges = hasCurrentWeekTimetableChanges
                timetableItemsCommonList.last().hasUpcomingTimetableChanges = hasNextWeekTimetableChanges
                // If there is a current-week change, the entry's type comes from the first such
                // change. Otherwise it takes the last absence's parsed type, even when no change
                // matched.
                timetableItemsCommonList.last().replacementType = if(hasCurrentWeekTimetableChanges)
                    currentlyWeek[0].replacementType
                else replacementType
            }
        }

        val resultList: MutableList<TimetableItem> = mutableListOf()

        // Days run from 1 to 7 to match dayOfWeek, so entries with any other dayOfWeek are left
        // out. For example, day 2 with lessons 3 and 1 yields header2, lesson 1, lesson 3. A day
        // with no entries yields its header and "placeholder$i".
        for (i in 1..7) {
            val list: MutableList<TimetableItem> = mutableListOf(
                TimetableItem.Header(
                    id = "header$i",
                    dayOfWeek = i
                )
            )

            val timeTableItem = timetableItemsCommonList.filter { it.dayOfWeek == i }
                .sortedBy { it.lesson }
                .map {
                    it.toDetailsItem()
                }

            if (timeTableItem.isEmpty()) {
                list.add(TimetableItem.Placeholder(id = "placeholder$i"))
            } else {
                list.addAll(timeTableItem)
            }
            resultList.addAll(list)
        }

        return Result.Success.Value(Pair(resultList, timetableAbsence))

    }

    /**
     * id is a class id for CLASSES and a teacher id for TEACHERS and MY. It is not used for NONE.
     */
    data class Params(
        val schoolId: String,
        val id: String,
        val timetableType: CurrentTimetable.Type,
        val withSync: Boolean = false,
        val withCleanUp: Boolean = false
    )
}

/**
 * Uppercases the string with the default locale and compares it with the enum constants'
 * toString(). For example, "cancelled" gives CANCELLED, and any other value falls back to
 * REPLACED.
 */
fun String.toReplacementType(): TimetableReplacementType {
    return when (uppercase(Locale.getDefault())) {
        TimetableReplacementType.REPLACED.toString() -> TimetableReplacementType.REPLACED
        TimetableReplacementType.CANCELLED.toString() -> TimetableReplacementType.CANCELLED
        else -> TimetableReplacementType.REPLACED
    }
}
