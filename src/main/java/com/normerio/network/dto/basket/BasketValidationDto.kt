/*
 * Describes the basket validation response as a Moshi-mapped data class, binding each property to
 * a lowercase JSON key. Every property is nullable, and tax through totalFees default to null.
 */
package com.normerio.network.dto.basket

import com.normerio.network.dto.ContextualpricingDto
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * With generateAdapter set, Moshi looks up the BasketValidationDtoJsonAdapter class in this
 * package instead of using reflection.
 */
@JsonClass(generateAdapter = true)
data class BasketValidationDto(
    @field:Json(name = "basketid")  val basketId:String?,
    @field:Json(name = "contextualpricing") val contextPricingDto: ContextualpricingDto?,
    @field:Json(name = "tax") val tax:Float? = null,
    @field:Json(name = "taxes") val taxesDto: List<TaxesDto>? = null,
    @field:Json(name = "customerhandoffcharge") val customerHandoffCharge:Float? = null,
    @field:Json(name = "fees") val feesDto: List<FeeDto>? = null,
    @field:Json(name = "subtotal")  val subTotal:Float? = null,
    @field:Json(name = "total")  val total:Float? = null,
    @field:Json(name = "readytime")  val readyTime:String? = null,
    @field:Json(name = "posreferenceresponse")  val posReferenceResponse:String? = null,
    @field:Json(name = "totalfees") val totalFees: Float? = null,
    @field:Json(name = "upsellgroups")  val upsellGroups:List<UpsellDto>?,
)
