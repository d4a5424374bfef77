/*
 * Builds screen label strings from the loyalty wallet and basket state. It also drops repeated
 * category labels by remembering the last category it saw.
 */
package app.navigation

import com.normerio.services.basket.BasketManager
import com.normerio.services.LoyaltyService
import timber.log.Timber

class ScreenNameResolver(
    private val loyaltyService: LoyaltyService,
    private val basketManager: BasketManager
) {

    private var lastCategory: String? = null

    fun getPhoneNumberName(): String {
        return if (loyaltyService.rewardsWalletFlow().value.isEmpty())
            "Earn Rewards Phone Number"
        else
            "Redeem Rewards Phone Number"
    }

    fun getCartName(): String {
        val productCount = basketManager.basketProductCount.value
        return if (productCount > 0) "Shopping Cart" else "Shopping Cart Empty"
    }


    /**
     * Returns null when the category equals the one from the previous call. The inputs "A", "A",
     * "B" give a pair, then null, then a pair.
     */
    fun getCategoryPair(activeCategory: String): Pair<String, String>? =
        if (activeCategory != lastCategory) {
            lastCategory = activeCategory
            "Shopping" to activeCategory
        } else {
            Timber.d("Skipping Screen")
            null
        }
}
