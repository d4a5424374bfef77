/*
 * Extension functions that read recent orders to build display text, classify orders by status and
 * timing, and choose basket defaults. The display text covers car details, handoff addresses,
 * transferred products and reorder cards. Most take a nullable receiver and return a neutral value
 * such as null, false, an empty string or 1 when the order or its fields are absent. Time checks
 * compare against LocalDateTime.now() at each call, so the same order can give different answers
 * as time passes. The state-based generateBasketDefaults delegates to the list version and treats
 * any non-success state as having no orders.
 */
package com.normerio.domain.logic

import android.content.Context

import com.normerio.domain.model.CarDetails
import com.normerio.domain.model.DefaultOrderDetails
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.RecentOrderCategory
import com.normerio.domain.model.Reorder
import com.normerio.domain.model.ReorderType
import com.normerio.domain.model.Restaurant
import com.normerio.domain.util.formatMoney
import com.normerio.domain.util.isNotNullOrEmpty
import com.normerio.services.RecentOrdersState

import resources.StringResIds

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/**
 * For curbside orders this builds color, a comma, then make and model, with a space added only
 * when text already precedes them; for example Red, Ford and Focus give "Red, Ford Focus". With no
 * car fields it returns an empty string, not null. For delivery orders it returns the special
 * instructions only when they are not blank.
 */
fun RecentOrder?.determineAdditionalDetails(): String? {
    return when (this?.deliverymode) {
        HandOffType.CURBSIDE -> {
            val stringBuilder = StringBuilder()
            this.customFields?.let {
                it.getColorCustomField()?.value?.run {
                    stringBuilder.append(this).append(",")
                }
            }
            this.customFields?.let {
                it.getMakeCustomField()?.value?.run {
                    if (stringBuilder.isNotEmpty()) stringBuilder.append(" ")
                    stringBuilder.append(this)
                }
            }
            this.customFields?.let {
                it.getModelCustomField()?.value?.run {
                    if (stringBuilder.isNotEmpty()) stringBuilder.append(" ")
                    stringBuilder.append(this)
                }
            }
            stringBuilder.toString()
        }
        HandOffType.DELIVERY -> {
            this.deliveryAddress?.specialInstructions.takeIf { !it.isNullOrBlank() }
        }
        else -> {
            null
        }
    }
}

/**
 * Delivery orders that have an address use the delivery format. Any other order with a non-null
 * mode and a restaurant uses the restaurant format, and that includes delivery orders with no
 * address. Everything else gives an empty string.
 */
fun RecentOrder?.determineHandoffAddress(
    restaurant: Restaurant?,
    ctx: Context,
    isAccessibility: Boolean = false
): String {
    val deliveryAddress = this?.deliveryAddress

    return if (this?.deliverymode == HandOffType.DELIVERY && deliveryAddress != null) {
        ctx.getString(StringResIds.deliveryAddressFormat,
            deliveryAddress.streetAddress,
            deliveryAddress.city,
            setupZipcodeAccessibility(deliveryAddress.zipcode, isAccessibility)
        )
    } else if (this?.deliverymode != null && restaurant != null) {
        ctx.getString(
            StringResIds.restaurantAddressFormat,
            restaurant.name,
            restaurant.streetAddress,
            restaurant.city,
            restaurant.state,
            setupZipcodeAccessibility(restaurant.zip, isAccessibility),
        )
    } else {
        ""
    }
}

/**
 * In accessibility mode every character is followed by a space, so "12345" becomes "1 2 3 4 5 "
 * with a trailing space. A null zipcode gives "" in that mode but stays null otherwise.
 */
fun setupZipcodeAccessibility(zipcode: String?, isAccessibility: Boolean): String? {
    if (!isAccessibility) return zipcode
    val sb = StringBuilder()
    zipcode?.indices?.forEach { sb.append("${zipcode[it]} ") }
    return sb.toString()
}

fun RecentOrdersState.generateBasketDefaults(
    handOffType: HandOffType?,
    restaurant: Restaurant?
): DefaultOrderStatus = when (this) {
    is RecentOrdersState.Success -> {
        this.recentOrders.generateBasketDefaults(handOffType, restaurant)
    }
    else -> {
        null.generateBasketDefaults(handOffType, restaurant)
    }
}

/**
 * Only the first order in the list is consulted, and the branches are tested top to bottom, so the
 * first match wins. For example, a delivery order with an address but no vendor fails the first
 * two branches and lands in the third.
 */
