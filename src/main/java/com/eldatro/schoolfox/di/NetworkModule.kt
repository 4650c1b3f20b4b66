package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.BuildConfig
import com.eldatro.schoolfox.data.facades.HttpHeaderInterceptor
import com.eldatro.schoolfox.data.source.tracking.remote.ApmInterceptor
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Host of the tracking intake (TrackingService posts to intake/v2/events under it). The system
 * property schoolfox.server points it at another server, see BuildConfig.server.
 */
private const val TRACKING_BASE_URL = "https://apm.service.example/"

/**
 * Value of the Authorization header that ApmInterceptor adds to every tracking request.
 */
private const val APM_AUTHORIZATION = "Bearer "

/**
 * Gson, the OkHttp client and the Retrofit instance that the Koin-built services share. Each is a
 * single, so every consumer gets the same instance.
 */
val networkModule = module {
    single { Gson() }

    // Adds the selected class and pupil ids to each request.
    single { HttpHeaderInterceptor(get()) }

    single { ApmInterceptor(APM_AUTHORIZATION) }

    single {
        OkHttpClient.Builder()
            .addInterceptor(get<HttpHeaderInterceptor>())
            .addInterceptor(get<ApmInterceptor>())
            .build()
    }

    single {
        Retrofit.Builder()
            .baseUrl(BuildConfig.server(TRACKING_BASE_URL))
            .client(get())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .build()
    }
}
