/*
 * Builds a lesson row of the timetable changes list from the lesson name, the teacher or class
 * name, and a day-and-time line assembled from the item.
 */
package com.eldatro.schoolfox.presentation.adapter.timetable

import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.StringUtils
import com.eldatro.schoolfox.data.model.timetable.TimetableAbsenceDate

class TimetableChangesInfoViewHolder(itemView: View) :
    BaseTimetableChangesViewHolder<TimetableAbsenceDate.Info>(itemView) {

    @BindView(R.id.tv_day_time)
    lateinit var tvDayTime: TextView

    @BindView(R.id.tv_lesson_name)
    lateinit var tvLessonName: TextView

    @BindView(R.id.tv_teacher_name)
    lateinit var tvTeacherName: TextView


    override fun onBindViewHolder(item: TimetableAbsenceDate.Info) {
        // The day name comes from the day-of-week value and the context supplied by the base
        // holder.
        val day = StringUtils.converterDayOfWeekToString(context, item.dayOfWeek)

        // Blank bounds are dropped, so "08:00" and "09:00" give "08:00 - 09:00", only "08:00"
        // gives "08:00", and two blanks give "".
        val time = listOf(item.startTime, item.endTime)
            .filter { it.isNotBlank() }
            .joinToString(" - ")

        // Without a start/end time, the lesson number is shown next to the day
        val dayTime = if (time.isEmpty()) {
            // This join does not filter blanks, so day "Monday" and lesson "3" give "Monday, 3",
            // and the separator stays even when one part is blank.
            listOf(day, item.lesson).joinToString(", ")
        } else {
            // Blank parts are filtered here, so a blank day gives just the time, such as "08:00 -
            // 09:00".
            listOf(day, time)
                .filter { it.isNotBlank() }
                .joinToString(", ")
        }

        tvDayTime.text = dayTime

        tvLessonName.text = item.lessonName
        tvTeacherName.text = item.teacherOrClassName
    }
}