fun List<RecentOrder>?.generateBasketDefaults(
    handOffType: HandOffType? = null,
    restaurant: Restaurant? = null
): DefaultOrderStatus {
    val lastOrder = this?.firstOrNull()
    val defaultOrderDetails = DefaultOrderDetails(
        lastOrder?.deliverymode,
        lastOrder?.vendorID,
        lastOrder?.deliveryAddress
    )
    return when {
        defaultOrderDetails.vendorId != null &&
                defaultOrderDetails.handOffType == HandOffType.DELIVERY &&
                defaultOrderDetails.deliveryAddress != null -> {
            // Full details available to make delivery order for basket return
            DefaultOrderStatus.HasDeliveryRequiredDetails(defaultOrderDetails)
        }
        defaultOrderDetails.handOffType == HandOffType.DELIVERY &&
                defaultOrderDetails.deliveryAddress == null -> {
            // Missing Delivery Address, prompt user to select address
            DefaultOrderStatus.RequiresDeliveryAddressSelection(defaultOrderDetails)
        }
        defaultOrderDetails.handOffType == HandOffType.DELIVERY &&
                defaultOrderDetails.deliveryAddress != null &&
                defaultOrderDetails.vendorId == null -> {
            // Missing Delivery vendor, prompt user to select vendor
            DefaultOrderStatus.RequiredDeliveryVendorSelection(defaultOrderDetails)
        }
        defaultOrderDetails.vendorId != null &&
                (defaultOrderDetails.handOffType == HandOffType.CURBSIDE ||
                        defaultOrderDetails.handOffType == HandOffType.PICKUP) -> {
            // Full details available to make curbside/pickup order for basket return
            DefaultOrderStatus.HasCurbsideRequiredDetails(defaultOrderDetails)
        }
        // Only non-delivery orders with no vendor reach this branch, because every delivery order
        // without a vendor matches an earlier branch. It uses the caller's handOffType and the
        // restaurant id rather than the last order's mode.
        defaultOrderDetails.vendorId == null && restaurant != null -> {
            // Missing vendor, fall back to the given restaurant
            DefaultOrderStatus.HasCurbsideRequiredDetails(
                DefaultOrderDetails(
                    handOffType,
                    restaurant.id,
                    null
                )
            )
        }
        else -> {
            // This is reached when there is no vendor and no restaurant. It is also reached when a
            // vendor exists but the mode is null or is not delivery, curbside or pickup.
            DefaultOrderStatus.RequiredCurbsidePickupRestaurantSelection(defaultOrderDetails)
        }
    }
}

/**
 * Null quantities are skipped. The fallback of 1 applies only when the order or its product list
 * is null, so an empty list sums to 0.
 */
fun RecentOrder?.getOrderItemQuantity(): Int {
    val quantity = this?.recentOrderProducts?.mapNotNull { it.quantity }?.sum()
    return quantity ?: 1
}

/**
 * withContext is invoked once for the title and once per item. Because each item is prefixed with
 * a newline, the output has a blank line between the title and the first item.
 */
fun List<String>.getProductTransferredList(
    withContext: () -> Context,
): String {
    val sb = StringBuilder()
    sb.append("\n")
    sb.append(withContext().getString(StringResIds.productsTransferredTitle))
    sb.append("\n")
    this.forEach {
        sb.append("\n")
        sb.append(withContext().getString(StringResIds.productTransferredItem, it))
    }
    return sb.toString()
}

fun RecentOrderCategory?.hasCategoryItems(): Boolean = this?.items.isNotNullOrEmpty()

/**
 * This is true when at least one order's ready time has not expired.
 */
fun List<RecentOrder>?.hasScheduledOrders(): Boolean {
    return this
        ?.filter { !it.readyTimeExpired() }
        ?.sortedBy { ChronoUnit.MILLIS.between(LocalDateTime.now(), it.readyDateToDateTime()) }
        .isNotNullOrEmpty()
}

fun RecentOrder?.isAdvance(): Boolean = this?.timeMode.equals("ADVANCE", ignoreCase = true)

/**
 * A null ready time makes isAfter throw. That exception, like any parsing failure, is caught and
 * gives false.
 */
fun RecentOrder?.isCheckInTimeWindow(): Boolean {
    return try { // Ten minutes before ready time
        LocalDateTime.now().isAfter(this?.readyDateToDateTime()?.minusMinutes(10))
    } catch (e: Exception) {
        false
    }
}

fun RecentOrder?.isCompleted(): Boolean = this?.status.equals("completed", ignoreCase = true)

fun RecentOrder?.isCurbside(): Boolean = this?.deliverymode == HandOffType.CURBSIDE

