/*
 * Rebuilds a basket from an order's restaurant, then reloads an order. The vendor's restaurant is
 * fetched first. When it is available, a basket is requested either as delivery or with the
 * order's handoff type. A successful basket saves the restaurant as selected, and
 * restaurantOrderStatus is then reloaded. Otherwise recentOrder is reloaded, and all follow-up
 * work runs in new viewModelScope coroutines.
 */
package com.normerio

import androidx.lifecycle.viewModelScope
import com.normerio.domain.logic.DefaultOrderStatus
import com.normerio.domain.model.HandOffType
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onSuccess
import kotlinx.coroutines.launch

suspend fun MainViewModel.selectRestaurant(
    restaurantOrderStatus: DefaultOrderStatus,
    isHandDeliveryOn: Boolean,
    url: String,
    orderId: Long,
    recentOrder: DefaultOrderStatus
) {
    // The vendor id drives both the restaurant fetch and the basket's store number.
    restaurantOrderStatus.details.vendorId?.let { vendorId ->
        restaurantService.fetchRestaurant(vendorId).onSuccess{ restaurant ->
           if(restaurant.isAvailable == true){
               // A new coroutine is started, so selectRestaurant can return before the basket
               // request and reload finish.
               viewModelScope.launch {
                   // Any handoff other than curbside, including null, is rebuilt as delivery when
                   // a delivery address was saved; otherwise the order's handoff type is used.
                   val deliveryAddress = restaurantOrderStatus.details.deliveryAddress
                   val result = if(restaurantOrderStatus.details.handOffType != HandOffType.CURBSIDE && deliveryAddress != null){
                       basketManager.basketRequest(
                           storeNumber = restaurantOrderStatus.details.vendorId ?: 0,
                           deliveryAddress = deliveryAddress,
                           isUserAuthorized = userAuthService.isUserAuthorizedFlow().value
                       )
                   }else{
                       // For example, a null handOffType with no saved address becomes a CURBSIDE
                       // basket.
                       basketManager.basketRequest(
                           storeNumber = restaurantOrderStatus.details.vendorId ?: 0,
                           handoffType = restaurantOrderStatus.details.handOffType ?: HandOffType.CURBSIDE,
                           isUserAuthorized = userAuthService.isUserAuthorizedFlow().value
                       )
                   }
                   if (result is ApiResult.Success) {
                       serviceDataHelper.saveRestaurantSelected(restaurant)
                   }
                   // The reload runs even when the basket request failed; only saving the
                   // restaurant depends on success.
                   reloadOrder(restaurantOrderStatus, isHandDeliveryOn, url, orderId)
               }
           }else{
               // An unavailable restaurant skips the basket and reloads recentOrder instead.
               viewModelScope.launch {
                   reloadOrder(recentOrder, isHandDeliveryOn, url, orderId)
               }
           }
        }
    } ?: run {
        // No vendor id or no result: reload the recent order instead
        viewModelScope.launch {
            reloadOrder(recentOrder, isHandDeliveryOn, url, orderId)
        }
    }
}
