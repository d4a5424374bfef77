/*
 * Parcelable value pairing a success flag and an optional message with a balance amount.
 */
package com.normerio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Balance(
    val success: Boolean,
    val message: String?,
    val balance: Float
) : Parcelable
