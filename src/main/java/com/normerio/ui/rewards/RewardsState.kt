/*
 * Either no rewards to show, or the list items to display.
 */
package com.normerio.ui.rewards

import app.ui.list.BaseItem

sealed class RewardsState {
    object Empty : RewardsState()
    data class Results(val displayItems: List<BaseItem>) : RewardsState()
}
