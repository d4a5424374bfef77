/*
 * Moshi model whose twelve properties are all nullable, so a JSON null is accepted for any of
 * them, including the callAhead flag.
 */
package com.normerio.network.dto.loyalty.tms

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Metadata(
    val source: String?,
    val occasion: String?,
    val firstName: String?,
    val lastName: String?,
    val shareMessage: String?,
    val shareEmails: String?,
    val callAhead: Boolean?,
    val mobileNumber: String?,
    val arriveTime: String?,
    val eventId: String?,
    val eventSessionId: String?,
    val eventVersion: String?
)
