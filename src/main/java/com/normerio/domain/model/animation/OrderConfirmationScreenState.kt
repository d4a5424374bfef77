/*
 * Models the order confirmation screen as loading, complete with animation frames, or complete
 * without animation.
 */
package com.normerio.domain.model.animation

sealed class OrderConfirmationScreenState {
    object Loading : OrderConfirmationScreenState()
    data class CompleteWithAnimation(val frames: OrderTrackerAnimationFrames) :
        OrderConfirmationScreenState()

    object Complete : OrderConfirmationScreenState()
}
