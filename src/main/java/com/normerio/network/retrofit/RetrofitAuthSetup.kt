/*
 * Builds the authentication API client in three steps. First an OkHttpClient gets the auth and
 * logger interceptors, then a Retrofit is pointed at the selected environment's auth base URL, and
 * finally an AuthApiClient is created from it. The output of each function is the input of the
 * next.
 */
package com.normerio.network.retrofit

import com.normerio.infrastructure.environment.EnvironmentRepository
import com.normerio.network.interceptors.AuthInterceptor
import com.normerio.network.interceptors.LoggerInterceptor
import com.normerio.services.logger.utils.LoggerApplication
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal fun providerAuthOkHttpClient(
    okHttpClient: OkHttpClient,
    authInterceptor: AuthInterceptor,
    loggerInterceptor: LoggerInterceptor
): OkHttpClient {
    loggerInterceptor.sourceApi = LoggerApplication.NATIVE_AUTH

    return okHttpClient.newBuilder()
        .addInterceptor(authInterceptor)
        .addInterceptor(loggerInterceptor)
        .build()
}

internal fun providerAuthRetrofit(
    moshi: Moshi,
    okHttpClient: OkHttpClient,
    environmentRepository: EnvironmentRepository
): Retrofit = Retrofit.Builder()
    .baseUrl(environmentRepository.getSelectedConfig().getAuth0BaseUrl())
    .client(okHttpClient)
    .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
    .addConverterFactory(MoshiConverterFactory.create(moshi))
    .build()

internal fun providerAuthApiClient(retrofit: Retrofit): AuthApiClient = retrofit.create(AuthApiClient::class.java)
