/*
 * Registers app-wide Koin singletons: a coroutine scope, the private "Settings" preferences and a
 * tracking client that takes its scope and context from this graph.
 */
package com.eldatro.schoolfox.di

import android.content.Context
import android.content.SharedPreferences
import com.eldatro.schoolfox.tracking.RealTrackingClient
import com.eldatro.schoolfox.tracking.TrackingClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import org.koin.dsl.bind
import org.koin.dsl.module

val appModule = module {
    // GlobalScope has no parent job, so tracking work launched in it is never cancelled with a
    // screen.
    single<CoroutineScope>{ GlobalScope }

    single<SharedPreferences> {
        // Context must already be registered in Koin before this singleton is first requested.
        get<Context>().getSharedPreferences("Settings", Context.MODE_PRIVATE)
    }.bind(SharedPreferences::class)

    single<TrackingClient> {
        RealTrackingClient(
            trackErrorUseCase = get(),
            trackEventUseCase = get(),
            trackLastActivityUseCase = get(),
            sendLogUseCase = get(),
            context = get(),
            scope = get()
        )
    }
}
