/*
 * Pairs an area name with the time strings available in it.
 */
package com.normerio.domain.model.reservation

data class AvailableTimes(
    val area: String,
    val availableTimes: List<String>
)
