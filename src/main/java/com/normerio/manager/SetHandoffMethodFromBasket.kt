/*
 * Updates a basket's handoff and passes the repository response through callRetrieveBasket.
 * DELIVERY with an address sets that address; any other case sets the handoff method. A requested
 * time is added afterwards and does not change the returned value.
 */
package com.normerio.manager

import com.normerio.domain.model.Basket
import com.normerio.domain.model.DeliveryAddress
import com.normerio.domain.model.HandOffType
import com.normerio.network.retrofit.ApiResult
import com.normerio.services.basket.BasketAnalyticsType
import java.time.LocalDateTime

suspend fun BasketManagerImpl.setHandoffMethodFromBasket(
    handoffType: HandOffType?,
    deliveryAddress: DeliveryAddress?,
    basketId: String,
    isUserAuthorized: Boolean?,
    basketAnalyticsType: BasketAnalyticsType,
    timeWanted: LocalDateTime?,
): ApiResult<Basket> {
    return if (handoffType == HandOffType.DELIVERY && deliveryAddress != null) {
        callRetrieveBasket(
            basketRepo.setDeliveryAddress(
                basketId,
                deliveryAddress,
                isUserAuthorized,
            ),
            basketAnalyticsType,
        )
    } else {
        // A null handoffType falls back to CURBSIDE. DELIVERY without an address also lands here
        // and sets DELIVERY as the method.
        callRetrieveBasket(
            basketRepo.setHandoffMethod(
                basketId,
                handoffType ?: HandOffType.CURBSIDE,
            ),
            basketAnalyticsType,
        )
    }.also {
        // This runs after callRetrieveBasket whatever its outcome, passing false as the second
        // argument.
        if (timeWanted != null) {
            basketRepo.addTimeWanted(basketId, false, timeWanted)
        }
    }
}
