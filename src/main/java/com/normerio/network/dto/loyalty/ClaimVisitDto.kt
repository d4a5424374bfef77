/*
 * Holds a visit claim's key, title, message and support phone and email, all nullable.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class ClaimVisitDto(
    val key: String?,
    val title: String?,
    val messageDetail: String?,
    val supportPhone: String?,
    val supportEmail: String?,
)
