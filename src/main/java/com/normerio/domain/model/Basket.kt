/*
 * Holds one basket as an immutable value: its products, price totals, tip, coupon and discounts,
 * handoff and timing choices, validation messages and store status.
 */
package com.normerio.domain.model

import java.time.LocalDateTime

/**
 * Only vendorOnline and specialInstructions lack defaults, so every construction must pass them,
 * even as null. itemsNotTransferred starts as an empty list but may still be set to null. errors
 * is the only property that can never be null.
 */
data class Basket (
	
	val allowsTip: Boolean? = null,
	val appliedrewards: List<QualifyingReward>? = null,
	val contactNumber: String? = null,
	val coupon: Coupon? = null,
	val couponDiscount: Double? = null,
	val customerHandoffCharge: Float? = null,
	val memberbershipId: Long? = null,
	val customfields: List<CustomField>? = null,
	val deliveryaddress: DeliveryAddress? = null,
	val handoffType: HandOffType? = null,
	val discount: Double? = null,
	val discounts: List<Discount>? = null,
	val earliestReadyTime: LocalDateTime? = null,
	val vendorOnline: Boolean?,
	val id: String? = null,
	val isUpsellenabled: Boolean? = null,
	val leadTimeEstimateMinutes: Long? = null,
	val mode: String? = null,
	val products: List<BasketProduct>? = null,
	val salesTax: Float? = null,
	val subtotal: Float? = null,
	val suggestedTipAmount: Float? = null,
	val suggestedTipPercentage: Float? = null,
	val timeMode: TimeMode? = null,
	val timeWanted: LocalDateTime? = null,
	val tip: Float? = null,
	val total: Float? = null,
	val totalFees: Float? = null,
	val validationMessages: List<ValidationMessage>? = null,
	val storeNumber: Long? = null,
	val storeOnline: Boolean? = null,
	val wasUpsold: Boolean? = null,
	val specialInstructions: String?,
	val itemsNotTransferred: List<String>? = emptyList(),
	val errors: List<ProductError> = emptyList()
)
