/*
 * Represents the outcome of a network call as either a Success that wraps a value or one of
 * several Failure kinds. Failure keeps the Retrofit Response when there is one, while
 * GeneralFailure and JobCancellation pass null. Sign-in and sign-up failures read their message
 * and key from a body that was already parsed. OloError, BrazeError, LoyaltyServerError and
 * LoyaltyError instead parse the response's error body in their constructors, using the helpers in
 * ApiResultKt.kt or, for LoyaltyServerError, its own lenient parser. Every Failure exposes a
 * non-null message, which falls back to an empty string when the body has none.
 */
package com.normerio.network.retrofit

import com.normerio.network.bodyhelpers.AuthErrorBody
import com.normerio.network.bodyhelpers.ErrorBody
import com.normerio.network.bodyhelpers.SignUpErrorBody
import org.json.JSONObject
import retrofit2.Response

/**
 * The type parameter is covariant and Failure extends ApiResult<Nothing>, so one Failure instance
 * can stand as ApiResult<T> for any T, and callers can return it unchanged from any typed call.
 */
sealed class ApiResult<out SUCCESS_TYPE : Any> {
    data class Success<out SUCCESS_TYPE : Any>(val data: SUCCESS_TYPE) : ApiResult<SUCCESS_TYPE>()

    /**
     * The response is null for failures that do not come from an HTTP reply, such as
     * GeneralFailure and JobCancellation.
     */
    sealed class Failure(val response: Response<Any>?) :
        ApiResult<Nothing>() {
        abstract val message: String

        open class AuthSignInError(private val authErrorBody: AuthErrorBody, response: Response<Any>) :
            Failure(response) {
            override val message: String
                get() = authErrorBody.errorDescription ?: ""

            /**
             * Uses error when it is non-empty, otherwise falls back to code. For example, error ""
             * and code "abc" give "abc", and if both error and code are null the result is "".
             */
            val errorKey: String
                get() =
                    authErrorBody.error.orEmpty().ifEmpty {
                        // This return is a non-local return from the getter, allowed because
                        // ifEmpty is inline, so a null code makes errorKey itself return "".
                        authErrorBody.code ?: return ""
                    }

            val mfaToken: String
                get() = authErrorBody.mfaToken.orEmpty()

            override fun toString(): String {
                return authErrorBody.toString()
            }
        }

        open class AuthSignUpError(private val signUp: SignUpErrorBody, response: Response<Any>) :
            Failure(response) {
            override val message: String
                get() = signUp.description ?: ""

            /**
             * Follows the same error-then-code fallback as the sign-in errorKey, using the sign-up
             * body.
             */
            val errorKey: String
                get() =
                    signUp.error.orEmpty().ifEmpty {
                        signUp.code ?: return ""
                    }

            override fun toString(): String {
                return signUp.toString()
            }
        }

        class TimeOutFailure(response: Response<Any>?) : Failure(response) {
            override val message: String
                get() = "An unknown error has occurred."
        }

        class NetworkFailure(response: Response<Any>?) : Failure(response) {
            override val message: String
                get() = "There has been a network error"
        }

        class GeneralFailure(private val _Message: String) : Failure(null) {
            override val message: String
                get() = _Message
        }

        class JobCancellation(private val _Message: String) : Failure(null) {
            override val message: String
                get() = _Message
        }

        /**
         * These subclasses add no behaviour beyond AuthSignInError; they only tag the case so
         * callers can pick it out with type checks such as onMfaError.
         */
        class MfaError(authErrorBody: AuthErrorBody, response: Response<Any>) :
            AuthSignInError(authErrorBody, response)

        class TooManyAttemptsError(authErrorBody: AuthErrorBody, response: Response<Any>) :
            AuthSignInError(authErrorBody, response)

        class InvalidRequestError(authErrorBody: AuthErrorBody, response: Response<Any>) :
            AuthSignInError(authErrorBody, response)

        class BotDetectionSignInError(authErrorBody: AuthErrorBody, response: Response<Any>) :
            AuthSignInError(authErrorBody, response)

        class BotDetectionSignUpError(authErrorBody: SignUpErrorBody, response: Response<Any>) :
            AuthSignUpError(authErrorBody, response)

        class InvalidLanguageSignUpError(authErrorBody: SignUpErrorBody, response: Response<Any>) :
            AuthSignUpError(authErrorBody, response)

        class InvalidGrant(authErrorBody: AuthErrorBody, response: Response<Any>) :
            AuthSignInError(authErrorBody, response)

        class PasswordLeakedError(authErrorBody: AuthErrorBody, response: Response<Any>) :
            AuthSignInError(authErrorBody, response)

        /**
         * Parsing runs during construction, so an error body that is not JSON or lacks "num" or
         * "message" makes this constructor throw a JSONException from createErrorBody.
         */
        open class OloError(response: Response<Any>) : Failure(response) {
            private val _message: String?
            val number: Int?
            val responseErrorCode: Int?

            init {
                val errorBody = createErrorBody(response)
                _message = errorBody.message
                number = errorBody.number
                // Holds the HTTP status of the response, which is separate from the numeric "num"
                // read out of the body.
                responseErrorCode = response.code()
            }

            override val message: String
                get() = _message ?: ""

            override fun toString(): String {
                return super.toString() +
                    " message " +
                    _message +
                    "  code: " +
                    responseErrorCode +
                    " body: " + response?.body() + " number: " + number
            }
        }

        /**
         * Behaves as OloError, so the onOloError hook also matches instances of this class.
         */
        class OloCustomerFriendlyError(response: Response<Any>) : OloError(response)

        /**
         * Construction throws unless the body is JSON holding "code", "error" and "message"; only
         * code and message are kept.
         */
        open class BrazeError(response: Response<Any>) : Failure(response) {
            private val _message: String?
            val code: Long?

            init {
                val errorBody = createBrazeErrorBody(response)
                code = errorBody.code
                _message = errorBody.message
            }

            override val message: String
                get() = _message ?: ""

            override fun toString(): String {
                return super.toString() +
                    " message " +
                    _message +
                    "  code: " +
                    code +
                    " body: " + response?.body()
            }
        }

        open class LoyaltyServerError(response: Response<Any>) : Failure(response) {
            private val _errorMessage: String?

            init {
                val errorBody = parseErrorMessage(response)
                _errorMessage = errorBody.message
            }

            /**
             * Unlike the shared helpers, this parser never throws. A missing "num" becomes 0
             * through optInt. A body that is not a JSON object, such as the quoted string "Not
             * found", fails in JSONObject and yields Not found with its quotes stripped.
             */
            private fun parseErrorMessage(response: Response<Any>): ErrorBody {
                val errorBodyString = response.errorBody()?.string().orEmpty()
                return try {
                    val errorObject = JSONObject(errorBodyString)
                    val number = errorObject.optInt("num")
                    val errorText =
                        when {
                            // The keys are checked in this order, so a body holding both "message"
                            // and "error" reports "message".
                            errorObject.has("message") -> errorObject.optString("message")
                            errorObject.has("errorMessage") -> errorObject.optString("errorMessage")
                            errorObject.has("error") -> errorObject.optString("error")
                            else -> ""
                        }
                    ErrorBody(message = errorText, number = number)
                } catch (e: Exception) {
                    // Handle the case where errorBodyString is not in JSON format
                    val errorText = errorBodyString.replace("\"", "")
                    ErrorBody(message = errorText, number = 0)
                }
            }

            override val message: String
                get() = _errorMessage ?: ""
        }

        /**
         * Here the message shown to users comes from the body's "error" field, not a "message"
         * field; construction throws if "code", "error" or "type" is missing.
         */
        open class LoyaltyError(response: Response<Any>) : Failure(response) {
            private val _message: String?
            val code: Long?
            val type: String?

            init {
                val errorBody = createLoyaltyErrorBody(response)
                code = errorBody.code
                _message = errorBody.error
                type = errorBody.type
            }

            override val message: String
                get() = _message ?: ""
        }

        /**
         * Shares the lenient parsing of LoyaltyServerError and differs only in type, for callers
         * that check specifically for it.
         */
        class LoyaltyErrorNotFound(response: Response<Any>) : LoyaltyServerError(response)
    }
}
