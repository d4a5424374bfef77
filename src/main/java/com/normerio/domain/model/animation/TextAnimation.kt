/*
 * Four text animation states, declared from ANIMATING first to COMPLETE last.
 */
package com.normerio.domain.model.animation

enum class TextAnimation {
    ANIMATING,
    RECEIVED,
    PREP,
    COMPLETE,
}
