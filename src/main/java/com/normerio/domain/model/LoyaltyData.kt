/*
 * Pairs a cheetahMemberId with the cheetahUserCreated flag; neither may be null.
 */
package com.normerio.domain.model

data class LoyaltyData(
    val cheetahMemberId: String,
    val cheetahUserCreated: Boolean
)
