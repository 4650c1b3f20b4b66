/*
 * Binds one selectable timetable row. It sets the row's display name, shows the selection image
 * according to the item's isSelected flag, and passes the item to the shared listener when the row
 * is tapped.
 */
package com.eldatro.schoolfox.presentation.adapter.timetable

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.visibleOrGone
import com.eldatro.schoolfox.data.model.timetable.CurrentTimetable
import com.eldatro.schoolfox.presentation.model.timetable.ChooseTimetablesItem

class ChooseTimetableViewHolder(
    val itemView: View,
    val listener: (ChooseTimetablesItem) -> Unit
) : BaseChooseTimetableViewHolder<ChooseTimetablesItem.Item>(itemView) {
    @BindView(R.id.cl_choose_timetable)
    lateinit var clChooseTimetable: ConstraintLayout

    @BindView(R.id.iv_selected)
    lateinit var ivSelectedClass: ImageView

    @BindView(R.id.tv_class_name_timetable)
    lateinit var tvClassName: TextView

    override fun onBindViewHolder(item: ChooseTimetablesItem.Item) {
        // Only a MY timetable with an empty name falls back to the localized my-timetable label.
        // Every other type shows item.name, even when that name is empty.
        if (item.timetableType == CurrentTimetable.Type.MY) {
            if (item.name.isEmpty()) {
                tvClassName.text = context.getString(R.string.timetable_type_my_timetable)
            } else {
                tvClassName.text = item.name
            }
        } else {
            tvClassName.text = item.name
        }
        // The selection image is set from isSelected on every bind, so it follows the item
        // currently shown.
        ivSelectedClass.visibleOrGone(item.isSelected)

        clChooseTimetable.setOnClickListener {
            listener.invoke(item)
        }
    }
}
