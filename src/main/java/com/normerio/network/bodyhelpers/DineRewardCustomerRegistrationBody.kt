package com.normerio.network.bodyhelpers

import java.time.LocalDateTime

/**
 * Body for registering a guest in the rewards programme.
 */
data class DineRewardCustomerRegistrationBody(
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
    val requestDateTime: LocalDateTime,
)
