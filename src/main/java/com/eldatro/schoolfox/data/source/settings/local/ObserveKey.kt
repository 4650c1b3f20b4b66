/*
 * Turns one SharedPreferences key into a stream of strings for a producer coroutine. The stored
 * value is read with the getter that matches the runtime type of the default value, then rendered
 * as text. This happens once at start and again each time a change listener reports that key. The
 * listener is registered after the first send and removed only when the channel closes, so the
 * producer stays suspended in awaitClose for its whole life.
 */
package com.eldatro.schoolfox.data.source.settings.local

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

// Sends the current value of the key, then sends it again on every change until the channel is closed.
internal suspend fun ProducerScope<String>.observeKey(preferences: SharedPreferences, key: String, defaultValue: Any) {
    // The branch follows the runtime type of defaultValue, so an Int default of 5 reads with
    // getInt and sends "5". A default of any unlisted type throws before anything is sent.
    offer(
        when (defaultValue) {
            is String -> preferences.getString(key, defaultValue) as String
            is Int -> preferences.getInt(key, defaultValue).toString()
            is Boolean -> preferences.getBoolean(key, defaultValue).toString()
            is Float -> preferences.getFloat(key, defaultValue).toString()
            is Long -> preferences.getLong(key, defaultValue).toString()
            is Set<*> -> preferences.getStringSet(key, defaultValue as Set<String>).toString()
            is MutableSet<*> -> preferences.getStringSet(key, defaultValue as MutableSet<String>).toString()
            else -> throw IllegalArgumentException("generic type not handle ${String::class.java.name}")
        }
    )
    // The callback fires for every changed key in this preferences file, so it filters on the
    // observed key before rereading.
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (key == changedKey) {
            offer(
                when (defaultValue) {
                    is String -> preferences.getString(key, defaultValue) as String
                    is Int -> preferences.getInt(key, defaultValue).toString()
                    is Boolean -> preferences.getBoolean(key, defaultValue).toString()
                    is Float -> preferences.getFloat(key, defaultValue).toString()
                    is Long -> preferences.getLong(key, defaultValue).toString()
                    is Set<*> -> preferences.getStringSet(key, defaultValue as Set<String>).toString()
                    is MutableSet<*> -> preferences.getStringSet(key, defaultValue as MutableSet<String>).toString()
                    else -> throw IllegalArgumentException("generic type not handle ${String::class.java.name}")
                }
            )
        }
    }
    preferences.registerOnSharedPreferenceChangeListener(listener)
    // Suspends until the channel is closed or the collector cancels, then unregisters the same
    // listener instance so no more offers reach this channel.
    awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
}
