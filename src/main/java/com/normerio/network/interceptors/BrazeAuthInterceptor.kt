/*
 * Adds a JSON content type and a bearer Authorization header to each request before passing it on.
 */
package com.normerio.network.interceptors

import com.normerio.infrastructure.environment.EnvironmentRepository
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class BrazeAuthInterceptor(
    private val environmentRepository: EnvironmentRepository
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The key is read from the selected config on every call, so a config switch applies from
        // the next request.
        val bearer = "Bearer ${environmentRepository.getSelectedConfig().getBrazeKey()}"

        val original: Request = chain.request()

        val requestBuilder: Request.Builder = original.newBuilder()
        requestBuilder.addHeader("Content-Type", "application/json")
        requestBuilder.addHeader("Authorization", bearer)

        val request: Request = requestBuilder.build()
        return chain.proceed(request)
    }
}
