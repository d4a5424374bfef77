/*
 * Handoff kinds that Moshi reads and writes by lowercase JSON name; get returns the matching
 * apiValue.
 */
package com.normerio.domain.model

import com.squareup.moshi.Json as JsonName

enum class HandOffType(val apiValue: String) {
    @JsonName(name = "delivery")
    DELIVERY("delivery"),

    @JsonName(name = "curbside")
    CURBSIDE("curbside"),

    @JsonName(name = "pickup")
    PICKUP("pickup");

    fun get(): String = apiValue
}
