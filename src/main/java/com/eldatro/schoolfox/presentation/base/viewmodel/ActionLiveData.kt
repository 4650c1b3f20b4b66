/*
 * Wraps MutableLiveData so that every setValue arms one shared pending flag, and a wrapped
 * observer passes a value on only if it can clear that flag; call() emits null as a signal without
 * data.
 */
package com.eldatro.schoolfox.presentation.base.viewmodel

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

// Delivers each set value at most once, to a single observer.
class ActionLiveData<T> : MutableLiveData<T>() {
    private val mPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.d(
                TAG,
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        super.observe(owner, Observer {
            // The atomic swap consumes the value, so later observers are skipped, and so is the
            // replay that LiveData sends when an observer resubscribes.
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        // The flag must be armed first because super.setValue notifies observers synchronously.
        mPending.set(true)
        super.setValue(value)
    }

    @MainThread
    fun call() {
        value = null
    }

    companion object {
        private const val TAG = "ActionLiveData"
    }
}
