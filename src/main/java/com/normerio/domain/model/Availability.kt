/*
 * Parcelable, kept value describing availability; every field is nullable, so absent data stays
 * null.
 */
package com.normerio.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Availability(
    val always: Boolean?,
    val description: String?,
    val endDate: String?,
    val now: Boolean?,
    val startDate: String?
) : Parcelable
