/*
 * Base holder for school-info rows; T fixes which SchoolInfo subtype a holder's onBindViewHolder
 * accepts.
 */
package com.eldatro.schoolfox.presentation.adapter.schoolinfo

import android.view.View

import com.eldatro.schoolfox.data.model.schoolinfo.SchoolInfo
import com.eldatro.schoolfox.presentation.base.adapter.BaseRecyclerViewHolder

abstract class SchoolInfoViewHolder<T : SchoolInfo>(
        itemView: View
) : BaseRecyclerViewHolder<T>(itemView)
