/*
 * Holds one account record; accountid, isdefault and removable are non-null, while balance and the
 * string fields may be null.
 */
package com.normerio.network.dto.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountDto(
    val accountid: Long,
    val accounttype: String?,
    val balance: BalanceDto?,
    val cardsuffix: String?,
    val cardtype: String?,
    val description: String?,
    val expiration: String?,
    val isdefault: Boolean,
    val removable: Boolean
)
