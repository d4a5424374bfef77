/*
 * Builds the networking stack for the Olo API, layered in order: a basic OkHttp client with
 * timeouts and logging, an Olo client that adds auth and logging interceptors on top of it, Moshi
 * with custom adapters, a Retrofit instance pointed at the configured base URL, and the API
 * interface proxy created from it. Callers are expected to pass each provider's result into the
 * next one.
 */
package com.normerio.network.retrofit

import timber.log.Timber as AppLogger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor as LoggingInterceptor
import com.normerio.infrastructure.environment.EnvironmentRepository
import com.normerio.network.interceptors.AuthIOExceptionInterceptor
import com.normerio.network.interceptors.LoggerInterceptor
import com.normerio.network.interceptors.OloAuthInterceptor
import com.normerio.services.logger.utils.LoggerApplication
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as AdapterFactory
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory as ConverterFactory

/**
 * Applied below to the connect, write and read timeouts, each counted separately in seconds.
 */
const val OKHTTP_CALL_TIMEOUT_SECONDS: Long = 60L

fun provideBasicOkHttpClient(): OkHttpClient {
    val loggingInterceptor =
        LoggingInterceptor { message ->
            AppLogger.tag("OkHttp").d(message)
        }

    // BASIC logs only the request line and the response status, size and duration, not headers or
    // bodies.
    loggingInterceptor.level = LoggingInterceptor.Level.BASIC

    return OkHttpClient().newBuilder()
        .connectTimeout(OKHTTP_CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(OKHTTP_CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(OKHTTP_CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor)
        .build()
}

fun provideMoshi(): Moshi {
    return Moshi.Builder()
        .add(AdapterFactory())
        .add(DeliveryModeAdapter())
        .add(HandoffTypeAdapter())
        .add(LocalDateTimeAdapter())
        .build()
}

fun provideOloApiClient(retrofit: Retrofit): OloApiClient {
    return retrofit.create(OloApiClient::class.java)
}

/**
 * newBuilder keeps the base client's interceptors and timeouts, so the new interceptors run after
 * the base logging interceptor, in the order they are added.
 */
fun provideOloOkHttpClient(
    okHttpClient: OkHttpClient,
    oloAuthInterceptor: OloAuthInterceptor,
    authIOExceptionInterceptor: AuthIOExceptionInterceptor,
    loggerInterceptor: LoggerInterceptor
): OkHttpClient {
    // This mutates the passed instance, so any other client holding the same LoggerInterceptor
    // also reports OLO.
    loggerInterceptor.sourceApi = LoggerApplication.OLO

    return okHttpClient.newBuilder()
        .addInterceptor(oloAuthInterceptor)
        .addInterceptor(authIOExceptionInterceptor)
        .addInterceptor(loggerInterceptor)
        .build()
}

/**
 * The base URL is read once here, so changing the selected config later does not redirect an
 * already built Retrofit.
 */
fun provideOloRetrofit(
    moshi: Moshi,
    okHttpClient: OkHttpClient,
    environmentRepository: EnvironmentRepository,
): Retrofit {
    return Retrofit.Builder()
        .baseUrl(environmentRepository.selectedConfig.oloBaseUrl)
        .client(okHttpClient)
        .addConverterFactory(ConverterFactory.create(moshi))
        .build()
}
