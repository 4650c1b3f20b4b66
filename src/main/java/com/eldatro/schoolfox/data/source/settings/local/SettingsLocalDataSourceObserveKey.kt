/*
 * Streams the value of one SharedPreferences key into a producer scope, re-sending it whenever
 * that key changes, until the scope closes. The initial read is sent before the listener is
 * registered. awaitClose keeps the coroutine suspended while the listener stays registered, and
 * closing runs the unregister block.
 */
package com.eldatro.schoolfox.data.source.settings.local

import android.content.SharedPreferences
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

@ExperimentalCoroutinesApi
private suspend fun ProducerScope<MutableSet<String>>.observeKeyIsHintShown(
    preferences: SharedPreferences,
    key: String,
    default: Any,
) {
    // Sends the stored value first, so a collector gets a value without waiting for a change.
    offer(preferences.readPreferenceValue(key, default))

    // Create listener and register it.
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (key == changedKey) {
            // The listener is called for changes to any key in the file, so only the watched key
            // is re-read.
            offer(preferences.readPreferenceValue(key, default))
        }
    }
    preferences.registerOnSharedPreferenceChangeListener(listener)

    // Await close, then unregister listener.
    awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
}

/**
 * The runtime type of default selects the getter, and an unsupported type throws
 * IllegalArgumentException.
 */
private fun SharedPreferences.readPreferenceValue(key: String, default: Any): MutableSet<String> = when (default) {
    is String -> getString(key, default) as MutableSet<String>
    is Int -> getInt(key, default) as MutableSet<String>
    is Long -> getLong(key, default) as MutableSet<String>
    is Boolean -> getBoolean(key, default) as MutableSet<String>
    is Float -> getFloat(key, default) as MutableSet<String>
    is Set<*> -> getStringSet(key, default as Set<String>) as MutableSet<String>
    is MutableSet<*> -> getStringSet(key, default as MutableSet<String>) as MutableSet<String>
    else -> throw IllegalArgumentException("generic type not handle ${Set::class.java.name}")
}
