package com.normerio.network.interceptors

import androidx.annotation.VisibleForTesting
import com.normerio.network.retrofit.ApiResult
import com.normerio.services.TokenProvider
import kotlinx.coroutines.runBlocking
import java.io.IOException
import timber.log.Timber as AppLogger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * Adds the stored token as an "authtoken" header and, on a 400 whose body code is 101, refreshes
 * the token and retries the call once.
 */
class AuthIOExceptionInterceptor(
    private val tokenProvider: TokenProvider
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Requests to "users/getorcreate" go out without the token, even when one is stored, so
        // the retry logic still applies to them.
        return if (tokenProvider.hasOloAuthorizationToken() && !requiresUnauthenticatedRequest(chain)) {
            val request = authorizeRequest(chain.request())
            val response = chain.proceed(request)
            processResponse(response, chain)
        } else {
            val response = chain.proceed(chain.request())
            processResponse(response, chain)
        }
    }

    private fun authorizeRequest(request: Request): Request =
        request.newBuilder()
            .header("authtoken", tokenProvider.oloAuthorizationToken!!)
            .build()

    /**
     * If the response code is [BAD_REQUEST_CODE], the "code" value of the response body is
     * checked for [USER_UNAUTHORIZED], in which case the authorization token is refreshed
     * and the request is sent again.
     *
     * If the value cannot be found, or is a different code, the response will simply be returned.
     */
    private fun processResponse(
        response: Response,
        chain: Interceptor.Chain
    ): Response {
        return if (response.code == BAD_REQUEST_CODE) {
            // Any failure while refreshing is logged. A network failure is rethrown, since the
            // original response may already be closed; other failures return the original 400.
            try {
                changeRequest(response, chain)
            } catch (exception: Exception) {
                val message = if (exception.message == CANCELLED_MSG) {
                    "Connection closed while attempting to refresh access token."
                } else {
                    exception.message ?: "Exception encountered when attempting to refresh the access token."
                }
                AppLogger.d(message)
                if (exception is IOException) throw exception
                response
            }
        } else response
    }

    private fun changeRequest(
        response: Response,
        chain: Interceptor.Chain
    ): Response = runBlocking {
        // A missing or unparsable body code falls through to the original response.
        return@runBlocking responseBodyCode(response)?.let { code ->
            if (code == USER_UNAUTHORIZED) {
                // Captured before the refresh so that path segments holding the old token can be
                // swapped for the new one.
                val oldToken = tokenProvider.oloAuthorizationToken!!
                AppLogger.d("Response is $code, attempting to refresh user authorization token")
                tokenProvider.refreshAuthorizationToken().let { result ->
                    if (result is ApiResult.Success) {
                        // The first response is closed before proceeding again, since OkHttp needs
                        // earlier responses closed before the chain proceeds again.
                        response.close()
                        // The retry is built from chain.request(), so the "authtoken" header is
                        // added again unless the request goes out without the token; only path
                        // segments matching the old token get the new value.
                        val rebuilt = rebuildTokenPathRequest(chain.request(), oldToken)
                        val request = if (requiresUnauthenticatedRequest(chain)) rebuilt else authorizeRequest(rebuilt)
                        chain.proceed(request)
                    } else response
                }
            } else response
        } ?: response
    }

    @VisibleForTesting
    internal fun rebuildTokenPathRequest(request: Request, oldToken: String?): Request {
        return if (oldToken != null) {
            val urlBuilder = request.url.newBuilder()
            val segments = request.url.encodedPathSegments
            // Every segment is written back, so only exact matches of the old token change; for
            // example, "a/OLD/b" becomes "a/NEW/b".
            segments.forEachIndexed { index, _ ->
                if (segments[index] == oldToken) {
                    urlBuilder.setEncodedPathSegment(index, tokenProvider.oloAuthorizationToken!!)
                } else {
                    urlBuilder.setEncodedPathSegment(index, segments[index])
                }
            }
            request.newBuilder().url(urlBuilder.build()).build()
        } else request
    }

    @VisibleForTesting
    internal fun responseBodyCode(response: Response): Int? {
        // peekBody reads a copy of the body, leaving the response readable by the caller.
        val bodyString = response
            .peekBody(Long.MAX_VALUE)
            .string()

        return try {
            // The "code" value is read as a string and then converted, so both "101" and 101
            // parse.
            JSONObject(bodyString)
                .getString(RESPONSE_CODE_KEY)
                .toInt()
        } catch (exception: Exception) {
            // This is not available when non-JSON response bodies, such as HTML, are returned
            null
        }
    }

    private fun requiresUnauthenticatedRequest(chain: Interceptor.Chain): Boolean {
        return when {
            isAuthorizationTokenRequest(chain) -> true
            else -> false
        }

    }

    private fun isAuthorizationTokenRequest(chain: Interceptor.Chain): Boolean {
        return chain.request()
            .url.encodedPath.endsWith("/users/getorcreate")
    }


    companion object {
        private const val BAD_REQUEST_CODE = 400
        private const val USER_UNAUTHORIZED = 101
        private const val RESPONSE_CODE_KEY = "code"
        private const val CANCELLED_MSG = "Canceled"
    }
}
