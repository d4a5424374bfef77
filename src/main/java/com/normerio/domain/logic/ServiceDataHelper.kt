/*
 * Loads the data a session needs and clears cached state across the menu, basket, loyalty, payment
 * and delivery-address services. The two fetch functions suspend and call their services one after
 * another, so an exception stops the later calls. The three clear functions reset different
 * scopes. A full clear covers every service. The order-success clear keeps loyalty data, favorites
 * and addresses. The guest clear leaves the basket, gift card and selected account in place.
 */
package com.normerio.domain.logic

import android.content.Context
import com.normerio.domain.model.UserProfileDetails
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.services.basket.BasketManager
import com.normerio.services.DeliveryAddressService
import com.normerio.services.LoyaltyService
import com.normerio.services.MenuService
import com.normerio.services.PaymentService
import resources.StringResIds

class ServiceDataHelper(
    private val menuService: MenuService,
    private val basketManager: BasketManager,
    private val loyaltyService: LoyaltyService,
    private val paymentService: PaymentService,
    private val deliveryAddressService: DeliveryAddressService,
    @Suppress("unused") private val sharedPref: NormerioSharedPrefs,
    val context: Context
) {
    /**
     * Read once from string resources when the helper is built, then passed as the rewards source
     * on every authorized fetch.
     */
    val source = context.getString(StringResIds.source)

    suspend fun fetchAnonymousUserRequiredData() {
        // fetch menu for anon
        menuService.fetchAnonymousUserData()
        // Loyalty state is cleared after the anonymous menu fetch, so no rewards data stays in
        // place for an anonymous session.
        loyaltyService.clear()
    }

    suspend fun fetchAuthorizedUserRequiredData(userProfileDetails: UserProfileDetails) {
        menuService.fetchAuthorizedUserRecentOrders()
        menuService.fetchUserFavorites()
        paymentService.retrieveBillingSchemes()
        // The brand is read from resources on each call, unlike source, which is cached in the
        // field.
        loyaltyService.updateRewardsFlows(
            userProfileDetails.email,
            source = source,
            currentBrand = context.getString(StringResIds.company)
        )
    }

    // CACHE MANAGEMENT

    /**
     * Clear order related info
     * Used when a user successfully places an order
     */
    fun clearCacheOnSuccessfulOrder() {
        // Only recent orders are dropped from the menu service here; favorites stay, and the
        // custom tip is reset while the selected payment account is kept.
        basketManager.dumpBasket()
        menuService.clearRecentOrders()
        paymentService.apply {
            clearGiftCardFlow()
            clearInFlightCreditCardFlow()
            clearInFlightOloCardFlow()
            clearLastSelectedPaymentMethodFlow()
            clearCustomTip()
        }
    }

    /**
     * Clear all user owned data that came from an api call
     */
    fun clearCachedUserData() {
        loyaltyService.clear()
        menuService.clear()
        deliveryAddressService.clearUserDeliveryAddresses()
        basketManager.dumpBasket()
        paymentService.apply {
            clearGiftCardFlow()
            clearInFlightCreditCardFlow()
            clearInFlightOloCardFlow()
            // Only the full clear resets the selected payment account.
            clearSelectedPaymentAccountFlow()
            clearLastSelectedPaymentMethodFlow()
        }
    }

    /**
     * Clears user related flows when transitioning from logged in to guest user
     * does not clear all cache
     */
    fun clearGuestUserFlows() {
        // Unlike the order-success clear, this keeps the gift card flow and custom tip.
        paymentService.apply {
            clearInFlightCreditCardFlow()
            clearInFlightOloCardFlow()
            clearLastSelectedPaymentMethodFlow()
        }
        menuService.clearRecentOrders()
    }
}
