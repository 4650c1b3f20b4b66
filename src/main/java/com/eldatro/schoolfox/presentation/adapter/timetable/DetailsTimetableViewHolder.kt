/*
 * Fills one lesson row of the timetable list from a TimetableItem.Details: the start and end times
 * or the lesson number, the subject, a second line of details, an absence marker and a replacement
 * icon. The lateinit view fields are filled through their BindView annotations and must be bound
 * before onBindViewHolder reads them, or Kotlin throws on access. The row's visibility and enabled
 * state depend on two flags: whether the timetable belongs to a teacher, and whether there are
 * current or upcoming changes. A click on the row goes to the listener given to the constructor.
 */
package com.eldatro.schoolfox.presentation.adapter.timetable

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.presentation.model.timetable.TimetableItem
import com.eldatro.schoolfox.ui.views.TimetableChangesIconView

class DetailsTimetableViewHolder(
    itemView: View,
    val listener: TimetableItemsAdapter.OnItemClickListener
) : BaseTimetableViewHolder<TimetableItem.Details>(itemView) {

    @BindView(R.id.cl_timetable)
    lateinit var clTimetable: ConstraintLayout

    @BindView(R.id.iv_absence)
    lateinit var ivAbsence: ImageView

    @BindView(R.id.tv_lesson)
    lateinit var tvLesson: TextView

    @BindView(R.id.tv_lesson_name)
    lateinit var tvLessonName: TextView

    @BindView(R.id.tv_replaced_icon)
    lateinit var tvReplacedIcon: TimetableChangesIconView

    @BindView(R.id.tv_start_time)
    lateinit var tvStartTime: TextView

    @BindView(R.id.tv_teacher_room)
    lateinit var tvTeacherRoom: TextView

    @BindView(R.id.tv_end_time)
    lateinit var tvEndTime: TextView


    override fun onBindViewHolder(item: TimetableItem.Details) = with(itemView) {
        tvStartTime.text = item.startTime
        tvEndTime.text = item.endTime
        tvLesson.text = item.lesson.toString()
        tvLessonName.text = item.subject

        // Without both times the lesson number is shown instead of the times
        val isSimpleTimetable = item.startTime.isBlank() || item.endTime.isBlank()
        tvLesson.visibility = if (isSimpleTimetable) View.VISIBLE else View.GONE
        tvStartTime.visibility = if (isSimpleTimetable) View.GONE else View.VISIBLE
        tvEndTime.visibility = if (isSimpleTimetable) View.GONE else View.VISIBLE

        // Teachers see the marker for upcoming or current changes, students only for upcoming
        // ones. For example, a teacher row with only current changes shows it, while a student row
        // with the same flags hides it.
        ivAbsence.visibility =
            if (if (item.isTeacherTimetable) item.hasUpcomingTimetableChanges || item.hasCurrentTimetableChanges else item.hasUpcomingTimetableChanges) View.VISIBLE else View.GONE

        // The same condition as the marker, so only rows that show the marker accept clicks,
        // because a disabled view does not deliver clicks to the listener set below.
        clTimetable.isEnabled = if (item.isTeacherTimetable) item.hasUpcomingTimetableChanges || item.hasCurrentTimetableChanges else item.hasUpcomingTimetableChanges

        // For a student with current changes, the replacement icon takes the subject's place, and
        // the subject moves into the second line.
        val isTimetableChangeStudent = item.hasCurrentTimetableChanges && !item.isTeacherTimetable
        tvReplacedIcon.visibility = if (isTimetableChangeStudent) View.VISIBLE else View.GONE
        tvLessonName.visibility = if (isTimetableChangeStudent) View.GONE else View.VISIBLE

        tvReplacedIcon.setType(item.replacementType)

        // The branch order matters because the student-change case must win first. Blank parts are
        // dropped before joining, so teacher "" and room "B12" give "B12", not ", B12".
        tvTeacherRoom.text = when {
            item.hasCurrentTimetableChanges && !item.isTeacherTimetable -> listOf(
                item.subject,
                item.teacherName
            )
            item.isTeacherTimetable -> listOf(
                item.schoolClassName,
                item.roomName
            )
            else -> listOf(
                item.teacherName,
                item.roomName
            )
        }.filter { it.isNotBlank() }.joinToString(", ")

        // The listener is set again on each bind, so after recycling it passes the item now shown.
        clTimetable.setOnSingleClickListener {
            listener.onItemClicked(item)
        }
    }
}
