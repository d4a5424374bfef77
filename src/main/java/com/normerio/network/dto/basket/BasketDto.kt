package com.normerio.network.dto.basket

import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.TimeMode
import com.normerio.network.dto.ContextualpricingDto
import com.normerio.network.dto.CustomFieldDto
import com.normerio.network.dto.DeliveryAddressDto
import com.normerio.network.dto.DiscountDto
import com.normerio.network.dto.TaxDto
import com.squareup.moshi.JsonClass

import com.squareup.moshi.Json as JsonFieldName

/**
 * When a key is missing, the adapter uses the default, so a missing tip or total reads as zero and
 * a missing suggestedtippercentage reads as 0.180F. An explicit JSON null on a non-null number
 * fails parsing. The last three properties have no default, so code building a basket must pass
 * them.
 */
@JsonClass(generateAdapter = true)
data class BasketDto(
    val allowstip: Boolean? = null,
    @field:JsonFieldName(name = "appliedrewards") val appliedrewardDtos: List<AppliedrewardDto>? = null,
    val contactnumber: String? = null,
    val contextualpricing: ContextualpricingDto? = null,
    @field:JsonFieldName(name = "coupon") val couponDto: CouponDto? = null,
    val coupondiscount: Double = 0.0,
    val customerhandoffcharge: Float = 0.00F,
    val customfields: List<CustomFieldDto>? = null,
    val deliveryaddress: DeliveryAddressDto? = null,
    val deliverymode: HandOffType? = null,
    val discount: Double = 0.0,
    @field:JsonFieldName(name = "discounts") val discountDtos: List<DiscountDto>? = null,
    val earliestreadytime: String? = null,
    @field:JsonFieldName(name = "fees") val feeDtos: List<com.normerio.network.dto.FeeDto>? = null,
    val id: String? = null,
    val isupsellenabled: Boolean? = null,
    @field:JsonFieldName(name = "leadtimeestimateminutes") val leadtimeestimateminutes: Long? = null,
    val mode: String? = null,
    val products: List<BasketProductDto>? = null,
    val salestax: Float = 0F,
    val subtotal: Float = 0F,
    val suggestedtipamount: Float = 0F,
    val suggestedtippercentage: Float = 0.180F,
    val taxes: List<TaxDto>? = null,
    val timemode: TimeMode? = null,
    val timewanted: String? = null,
    val tip: Float = 0.00F,
    val total: Float = 0.00F,
    val totalfees: Float = 0.00F,
    val validationmessages: List<ValidationMessageDto>? = null,
    val vendorid: Long? = null,
    val vendoronline: Boolean? = null,
    val wasupsold: Boolean? = null,
    @field:JsonFieldName(name = "specialinstructions") val specialInstructions: String?,
    val itemsnottransferred: List<String>?,
    val errors: List<ProductErrorDto>?,
)
