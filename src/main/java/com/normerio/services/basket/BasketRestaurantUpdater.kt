/*
 * Publishes a fetched restaurant to the basket manager: it first keeps the stored calendar, then
 * sends the restaurant, its base address, open-now flag and name through updateValue.
 */
package com.normerio.services.basket

import com.normerio.domain.logic.getBaseAddress
import com.normerio.domain.model.Restaurant

private class BasketRestaurantUpdater(
    private val basketManager: BasketManagerImpl
) : (Restaurant) -> Unit {
    override fun invoke(it: Restaurant) {

        // Set before publishing so the restaurant object sent to basketRestaurant already carries
        // the calendar.
        it.calendars = basketManager.basketRestaurantCalendar.value
        basketManager.updateValue(basketManager.basketRestaurant, it)
        basketManager.updateValue(basketManager.basketRestaurantAddress, it.getBaseAddress())
        basketManager.updateValue(basketManager.isBasketRestaurantOpenNow, it.isCurrentlyOpen)
        basketManager.updateValue(basketManager.basketRestaurantName, it.name)

    }

}
