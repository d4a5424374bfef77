/*
 * Carries one reward's details as an immutable value with every field nullable, so partial data
 * still builds an instance.
 */
package com.normerio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QualifyingReward(
    val applied: Boolean?,
    val availableOffline: Boolean?,
    val availableOnline: Boolean?,
    val categories: List<Long>?,
    val description: String?,
    val expirationDate: String?,
    val externalReference: String?,
    val finePrint: String?,
    val imageurl: String?,
    val items: List<Long>?,
    val label: String?,
    val membershipid: Long?,
    val quantityApplied: Int?,
    val quantityAvailable: Int?,
    val reference: String?,
    val rewardid: Long?,
    val type: String?,
    val validMinutes: Int?,
    val value: Int?,
    val vendorRefs: List<String?>?,
) : Parcelable
