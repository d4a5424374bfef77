/*
 * Two time modes, which Moshi reads and writes as "asap" and "advance".
 */
package com.normerio.domain.model

import com.squareup.moshi.Json as JsonName

enum class TimeMode {
    @JsonName(name = "asap")
    ASAP,
    @JsonName(name = "advance")
    ADVANCE
}
