/*
 * Checks how a recent order's status picks the tracker animation's end frame and its content
 * description. It also checks which stage text shows at a given playback progress through a frame
 * range.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.animation.OrderTrackerAnimationFrames
import com.normerio.domain.model.animation.TextAnimation
import org.junit.Assert.assertEquals
import org.junit.Test
import resources.StringResIds

class OrderTrackerAnimationLogicTest {
    /**
     * Only the status varies; the carousel id is fixed.
     */
    private fun order(status: String?) = RecentOrder(carouselId = 1, status = status)
    /**
     * The frames run from 0 to end, and the other two arguments are fixed.
     */
    private fun frames(end: Int) = OrderTrackerAnimationFrames(0, end, true, 0)

    @Test
    fun orderStatusPicksTheTrackerStageAndItsDescription() = with(OrderTrackerAnimationLogic) {
        // "Completed" and "in progress" pick their own stages, while "Received" and a null status
        // both stay at the received stage.
        assertEquals(listOf(COMPLETE_END_FRAME, PREP_END_FRAME, RECEIVED_END_FRAME, RECEIVED_END_FRAME),
            listOf("Completed", "in progress", "Received", null).map { resolveEndFrame(order(it)) })
        assertEquals(StringResIds.orderPreparingContentDescription, getContentDescription(PREP_END_FRAME))
        assertEquals(StringResIds.orderCompleteContentDescription, getContentDescription(COMPLETE_END_FRAME))
        // A null order starts from the received stage's first frame.
        assertEquals(RECEIVED_START_FRAME, resolveStartFrame(null))
    }

    @Test
    fun stageTextFollowsTheFrameThePlaybackReached() = with(OrderTrackerAnimationLogic) {
        // Progress is read as a fraction of the 0..end range: halfway toward the prep end still
        // shows received, and reaching that end shows prep.
        assertEquals(TextAnimation.RECEIVED, resolveTextAnimationProgression(0.5f, frames(PREP_END_FRAME)))
        assertEquals(TextAnimation.PREP, resolveTextAnimationProgression(1f, frames(PREP_END_FRAME)))
        // Toward the complete end, 0.6 still shows prep while 0.7 shows complete.
        assertEquals(TextAnimation.PREP, resolveTextAnimationProgression(0.6f, frames(COMPLETE_END_FRAME)))
        assertEquals(TextAnimation.COMPLETE, resolveTextAnimationProgression(0.7f, frames(COMPLETE_END_FRAME)))
        // Without frames the text stays at received.
        assertEquals(TextAnimation.RECEIVED, resolveTextAnimationProgression(1f, null))
    }
}
