/*
 * Transfers a basket to a store. When the basket already holds a non-empty delivery address and
 * DELIVERY is requested, it first sets the handoff method on the basket. A failed handoff call is
 * returned as is, without any transfer. Every other case goes straight to callTransferBasket with
 * the same arguments.
 */
package com.normerio.manager

import com.normerio.domain.model.Basket
import com.normerio.domain.model.DeliveryAddress
import com.normerio.domain.model.HandOffType
import com.normerio.network.retrofit.ApiResult
import com.normerio.services.basket.BasketAnalyticsType
import java.time.LocalDateTime

suspend fun BasketManagerImpl.requestTransferBasket(
    handoffType: HandOffType,
    basket: Basket,
    storeNumber: Long,
    deliveryAddress: DeliveryAddress?,
    isUserAuthorized: Boolean?,
    timeWanted: LocalDateTime?,
    basketAnalyticsType: BasketAnalyticsType,
): ApiResult<Basket> {

    // The == false check means a null deliveryaddress does not qualify, because null is not equal
    // to false. A non-DELIVERY type also skips the handoff step.
    return if (
        handoffType == HandOffType.DELIVERY &&
        basket.deliveryaddress?.isDeliveryAddressEmpty() == false
    ) {

        when (
            val result =
                basketRepo.setHandoffMethod(
                    basket.id.orEmpty(),
                    handoffType,
                )
        ) {
            is ApiResult.Success -> {
                // With the handoff set, the transfer result is what gets returned
                callTransferBasket(
                    storeNumber,
                    basket,
                    handoffType,
                    deliveryAddress,
                    isUserAuthorized,
                    timeWanted,
                    basketAnalyticsType,
                )
            }

            else -> {
                // Any non-Success result is returned unchanged, so the transfer is skipped.
                result
            }
        }
    } else callTransferBasket(
        storeNumber,
        basket,
        handoffType,
        deliveryAddress,
        isUserAuthorized,
        timeWanted,
        basketAnalyticsType,
    )
}
