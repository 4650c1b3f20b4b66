/*
 * Streams the value stored under one SharedPreferences key into the producer's channel. It sends
 * the current value first, then sends it again each time a change listener reports that same key.
 * It stays suspended until the channel closes, then removes the listener.
 */
package com.eldatro.schoolfox.data.source.settings.local

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<String?>.observeActiveRoleKey(
    preferences: SharedPreferences,
    key: String,
    default: Any?
) {
    // The runtime type of default picks which typed getter is called, so default is both the type
    // hint and the fallback; a null default or any other type throws IllegalArgumentException.
    fun SharedPreferences.getValue(key: String, default: Any?): String? {
        return when (default) {
            is String -> getString(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Boolean -> getBoolean(key, default)
            is Float -> getFloat(key, default)
            is Set<*> -> getStringSet(key, default as Set<String>)
            is MutableSet<*> -> getStringSet(key, default as MutableSet<String>)
            else -> throw IllegalArgumentException("generic type not handle " + String::class.java.name)
        } as String?
    }

    // Seeds the channel at once, so collectors get the stored value without waiting for an edit.
    offer(preferences.getValue(key, default))

    // The listener is called for changes to any key in these preferences, so the key check filters
    // out the rest.
    val listener: OnSharedPreferenceChangeListener = OnSharedPreferenceChangeListener { _, changedKey ->
        if (key == changedKey) {
            offer(preferences.getValue(key, default)!!)
        }
    }

    // register listener
    preferences.registerOnSharedPreferenceChangeListener(listener)

    // unregister listener when the channel is closed
    awaitClose {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
