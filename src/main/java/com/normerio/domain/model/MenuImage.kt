/*
 * Image metadata that Moshi reads from JSON and Android passes in a Parcel; groupName and
 * isDefault map to the lowercase JSON keys groupname and isdefault.
 */
package com.normerio.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json as FieldName

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class MenuImage(
    val description: String?,
    val filename: String?,
    @field:FieldName(name = "groupname")
    val groupName: String?,
    @field:FieldName(name = "isdefault")
    val isDefault: Boolean?,
    val url: String?
) : Parcelable
