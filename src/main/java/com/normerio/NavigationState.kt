/*
 * Navigation targets: either a plain open, or an open at a given recent order.
 */
package com.normerio

import com.normerio.domain.model.RecentOrder

sealed class NavigationState{
    data object Open: NavigationState()
    data class OpenAt(val recentOrder: RecentOrder): NavigationState()
}
