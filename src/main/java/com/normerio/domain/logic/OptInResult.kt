/*
 * Outcomes of a customer opt-in; only Success carries data, the returned loyalty id.
 */
package com.normerio.domain.logic

sealed class OptInResult {
    data object Unknown : OptInResult()
    data object ExistingUser : OptInResult()
    data object InvalidPhoneNumber : OptInResult()
    data class Success(val loyaltyid: String) : OptInResult()
}
