/*
 * Declares five entry points, whose ordinals follow declaration order.
 */
package com.normerio.domain.model

enum class LocationEntryPoint {
    RESERVATION, FIND_RESTAURANT, ADD_VISIT, HANDOFF, WINE_DINNER
}
