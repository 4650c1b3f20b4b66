/*
 * Keeps a list adapter's items in its own ArrayList and tells RecyclerView about each edit.
 * Subclasses reach the list through getResources(). Every view type is VIEW_TYPE_NORMAL unless
 * getItemViewType is overridden. The list is changed at once, but the adapter is told of inserts
 * through runnables posted to a Handler. Any such runnables still waiting are dropped when the
 * adapter is detached.
 */
package com.eldatro.schoolfox.presentation.base.adapter

import android.os.Handler

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T : Any, VH : BaseRecyclerViewHolder<*>> :
    RecyclerView.Adapter<VH>() {

    private val resources = ArrayList<T>()

    /**
     * The no-argument Handler is bound to the looper of the thread that builds the adapter, so
     * posted notifications run on that thread.
     */
    private val handler = Handler()

    protected fun getResources(): ArrayList<T> = resources

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_NORMAL = 1
    }

    override fun getItemCount(): Int = resources.size

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Dropping queued runnables stops insert notifications from reaching a RecyclerView that
        // is no longer attached.
        handler.removeCallbacksAndMessages(null)
    }

    open fun getRealCount() = resources.size

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_NORMAL
    }

    open fun setResources(new: List<T>) {
        resources.clear()
        resources.addAll(new)
        notifyDataSetChanged()
    }

    open fun setItem(position: Int, item: T) {
        if (position >= resources.size) return
        resources[position] = item
        notifyItemChanged(position)
    }

    open fun addItem(item: T) {
        resources.add(item)
        // The item is already in the list, but the insert notification only fires when the posted
        // runnable runs on the handler's looper.
        handler.post(object : Runnable {
            override fun run() {
                notifyItemInserted(getResources().size - 1)
            }
        })
    }

    open fun addItem(item: T, position: Int) {
        resources.add(position, item)
        handler.post(object : Runnable {
            override fun run() {
                notifyItemInserted(position)
            }
        })
    }

    open fun addAll(items: Collection<T>) {
        // The start index is taken before adding: with 3 items and 2 new ones, the notification is
        // notifyItemRangeInserted(3, 2).
        val pos = resources.size
        resources.addAll(items)
        handler.post(object : Runnable {
            override fun run() {
                notifyItemRangeInserted(pos, items.size)
            }
        })
    }

    open fun removeItem(item: T) {
        val index: Int = resources.indexOf(item)
        if (index < 0) return
        resources.removeAt(index)
        notifyItemRemoved(index)
    }

    open fun removeItem(position: Int) {
        if (position < 0) return
        if (position >= resources.size) return
        resources.removeAt(position)
        notifyItemRemoved(position)
    }

    open fun getItem(position: Int): T? =
        if (resources.isEmpty() || position >= resources.size || position == -1) {
            null
        } else {
            resources[position]
        }

    open fun getItem(predicate: (T) -> Boolean): T? = resources.find(predicate)

    open fun getItemPosition(item: T): Int = resources.indexOf(item)
}
