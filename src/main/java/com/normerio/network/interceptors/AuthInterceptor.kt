/*
 * Adds a fixed set of headers to every outgoing request and passes the rebuilt request down the
 * chain. The brand, version name and device id are read once when the interceptor is built, so
 * later changes in the repository or provider are not seen by this instance.
 */
package com.normerio.network.interceptors

import com.normerio.infrastructure.environment.EnvironmentRepository
import com.normerio.infrastructure.sharedprefs.uniqueId.UuidProvider
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor(
    environmentRepository: EnvironmentRepository,
    uuidProvider: UuidProvider
) : Interceptor {

    private val xMavBrandHeader = environmentRepository.getXMavBrandHeader()
    private val versionName = environmentRepository.getVersionName()
    private val deviceHeader = uuidProvider.getUuid()

    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()

        // Request customization: add request headers
        val requestBuilder: Request.Builder = original.newBuilder()
        // addHeader appends rather than replaces, so a header already on the request, such as a
        // Content-Type set by a caller, is sent twice.
        requestBuilder.addHeader("accept", "*/*")
        requestBuilder.addHeader("Content-Type", "application/json")
        requestBuilder.addHeader("x-mav-app", "mobile")
        requestBuilder.addHeader("x-mav-brand", xMavBrandHeader)
        requestBuilder.addHeader("x-flow-id", deviceHeader)
        requestBuilder.addHeader("user-agent", "acme-android-app/v$versionName")

        val request: Request = requestBuilder.build()
        return chain.proceed(request)
    }
}
