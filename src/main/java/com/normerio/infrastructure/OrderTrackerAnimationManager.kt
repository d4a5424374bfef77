/*
 * A process-wide singleton that works out the frame range for the order tracker animation and
 * publishes it as LiveData. setAnimation caches the last frames per order ref, so it can tell
 * whether an order's status moved since the previous call. The three flags and
 * resolveTextAnimationProgress read whatever frames were last applied to the LiveData. Because
 * setAnimation uses postValue, those readers may still see the previous frames until the main
 * thread applies the new ones.
 */
package com.normerio.infrastructure

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.normerio.domain.logic.OrderTrackerAnimationLogic
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.animation.OrderTrackerAnimationFrames
import com.normerio.domain.model.animation.TextAnimation

object OrderTrackerAnimationManager {
    private val _selectedOrderAnimation = MutableLiveData<OrderTrackerAnimationFrames?>()
    val selectedOrderAnimation: LiveData<OrderTrackerAnimationFrames?> = _selectedOrderAnimation

    private val animationMap = hashMapOf<String, Pair<RecentOrder, OrderTrackerAnimationFrames>>()
    private val currentAnimation: OrderTrackerAnimationFrames?
        get() = _selectedOrderAnimation.value

    /**
     * Compares the start frame against fixed thresholds: with startFrame 50, isPrepAnimated is
     * true and isCompleteAnimated is false.
     */
    val isCompleteAnimated: Boolean
        get() = currentAnimation?.let { it.startFrame >= 80 } ?: false

    val isPrepAnimated: Boolean
        get() = currentAnimation?.let { it.startFrame >= 46 } ?: false

    val isReceivedAnimated: Boolean
        get() = currentAnimation != null

    fun resetSelectedAnimationState() {
        _selectedOrderAnimation.value = null
    }

    fun resolveTextAnimationProgress(animationProgress: Float): TextAnimation =
        OrderTrackerAnimationLogic.resolveTextAnimationProgression(
            animationProgress,
            currentAnimation,
        )

    fun setAnimation(recentOrder: RecentOrder) {
        val uuid = recentOrder.orderRef ?: return
        val endFrame = OrderTrackerAnimationLogic.resolveEndFrame(recentOrder)
        // On the first call for an order there is no cached entry, so null differs from endFrame
        // and the status counts as changed.
        val hasStatusChanged = animationMap[uuid]?.second?.endFrame != endFrame
        val startFrame =
            if (hasStatusChanged) {
                OrderTrackerAnimationLogic.resolveStartFrame(animationMap[uuid]?.second?.startFrame)
            } else {
                endFrame
            }
        val animationInfo =
            OrderTrackerAnimationFrames(startFrame, endFrame, hasStatusChanged, OrderTrackerAnimationLogic.getContentDescription(endFrame))
        animationMap[uuid] = Pair(recentOrder, animationInfo)
        _selectedOrderAnimation.postValue(animationInfo)
    }
}
