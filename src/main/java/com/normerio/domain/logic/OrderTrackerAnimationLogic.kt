/*
 * Maps an order's status to a frame range of an 80-frame tracker animation and maps playback
 * progress to which status text to show. The end frame comes from the order state and also selects
 * the accessibility description. Text stage is chosen by turning progress times end frame into a
 * fraction of the total frames, floored to two decimals, and comparing it with thresholds
 * precomputed for frames 0, 29 and 55.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.animation.OrderTrackerAnimationFrames
import com.normerio.domain.model.animation.TextAnimation
import resources.StringResIds
import java.math.BigDecimal
import java.math.RoundingMode

object OrderTrackerAnimationLogic {
    const val RECEIVED_START_FRAME = 0
    const val PREP_START_FRAME = 16
    const val COMPLETE_START_FRAME = 46
    const val COMPLETE_END_FRAME = 80
    const val RECEIVED_END_FRAME = 16
    const val PREP_END_FRAME = 46

    private const val PREP_TEXT_ANIMATION_FRAME = 29
    private const val RECEIVED_TEXT_ANIMATION_FRAME = 0
    private const val COMPLETE_TEXT_ANIMATION_FRAME = 55
    private const val TOTAL_FRAMES = 80

    /**
     * These thresholds work out to 0.00, 0.36 (29/80 = 0.3625) and 0.68 (55/80 = 0.6875).
     */
    private val receivedProgression = getProgression(RECEIVED_TEXT_ANIMATION_FRAME)
    private val prepProgression = getProgression(PREP_TEXT_ANIMATION_FRAME)
    private val completeProgression = getProgression(COMPLETE_TEXT_ANIMATION_FRAME)

    fun resolveStartFrame(currentFrame: Int?): Int {
        return currentFrame ?: RECEIVED_START_FRAME
    }

    fun resolveEndFrame(recentOrder: RecentOrder): Int {
        return when {
            // In-progress is checked first, so an order reporting both states ends at the prep
            // frame.
            recentOrder.isInProgress() -> PREP_END_FRAME
            recentOrder.isCompleted() -> COMPLETE_END_FRAME
            else -> RECEIVED_END_FRAME
        }
    }

    fun getContentDescription(endFrame: Int): Int {
        // The else branch covers COMPLETE_END_FRAME and any other value.
        return when (endFrame) {
            RECEIVED_END_FRAME -> StringResIds.orderReceivedContentDescription
            PREP_END_FRAME -> StringResIds.orderPreparingContentDescription
            else -> StringResIds.orderCompleteContentDescription
        }
    }

    fun resolveTextAnimationProgression(animationProgress: Float, currentAnimation: OrderTrackerAnimationFrames?): TextAnimation {
        val animationProgressionIndex = approximateProgression(currentAnimation?.endFrame, animationProgress)

        return when {
            // Example: end frame 46 at progress 0.7 gives 32, and 32/80 = 0.40, so PREP. A null
            // animation gives 0.00 and RECEIVED; only a negative product reaches ANIMATING.
            animationProgressionIndex >= completeProgression -> TextAnimation.COMPLETE
            animationProgressionIndex >= prepProgression -> TextAnimation.PREP
            animationProgressionIndex >= receivedProgression -> TextAnimation.RECEIVED
            else -> TextAnimation.ANIMATING
        }
    }

    private fun approximateProgression(endFrame: Int?, animationProgress: Float): Float {
        // BigDecimal.valueOf throws NumberFormatException for NaN or infinite progress, which
        // falls back to frame 0; toInt truncates toward zero.
        val progressionIndex = try {
            BigDecimal.valueOf((endFrame ?: 0).toDouble())
                .multiply(BigDecimal.valueOf(animationProgress.toDouble())).toInt()
        } catch (exception: NumberFormatException) {
            0
        }
        return getProgression(progressionIndex)
    }

    private fun getProgression(frame: Int): Float {
        // Exact division by 80 always terminates, so divide without a scale can't throw here.
        return BigDecimal.valueOf(frame.toDouble()).divide(BigDecimal(TOTAL_FRAMES.toDouble())).setScale(2, RoundingMode.FLOOR)
            .toFloat()
    }
}
