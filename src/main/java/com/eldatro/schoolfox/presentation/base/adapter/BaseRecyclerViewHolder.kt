/*
 * Defines a view holder that binds its ButterKnife fields in the constructor and keeps the context
 * captured from itemView when it was built.
 */
package com.eldatro.schoolfox.presentation.base.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

abstract class BaseRecyclerViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        ButterKnife.bind(this, itemView)
    }

    abstract fun onBindViewHolder(item: T)

    val context: Context = itemView.context
}
