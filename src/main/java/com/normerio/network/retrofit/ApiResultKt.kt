/*
 * Provides helpers to chain and branch on ApiResult, plus the parsers that fill the error-body
 * failures. The JvmName sets the Java class name for these top-level functions. transformData and
 * map run the transform only on Success and pass any Failure through unchanged. The on* hooks each
 * run their callback only when the result matches a named type, then return the same result so
 * calls can be chained. The internal create* functions parse the Retrofit error body strictly as
 * JSON.
 */
@file:JvmName("ApiResultKt")

package com.normerio.network.retrofit

import com.normerio.network.bodyhelpers.BrazeErrorBody
import com.normerio.network.bodyhelpers.ErrorBody
import com.normerio.network.bodyhelpers.LoyaltyErrorBody
import org.json.JSONObject
import retrofit2.Response

fun <T : Any, R : Any> ApiResult<T>.transformData(
    transform: (data: T) -> R
): ApiResult<R> {
    return when (this) {
        is ApiResult.Success -> ApiResult.Success(transform(data))
        is ApiResult.Failure -> this
    }
}

/**
 * Unlike transformData, the transform here returns an ApiResult, so a later step can turn a
 * Success into a Failure. For example, Success(1) with a transform that returns a GeneralFailure
 * gives that GeneralFailure.
 */
fun <T : Any, R : Any> ApiResult<T>.map(
    transform: (data: T) -> ApiResult<R>
): ApiResult<R> {
    return when (this) {
        is ApiResult.Success -> transform(data)
        is ApiResult.Failure -> this
    }
}

fun <T : Any> ApiResult<T>.successResultOrNull(): T? =
    when (this) {
        is ApiResult.Success -> this.data
        else -> null
    }

/**
 * Fires for every Failure subtype, so chaining it with a narrower hook such as onMfaError runs
 * both callbacks for the same failure.
 */
fun <T : Any> ApiResult<T>.onError(
    callback: (ApiResult.Failure) -> Unit
): ApiResult<T> =
    this.also {
        if (this is ApiResult.Failure) callback(this)
    }

fun <T : Any> ApiResult<T>.onSuccess(callback: (data: T) -> Unit): ApiResult<T> =
    this.also {
        if (this is ApiResult.Success) callback(this.data)
    }

/**
 * The callback has a receiver, so its body reads members such as mfaToken directly on this;
 * onMfaError instead passes the failure as an argument.
 */
fun <T : Any> ApiResult<T>.onPasswordLeakedError(
    callback: ApiResult.Failure.PasswordLeakedError.() -> Unit
): ApiResult<T> =
    this.also {
        if (this is ApiResult.Failure.PasswordLeakedError) {
            callback(this)
        }
    }

fun <T : Any> ApiResult<T>.onMfaError(
    callback: (ApiResult.Failure.MfaError) -> Unit
): ApiResult<T> {
    return this.also {
        if (this is ApiResult.Failure.MfaError) {
            callback(this)
        }
    }
}

fun <T : Any> ApiResult<T>.onBotDetectionSignInError(
    callback:
        ApiResult.Failure.BotDetectionSignInError.() -> Unit
): ApiResult<T> =
    this.also {
        if (this is ApiResult.Failure.BotDetectionSignInError) callback(this)
    }

fun <T : Any> ApiResult<T>.onBotDetectionSignUpError(
    callback:
        ApiResult.Failure.BotDetectionSignUpError.() -> Unit
): ApiResult<T> =
    this.also {
        if (this is ApiResult.Failure.BotDetectionSignUpError) callback(this)
    }

fun <T : Any> ApiResult<T>.onOloCustomerFriendlyError(
    callback: ApiResult.Failure.OloCustomerFriendlyError.() -> Unit
): ApiResult<T> = this.also {
    if (this is ApiResult.Failure.OloCustomerFriendlyError) callback(this)
}

fun <T : Any> ApiResult<T>.onGeneralFailure(
    callback: ApiResult.Failure.GeneralFailure.() -> Unit
): ApiResult<T> = this.also {
    if (this is ApiResult.Failure.GeneralFailure) callback(this)
}

/**
 * The is check also matches OloCustomerFriendlyError, its subclass, so a chain that has both hooks
 * calls both.
 */
fun <T : Any> ApiResult<T>.onOloError(
    callback: ApiResult.Failure.OloError.() -> Unit
): ApiResult<T> {
    return this.also {
        if (this is ApiResult.Failure.OloError) {
            callback(this)
        }
    }
}

fun <T : Any> ApiResult<T>.asSuccess(): ApiResult.Success<T>? {
    return this.let {
        when (it) {
            is ApiResult.Success -> it
            else -> null
        }
    }
}

fun <T : Any> ApiResult<T>.asError(): ApiResult.Failure? {
    return this.let {
        when (it) {
            is ApiResult.Failure -> it
            else -> null
        }
    }
}

/**
 * Wraps any non-null value, letting plain data be lifted into a Success in expression chains.
 */
fun <T : Any> T.asSuccess(): ApiResult.Success<T> {
    return ApiResult.Success(this)
}

/**
 * A null localizedMessage becomes an empty message instead of null.
 */
fun Exception.asGeneralFailure(): ApiResult.Failure.GeneralFailure {
    return ApiResult.Failure.GeneralFailure(this.localizedMessage.orEmpty())
}

/**
 * Throws a JSONException when the body is empty, is not a JSON object, or lacks "num" or
 * "message". For example, {"num":5,"message":"m"} gives ErrorBody("m", 5).
 */
internal fun createErrorBody(response: Response<Any>): ErrorBody {
    val errorBodyString = response.errorBody()?.string().orEmpty()
    val errorBody = JSONObject(errorBodyString)
    val number = errorBody.getInt("num")
    val message = errorBody.getString("message")
    return ErrorBody(message, number)
}

/**
 * Uses the same strict parsing, and all three of "code", "error" and "message" must be present.
 */
internal fun createBrazeErrorBody(response: Response<Any>): BrazeErrorBody {
    val errorBodyString = response.errorBody()?.string().orEmpty()
    val errorBody = JSONObject(errorBodyString)
    val code = errorBody.getLong("code")
    val error = errorBody.getString("error")
    val message = errorBody.getString("message")
    return BrazeErrorBody(code, error, message)
}

/**
 * Requires "code", "error" and "type", and passes null as the second LoyaltyErrorBody argument.
 */
internal fun createLoyaltyErrorBody(response: Response<Any>): LoyaltyErrorBody {
    val errorBodyString = response.errorBody()?.string().orEmpty()
    val errorBody = JSONObject(errorBodyString)
    val code = errorBody.getLong("code")
    val error = errorBody.getString("error")
    val type = errorBody.getString("type")
    return LoyaltyErrorBody(code, null, error, type)
}
