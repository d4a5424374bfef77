/*
 * Parcelable wrapper for a nullable list of SpecialEvent entries.
 */
package com.normerio.domain.model.dorveto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Events(
    val specialEvents: List<SpecialEvent>?
) : Parcelable
