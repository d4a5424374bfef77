/*
 * Parcelable contact details; getName joins first and last name with one space, so an empty
 * lastName leaves a trailing space.
 */
package com.normerio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserProfileDetails(
    val firstName: String,
    val lastName: String,
    val email: String,
    val phoneNumber: String,
) : Parcelable

fun UserProfileDetails.getName() = "$firstName $lastName"
