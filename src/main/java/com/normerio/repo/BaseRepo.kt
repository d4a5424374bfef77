/*
 * Turns suspended Retrofit calls into ApiResult values, so subclasses get a result instead of a
 * thrown exception or a raw Response. Each public safe...ApiCall runs the given lambda and hands
 * the returned Response to its own private mapper. Any exception the lambda throws goes to
 * handleError, which sorts it by type into a timeout, network, cancellation or general failure.
 * Every mapper turns a successful response with a body into Success, a null body into
 * GeneralFailure, and an error response into a failure chosen by status code or by a field parsed
 * from the JSON error body. Each mapper also has its own catch. The class holds no state, so the
 * wrappers can be called in any order.
 */
package com.normerio.repo

import timber.log.Timber as AppLogger
import com.normerio.network.bodyhelpers.AuthErrorBody
import com.normerio.network.bodyhelpers.ERROR_USER_EXIST
import com.normerio.network.bodyhelpers.SignUpErrorBody
import com.normerio.network.retrofit.ApiResult
import org.json.JSONObject
import retrofit2.Response
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Open so repositories can extend it and call the safe wrappers directly; it has no fields.
 */
open class BaseRepo {

    /**
     * Maps an exception thrown by apiCall to a Failure and logs each case at debug level. Branches
     * are tested top to bottom, and SocketTimeoutException is a subclass of
     * InterruptedIOException, so it must stay first to yield TimeOutFailure instead of
     * NetworkFailure.
     */
    private fun handleError(e: Exception): ApiResult.Failure {
        return when(e){
            is SocketTimeoutException -> {
                AppLogger.d("API Error - socket time out.")
                ApiResult.Failure.TimeOutFailure(null)
            }
            is ConnectException -> {
                AppLogger.d("API Error - Connection Exception, " +
                        "failure to connect to end point.")
                ApiResult.Failure.NetworkFailure(null)
            }
            is InterruptedIOException -> {
                AppLogger.d("API Error -  Interrupted IO Exception.")
                ApiResult.Failure.NetworkFailure(null)
            }
            is UnknownHostException -> {
                AppLogger.d("API Error - UnknownHostException, " +
                        "cannot connect to host.")
                ApiResult.Failure.NetworkFailure(null)
            }
            is CancellationException -> {
                // Cancellation is returned as a JobCancellation value rather than rethrown; a null
                // message becomes an empty string.
                AppLogger.d("API Error -  Job cancellation")
                ApiResult.Failure.JobCancellation(e.message ?: "")
            }
            else -> {
                AppLogger.d(
                    "API Error -  General failure \n" +
                            "Error: ${e.message}"
                )
                // Anything else, e.g. an IllegalStateException with message "x", becomes
                // GeneralFailure("x"); a null message gets the fixed default text.
                ApiResult.Failure.GeneralFailure(e.message ?: "exception on api result")
            }
        }
    }

    /**
     * Mapper for the plain auth call. Only an error body whose error field equals invalid_request
     * gets a specific failure, carrying both the parsed body and the response; every other error
     * status ends as GeneralFailure.
     */
    private fun <T : Any> toAuthResult(response: Response<T>): ApiResult<T> {
        return try {
            if (response.isSuccessful()) { // .isSuccessful in Retrofit2
                // Polymorphism converts Retrofit Response<T> TO ApiResult Success<T>
                response.body()?.let {
                    ApiResult.Success(it)
                } ?: run {
                    // A 2xx without a body, e.g. a 204, is reported as GeneralFailure rather than
                    // Success, because Success needs a non-null value; the same holds in every
                    // mapper below.
                    AppLogger.w("[toResult] Response body null")
                    ApiResult.Failure.GeneralFailure("Null response body")
                }
            } else {
                // The error body is read and parsed before the status is checked, so an exception
                // from reading or parsing lands in the catch below and is reported with its own
                // message, whatever the status.
                val authErrorBody = AuthErrorBody(
                    response.errorBody()?.string()?.let {
                        JSONObject(it)
                    } ?: kotlin.run {
                        JSONObject("")
                    }
                )
                val status = response.raw().code
                // Server errors are tested before the error field, so a 503 whose body says
                // invalid_request still becomes the generic failure rather than
                // InvalidRequestError.
                if (status in 500..599) {
                    return ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
                }
                if (authErrorBody.error == "invalid_request") {
                    ApiResult.Failure.InvalidRequestError(authErrorBody, response as Response<Any>)
                } else {
                    ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
                }
            }
        } catch (e: Exception) {
            // Catches exceptions raised while mapping, such as from reading or parsing the error
            // body. These never reach handleError, which sees only exceptions thrown by apiCall.
            ApiResult.Failure.GeneralFailure(e.localizedMessage ?: "").also {
                AppLogger.e("exception with network call ${e.message}")
            }
        }
    }

