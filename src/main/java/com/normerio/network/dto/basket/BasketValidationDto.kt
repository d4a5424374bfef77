package com.normerio.network.dto.basket

import com.normerio.network.dto.ContextualpricingDto
import com.squareup.moshi.JsonClass
import mb.c_2

/**
 * Moshi generates BasketValidationDtoJsonAdapter for this class. Properties with "= null" defaults
 * take that value when their key is missing.
 */
@JsonClass(generateAdapter = true)
data class BasketValidationDto(
    @field:c_2("basketid")  val basketId:String?,
    @field:c_2("contextualpricing") val contextPricingDto: ContextualpricingDto?,
    @field:c_2("tax") val tax:Float? = null,
    @field:c_2("taxes") val taxesDto: List<TaxesDto>? = null,
    @field:c_2("customerhandoffcharge") val customerHandoffCharge:Float? = null,
    @field:c_2("fees") val feesDto: List<FeeDto>? = null,
    @field:c_2("subtotal")  val subTotal:Float? = null,
    @field:c_2("total")  val total:Float? = null,
    @field:c_2("readytime")  val readyTime:String? = null,
    @field:c_2("posreferenceresponse")  val posReferenceResponse:String? = null,
    @field:c_2("totalfees") val totalFees: Float? = null,
    @field:c_2("upsellgroups")  val upsellGroups:List<UpsellDto>?,
)
