/*
 * Holds one product record as Moshi parses it from JSON, with nested availability, image, label
 * and metadata records, and carries data only.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonFieldName

/**
 * Moshi generates this class's adapter at build time; every property defaults to null, so an
 * absent key leaves it null, and only imageDtos is renamed, read from the JSON key images.
 * Quantity and calorie values stay strings, while hours are integers.
 */
@JsonClass(generateAdapter = true)
data class ProductDto(
    val availability: AvailabilityDto? = null,
    val basecalories: String? = null,
    val caloriesseparator: String? = null,
    val chainproductid: Long? = null,
    val cost: Float? = null,
    val description: String? = null,
    val displayid: String? = null,
    val endhour: Int? = null,
    val id: Long? = null,
    val imagefilename: String? = null,
    @field:JsonFieldName(name = "images")
    val imageDtos: List<ImageDto>? = null,
    val maxcalories: String? = null,
    val maximumbasketquantity: String? = null,
    val maximumquantity: String? = null,
    val menuitemlabels: List<MenuItemLabelDto>? = null,
    val metadata: List<MetadataDto>? = null,
    val minimumbasketquantity: String? = null,
    val minimumquantity: String? = null,
    val name: String? = null,
    val quantityincrement: String? = null,
    val shortdescription: String? = null,
    val starthour: Int? = null,
    val unavailablehandoffmodes: List<String>? = null
)
