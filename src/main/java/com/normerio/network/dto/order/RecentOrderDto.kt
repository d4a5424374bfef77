/*
 * Holds one recent order as read from JSON by Moshi, including its price figures, fees, taxes,
 * discounts, products, unavailable products, delivery address and vendor details. Every property
 * is nullable and defaults to null, so an order missing any key still parses, and callers must
 * handle each field's absence.
 */
package com.normerio.network.dto.order

import com.normerio.domain.model.HandOffType
import com.normerio.network.dto.ContextualpricingDto
import com.normerio.network.dto.CustomFieldDto
import com.normerio.network.dto.DeliveryAddressDto
import com.normerio.network.dto.DiscountDto
import com.normerio.network.dto.FeeDto
import com.normerio.network.dto.TaxDto
import com.squareup.moshi.JsonClass

/**
 * The generated adapter matches each JSON key to the property name exactly as written, since no
 * key names are overridden, so the key for fees must be "feeDtos". Money amounts parse as Float
 * and the vendor id as Long.
 */
@JsonClass(generateAdapter = true)
data class RecentOrderDto(
    val arrivalstatus: String? = null,
    val billingaccountid: String? = null,
    val billingaccountids: List<String>? = null,
    val contextualpricing: ContextualpricingDto? = null,
    val customerhandoffcharge: Float? = null,
    val customfields: List<CustomFieldDto>? = null,
    val deliveryaddress: DeliveryAddressDto? = null,
    val deliverymode: HandOffType? = null,
    val discount: Float? = null,
    val discounts: List<DiscountDto>? = null,
    val feeDtos: List<FeeDto>? = null,
    val hasolopass: Boolean? = null,
    val id: String? = null,
    val iseditable: Boolean? = null,
    val mode: String? = null,
    val oloid: String? = null,
    val orderref: String? = null,
    val posreferenceresponse: String? = null,
    val products: List<RecentOrderProductDto>? = null,
    val readytime: String? = null,
    val salestax: Float? = null,
    val status: String? = null,
    val subtotal: Float? = null,
    val taxes: List<TaxDto>? = null,
    val timemode: String? = null,
    val timeplaced: String? = null,
    val tip: Float? = null,
    val total: Float? = null,
    val totalfees: Float? = null,
    val unavailableproducts: List<RecentOrderProductDto>? = null,
    val vendorextref: String? = null,
    val vendorid: Long? = null,
    val vendorname: String? = null
)
