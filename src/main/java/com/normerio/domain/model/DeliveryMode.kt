/*
 * Handoff modes, each with a JSON name and a separate string value.
 */
package com.normerio.domain.model

import com.squareup.moshi.Json as JsonName

enum class DeliveryMode(val string: String) {
    @JsonName(name = "delivery")
    DELIVERY("delivery"),

    /**
     * Here the JSON name is pickup while string holds carryout.
     */
    @JsonName(name = "pickup")
    PICKUP("carryout"),

    @JsonName(name = "business")
    BUSINESS("business"),

    @JsonName(name = "curbside")
    CURBSIDE("curbsidepickup")
}
