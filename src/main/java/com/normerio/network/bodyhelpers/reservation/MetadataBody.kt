/*
 * Carries reservation event metadata as JSON and as an Android Parcelable; every property has a
 * default, so any subset of fields may be absent.
 */
package com.normerio.network.bodyhelpers.reservation

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class MetadataBody(
    val eventId: Int = 0,
    val eventVersion: Int = 0,
    val eventSessionId: Int = 0,
    val externalSystemId: String = "",
    val skipPreTimeSlotLock: Boolean = false,
    val reservationToken: String? = null
) : Parcelable
