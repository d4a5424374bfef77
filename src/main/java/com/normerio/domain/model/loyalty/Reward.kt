/*
 * Pairs a description with an optional LocalDateTime expiration that carries no time zone.
 */
package com.normerio.domain.model.loyalty

import java.time.LocalDateTime

data class Reward(
    val description: String,
    val expiration: LocalDateTime?
)
