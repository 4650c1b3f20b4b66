/*
 * Restricts the shared recycler view holder so that it can only bind ChooseTimetablesItem or its
 * subtypes.
 */
package com.eldatro.schoolfox.presentation.adapter.timetable

import android.view.View

import com.eldatro.schoolfox.presentation.base.adapter.BaseRecyclerViewHolder
import com.eldatro.schoolfox.presentation.model.timetable.ChooseTimetablesItem

abstract class BaseChooseTimetableViewHolder<T : ChooseTimetablesItem>(itemView: View) : BaseRecyclerViewHolder<T>(itemView)
