/*
 * Lets a plain Kotlin lambda observe LiveData while the owner's lifecycle allows; one variant
 * skips null values.
 */
package com.eldatro.schoolfox.common.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, Observer { value -> if (value != null) observer(value) })
}

fun <T> LiveData<T>.observe(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, Observer { value -> observer(value) })
}
