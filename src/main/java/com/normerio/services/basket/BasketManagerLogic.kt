/*
 * Stateless decision helpers for basket handling. determineBasketTimeAdjustment classifies the
 * handoff time with determineOrderState, then checks the basket against the restaurant calendar
 * and its earliest ready time to pick an adjustment. The two generateTempBasket functions build a
 * basket through BasketRepo and, when an active basket has a store, move the new basket to that
 * store. getCreationStatus maps store, address, time and active basket to a creation path. Time
 * checks read LocalDateTime.now() at call time, so results depend on when they run.
 */
package com.normerio.services.basket

import timber.log.Timber as AppLogger
import com.normerio.domain.logic.getDefaultCalendar
import com.normerio.domain.logic.getEarliestOrderAdvanceERT
import com.normerio.domain.logic.getTodayEndTimeOrDefault
import com.normerio.domain.logic.getTodayStartTime
import com.normerio.domain.logic.isRestaurantOpenToday
import com.normerio.domain.model.Basket
import com.normerio.domain.model.BasketProduct
import com.normerio.domain.model.DeliveryAddress
import com.normerio.domain.model.Favorite
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.RestaurantCalendar
import com.normerio.domain.model.TimeMode
import com.normerio.network.retrofit.ApiResult
import com.normerio.repo.BasketRepo
import java.time.LocalDateTime

object BasketManagerLogic {

    /**
     * Checks run in a fixed order and the first match wins, so reordering them changes which
     * adjustment a basket gets.
     */
    fun determineBasketTimeAdjustment(
        apiResult: ApiResult.Success<Basket>,
        calendarResult: ApiResult<List<RestaurantCalendar>>,
        hasUserSetBasketTime: Boolean,
    ): BasketTimeAdjustment {
        // A failed calendar fetch is treated the same as a restaurant closed today.
        if (calendarResult !is ApiResult.Success || !calendarResult.isRestaurantOpenToday()) {
            return BasketTimeAdjustment.RestaurantClosed(apiResult)
        }

        val orderState = determineOrderState(apiResult.data, calendarResult.data, hasUserSetBasketTime)
        if (orderState == HandoffTimeState.Asap) {
            return BasketTimeAdjustment.Unchanged(apiResult)
        }

        // Earliest ready time for an advance order; when it is null, every check that uses it is
        // skipped.
        val ert = apiResult.data.getEarliestOrderAdvanceERT()
        // Example: wanted 12:00 with earliest ready time 12:30 gives RequiresUserOverride.
        if (orderState == HandoffTimeState.OrderAhead && ert != null && apiResult.data.timeWanted != null &&
            ert.isAfter(apiResult.data.timeWanted!!)
        ) {
            return BasketTimeAdjustment.RequiresUserOverride(apiResult)
        }

        // Reached only for PseudoAsap or OrderAhead; a missing wanted time counts as too early.
        if (orderState == HandoffTimeState.PseudoAsap && ert != null && (apiResult.data.timeWanted == null ||
                    ert.isAfter(apiResult.data.timeWanted!!))
        ) {
            return BasketTimeAdjustment.PseudoAsap(apiResult)
        }

        val currentTime = LocalDateTime.now()
        // A wanted time that is now or already past becomes Asap.
        if (orderState != HandoffTimeState.Asap && apiResult.data.timeWanted != null &&
            (apiResult.data.timeWanted!!.isBefore(currentTime) || apiResult.data.timeWanted!!.isEqual(currentTime))
        ) {
            return BasketTimeAdjustment.Asap(apiResult)
        }

        val defaultCalendar =
            calendarResult.data.getDefaultCalendar()
        val endTime = defaultCalendar.getTodayEndTimeOrDefault()
        // If the earliest ready time falls after today's closing time, the basket falls back to
        // Asap.
        if (orderState != HandoffTimeState.Asap && ert != null && ert.isAfter(endTime)) {
            return BasketTimeAdjustment.Asap(apiResult)
        }

        return BasketTimeAdjustment.Unchanged(apiResult)
    }

