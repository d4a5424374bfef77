/*
 * Adds a key-based Authorization header, a JSON Accept header, a device id and a versioned user
 * agent to each request. All four values are fixed when the interceptor is built.
 */
package com.normerio.network.interceptors

import com.normerio.infrastructure.environment.EnvironmentRepository
import com.normerio.infrastructure.sharedprefs.uniqueId.UuidProvider
import okhttp3.Interceptor
import okhttp3.Response

class OloAuthInterceptor(
    environmentRepository: EnvironmentRepository,
    uuidProvider: UuidProvider
) : Interceptor {

    /**
     * The environment key is captured here, so switching the selected config later does not change
     * the header this instance sends.
     */
    private val keyHeader = "OloKey ${environmentRepository.getSelectedConfig().getEnvKey()}"
    private val versionName = environmentRepository.getVersionName()
    private val deviceHeader = uuidProvider.getUuid()

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        requestBuilder.addHeader("Authorization", keyHeader)
        requestBuilder.addHeader("Accept", "application/json")
        requestBuilder.addHeader("X-Device-Id", deviceHeader)
        requestBuilder.addHeader("User-Agent", "acme-android-app/v$versionName")

        return chain.proceed(requestBuilder.build())
    }
}
