/*
 * Narrows the generic recycler view holder so that its bound item must be TimetableItem or a
 * subtype.
 */
package com.eldatro.schoolfox.presentation.adapter.timetable

import android.view.View

import com.eldatro.schoolfox.presentation.base.adapter.BaseRecyclerViewHolder
import com.eldatro.schoolfox.presentation.model.timetable.TimetableItem

abstract class BaseTimetableViewHolder<T : TimetableItem>(itemView: View) : BaseRecyclerViewHolder<T>(itemView)
