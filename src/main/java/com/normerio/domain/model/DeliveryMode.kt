package com.normerio.domain.model

import mb.JsonName

enum class DeliveryMode(val string: String) {
    @JsonName("delivery")
    DELIVERY("delivery"),

    /**
     * PICKUP sends "carryout" and CURBSIDE sends "curbsidepickup", not their JSON names.
     */
    @JsonName("pickup")
    PICKUP("carryout"),

    @JsonName("business")
    BUSINESS("business"),

    @JsonName("curbside")
    CURBSIDE("curbsidepickup")
}
