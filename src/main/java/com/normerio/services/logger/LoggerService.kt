/*
 * Turns an OkHttp request/response pair, or a message from another SDK, into a LogData record. It
 * masks sensitive fields in that record and posts it as JSON to an external log endpoint without
 * blocking the caller. In log(), the record passes through createApiLogBody, then sendLogToApi,
 * which runs mask(), maskMap and applyMask before the Gson upload. The mutable sourceApi field is
 * written by log() and read while the body is built, so log() must set it first.
 */
package com.normerio.services.logger

import timber.log.Timber as AppLogger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient as HttpClient
import okhttp3.Request as HttpRequest
import okhttp3.Response as HttpResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor as LogInterceptor
import com.normerio.infrastructure.environment.EnvironmentRepository
import com.normerio.infrastructure.sharedprefs.uniqueId.UuidProvider
import com.normerio.services.logger.utils.LogData
import com.normerio.services.logger.utils.LoggerApplication
import com.normerio.services.logger.utils.LoggerLevel
import com.normerio.services.logger.utils.bodyToString
import com.normerio.services.logger.utils.maskEmail
import com.normerio.services.logger.utils.maskString
import com.normerio.services.logger.utils.toMap
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import java.io.IOException

class LoggerService(
    environmentRepository: EnvironmentRepository,
    uuidProvider: UuidProvider,
) {
    /**
     * Written by each log() call and read by createApiLogBody; logSDKData never touches it and
     * passes its application straight into the record.
     */
    private var sourceApi = LoggerApplication.UNKNOWN
    private val xMavBrandHeader = environmentRepository.getXMavBrandHeader()
    private val deviceHeader = uuidProvider.getUuid()
    /**
     * getAxiomApiParams() is read twice: the first element is the upload URL and the second is the
     * bearer token.
     */
    private val axiomURL = environmentRepository.getAxiomApiParams().first
    private val axiomToken = environmentRepository.getAxiomApiParams().second
    /**
     * Every record carries this fixed value; nothing from the environment repository changes it.
     */
    private val env = "prd"
    /**
     * Prints each line through AppLogger under one tag; sendLogToApi sets its level and redacted
     * header before every upload.
     */
    private val logging = LogInterceptor {
        AppLogger.tag("[LoggerService]").i(it)
    }

    /**
     * Keys are looked up exactly first, then case-insensitively in insertion order. So
     * "AUTHORIZATION" gets the "authorization" rule (10) rather than "Authorization" (20). Most
     * rules leave non-String values unchanged, but cvv, expiry and password are replaced whatever
     * their type.
     */
    private val maskRules: Map<String, (Any) -> Any> = mapOf(
        "description" to { value -> if (value is String) value.take(10) else value },

        // Payment Info
        "paymentInfo" to { value ->
            if (value is List<*>) {
                // Only String elements change. For "4111 1111 1111 1234", the greedy match
                // backtracks until four digits follow, giving "************1234". A string
                // starting with a non-digit is left as it is.
                value.map {
                    if (it is String) {
                        // Keeps only the last four digits visible
                        it.replace(Regex("""^[\d-\s]+(?=\d{4})"""), "************")
                    } else it
                }
            } else value
        },
        "cardnumber" to { value -> if (value is String) value.maskString(3) else value },
        "pin" to { value -> if (value is String) value.maskString(1) else value },
        "cvv" to { _ -> "•••" },
        "expirymonth" to { _ -> "••" },
        "expiryyear" to { _ -> "••" },

        // Users Info
        "firstName" to { value -> if (value is String) value.maskString(3) else value },
        "lastName" to { value -> if (value is String) value.maskString(3) else value },
        "firstname" to { value -> if (value is String) value.maskString(3) else value },
        "lastname" to { value -> if (value is String) value.maskString(3) else value },
        "phone" to { value -> if (value is String) value.maskString(3) else value },
        "mobileNumber" to { value -> if (value is String) value.maskString(3) else value },
        "email" to { value -> if (value is String) value.maskEmail() else value },
        "emailaddress" to { value -> if (value is String) value.maskEmail() else value },
        "providertoken" to { value -> if (value is String) value.maskString(3) else value },
        "contactnumber" to { value -> if (value is String) value.maskString(3) else value },

        // Vercel
        "authorization" to { value -> if (value is String) value.maskString(10) else value },
        "Authorization" to { value -> if (value is String) value.maskString(20) else value },
        "x-captcha-value" to { value -> if (value is String) value.maskString(10) else value },
        "authtoken" to { value -> if (value is String) value.maskString(3) else value },
        "x-vercel-proxy-signature" to { value -> if (value is String) value.maskString(10) else value },
        "x-vercel-sc-headers" to { value -> if (value is String) value.maskString(20) else value },
        "Ocp-Apim-Subscription-Key" to { value -> if (value is String) value.maskString(3) else value },

        "recipient" to { value -> if (value is String) value.maskString(3) else value },

        // Oauth
        "token" to { value -> if (value is String) value.maskString(4) else value },
        "campaign_id" to { value -> if (value is String) value.maskString(10) else value },
        "access_token" to { value -> if (value is String) value.maskString(3) else value },
        "id_token" to { value -> if (value is String) value.maskString(3) else value },
        "refresh_token" to { value -> if (value is String) value.maskString(3) else value },
        "code" to { value -> if (value is String) value.maskString(3) else value },
        "password" to { _ -> "•••" },
        "authenticator_id" to { value -> if (value is String) value.maskString(10) else value },
        "mfa_token" to { value -> if (value is String) value.maskString(10) else value },
    )

    /**
     * Null stays null, and a key with no rule returns the value as given; a matched rule's result
     * always replaces the value.
     */
    private fun applyMask(key: String, value: Any?): Any? {
        if (value == null) return null
        val rule = maskRules[key]
            ?: maskRules.entries.firstOrNull { it.key.equals(key, ignoreCase = true) }?.value
        return rule?.invoke(value) ?: value
    }

    /**
     * Headers and bodies are converted to maps for masking. The response body is read only for
     * non-2xx codes, and peekBody leaves the original body readable for the caller. The
     * Long.MAX_VALUE cap means the whole body is copied.
     */
    private fun HttpRequest.createApiLogBody(response: HttpResponse?, durationMs: Long? = null): LogData =
        LogData(
            request = mapOf("headers" to headers.toMap(), "body" to body?.bodyToString().toMap()),
            response = response?.let {
                mapOf(
                    "status" to it.code,
                    "headers" to it.headers.toMap(),
                    "body" to (if (getLogLevel(it.code) != LoggerLevel.INFO) {
                        // With no size cap, a large error body is held in memory in full.
                        it.peekBody(Long.MAX_VALUE).string().toMap()
                    } else null),
                )
            },
            api = sourceApi.apiName,
            brand = xMavBrandHeader,
            duration = durationMs,
            env = env,
            flowId = deviceHeader,
            level = response?.code?.let { code -> getLogLevel(code).level },
            method = method,
            url = url.toString()
        )

    /**
     * Examples: 204 is INFO, 302 and 404 are WARN, 503 is ERROR, and anything outside 200..599,
     * such as 100 or 600, falls back to WARN.
     */
    private fun getLogLevel(statusCode: Int): LoggerLevel {
        return when (statusCode) {
            in 200..299 -> LoggerLevel.INFO
            in 300..499 -> LoggerLevel.WARN
            in 500..599 -> LoggerLevel.ERROR
            else -> LoggerLevel.WARN
        }
    }

    /**
     * The casts are unchecked. If masking throws, the request and response are both dropped, but
     * the metadata (api, url, level, duration) is still sent.
     */
    private fun LogData.mask(): LogData {
        return try {
            copy(
                request = maskMap(request) as Map<String, Any?>?,
                response = response?.let { maskMap(it) as Map<String, Any?> },
            )
        } catch (e: Exception) {
            AppLogger.e("[Logger] Error on maskRules: ${e.message}")
            copy(request = null, response = null)
        }
    }

    /**
     * Nested values are masked depth-first, then the key's own rule runs on the result. For
     * example, a "paymentInfo" list is first walked element by element, then masked as a whole.
     * Values under non-String keys are neither recursed into nor masked.
     */
    private fun maskMap(data: Any?): Any? {
        return when (data) {
            is Map<*, *> -> data.entries.associate { (key, value) ->
                key to when (key) {
                    is String -> applyMask(key, maskMap(value))
                    else -> value
                }
            }
            is List<*> -> data.map { maskMap(it) }
            else -> data
        }
    }

    /**
     * Masking runs before the try, since mask() catches its own failures. The payload is a JSON
     * array holding this single record.
     */
    private fun sendLogToApi(logData: LogData) {
        val maskedData = logData.mask()
        try {
            val jsonBody = Gson().toJson(listOf(maskedData))
            val requestBody = jsonBody.toRequestBody("application/json".toMediaTypeOrNull())

            val request = HttpRequest.Builder()
                .url(axiomURL)
                .header("Authorization", "Bearer $axiomToken")
                .header("Content-Type", "application/json")
                .post(requestBody)
                .build()

            // Sets BODY level on the shared interceptor on every send, so the outgoing log payload
            // itself is printed through AppLogger, with the bearer token's header redacted.
            logging.apply { level = LogInterceptor.Level.BODY; redactHeader("Authorization") }

            // The call is enqueued through the Firebase Performance wrapper, so this returns
            // before the upload finishes. Each send builds a fresh client from a default
            // OkHttpClient with the shared interceptor attached.
            FirebasePerfOkHttpClient.enqueue(
                HttpClient().newBuilder().addInterceptor(logging).build().newCall(request),
                object : Callback {
                    // Upload failures are only printed; nothing is retried or reported back to the
                    // caller.
                    override fun onFailure(call: Call, e: IOException) {
                        e.printStackTrace()
                    }

                    override fun onResponse(call: Call, response: HttpResponse) {
                        // The response is closed unread to release its connection; the result of
                        // the upload is ignored.
                        response.close()
                    }
                },
            )
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    /**
     * This function will generate a body for external log and send it to an external log service.
     *
     * @param request An Okhttp request
     * @param response An Okhttp response
     * @param sourceApi An [LoggerApplication] source api
     * @param durationMs Duration of the request
     *
     */
    fun log(
        request: HttpRequest,
        response: HttpResponse?,
        sourceApi: LoggerApplication,
        durationMs: Long? = null,
    ) {
        // Must come before createApiLogBody, which reads this field when filling in the api name.
        this.sourceApi = sourceApi
        sendLogToApi(request.createApiLogBody(response, durationMs))
    }

    /**
     * Creates an external log for Data received from other SDKs
     *
     * @param message Response from SDK
     * @param application Source Api
     * @param level One of [LoggerLevel]
     * @param statusCode Status of the request
     */
    fun logSDKData(
        message: String,
        application: LoggerApplication,
        level: LoggerLevel,
        statusCode: Int,
    ) {
        // No request is logged, and url and method are empty strings. The level comes from the
        // caller rather than from statusCode, so a 500 can be sent as INFO. Masking still runs,
        // but "status" and "message" have no rules, so both reach the endpoint unchanged.
        sendLogToApi(
            LogData(
                request = null,
                response = mapOf(
                    "status" to statusCode,
                    "body" to mapOf("message" to message),
                ),
                api = application.apiName,
                brand = xMavBrandHeader,
                duration = null,
                env = env,
                flowId = deviceHeader,
                level = level.level,
                url = "",
                method = "",
            ),
        )
    }
}
