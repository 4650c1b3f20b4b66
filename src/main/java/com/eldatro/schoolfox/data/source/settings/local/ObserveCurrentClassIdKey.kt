/*
 * Turns one SharedPreferences key into a channel of non-null Strings for the enclosing producer.
 * It emits the stored value immediately, re-emits on every change to that key, and unregisters its
 * listener when the channel closes.
 */
package com.eldatro.schoolfox.data.source.settings.local

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<String>.observeCurrentClassIdKey(
    preferences: SharedPreferences,
    key: String,
    default: Any?
) {
    // Chooses the getter from the type of default, then casts the result to a non-null String; a
    // null default falls through to the IllegalArgumentException branch.
    fun SharedPreferences.getValue(key: String, default: Any?): String {
        return when (default) {
            is String -> getString(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Boolean -> getBoolean(key, default)
            is Float -> getFloat(key, default)
            is Set<*> -> getStringSet(key, default as Set<String>)
            is MutableSet<*> -> getStringSet(key, default as MutableSet<String>)
            else -> throw IllegalArgumentException("generic type not handle " + String::class.java.name)
        } as String
    }

    // The initial send happens before the listener is registered, so this first value always comes
    // from the read here.
    offer(preferences.getValue(key, default))

    // Other keys changing in these preferences also invoke this listener and are ignored.
    val listener: OnSharedPreferenceChangeListener = OnSharedPreferenceChangeListener { _, changedKey ->
        if (key == changedKey) {
            offer(preferences.getValue(key, default)!!)
        }
    }

    preferences.registerOnSharedPreferenceChangeListener(listener)

    awaitClose {
        // Runs on cancellation or close, ending the preference callbacks that feed this channel.
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

}
