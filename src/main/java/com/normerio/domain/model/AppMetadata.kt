/*
 * Wraps a single loyalty data value, which is required and never null.
 */
package com.normerio.domain.model

data class AppMetadata
(
    val loyaltyData: LoyaltyData,
)
