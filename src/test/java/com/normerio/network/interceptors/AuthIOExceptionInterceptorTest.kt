/*
 * Checks the token-refresh interceptor by running it in an OkHttp client ahead of a fake server
 * interceptor, so no network is used. The fake TokenProvider counts refreshes and swaps its token
 * on each one. The fake server answers 400 while the path still holds the old token, so a retry
 * with the new token comes back as a 200 and appears as a second entry in the list of seen
 * requests.
 */
package com.normerio.network.interceptors

import com.auth0.android.result.Credentials
import com.normerio.domain.model.OloAuthorization
import com.normerio.domain.model.UserCredentialsProvider
import com.normerio.network.retrofit.ApiResult
import com.normerio.services.TokenProvider
import com.normerio.services.TokenRefreshService
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test

/** The Olo token rule: a 400 whose body code is 101 refreshes the token once and sends the call again. */
class AuthIOExceptionInterceptorTest {

    /**
     * token is the current token; refreshTo is what a refresh installs, and null makes the refresh
     * fail.
     */
    private class Tokens(var token: String?, val refreshTo: String?) : TokenProvider {
        var refreshes = 0
        override fun setAuthorization(authorization: OloAuthorization) { token = authorization.authToken }
        override val oloAuthorization: OloAuthorization? get() = null
        override val oloAuthorizationToken: String? get() = token
        override suspend fun getAuthorizationIdToken(): String? = null
        override suspend fun requestAuthorization(credentials: Credentials?, forceRefresh: Boolean): UserCredentialsProvider? = null
        /**
         * Counts every call and installs refreshTo even when it is null.
         */
        override suspend fun refreshAuthorizationToken(): ApiResult<OloAuthorization> {
            refreshes++
            token = refreshTo
            // Answers Success only when a new token exists, and GeneralFailure otherwise.
            return refreshTo?.let { ApiResult.Success(OloAuthorization(it, null, "Dana", "Ray", "dana@example.com")) }
                ?: ApiResult.Failure.GeneralFailure("refused")
        }
        override fun hasOloAuthorizationToken() = !token.isNullOrEmpty()
        override fun revokeAuthorization() { token = null }
        override fun setRefreshService(tokenRefreshService: TokenRefreshService) {}
    }

    /** Answers in place of the server: 400 with the given body while the path holds "old", else 200. */
    private fun call(tokens: Tokens, badBody: String, seen: MutableList<Request>): Response {
        // Added after the interceptor under test, this closes the chain and builds the response
        // itself instead of calling proceed.
        val server = Interceptor { chain ->
            val request = chain.request().also { seen += it }
            // Staleness is judged by a path segment, and the test expects the interceptor to swap
            // that segment for the new token.
            val stale = request.url.encodedPathSegments.contains("old")
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                .code(if (stale) 400 else 200).message("")
                .body((if (stale) badBody else "{}").toResponseBody()).build()
        }
        // Interceptor order matters: the refresh logic must wrap the fake server to see and replay
        // its answers.
        val client = OkHttpClient.Builder().addInterceptor(AuthIOExceptionInterceptor(tokens)).addInterceptor(server).build()
        // The path starts with old, so the first answer is a 400.
        return client.newCall(Request.Builder().url("http://olo.test/users/old/faves").build()).execute()
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallSentAgainWithTheNewOne() {
        val tokens = Tokens("old", "new")
        val seen = mutableListOf<Request>()
        // A body code of 101 given as a JSON string.
        val response = call(tokens, """{"code":"101"}""", seen)
        assertEquals(200, response.code)
        // Exactly one refresh happens.
        assertEquals(1, tokens.refreshes)
        // The first request carried the old token in its authtoken header.
        assertEquals("old", seen[0].header("authtoken"))
        // The retry carries new in the path.
        assertEquals("/users/new/faves", seen[1].url.encodedPath)
    }

    @Test
    fun otherRefusalsAndFailedRefreshesKeepTheFirstAnswer() {
        val otherCode = Tokens("old", "new")
        // A different code passes the 400 through without a refresh.
        assertEquals(400, call(otherCode, """{"code":"102"}""", mutableListOf()).code)
        // A non-JSON body also passes the 400 through without a refresh.
        assertEquals(400, call(otherCode, "<html>bad request</html>", mutableListOf()).code)
        assertEquals(0, otherCode.refreshes)

        val refused = Tokens("old", null)
        val seen = mutableListOf<Request>()
        // Code 101 given as a JSON number also triggers the refresh.
        assertEquals(400, call(refused, """{"code":101}""", seen).code)
        // The refresh fails, and the first 400 is returned.
        assertEquals(1, refused.refreshes)
        // Only one request was sent, so no retry follows a failed refresh.
        assertEquals(1, seen.size)
    }
}
