/*
 * Reads typed values from SharedPreferences and exposes one key as a Flow. observeKey emits the
 * key's current value through getItem, re-reads and emits it whenever that key changes, and
 * removes its listener when collection ends, running on the given dispatcher.
 */
package com.eldatro.schoolfox.common.extension

import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext

// Emits the current value of the key, then again every time that key changes.
inline fun <reified T> SharedPreferences.observeKey(key: String, defaultValue: T, dispatcher: CoroutineContext = Dispatchers.Default): Flow<T> =
    channelFlow {
        // Sent before the listener is registered, so collectors get a value even if the key never
        // changes.
        offer(getItem(key, defaultValue))

        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (key == changedKey) {
                offer(getItem(key, defaultValue)!!)
            }
        }

        registerOnSharedPreferenceChangeListener(listener)

        awaitClose {
            unregisterOnSharedPreferenceChangeListener(listener)
        }
    }.flowOn(dispatcher)

inline fun <reified T> SharedPreferences.getItem(key: String, defaultValue: T): T {
    // Chooses the getter by the runtime type of defaultValue, not by T: a default of 0 is read
    // with getInt, and a null default throws.
    return when (defaultValue) {
        is String -> getString(key, defaultValue)
        is Int -> getInt(key, defaultValue)
        is Long -> getLong(key, defaultValue)
        is Boolean -> getBoolean(key, defaultValue)
        is Float -> getFloat(key, defaultValue)
        is Set<*> -> getStringSet(key, defaultValue as Set<String>)
        is MutableSet<*> -> getStringSet(key, defaultValue as MutableSet<String>)
        else -> throw IllegalArgumentException("generic type not handle ${T::class.java.name}")
    } as T
}
