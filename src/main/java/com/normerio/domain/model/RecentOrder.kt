/*
 * Holds one past order as an immutable value: its totals, fees, discounts, taxes, products,
 * delivery and timing details, which are all optional, plus a carousel identifier that is
 * required.
 */
package com.normerio.domain.model

import com.normerio.network.dto.TaxDto

/**
 * Every property except carouselId defaults to null, so a caller has to supply only carouselId.
 * Because this is a data class, equals, hashCode and copy cover every constructor property, and
 * the list fields are compared element by element. Money amounts are nullable Float values. The
 * taxes field keeps the TaxDto type imported from the network dto package.
 */
data class RecentOrder(
    val arrivalStatus: String? = null,
    val billingAccountID: String? = null,
    val billingAccountIDs: List<String>? = null,
    val contextualPricing: ContextualPricing? = null,
    val customerHandoffCharge: Float? = null,
    val customFields: List<CustomField>? = null,
    val deliveryAddress: DeliveryAddress? = null,
    val deliverymode: HandOffType? = null,
    val discount: Float? = null,
    val discounts: List<Discount>? = null,
    val fees: List<Fee>? = null,
    val hasOloPass: Boolean? = null,
    val idOrderRef: String? = null,
    val isEditable: Boolean? = null,
    val mode: String? = null,
    val oloID: String? = null,
    val orderRef: String? = null,
    val posReferenceResponse: String? = null,
    val recentOrderProducts: List<RecentOrderProduct>? = null,
    val readyTime: String? = null,
    val salesTax: Float? = null,
    val status: String? = null,
    val subtotal: Float? = null,
    val taxes: List<TaxDto>? = null,
    val timeMode: String? = null,
    val timePlaceID: String? = null,
    val tip: Float? = null,
    val total: Float? = null,
    val totalFees: Float? = null,
    val unavailableProducts: List<RecentOrderProduct>? = null,
    val vendorExtRef: String? = null,
    val vendorID: Long? = null,
    val vendorName: String? = null,
    val carouselId: Long,
    val timePlaced: String? = null,
)
