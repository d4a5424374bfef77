/*
 * Formats phone numbers for opt-in and maps the opt-in API result to an OptInResult.
 */
package com.normerio.domain.logic

import com.normerio.network.retrofit.ApiResult

fun String.formatPhoneNumberForOptInt(): String {
    val filtered = this.filter { it.isDigit() }
    // Keeps only digits and hyphenates them as 3-3-rest, so 5551234567 becomes 555-123-4567. Fewer
    // than seven digits stay unhyphenated.
    return filtered.replaceFirst("(\\d{3})(\\d{3})(\\d+)".toRegex(), "$1-$2-$3")
}

fun resolveCustomerOptIn(apiResult: ApiResult<String>): OptInResult {
    return when {
        apiResult is ApiResult.Success -> OptInResult.Success(apiResult.data)

        // Loyalty errors with any other code, and all other failures, become Unknown.
        apiResult is ApiResult.Failure.LoyaltyError && apiResult.code == EXISTING_USER_CODE -> OptInResult.ExistingUser

        apiResult is ApiResult.Failure.LoyaltyError && apiResult.code == INVALID_PHONE_CODE -> OptInResult.InvalidPhoneNumber

        else -> OptInResult.Unknown
    }
}

private const val EXISTING_USER_CODE = 400600L
private const val INVALID_PHONE_CODE = 400413L
