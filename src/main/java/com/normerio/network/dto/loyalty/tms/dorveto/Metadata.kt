/*
 * Holds one JSON object of twelve fields; its Moshi annotation pairs it with MetadataJsonAdapter,
 * and only eventSessionId, eventVersion and shareMessage may be null.
 */
package com.normerio.network.dto.loyalty.tms.dorveto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Metadata(
    val arriveTime: String,
    val callAhead: Boolean,
    val eventId: String,
    val eventSessionId: Int?,
    val eventVersion: Int?,
    val firstName: String,
    val lastName: String,
    val mobileNumber: String,
    val occasion: String,
    val shareEmails: String,
    val shareMessage: String?,
    val source: String
)
