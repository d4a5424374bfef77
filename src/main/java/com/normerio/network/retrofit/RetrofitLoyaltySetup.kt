/*
 * Builds two clients that share the loyalty base URL. One goes through a loyalty auth interceptor
 * and the other through a messaging hub interceptor, and each is followed by a logger tagged BBI.
 * The two Retrofit builders are identical and register only Moshi, so which interceptors apply
 * depends solely on the OkHttpClient passed in. The create functions then bind LoyaltyApiClient or
 * MessagingHubClient to the given Retrofit.
 */
package com.normerio.network.retrofit

import com.normerio.infrastructure.environment.EnvironmentRepository
import com.normerio.network.interceptors.LoggerInterceptor
import com.normerio.network.interceptors.LoyaltyAuthInterceptor
import com.normerio.network.interceptors.MessagingHubInterceptor
import com.normerio.services.logger.utils.LoggerApplication
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal fun provideLoyaltyOkHttpClient(
    okHttpClient: OkHttpClient,
    loyaltyAuthInterceptor: LoyaltyAuthInterceptor,
    loggerInterceptor: LoggerInterceptor
): OkHttpClient {
    loggerInterceptor.sourceApi = LoggerApplication.BBI
    return okHttpClient.newBuilder()
        .addInterceptor(loyaltyAuthInterceptor)
        .addInterceptor(loggerInterceptor)
        .build()
}

internal fun provideMessagingHubOkHttpClient(
    okHttpClient: OkHttpClient,
    messagingHubInterceptor: MessagingHubInterceptor,
    loggerInterceptor: LoggerInterceptor
): OkHttpClient {
    // Uses the same tag as the loyalty client, so loggers on both clients carry BBI.
    loggerInterceptor.sourceApi = LoggerApplication.BBI
    return okHttpClient.newBuilder()
        .addInterceptor(messagingHubInterceptor)
        .addInterceptor(loggerInterceptor)
        .build()
}

/**
 * With only Moshi registered, String request and response types are written and read as JSON,
 * unlike the auth and Braze setups, which add scalars first.
 */
internal fun provideMessagingHubRetrofit(
    moshi: Moshi,
    okHttpClient: OkHttpClient,
    environmentRepository: EnvironmentRepository
): Retrofit = Retrofit.Builder()
    .baseUrl(environmentRepository.getSelectedConfig().getLoyaltyBaseUrl())
    .client(okHttpClient)
    .addConverterFactory(MoshiConverterFactory.create(moshi))
    .build()

internal fun provideLoyaltyRetrofit(
    moshi: Moshi,
    okHttpClient: OkHttpClient,
    environmentRepository: EnvironmentRepository
): Retrofit = Retrofit.Builder()
    .baseUrl(environmentRepository.getSelectedConfig().getLoyaltyBaseUrl())
    .client(okHttpClient)
    .addConverterFactory(MoshiConverterFactory.create(moshi))
    .build()

/**
 * Retrofit checks that the class is an interface, then creates the proxy that turns each call into
 * a request on the given Retrofit's client.
 */
internal fun provideLoyaltyApiClient(retrofit: Retrofit): LoyaltyApiClient = retrofit.create(LoyaltyApiClient::class.java)

internal fun provideMessagingHubClient(retrofit: Retrofit): MessagingHubClient = retrofit.create(MessagingHubClient::class.java)
