/*
 * Models one menu option as JSON parsed by Moshi through the adapter generated from the annotation
 * below. Options can nest: each entry in modifiers is an option group, which can hold further
 * options.
 */
package com.normerio.network.dto.menu

import com.normerio.network.dto.AvailabilityDto
import com.normerio.network.dto.ImageDto
import com.normerio.network.dto.MenuItemLabelDto
import com.normerio.network.dto.MetadataDto
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

/**
 * Every property except id defaults to null, so a payload that omits those keys still parses. A
 * missing or null id fails parsing, because it is a non-null Long with no default.
 */
@JsonClass(generateAdapter = true)
data class OptionDto(
    @field:JsonName(name = "adjustsparentcalories") val adjustsParentCalories: Boolean? = null,
    @field:JsonName(name = "adjustsparentprice") val adjustsParentPrice: Boolean? = null,
    val availability: AvailabilityDto? = null,
    @field:JsonName(name = "basecalories") val baseCalories: String? = null,
    @field:JsonName(name = "caloriesseparator") val caloriesSeparator: String? = null,
    @field:JsonName(name = "chainoptionid") val chainOptionID: Long?,
    val children: Boolean? = null,
    val cost: Float? = null,
    @field:JsonName(name = "displayid") val displayID: String? = null,
    val fields: List<OptionFieldDto>? = null,
    val id: Long,
    @field:JsonName(name = "isdefault") val isdefault: Boolean? = null,
    @field:JsonName(name = "maxcalories") val maxCalories: String? = null,
    @field:JsonName(name = "menuitemlabels") val menuItemLabels: List<MenuItemLabelDto>? = null,
    val metadata: List<MetadataDto>? = null,
    val modifiers: List<OptionGroupDto>? = null,
    val name: String? = null,
    val images: List<ImageDto>? = null,
)
