package com.normerio.network.dto.basket

import com.normerio.network.dto.ContextualpricingDto
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as c_2

/**
 * Moshi generates BasketValidationDtoJsonAdapter for this class. Properties with "= null" defaults
 * take that value when their key is missing.
 */
@JsonClass(generateAdapter = true)
data class BasketValidationDto(
    @field:c_2(name = "basketid")  val basketId:String?,
    @field:c_2(name = "contextualpricing") val contextPricingDto: ContextualpricingDto?,
    @field:c_2(name = "tax") val tax:Float? = null,
    @field:c_2(name = "taxes") val taxesDto: List<TaxesDto>? = null,
    @field:c_2(name = "customerhandoffcharge") val customerHandoffCharge:Float? = null,
    @field:c_2(name = "fees") val feesDto: List<FeeDto>? = null,
    @field:c_2(name = "subtotal")  val subTotal:Float? = null,
    @field:c_2(name = "total")  val total:Float? = null,
    @field:c_2(name = "readytime")  val readyTime:String? = null,
    @field:c_2(name = "posreferenceresponse")  val posReferenceResponse:String? = null,
    @field:c_2(name = "totalfees") val totalFees: Float? = null,
    @field:c_2(name = "upsellgroups")  val upsellGroups:List<UpsellDto>?,
)