/**
 * This is true for every mode other than delivery, including a null order or a null mode.
 */
fun RecentOrder?.isCurbsidePickup(): Boolean = this?.deliverymode != HandOffType.DELIVERY

fun RecentOrder.isCurrentOrder(): Boolean =
    !this.readyTimeExpired()

fun RecentOrder?.isInProgress(): Boolean = this?.status.equals(
    "in progress",
    ignoreCase = true
)

/**
 * MINUTES.between truncates, and orders already past their ready time count as nearing. For
 * example, with a ready time of 12:30 the result is true at 11:50 (40 minutes) and false at 11:40
 * (50 minutes).
 */
fun RecentOrder?.isNearingAdvancedOrder(): Boolean {
    val orderReadyTime = this?.readyDateToDateTime() ?: return false
    val timeMode = this.timeMode ?: return false
    // only check for scheduled orders
    if (!timeMode.equals("orderahead", ignoreCase = true)) return false
    // The start point is now, so the count is the minutes left until the ready time and is
    // negative once the ready time has passed.
    val timeUntilOrder = ChronoUnit.MINUTES.between(LocalDateTime.now(), orderReadyTime)
    return timeUntilOrder <= 45L
}

fun RecentOrder?.isPending(): Boolean = this?.status.equals("pending", ignoreCase = true) ||
            this?.status.equals("scheduled", ignoreCase = true)

/**
 * Returns the first order in list order whose status is pending or scheduled.
 */
fun List<RecentOrder>?.pendingOrder(): RecentOrder? {
    return this?.firstOrNull {
        it.isPending()
    }
}

/**
 * The first order with a non-blank make supplies all three values, so its model and color may
 * still be null.
 */
fun List<RecentOrder>?.recentOrderCarDetails(): CarDetails? {
    val makeOrder = this
        ?.filter { order -> !order.customFields?.let { it.getMakeCustomField() }?.value.isNullOrBlank() }
        ?.firstOrNull() ?: return null
    return CarDetails(
        makeOrder.customFields?.let { it.getMakeCustomField() }?.value,
        makeOrder.customFields?.let { it.getModelCustomField() }?.value,
        makeOrder.customFields?.let { it.getColorCustomField() }?.value
    )
}

/**
 * Only an explicit false disables the call to action; null counts as available. A curbside order
 * shows it once the geofence is entered or once the check-in window opens.
 */
fun RecentOrder?.showCurrentOrderCta(
    enteredGeofence: Boolean?,
    isEnhancedCurbsideAvailable: Boolean?,
): Boolean {
    if (isEnhancedCurbsideAvailable == false) {
        return false
    }
    return if (this?.isCurbside() == true && enteredGeofence == true) {
        true
    } else {
        this?.isCurbside() == true && this.isCheckInTimeWindow()
    }
}

/**
 * desc joins product names with ", " and then appends each unavailable product with its own
 * leading ", ". So products A and B plus unavailable C give "A, B, C". itemCount counts product
 * entries, not their quantities.
 */
fun RecentOrder?.toReorder(): Reorder {

    return Reorder(
        title = this?.timePlaced?.formatReorderDate() ?: "",
        subtitle = this?.recentOrderProducts?.size.toString(),
        desc = (this?.recentOrderProducts?.joinToString { it?.name ?: "" } ?: "") + (this?.unavailableProducts?.joinToString { ", " + (it.name ?: "") } ?: ""),
        subtotal = this?.subtotal?.let { formatMoney(it) },
        id = this?.carouselId ?: 0,
        type = ReorderType.RecentOrder(this?.idOrderRef ?: ""),
        itemCount = this?.recentOrderProducts?.size ?: 0
    )
}

/**
 * Matches the external id against idOrderRef. A null list or no curbside match gives false.
 */
fun List<RecentOrder>?.tripOrderIsCurbside(externalId: String?): Boolean {
    val curbsideOrders = this?.filter { order ->
        order.idOrderRef == externalId && order.isCurbside()
    }
    return curbsideOrders.isNotNullOrEmpty()
}

/**
 * This is true for a pending order once more than four minutes have passed since
 * statusLastUpdated. A null timestamp makes isAfter throw, and that is caught and gives false.
 */
fun RecentOrder?.updatePendingOrderStatus(statusLastUpdated: LocalDateTime?): Boolean {
    return try {
        this.isPending() && LocalDateTime.now().isAfter(statusLastUpdated?.plusMinutes(4))
    } catch (e: Exception) {
        false
    }
}
