/*
 * Times each request through the rest of the chain and hands the request, response, source and
 * elapsed milliseconds to the logger service.
 */
package com.normerio.network.interceptors

import com.normerio.services.logger.LoggerService
import com.normerio.services.logger.utils.LoggerApplication
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

class LoggerInterceptor(private val loggerService: LoggerService) : Interceptor {

    /**
     * Set by the owner and otherwise stays UNKNOWN.
     */
    var sourceApi = LoggerApplication.UNKNOWN

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        val request = chain.request()
        val startTime = System.nanoTime()
        val response = chain.proceed(requestBuilder.build())
        val endTime = System.nanoTime()

        // The difference of a monotonic clock is truncated to whole milliseconds, so 2,999,999 ns
        // logs as 2 ms.
        val processTimeMs = TimeUnit.NANOSECONDS.toMillis(endTime - startTime)

        loggerService.log(request, response, sourceApi, processTimeMs)

        return response
    }
}
