package com.normerio.domain.model

import serialization.JsonName

/**
 * apiValue must match the JsonName string so reading and writing use the same form.
 */
enum class HandOffType(val apiValue: String) {
    @JsonName("delivery")
    DELIVERY("delivery"),

    @JsonName("curbside")
    CURBSIDE("curbside"),

    @JsonName("pickup")
    PICKUP("pickup");

    fun get(): String = apiValue
}