    /**
     * Sign-in mapper with the same success and 5xx handling as toAuthResult. The error field then
     * selects one of five specific failures, each carrying the parsed body and the response, and
     * any other value becomes GeneralFailure.
     */
    private fun <T : Any> toAuthSignInResult(response: Response<T>): ApiResult<T> {
        return try {
            if (response.isSuccessful()) { // .isSuccessful in Retrofit2
                // Polymorphism converts Retrofit Response<T> TO ApiResult Success<T>
                response.body()?.let {
                    ApiResult.Success(it)
                } ?: run {
                    AppLogger.w("[toResult] Response body null")
                    ApiResult.Failure.GeneralFailure("Null response body")
                }
            } else {
                val authErrorBody = AuthErrorBody(
                    response.errorBody()?.string()?.let {
                        JSONObject(it)
                    } ?: kotlin.run {
                        JSONObject("")
                    }
                )
                val status = response.raw().code
                if (status in 500..599) {
                    return ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
                }

                if (authErrorBody.error == "mfa_required") {
                    ApiResult.Failure.MfaError(authErrorBody, response as Response<Any>)
                } else if (authErrorBody.error == "invalid_grant" && !authErrorBody.isUserBlocked()) {
                    ApiResult.Failure.InvalidGrant(authErrorBody, response as Response<Any>)
                } else if (authErrorBody.error == "requires_verification") {
                    ApiResult.Failure.BotDetectionSignInError(authErrorBody, response as Response<Any>)
                } else if (authErrorBody.error == "password_leaked") {
                    ApiResult.Failure.PasswordLeakedError(authErrorBody, response as Response<Any>)
                } else if (authErrorBody.error == "too_many_attempts") {
                    ApiResult.Failure.TooManyAttemptsError(authErrorBody, response as Response<Any>)
                } else {
                    ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
                }
            }
        } catch (e: Exception) {
            ApiResult.Failure.GeneralFailure(e.localizedMessage ?: "").also {
                AppLogger.e("exception with network call ${e.message}")
            }
        }
    }

    /**
     * Sign-up mapper. It parses the error with SignUpErrorBody and branches on that body's code
     * field instead of an error field.
     */
    private fun <T : Any> toAuthSignUpResult(response: Response<T>): ApiResult<T> {
        return try {
            if (response.isSuccessful()) { // .isSuccessful in Retrofit2
                // Polymorphism converts Retrofit Response<T> TO ApiResult Success<T>
                response.body()?.let {
                    ApiResult.Success(it)
                } ?: run {
                    AppLogger.w("[toResult] Response body null")
                    ApiResult.Failure.GeneralFailure("Null response body")
                }
            } else {
                val authSignupErrorBody = SignUpErrorBody(
                    response.errorBody()?.string()?.let {
                        JSONObject(it)
                    } ?: kotlin.run {
                        JSONObject("")
                    }
                )
                val status = response.raw().code
                if (status in 500..599) {
                    return ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
                }
                val sign3CodeError = authSignupErrorBody.code
                // Membership test: any code contained in ERROR_USER_EXIST maps to AuthSignUpError,
                // and this test runs before the requires_verification and extensibility_error
                // comparisons.
                if (sign3CodeError in ERROR_USER_EXIST) {
                    ApiResult.Failure.AuthSignUpError(authSignupErrorBody, response as Response<Any>)
                } else if (sign3CodeError == "requires_verification") {
                    ApiResult.Failure.BotDetectionSignUpError(authSignupErrorBody, response as Response<Any>)
                } else if (sign3CodeError == "extensibility_error") {
                    ApiResult.Failure.InvalidLanguageSignUpError(authSignupErrorBody, response as Response<Any>)
                } else {
                    ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
                }
            }
        } catch (e: Exception) {
            ApiResult.Failure.GeneralFailure(e.localizedMessage ?: "").also {
                AppLogger.e("exception with network call ${e.message}")
            }
        }
    }

    /**
     * Status-only mapper: the error body is not parsed. A 400 wraps the response in its dedicated
     * failure type, and any other error status becomes GeneralFailure.
     */
    private fun <T : Any> toBrazeResult(response: Response<T>): ApiResult<T> {
        return try {
            if (response.isSuccessful()) { // .isSuccessful in Retrofit2
                // Polymorphism converts Retrofit Response<T> TO ApiResult Success<T>
                response.body()?.let {
                    ApiResult.Success(it)
                } ?: run {
                    AppLogger.w("[toResult] Response body null")
                    ApiResult.Failure.GeneralFailure("Null response body")
                }
            } else {
                val status = response.raw().code
                if (status == 400) {
                    ApiResult.Failure.BrazeError(response as Response<Any>)
                } else {
                    ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
                }
            }
        } catch (e: Exception) {
            ApiResult.Failure.GeneralFailure(e.localizedMessage ?: "").also {
                AppLogger.e("exception with network call: ${e.message}")
            }
        }
    }

