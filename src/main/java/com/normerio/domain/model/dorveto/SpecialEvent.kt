/*
 * Parcelable summary of an event, carried in Events; only eventID and isActive must be given.
 */
package com.normerio.domain.model.dorveto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every other field is nullable and defaults to null, version included, whereas EventDetails
 * defaults version to "0".
 */
@Parcelize
data class SpecialEvent(
    val eventID: Int,
    val eventName: String? = null,
    val eventType: String? = null,
    val eventDescription: String? = null,
    val version: String? = null,
    val isActive: Boolean
) : Parcelable
