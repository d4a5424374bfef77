/*
 * Links each handoff type to the delivery mode of the same name: areSame tests whether a mode
 * matches a type, and toDeliveryMode converts a type to its mode.
 */
@file:JvmName("HandOffTypeKt")

package com.normerio.domain.model

/**
 * The when covers every HandOffType, so adding a type stops compiling until a branch exists.
 */
fun areSame(deliveryMode: DeliveryMode, handoffType: HandOffType): Boolean = when (handoffType) {
    HandOffType.DELIVERY -> DeliveryMode.DELIVERY == deliveryMode
    HandOffType.CURBSIDE -> DeliveryMode.CURBSIDE == deliveryMode
    HandOffType.PICKUP -> DeliveryMode.PICKUP == deliveryMode
}

fun HandOffType.toDeliveryMode(): DeliveryMode {
    return when (this) {
        HandOffType.DELIVERY -> DeliveryMode.DELIVERY
        HandOffType.CURBSIDE -> DeliveryMode.CURBSIDE
        HandOffType.PICKUP -> DeliveryMode.PICKUP
    }
}
