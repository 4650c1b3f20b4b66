/*
 * Holds placeholder rows. Binding does nothing, so the row shows only its inflated layout.
 */
package com.eldatro.schoolfox.presentation.adapter.timetable

import android.view.View

import com.eldatro.schoolfox.presentation.model.timetable.TimetableItem

class PlaceholderTimetableViewHolder(itemView: View) :
    BaseTimetableViewHolder<TimetableItem.Placeholder>(itemView) {

    override fun onBindViewHolder(item: TimetableItem.Placeholder) {

    }

}
