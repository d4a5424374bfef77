/*
 * Holds one option group of a menu as decoded from JSON by Moshi, with its nested options and
 * metadata decoded as their own DTO lists.
 */
package com.normerio.network.dto.menu

import com.normerio.network.dto.AvailabilityDto
import com.normerio.network.dto.MetadataDto
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName

/**
 * Moshi's generated adapter maps the all-lowercase JSON keys onto these properties. Only id and
 * chainModifierID have no default, so a payload lacking either fails to decode, while any other
 * missing key becomes null. Quantity and selection limits stay strings, so callers must parse them
 * before comparing.
 */
@JsonClass(generateAdapter = true)
data class OptionGroupDto(
    val availability: AvailabilityDto? = null,
    @JsonName(name = "chainmodifierid") val chainModifierID: Long,
    @JsonName(name = "choicequantityincrement") val choiceQuantityIncrement: String? = null,
    val description: String? = null,
    @JsonName(name = "explanationtext") val explanationText: String? = null,
    val id: Long,
    val mandatory: Boolean? = null,
    @JsonName(name = "maxaggregatequantity") val maxAggregateQuantity: String? = null,
    @JsonName(name = "maxchoicequantity") val maxChoiceQuantity: String? = null,
    @JsonName(name = "maxselects") val maxSelects: String? = null,
    val metadata: List<MetadataDto>? = null,
    @JsonName(name = "minaggregatequantity") val minAggregateQuantity: String? = null,
    @JsonName(name = "minchoicequantity") val minChoiceQuantity: String? = null,
    @JsonName(name = "minselects") val minSelects: String? = null,
    val options: List<OptionDto>? = null,
    @JsonName(name = "parentchoiceid") val parentChoiceID: String? = null,
    @JsonName(name = "supportschoicequantities") val supportsChoiceQuantities: Boolean? = null,
)
