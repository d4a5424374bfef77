package com.normerio.manager

import com.normerio.domain.model.Basket
import com.normerio.domain.model.DeliveryAddress
import com.normerio.domain.model.HandOffType
import com.normerio.network.retrofit.ApiResult
import com.normerio.services.basket.BasketAnalyticsType
import com.normerio.services.basket.BasketManagerCreationStatus
import java.time.LocalDateTime

/**
 * This function is responsible for making the `create` or `fetch` basket request to server.
 *
 * The basketState can have the following values,
 * 1. Basket Transfer: the active basket is transferred to the requested handoff type
 * and the transfer result is returned as is.
 * 2. New Basket: create basket and set its handoff method.
 * 3. Update Basket / Skip Request: refresh the active basket and set its handoff method.
 * */
internal suspend fun BasketManagerImpl.basketRequest(
    status: BasketManagerCreationStatus,
    handoffType: HandOffType?,
    deliveryAddress: DeliveryAddress?,
    isUserAuthorized: Boolean?,
    timeWanted: LocalDateTime?,
    basketAnalyticsType: BasketAnalyticsType?
): ApiResult<Basket> {
    // Stays null when a branch cannot produce a result, which falls through to the generic failure
    // returned below.
    var result: ApiResult<Basket>? = null
    when (status) {
        is BasketManagerCreationStatus.BasketTransfer -> {
            (activeBasket.value)?.let { basket ->
                handoffType?.let { handoff ->
                    result = requestTransferBasket(
                        handoff,
                        status.storeNumber,
                        basket,
                        isUserAuthorized,
                        timeWanted,
                        deliveryAddress,
                        basketAnalyticsType
                    )
                }
            }
            // A transfer needs both an active basket and a handoff type; if either is null no
            // request is made and this failure is returned. The transfer result skips
            // handleBasketResult.
            return result ?: ApiResult.Failure.GeneralFailure(
                errorMessage = "An unknown error has occurred."
            )
        }


        is BasketManagerCreationStatus.NewBasket -> {
            val createResult = basketRepo.createBasket(
                status.storeNumber
            )
            // If creation did not succeed the id becomes an empty string, so the handoff call
            // still runs, with no basket id.
            result = setHandoffMethodFromBasket(
                (createResult as? ApiResult.Success<Basket>)?.data?.id.orEmpty(),
                handoffType,
                deliveryAddress,
                isUserAuthorized,
                timeWanted,
                basketAnalyticsType
            )
        }


        is BasketManagerCreationStatus.UpdateBasket,
        is BasketManagerCreationStatus.SkipRequest -> {
            // Refreshed first so the handoff method is set on the latest active basket;
            // UpdateBasket and SkipRequest share this path.
            refreshBasket()
            result = setHandoffMethodFromBasket(
                activeBasketUUID,
                handoffType,
                deliveryAddress,
                isUserAuthorized,
                timeWanted,
                basketAnalyticsType
            )
        }
    }
    // Results from new and updated baskets pass through handleBasketResult before being returned.
    return result?.handleBasketResult() ?: ApiResult.Failure.GeneralFailure(
        errorMessage = "An unknown error has occurred."
    )
}
