/*
 * Stores the last reported card position, starting at 0; only setPosition changes it.
 */
package com.normerio.ui.home

/**
 * Which card of the current-orders list is in view; the list reports it as it scrolls.
 */
class PageIndicator {
    var position = 0
        private set

    fun setPosition(position: Int) {
        this.position = position
    }
}
