/*
 * Turns one SharedPreferences entry into a stream. It first sends the entry's current value into
 * the caller's producer channel. It then registers a change listener that re-reads the entry and
 * sends it again each time that same key changes. The runtime type of defaultValue picks which
 * typed getter reads the entry, both at the start and on every change. The call then suspends in
 * awaitClose until the channel closes, and removes the listener at that point.
 */
package com.eldatro.schoolfox.data.source.settings.local

import android.content.SharedPreferences

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class GetUserObserveKeyProducer constructor(
    private val sharedPreferences: SharedPreferences,
    private val key:String,
    private val defaultValue:Any
){

    /**
     * Runs with a ProducerScope receiver, so offer and awaitClose act on the channel of whichever
     * producer builder invokes it.
     */
    suspend operator fun ProducerScope<String>.invoke() {
        //This will emit preference at the beginning
        offer(when(defaultValue){
                is String->sharedPreferences.getString(key, defaultValue) as String
                is Int->sharedPreferences.getInt(key, defaultValue) as String
                is Long->sharedPreferences.getLong(key, defaultValue) as String
                is Boolean->sharedPreferences.getBoolean(key, defaultValue) as String
                is Float->sharedPreferences.getFloat(key, defaultValue) as String
                is Set<*>->sharedPreferences.getStringSet(key, defaultValue as Set<String>) as String
                is MutableSet<*>->sharedPreferences.getStringSet(key, defaultValue as MutableSet<String>) as String
                else-> throw IllegalArgumentException("generic type not handle ${String::class.java.name}")
            })


        val preferenceChangeListener =
            object : SharedPreferences.OnSharedPreferenceChangeListener {
                override fun onSharedPreferenceChanged(
                    changedPreferences: SharedPreferences?,
                    s: String?
                ) {
                    // The listener hears changes to every key in the file. Since key is non-null,
                    // a null s never matches and nothing is sent.
                    if (key == s) {
                        // This will emit the preference when once change is detected
                        offer(when(defaultValue){
                            is String->sharedPreferences.getString(key, defaultValue) as String
                            is Int->sharedPreferences.getInt(key, defaultValue) as String
                            is Long->sharedPreferences.getLong(key, defaultValue) as String
                            is Boolean->sharedPreferences.getBoolean(key, defaultValue) as String
                            is Float->sharedPreferences.getFloat(key, defaultValue) as String
                            is Set<*>->sharedPreferences.getStringSet(key, defaultValue as Set<String>) as String
                            is MutableSet<*>->sharedPreferences.getStringSet(key, defaultValue as MutableSet<String>) as String
                            else-> throw IllegalArgumentException("generic type not handle ${String::class.java.name}")
                        })
                    }
                }
            }

        // Register preference changes callback
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)

        // Suspends until the channel is closed or its collector cancels. Unregistering here keeps
        // the listener from outliving the stream.
        awaitClose {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        }
    }
}
