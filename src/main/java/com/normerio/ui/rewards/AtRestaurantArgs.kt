/*
 * Reads the arguments bundle: a missing body gives null for the whole result, while a missing name
 * or address leaves only that field null.
 */
package com.normerio.ui.rewards

import android.os.Bundle

/**
 * AtRestaurantFragment's arguments, as WalletDirections writes them: name is the rewards line
 * ("rewardsData", null for a reward's redemption), address the message ("title"), body the screen's text ("body").
 */
data class AtRestaurantArgs(val name: String?, val address: String?, val body: String) {
    companion object {
        fun fromBundle(bundle: Bundle): AtRestaurantArgs? =
            bundle.getString("body")?.let { AtRestaurantArgs(bundle.getString("rewardsData"), bundle.getString("title"), it) }
    }
}
