/*
 * Starts the global Koin container with the Application as Android context and all seven modules;
 * injection works only after start runs.
 */
package com.eldatro.schoolfox.di

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

object KoinHelper {

    @JvmStatic
    fun start(application : Application) {
        // A second startKoin call throws while a context is already running, so call start once
        // per process.
        startKoin {
            androidContext(application)
            modules(
                    listOf(
                            appModule,
                            dataSourceModule,
                            networkModule,
                            networkServiceModule,
                            useCaseModule,
                            viewModelModule,
                            helperModule
                    )
            )
        }
    }
}
