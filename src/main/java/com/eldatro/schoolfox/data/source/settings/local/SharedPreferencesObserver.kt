/*
 * Sends the current string form of one preference key into a producer channel, then sends it again
 * each time that key changes, until the producer closes.
 */
package com.eldatro.schoolfox.data.source.settings.local

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

// The stored value is read by the type of the default and sent as its string form.
@Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
private fun SharedPreferences.readValue(key: String, default: Any): String = when (default) {
    is String -> this.getString(key, default)
    is Int -> this.getInt(key, default)
    is Long -> this.getLong(key, default)
    is Boolean -> this.getBoolean(key, default)
    is Float -> this.getFloat(key, default)
    is Set<*> -> this.getStringSet(key, default as Set<String>)
    else ->
        throw java.lang.IllegalArgumentException(
            "generic type not handle ${String::class.java.name}"
        )
}.toString()


suspend fun ProducerScope<String>.observeKey(
    preferences: SharedPreferences,
    key: String,
    default: Any
) {
    // Sends the current value first, so a collector gets it before any change happens.
    channel.offer(preferences.readValue(key, default))
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (key == changedKey) {
            channel.offer(preferences.readValue(key, default))
        }
    }
    preferences.registerOnSharedPreferenceChangeListener(listener)

    // Suspends until the producer is closed or cancelled, then unregisters the listener.
    awaitClose {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
