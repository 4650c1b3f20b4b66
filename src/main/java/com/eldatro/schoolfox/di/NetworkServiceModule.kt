package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.tracking.remote.TrackingService
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The Retrofit services, created once from the Retrofit instance of networkModule.
 */
val networkServiceModule = module {
    single { get<Retrofit>().create(TrackingService::class.java) }
}
