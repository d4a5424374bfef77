/*
 * Holds the nullable name and quantity of one choice, which can be parcelled and converted to
 * JSON.
 */
package com.normerio.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
@JsonClass(generateAdapter = true)
data class RecentOrderChoice(
  val name: String?,
  val quantity: Int?,
) : Parcelable
