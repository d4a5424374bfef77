/*
 * Converts recent-order responses from the network into domain RecentOrder objects.
 * transformRecentOrders maps each order through transformRecentOrder, which hands contextual
 * pricing, delivery address, discounts, fees, products and unavailable products to the smaller
 * converters below, and products hand each choice on in turn. The pricing, address, product and
 * coupon converters accept a null receiver and return an object whose fields are all null instead
 * of returning null. No state is shared between calls apart from the random carousel id drawn on
 * each conversion.
 */
package com.normerio.network.transform

import com.normerio.domain.model.ContextualPricing
import com.normerio.domain.model.Coupon
import com.normerio.domain.model.DeliveryAddress
import com.normerio.domain.model.Discount
import com.normerio.domain.model.Fee
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.RecentOrderChoice
import com.normerio.domain.model.RecentOrderProduct
import com.normerio.network.dto.ContextualpricingDto
import com.normerio.network.dto.DeliveryAddressDto
import com.normerio.network.dto.DiscountDto
import com.normerio.network.dto.FeeDto
import com.normerio.network.dto.basket.CouponDto
import com.normerio.network.dto.order.RecentOrderChoiceDto
import com.normerio.network.dto.order.RecentOrderDto
import com.normerio.network.dto.order.RecentOrderProductDto
import com.normerio.network.dto.order.RecentOrdersDto
import java.util.UUID

fun RecentOrdersDto.transformRecentOrders(): List<RecentOrder> {
    // orders is used without a null check, and the result keeps the response's order sequence.
    return orders.map { it.transformRecentOrder() }
}

fun RecentOrderDto.transformRecentOrder(): RecentOrder {
    // contextualPricing and deliveryAddress are always non-null objects even when the response
    // lacks them, list fields stay null when absent, and carouselId takes the high 64 bits of a
    // fresh random UUID, so converting the same order twice gives two different ids.
    return RecentOrder(
        arrivalStatus = this.arrivalstatus,
        billingAccountID = this.billingaccountid,
        billingAccountIDs = this.billingaccountids,
        contextualPricing = this.contextualpricing.transformContextualPricing(),
        customerHandoffCharge = this.customerhandoffcharge,
        customFields = this.customfields?.map {
            // Each custom field element is passed as an argument to transformCustomFields rather
            // than used as an extension receiver.
            transformCustomFields(it)
        },
        deliveryAddress = this.deliveryaddress.transformDeliveryAddress(),
        deliverymode = this.deliverymode,
        discount = this.discount,
        discounts = this.discounts?.map { it.transformDiscount() },
        fees = this.feeDtos?.map { it.transformFee() },
        hasOloPass = this.hasolopass,
        idOrderRef = this.id,
        isEditable = this.iseditable,
        mode = this.mode,
        oloID = this.oloid,
        orderRef = this.orderref,
        posReferenceResponse = this.posreferenceresponse,
        recentOrderProducts = this.products?.map { it.transformRecentOrderProduct() },
        readyTime = this.readytime,
        salesTax = this.salestax,
        status = this.status,
        subtotal = this.subtotal,
        taxes = this.taxes,
        timeMode = this.timemode,
        timePlaced = this.timeplaced,
        tip = this.tip,
        total = this.total,
        totalFees = this.totalfees,
        unavailableProducts = this.unavailableproducts?.map { it.transformRecentOrderProduct() },
        vendorExtRef = this.vendorextref,
        vendorID = this.vendorid,
        vendorName = this.vendorname,
        // Random local identifier for this order instance
        carouselId = UUID.randomUUID().mostSignificantBits,
    )
}

/**
 * Serves both products and unavailableProducts; a null product becomes a RecentOrderProduct with
 * every field null, and choices stay null when the DTO has none.
 */
fun RecentOrderProductDto?.transformRecentOrderProduct(): RecentOrderProduct {
    return RecentOrderProduct(
        chainProductId = this?.chainProductId,
        choices = this?.choices?.map { it.transformRecentOrderChoice() },
        productId = this?.productId,
        customPassThroughData = this?.custompassthroughdata,
        name = this?.name,
        quantity = this?.quantity,
        specialInstructions = this?.specialinstructions,
        totalCost = this?.totalcost
    )
}

/**
 * A null DTO yields ContextualPricing with both flags null rather than false.
 */
fun ContextualpricingDto?.transformContextualPricing(): ContextualPricing {
    return ContextualPricing(
        isPosValidated = this?.isposvalidated,
        isSyndicated = this?.issyndicated
    )
}

/**
 * A null address yields a DeliveryAddress whose fields are all null, so callers check fields, not
 * the object.
 */
fun DeliveryAddressDto?.transformDeliveryAddress(): DeliveryAddress {
    return DeliveryAddress(
        building = this?.building,
        city = this?.city,
        id = this?.id,
        isDefault = this?.isdefault,
        phoneNumber = this?.phonenumber,
        specialInstructions = this?.specialinstructions,
        streetAddress = this?.streetaddress,
        zipcode = this?.zipcode
    )
}

fun RecentOrderChoiceDto.transformRecentOrderChoice(): RecentOrderChoice {
    return RecentOrderChoice(
        name = this.name,
        quantity = this.quantity,
    )
}

fun DiscountDto.transformDiscount(): Discount {
    return Discount(
        amount = this.amount,
        description = this.description,
        type = this.type,
    )
}

/**
 * A null coupon still produces a Coupon, with null couponCode and description.
 */
fun CouponDto?.transformCoupon(): Coupon {
    return Coupon(
        couponCode = this?.couponcode,
        description = this?.description,
    )
}

/**
 * Unlike the other converters here, missing values get defaults: an absent amount becomes 0.0f and
 * absent description or note become "", so a fee with no amount adds nothing to a sum of amounts.
 */
fun FeeDto.transformFee(): Fee {
    return Fee(
        amount = this.amount ?: 0.0f,
        description = this.description ?: "",
        note = this.note ?: "",
    )
}
