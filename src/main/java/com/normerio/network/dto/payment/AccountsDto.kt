/*
 * Wraps a nullable list of AccountDto under the key billingaccounts.
 */
package com.normerio.network.dto.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountsDto(
    val billingaccounts: List<AccountDto>?
)
