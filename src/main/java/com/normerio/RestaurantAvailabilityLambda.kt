/*
 * Fetches a restaurant by id and records whether it is available, saving it as selected only when
 * available.
 */
package com.normerio

import com.normerio.network.retrofit.ApiResult

suspend fun MainViewModel.restaurantAvailability(
    restaurantId: Long?
) {
    restaurantId?.let{
        val result = restaurantService.fetchRestaurant(
            restaurantId
        )
        if (result is ApiResult.Success) {
            // A null isAvailable is stored as false, and a failed fetch changes nothing.
            basketManager.setIsRestaurantAvailable(result.data.isAvailable == true)

            if (result.data.isAvailable == true){
                serviceDataHelper.saveRestaurantSelected(result.data)
            }
        }
    }
}
