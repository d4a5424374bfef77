package com.normerio.network.dto.menu

import com.normerio.network.dto.AvailabilityDto
import com.normerio.network.dto.MetadataDto
import com.squareup.moshi.JsonClass
import mb.JsonName

/**
 * Moshi generates this adapter; chainModifierID and id have no defaults, so a payload missing
 * either fails to parse. Every other field may be absent and becomes null. Quantity and select
 * limits arrive as strings, so callers must parse them and handle null or non-numeric text.
 */
@JsonClass(generateAdapter = true)
data class OptionGroupDto(
    val availability: AvailabilityDto? = null,
    @JsonName("chainmodifierid") val chainModifierID: Long,
    @JsonName("choicequantityincrement") val choiceQuantityIncrement: String? = null,
    val description: String? = null,
    @JsonName("explanationtext") val explanationText: String? = null,
    val id: Long,
    val mandatory: Boolean? = null,
    @JsonName("maxaggregatequantity") val maxAggregateQuantity: String? = null,
    @JsonName("maxchoicequantity") val maxChoiceQuantity: String? = null,
    @JsonName("maxselects") val maxSelects: String? = null,
    val metadata: List<MetadataDto>? = null,
    @JsonName("minaggregatequantity") val minAggregateQuantity: String? = null,
    @JsonName("minchoicequantity") val minChoiceQuantity: String? = null,
    @JsonName("minselects") val minSelects: String? = null,
    val options: List<OptionDto>? = null,
    @JsonName("parentchoiceid") val parentChoiceID: String? = null,
    @JsonName("supportschoicequantities") val supportsChoiceQuantities: Boolean? = null,
)
