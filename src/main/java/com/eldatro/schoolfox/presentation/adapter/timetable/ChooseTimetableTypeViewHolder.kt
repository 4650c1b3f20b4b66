/*
 * Binds a timetable-type row. It shows a localized label for the classes or teachers type and
 * passes the bound item to the adapter's listener when the row is tapped.
 */
package com.eldatro.schoolfox.presentation.adapter.timetable

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.model.timetable.CurrentTimetable
import com.eldatro.schoolfox.presentation.model.timetable.ChooseTimetablesItem

class ChooseTimetableTypeViewHolder(
        val itemView: View,
        val listener: (ChooseTimetablesItem) -> Unit
) : BaseChooseTimetableViewHolder<ChooseTimetablesItem.Type>(itemView) {
    @BindView(R.id.cl_choose_type_of_timetable)
    lateinit var clChooseType: ConstraintLayout

    @BindView(R.id.tv_type_timetable)
    lateinit var tvTypeName: TextView


    override fun onBindViewHolder(item: ChooseTimetablesItem.Type) {
        // Any other type leaves the label as it was, so a recycled view keeps the text from its
        // previous item.
        when (item.type) {
            CurrentTimetable.Type.CLASSES -> tvTypeName.text = context.getString(R.string.timetable_type_classes)
            CurrentTimetable.Type.TEACHERS -> tvTypeName.text = context.getString(R.string.timetable_type_teachers)
            else -> {}
        }

        // Setting the listener on each bind replaces the one left from the row's previous item.
        clChooseType.setOnClickListener {
            listener.invoke(item)
        }
    }
}
