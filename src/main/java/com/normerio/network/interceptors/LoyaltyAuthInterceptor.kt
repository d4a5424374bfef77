/*
 * Adds a JSON Accept header, then a bearer token and a subscription key when each is present,
 * before passing the request on.
 */
package com.normerio.network.interceptors

import com.normerio.infrastructure.environment.EnvironmentRepository
import com.normerio.services.TokenProvider
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class LoyaltyAuthInterceptor(
    private val tokenProvider: TokenProvider,
    private val environmentRepository: EnvironmentRepository
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // runBlocking bridges the suspending token call into OkHttp's synchronous intercept, so
        // the calling thread waits until it returns.
        val token = runBlocking {
            tokenProvider.getAuthorizationIdToken()
        }

        val requestBuilder = chain.request().newBuilder()
        requestBuilder.addHeader("Accept", "application/json")
        // A null token leaves the request without Authorization rather than failing.
        token?.let {
            requestBuilder.addHeader(
                "Authorization", "Bearer $it"
            )

        }
        getOcp()?.let {
            requestBuilder.addHeader("Ocp-Apim-Subscription-Key", it)
        }

        return chain.proceed(requestBuilder.build())
    }

    private fun getOcp() = environmentRepository.getSelectedConfig().getLoyaltyOcpApimKey()
}
