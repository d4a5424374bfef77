/*
 * Request body with two required strings: a card number and pin.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostRetrieveGiftCardBalanceBody(
    val cardnumber: String,
    val pin: String,
)