    private fun <T : Any> toLoyaltyResult(response: Response<T>): ApiResult<T> {
        return try {
            if (response.isSuccessful()) { // .isSuccessful in Retrofit2
                // Polymorphism converts Retrofit Response<T> TO ApiResult Success<T>
                response.body()?.let {
                    ApiResult.Success(it)
                } ?: run {
                    AppLogger.w("[toResult] Response body null")
                    ApiResult.Failure.GeneralFailure("Null response body")
                }
            } else {
                val status = response.raw().code
                // Cases are tried in order, so 400 and 404 get their own failures and the range
                // only picks up the rest. For example, 401 or 500 becomes LoyaltyServerError,
                // while 503 lies outside 300..500 and becomes GeneralFailure.
                when (status) {
                    400 -> {
                        ApiResult.Failure.LoyaltyError(response as Response<Any>)
                    }
                    404 -> {
                        ApiResult.Failure.LoyaltyErrorNotFound(response as Response<Any>)
                    }
                    in 300..500 -> {
                        ApiResult.Failure.LoyaltyServerError(response as Response<Any>)
                    }
                    else -> {
                        ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
                    }
                }
            }
        } catch (e: Exception) {
            ApiResult.Failure.GeneralFailure(e.localizedMessage ?: "").also {
                AppLogger.e("exception with network call ${e.message}")
            }
        }

    }

    /**
     * Status-only mapper with the same success handling; the error body is left unparsed and
     * reaches callers only inside the response carried by the failure.
     */
    private fun <T : Any> toOloResult(response: Response<T>): ApiResult<T> {
        return try {
            if (response.isSuccessful()) {
                response.body()?.let {
                    ApiResult.Success(it)
                } ?: run {
                    AppLogger.w("[toResult] Response body null")
                    ApiResult.Failure.GeneralFailure("Null response body")
                }

            } else {
                val status = response.raw().code
                when (status) {
                    400 -> {
                        ApiResult.Failure.OloError(response as Response<Any>)
                    }
                    in 200..300 -> {
                        ApiResult.Failure.OloCustomerFriendlyError(response as Response<Any>)
                    }
                    else -> {
                        ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
                    }
                }
            }
        } catch (e: Exception) {
            ApiResult.Failure.GeneralFailure(e.localizedMessage ?: "").also {
                AppLogger.e("exception with network call ${e.message}")
            }
        }
    }

    /**
     * Runs apiCall in the caller's coroutine. A returned Response goes to toAuthResult; an
     * exception thrown by the call itself, such as a SocketTimeoutException, becomes
     * TimeOutFailure through handleError.
     */
    suspend fun <T : Any> safeAuthApiCall(apiCall: suspend () -> Response<T>): ApiResult<T> {
        return try {
            val response = apiCall()
            toAuthResult(response)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * Same pattern as safeAuthApiCall, with responses classified by toAuthSignInResult.
     */
    suspend fun <T : Any> safeAuthSignInApiCall(apiCall: suspend () -> Response<T>): ApiResult<T> {
        return try {
            val response = apiCall()
            toAuthSignInResult(response)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * Same pattern, with responses classified by toAuthSignUpResult using the sign-up code field.
     */
    suspend fun <T : Any> safeAuthSignUpApiCall(apiCall: suspend () -> Response<T>): ApiResult<T> {
        return try {
            val response = apiCall()
            toAuthSignUpResult(response)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * Same pattern, with error responses classified by status alone.
     */
    suspend fun <T : Any> safeBrazeApiCall(apiCall: suspend () -> Response<T>): ApiResult<T> {
        return try {
            val response = apiCall()
            toBrazeResult(response)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * Same pattern, with error responses classified by toLoyaltyResult's ordered status cases.
     */
    suspend fun <T : Any> safeLoyaltyApiCall(apiCall: suspend () -> Response<T>): ApiResult<T> {
        return try {
            val response = apiCall()
            toLoyaltyResult(response)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * Same pattern, with responses classified by toOloResult; exceptions thrown by the call still
     * go through handleError.
     */
    suspend fun <T : Any> safeOloApiCall(apiCall: suspend () -> Response<T>): ApiResult<T> {
        return try {
            val response = apiCall()
            toOloResult(response)
        } catch (e: Exception) {
            handleError(e)
        }
    }




}
