package com.normerio.domain.model.animation

/**
 * Data class representing the frame range of the order tracker animation
 */
data class OrderTrackerAnimationFrames(
    val startFrame: Int,
    val endFrame: Int,
    val requiresAnimation: Boolean,
    val contentDescriptionRes: Int,
)
