package com.normerio.domain.model

import serialization.JsonName

/**
 * The JsonName values are the lowercase wire forms, "asap" and "advance".
 */
enum class TimeMode {
    @JsonName("asap")
    ASAP,
    @JsonName("advance")
    ADVANCE
}
