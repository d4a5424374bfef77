/*
 * Holds seven string fields that Moshi maps to and from JSON, each defaulting to an empty string
 * when absent.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QualifiedVisitsItem(
    val concept: String = "",
    val locationNameAddress: String = "",
    val location: String = "",
    val locationState: String = "",
    val transactionDate: String = "",
    val locationCode: String = "",
    val expirationDate: String = ""
)
