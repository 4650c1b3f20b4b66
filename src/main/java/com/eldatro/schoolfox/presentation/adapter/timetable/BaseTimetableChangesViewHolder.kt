/*
 * Narrows the generic recycler view holder so that its bound item must be TimetableAbsenceDate or
 * a subtype.
 */
package com.eldatro.schoolfox.presentation.adapter.timetable

import android.view.View

import com.eldatro.schoolfox.data.model.timetable.TimetableAbsenceDate
import com.eldatro.schoolfox.presentation.base.adapter.BaseRecyclerViewHolder

abstract class BaseTimetableChangesViewHolder<T : TimetableAbsenceDate>(itemView: View) : BaseRecyclerViewHolder<T>(itemView)
