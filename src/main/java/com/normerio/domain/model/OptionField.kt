/*
 * Describes one input field attached to an option, read from JSON by a Moshi-generated adapter and
 * Parcelable for passing between components; "isrequired" and "maxlength" map to camelCase
 * properties.
 */
package com.normerio.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json as JsonKey

@JsonClass(
    generateAdapter = true
)
@Keep
@Parcelize
data class OptionField(
    val id: Long?,

    @field:JsonKey(name = "isrequired")
    val isRequired:  Boolean ?,

    val label: String?,

    @field:JsonKey(name = "maxlength")
    val maxLength: Int ?
) : Parcelable
