/*
 * Parcelable holder of a single nullable correlation id.
 */
package com.normerio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Registration(val correlationId: String?) : Parcelable
