/*
 * Gives list adapters whose holders extend BaseRecyclerViewHolder a ListAdapter base that accepts
 * either a full AsyncDifferConfig or only an item diff callback.
 */
package com.eldatro.schoolfox.presentation.base.adapter

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

abstract class BaseListAdapter<T : Any, VH : BaseRecyclerViewHolder<*>> :
    ListAdapter<T, VH> {
    constructor(config: AsyncDifferConfig<T>) : super(config)
    constructor(diffCallback: DiffUtil.ItemCallback<T>) : super(diffCallback)
}
