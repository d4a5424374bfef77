/*
 * Builds the Braze client in three steps: an OkHttpClient with the Braze auth and logger
 * interceptors, a Retrofit at the environment's Braze base URL with scalars before Moshi, and then
 * a BrazeApiClient bound to that Retrofit.
 */
package com.normerio.network.retrofit

import com.normerio.infrastructure.environment.EnvironmentRepository
import com.normerio.network.interceptors.BrazeAuthInterceptor
import com.normerio.network.interceptors.LoggerInterceptor
import com.normerio.services.logger.utils.LoggerApplication
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * newBuilder keeps the base client's settings, interceptors and connection pool. The added
 * interceptors run after the base ones, auth before logger, so the logger sees the request as the
 * auth interceptor passes it on.
 */
internal fun provideBrazeOkHttpClient(
    okHttpClient: OkHttpClient,
    brazeAuthInterceptor: BrazeAuthInterceptor,
    loggerInterceptor: LoggerInterceptor
): OkHttpClient {
    // The tag is written onto the passed logger instance itself before that instance is attached.
    loggerInterceptor.sourceApi = LoggerApplication.BRAZE_API
    return okHttpClient.newBuilder()
        .addInterceptor(brazeAuthInterceptor)
        .addInterceptor(loggerInterceptor)
        .build()
}

internal fun provideBrazeRetrofit(
    moshi: Moshi,
    okHttpClient: OkHttpClient,
    environmentRepository: EnvironmentRepository
): Retrofit = Retrofit.Builder()
    .baseUrl(environmentRepository.getSelectedConfig().getBrazeBaseUrl())
    .client(okHttpClient)
    .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
    .addConverterFactory(MoshiConverterFactory.create(moshi))
    .build()

internal fun provideBrazeApiClient(retrofit: Retrofit): BrazeApiClient = retrofit.create(BrazeApiClient::class.java)
