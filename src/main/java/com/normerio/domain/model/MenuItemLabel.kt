/*
 * Holds a label's code, name and images; Moshi and Android parcels both read it.
 */
package com.normerio.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
@Keep
data class MenuItemLabel(
    val code: String?,
    val images: List<MenuImage>?,
    val name: String?
) : Parcelable
