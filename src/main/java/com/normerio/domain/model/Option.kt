/*
 * Holds one selectable menu option, read from JSON by a Moshi-generated adapter and passed between
 * Android components as a Parcelable. Field-level annotations map lowercase JSON keys onto
 * camelCase properties, and the "isdefault" key lands in preSelected. preSelected is the only var,
 * so it can be changed after parsing. Options nest through modifiers, a list of OptionGroup, and
 * through fields, a list of OptionField.
 */
package com.normerio.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json as JsonKey

/**
 * The generated adapter needs a value for id, since it is non-null with no default, so JSON
 * without "id" fails to parse.
 */
@JsonClass(
    generateAdapter = true
)
@Keep
@Parcelize
data class Option(
    @field:JsonKey(name = "adjustsparentcalories")
    val adjustsParentCalories: Boolean? = null,

    @field:JsonKey(name = "adjustsparentprice")
    val adjustsParentPrice: Boolean? = null,

    val availability: Availability? = null,

    @field:JsonKey(name = "basecalories")
    val baseCalories: String? = null,

    @field:JsonKey(name = "caloriesseparator")
    val caloriesSeparator: String? = null,

    @field:JsonKey(name = "chainoptionid")
    val chainOptionID: Long? = null,

    val children: Boolean? = null,

    val cost: Float? = null,

    @field:JsonKey(name = "displayid")
    val displayID: String?,

    val fields: List<OptionField>?,

    val id: Long,

    @field:JsonKey(name = "isdefault")
    var preSelected: Boolean? = null,

    @field:JsonKey(name = "maxcalories")
    val maxCalories: String? = null,

    @field:JsonKey(name = "menuitemlabels")
    val menuItemLabels: List<MenuItemLabel>? = null,

    val metadata: List<MetaData>? = null,

    val modifiers: List<OptionGroup>? = null,

    val name: String? = null,

    val imageOloUrl: String? = null
) : Parcelable
