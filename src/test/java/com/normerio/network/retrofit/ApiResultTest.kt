/*
 * Each test wraps a JSON or plain-text body in a Retrofit error response with a chosen status,
 * builds a failure type directly from it, and checks the fields parsed out of that body, so no
 * server or network is involved.
 */
package com.normerio.network.retrofit

import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response

/** The failures built from a refused response read their message out of its error body. */
class ApiResultTest {

    /**
     * Response.error accepts only statuses of 400 and above, which is why every call here passes a
     * client or server error code; the body goes in as plain text with no media type.
     */
    private fun refused(code: Int, body: String): Response<Any> = Response.error(code, body.toResponseBody())

    @Test
    fun oloAndBrazeErrorsReadTheirBodies() {
        val olo = ApiResult.Failure.OloError(refused(400, """{"num":204,"message":"Basket is empty"}"""))
        assertEquals("Basket is empty", olo.message)
        assertEquals(204, olo.number)
        assertEquals(400, olo.responseErrorCode)

        val braze = ApiResult.Failure.BrazeError(refused(400, """{"code":7,"error":"invalid_request","message":"Unknown schedule"}"""))
        assertEquals("Unknown schedule", braze.message)
        assertEquals(7L, braze.code)
    }

    /**
     * An Olo error body must carry its num field: without it, building the failure throws
     * JSONException instead of falling back to some default number.
     */
    @Test(expected = JSONException::class)
    fun anOloErrorWithoutItsNumberThrows() {
        ApiResult.Failure.OloError(refused(500, """{"message":"down"}"""))
    }

    @Test
    fun loyaltyServerErrorsTakeAnyMessageKeyOrThePlainText() {
        assertEquals("No slots", ApiResult.Failure.LoyaltyServerError(refused(500, """{"errorMessage":"No slots"}""")).message)
        // This body is a bare JSON string rather than an object, and its text becomes the message
        // as it stands.
        assertEquals("Not found", ApiResult.Failure.LoyaltyErrorNotFound(refused(404, "\"Not found\"")).message)
        val loyalty = ApiResult.Failure.LoyaltyError(refused(400, """{"code":400,"error":"Invalid email address","type":"Validation"}"""))
        assertEquals("Invalid email address", loyalty.message)
        assertEquals("Validation", loyalty.type)
    }
}
