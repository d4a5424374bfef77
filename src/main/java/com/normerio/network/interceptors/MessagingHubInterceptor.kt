/*
 * Stamps each request with a subscription key when one is configured, the current UTC time, a
 * message type and a JSON Accept header.
 */
package com.normerio.network.interceptors

import com.normerio.domain.logic.currentUTCFormat
import com.normerio.infrastructure.environment.EnvironmentRepository
import okhttp3.Interceptor
import okhttp3.Response

class MessagingHubInterceptor(
    private val environmentRepository: EnvironmentRepository
) : Interceptor {

    /**
     * Read once at construction, whereas the key is looked up on every request.
     */
    private val messagingSource = environmentRepository.getMessagingSource()

    private fun getOcp() = environmentRepository.getSelectedConfig().getLoyaltyOcpApimKey()

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        // Taken per request, so each call carries the time it was built.
        val currentDateTimeUTC = currentUTCFormat()

        getOcp()?.let {
            requestBuilder.addHeader("Ocp-Apim-Subscription-Key", it)
        }
        requestBuilder.addHeader("As-Of", currentDateTimeUTC)
        requestBuilder.addHeader("Message-Type", messagingSource)
        requestBuilder.addHeader("Accept", "application/json")

        return chain.proceed(requestBuilder.build())
    }
}
