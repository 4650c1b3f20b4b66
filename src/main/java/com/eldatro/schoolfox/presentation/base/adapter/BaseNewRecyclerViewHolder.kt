/*
 * Defines a view holder that exposes its view binding and a bind step, and reads its context from
 * itemView on every access.
 */
package com.eldatro.schoolfox.presentation.base.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseNewRecyclerViewHolder<T, VB : ViewBinding>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    abstract val viewBinding: VB

    abstract fun onBindViewHolder(item: T)

    val context: Context
        get() = itemView.context
}
