/*
 * A keyed span of a day; every field may be null.
 */
package com.normerio.domain.model.reservation

data class DayPart(
        val key: String?,
        val beginsAt: String?,
        val endsAt: String?
)
