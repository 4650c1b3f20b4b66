/*
 * Merges several LiveData sources into one, keeping each source's latest value at its array index
 * and passing the whole list to combine.
 */
package com.eldatro.schoolfox.common.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class CombinedLiveData<R>(liveDatas: Array<LiveData<*>>, private val combine: (data: List<Any?>) -> R) : MediatorLiveData<R>() {
    private val data: MutableList<Any?> = MutableList(liveDatas.size) { null }

    init {
        liveDatas.forEachIndexed { index, liveData ->
            super.addSource(liveData) { t ->
                data[index] = t
                // Emits only once every slot is non-null.
                if (data.all { it != null })
                    value = combine(data)
            }
        }
    }
}
