/*
 * Bundles check, payment and visit details with client time and offset; all fields are nullable,
 * and as a plain class it has no value equality.
 */
package com.normerio.domain.model

class ClaimInfo(
    val visitDate: String?,
    val conceptCode: Int?,
    val restaurantNumber: String?,
    val checkNumber: String?,
    val checkTotalAmount: Float?,
    val lastFour: String?,
    val paymentAmount: Float?,
    val brareZaAccountNumber: String?,
    val loyaltySource: String?,
    val clientOffset: Double?,
    val clientDateTime: String?
)