    /**
     * A null basket never matches ADVANCE and has no wanted time, so it can only yield PseudoAsap
     * or Asap.
     */
    fun determineOrderState(
        basket: Basket?,
        calendars: List<RestaurantCalendar>,
        hasUserSetBasketTime: Boolean,
    ): HandoffTimeState {
        // True only for an ADVANCE basket before today's opening time when the user has not picked
        // a time.
        val isPseudoAsap = basket?.timeMode == TimeMode.ADVANCE &&
                (calendars.getDefaultCalendar().getTodayStartTime()
                    ?.isAfter(LocalDateTime.now()) == true && !hasUserSetBasketTime)
        // A wanted time is set, or the restaurant is not still waiting to open today
        val isAdvanceOrderState = basket?.timeWanted != null ||
                (calendars.getDefaultCalendar().getTodayStartTime()?.isAfter(LocalDateTime.now()) != true)

        // Example: opening at 11:00, now 09:00, ADVANCE basket wanting 12:00 gives PseudoAsap if
        // the user set no time, otherwise OrderAhead.
        return when {
            isPseudoAsap || !isAdvanceOrderState -> HandoffTimeState.PseudoAsap
            basket?.timeMode == TimeMode.ADVANCE && basket?.timeWanted != null -> HandoffTimeState.OrderAhead
            else -> HandoffTimeState.Asap
        }
    }

    /**
     * Returns the final basket result paired with the products of the transferred basket, read
     * before the favorite is added.
     */
    suspend fun generateTempBasketForFavorite(
        userFavorite: Favorite,
        userActiveBasket: Basket?,
        basketRepo: BasketRepo
    ): Pair<ApiResult<Basket>, List<BasketProduct>?> {
        val result = basketRepo.createBasketFromFavorites(userFavorite)
        var message: List<BasketProduct>? = null
        if (result is ApiResult.Success) {
            // Check if a basket already exists in the current restaurant
            if (userActiveBasket?.storeNumber != null && result.data.storeNumber != null) {
                // Assumes the created basket has an id; the double-bang throws if it is null.
                return basketRepo.transferBasketToStore(
                    userActiveBasket.storeNumber!!, result.data.id!!
                ).let {
                    if (it is ApiResult.Success && it.data.id != null) {
                        // When the transferred basket has no product list, the favorite is not
                        // added and the transfer result is returned.
                        message = it.data.products ?: return Pair(it, null)
                        val addFavoritesRes =
                            basketRepo.addFavoritesToCurrentBasket(it.data.id!!, userFavorite)
                        return Pair(addFavoritesRes, message)
                    }
                    // A failed transfer, or one without an id, is returned with a null product
                    // list.
                    return Pair(it, message)
                }
            }
            // Without both store numbers, the created basket is returned untransferred.
            return Pair(result, message)
        }
        return Pair(result, message)
    }

    /**
     * Same create-then-transfer path as for favorites, returning the transfer result directly.
     */
    suspend fun generateTempBasketForRecent(
        recentOrder: RecentOrder,
        userActiveBasket: Basket?,
        basketRepo: BasketRepo
    ): ApiResult<Basket> {
        val result = basketRepo.createBasketFromOrder(recentOrder)
        if (userActiveBasket?.storeNumber != null && result is ApiResult.Success && result.data.storeNumber != null) {
            return basketRepo.transferBasketToStore(
                userActiveBasket.storeNumber!!, result.data.id!!
            )
        }
        return result
    }

    /**
     * Branches are ordered: a store number wins over an active basket, and address and time matter
     * only when neither is present.
     */
    fun getCreationStatus(
        storeNumber: Long?, deliveryAddress: DeliveryAddress?, timeWanted: LocalDateTime?, activeBasket: Basket?
    ): BasketManagerCreationStatus {
        val status = when {
            activeBasket == null && storeNumber != null -> {
                BasketManagerCreationStatus.NewBasket(storeNumber)
            }

            (activeBasket != null && storeNumber != null && storeNumber != activeBasket.storeNumber) -> {
                BasketManagerCreationStatus.BasketTransfer(storeNumber)
            }

            // Same store or no store number given: keep the active basket.
            activeBasket != null -> {
                BasketManagerCreationStatus.UpdateBasket
            }

            // No basket, store, address or time means nothing to send.
            deliveryAddress == null && timeWanted == null -> {
                BasketManagerCreationStatus.SkipRequest
            }

            else -> BasketManagerCreationStatus.UpdateBasket
        }
        AppLogger.d("Creation status: $status")
        return status
    }
}
