/*
 * Keeps one active basket and publishes its fields, totals, restaurant details and error states
 * through StateFlow properties. These are declared read-only but backed by MutableStateFlow and
 * written through updateValue. Many operations call basketRepo and then pass a basket result
 * through handleBasketResult, which on success republishes every flow via
 * updateBasketManagerFlows, fetching the store's calendar and restaurant as it goes. Basket
 * creation goes through a private basketRequest that asks BasketManagerLogic for a creation status
 * and then reuses, creates, transfers or updates the basket; setHandoffMethodFromBasket and
 * callRetrieveBasket apply the handoff, delivery address and wanted time before the basket is
 * re-read. The active basket id is saved in sharedPrefs so fetchLastActiveBasket can restore it,
 * and dumpBasket resets the basket flows and clears that id.
 */
package com.normerio.manager

import com.normerio.domain.logic.apiDateStringToLocalDateTime
import com.normerio.domain.logic.getBaseAddress
import com.normerio.domain.logic.calculateTotalWithoutTip
import com.normerio.domain.logic.getCarDetails
import com.normerio.domain.logic.getColorCustomField
import com.normerio.domain.logic.getDefaultCalendar
import com.normerio.domain.logic.getEarliestOrderAdvanceERT
import com.normerio.domain.logic.extReferenceAsLong
import com.normerio.domain.logic.isAcceptingOrdersToday
import com.normerio.domain.logic.isTransferEligible
import com.normerio.domain.logic.getMakeCustomField
import com.normerio.domain.logic.getModelCustomField
import com.normerio.domain.logic.getProductCount
import com.normerio.domain.logic.getTodayEndTime
import com.normerio.domain.model.BaseAddress
import com.normerio.domain.model.Basket
import com.normerio.domain.model.BasketProduct
import com.normerio.domain.model.BasketValidation
import com.normerio.domain.model.Coupon
import com.normerio.domain.model.CustomField
import com.normerio.domain.model.DefaultOrderDetails
import com.normerio.domain.model.DeliveryAddress
import com.normerio.domain.model.Discount
import com.normerio.domain.model.Favorite
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.QualifyingReward
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.RestaurantCalendar
import com.normerio.domain.model.TimeMode
import com.normerio.domain.model.Upsell
import com.normerio.domain.model.loyalty.WalletReward
import com.normerio.domain.model.product.RetrieveSavedFavoriteProduct
import com.normerio.domain.util.isNotNullOrEmpty
import com.normerio.domain.util.updateValue
import com.normerio.infrastructure.coroutine.ApplicationScope
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.repo.BasketRepo
import com.normerio.services.ProductService
import com.normerio.services.RestaurantService
import com.normerio.services.basket.BasketAnalyticsType
import com.normerio.services.basket.BasketFetchState
import com.normerio.services.basket.BasketManager
import com.normerio.services.basket.BasketManagerCreationStatus
import com.normerio.services.basket.BasketManagerLogic
import com.normerio.services.basket.BasketTimeAdjustment
import com.normerio.services.basket.HandoffTimeState
import com.normerio.services.basket.ReorderType
import com.normerio.services.basket.ReorderUserRequest

import java.time.LocalDateTime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The wrapped applicationScope is unwrapped once into a coroutine scope. Work launched in it, such
 * as flow publishing and reorder proceed callbacks, is not tied to the caller's coroutine.
 */
class BasketManagerImpl constructor(
    applicationScope: ApplicationScope,
    private val basketRepo: BasketRepo,
    productService: ProductService,
    private val sharedPrefs: NormerioSharedPrefs,
    private val restaurantService: RestaurantService,
) : BasketManager  {

    /**
     * Shared mutable flag for clearCurrentBasket. It is reset to false at the start of each clear
     * and set to true by any failed product removal during that clear.
     */
    private var anyError = false

    /**
     * This scope runs the publishing inside handleBasketResult and the proceed callbacks. Because
     * of that, the work keeps going even if the coroutine that asked for it is cancelled.
     */
    private val applicationScope = applicationScope.get()

    //region Basket Flow Values
    override val activeBasket: StateFlow<Basket?> = MutableStateFlow(null)
    /**
     * Holds a snapshot of the active basket, taken by clearCurrentBasket only when every product
     * removal succeeded. clearOldBasket sets it back to null.
     */
    override val oldBasket: StateFlow<Basket?> = MutableStateFlow(null)
    /**
     * Once a basket is published, this is never null, because a missing lead time is stored as 0.
     */
    override val basketLeadTimeMinutes: StateFlow<Long?> = MutableStateFlow(null)
    override val basketTimeMode: StateFlow<TimeMode?> = MutableStateFlow(null)
    override val basketContactNumber: StateFlow<String?> = MutableStateFlow(null)
    override val basketHandoffType: StateFlow<HandOffType?> = MutableStateFlow(null)
    override val basketTimeWanted: StateFlow<LocalDateTime?> = MutableStateFlow(null)
    override val basketCustomFields: StateFlow<List<CustomField>?> = MutableStateFlow(null)
    override val basketDeliveryAddress: StateFlow<DeliveryAddress?> = MutableStateFlow(null)
    override val basketProducts: StateFlow<List<BasketProduct>?> = MutableStateFlow(null)
    override val basketRadarLastName: StateFlow<String?> = MutableStateFlow(null)
    override val basketRadarFirstName: StateFlow<String?> = MutableStateFlow(null)

    //Car Info
    override val basketCarMake: StateFlow<String?> = MutableStateFlow(null)
    override val basketCarModel: StateFlow<String?> = MutableStateFlow(null)
    override val basketCarColor: StateFlow<String?> = MutableStateFlow(null)

    //Fees
    override val basketFees: StateFlow<Float?> = MutableStateFlow(null)
    override val basketTotal: StateFlow<Float?> = MutableStateFlow(null)
    override val basketSalesTax: StateFlow<Float?> = MutableStateFlow(null)
    override val basketSubTotal: StateFlow<Float?> = MutableStateFlow(null)
    override val basketHandOffCharge: StateFlow<Float?> = MutableStateFlow(null)
    override val basketCoupon: StateFlow<Coupon?> = MutableStateFlow(null)
    override val basketCouponDiscount: StateFlow<Double?> = MutableStateFlow(null)
    override val basketDiscounts: StateFlow<List<Discount>?> = MutableStateFlow(null)
    override val basketReward: StateFlow<QualifyingReward?> = MutableStateFlow(null)

    /**
     * Starts as Fetching. It becomes NoBasket when no basket id is saved, when the saved basket
     * fails with the subtype checked in fetchLastActiveBasket, or when dumpBasket runs. It becomes
     * Fetched after each successful handleBasketResult.
     */
    override val basketFetchState: StateFlow<BasketFetchState> = MutableStateFlow(BasketFetchState.Fetching)

    /**
     * Zero rather than null means "no products". The recent-order reorder treats a count above
     * zero as an existing basket that needs the user's confirmation.
     */
    override val basketProductCount: StateFlow<Int> = MutableStateFlow(0)
    /**
     * Computed by BasketManagerLogic.determineOrderState only when the calendar fetch succeeds.
     * Otherwise it keeps its previous value.
     */
    override val handoffTimeState: StateFlow<HandoffTimeState?> = MutableStateFlow(null)
    override val basketCalculatedERT: StateFlow<LocalDateTime?> = MutableStateFlow(null)
    override val isBasketRestaurantOpenNow: StateFlow<Boolean?> = MutableStateFlow(null)
    override val basketAnalyticsType: StateFlow<BasketAnalyticsType?> = MutableStateFlow(null)

    override val basketRestaurant: StateFlow<Restaurant?> = MutableStateFlow(null)
    override val isRestaurantAvailable: StateFlow<Boolean?> = MutableStateFlow(null)
    override val basketRestaurantName: StateFlow<String?> = MutableStateFlow("")
    /**
     * Defaults to false, is recomputed on each publish, and is reset to false by dumpBasket.
     */
    override val isBasketTransferEligible: StateFlow<Boolean> = MutableStateFlow(false)
    override val basketRestaurantAddress: StateFlow<BaseAddress?> = MutableStateFlow(null)
    override val isBasketRestaurantAcceptingOrders: StateFlow<Boolean?> = MutableStateFlow(null)
    override val basketRestaurantCloseTime: StateFlow<LocalDateTime?> = MutableStateFlow(null)

    /**
     * The shown code only ever clears this, on a successful validation.
     */
    override val basketValidationError: StateFlow<ApiResult.Failure?> = MutableStateFlow(null)

    override val basketClearError: StateFlow<ApiResult.Failure?> = MutableStateFlow(null)

    override val basketRewardError: StateFlow<ApiResult.Failure?> = MutableStateFlow(null)
    override val setDeliveryError: StateFlow<ApiResult.Failure?> = MutableStateFlow(null)

    override val basketRestaurantCalendar: StateFlow<List<RestaurantCalendar>?> = MutableStateFlow(null)
    /**
     * Emits Unit when adjustBasketTime meets RequiresUserOverride. Nothing in this class sets it
     * back to null.
     */
    override val userRequiredTimeAdjustmentEvent: StateFlow<Unit?> = MutableStateFlow(null)
    /**
     * 0L stands for "no store". It is set from the basket's storeNumber, with 0 as the fallback,
     * and reset to 0L by dumpBasket.
     */
    override val selectedRestaurantIDFlow: StateFlow<Long> = MutableStateFlow(0L)

    override val selectedRewardFlow: StateFlow<WalletReward?> = MutableStateFlow(null)

    /**
     * Three states: null when nothing has been recorded, true after rewardAppliedToBasket(), and
     * back to null through clearSelectedReward.
     */
    override val rewardAppliedToBasket: StateFlow<Boolean?> = MutableStateFlow(null)

    /**
     * Starts as true and then mirrors basket.allowsTip on every publish. dumpBasket does not reset
     * it.
     */
    override val basketAllowsTip: StateFlow<Boolean?> = MutableStateFlow(true)

    // region Favorites
    override val favoriteProductsFlow: StateFlow<RetrieveSavedFavoriteProduct?> = MutableStateFlow(null)
    //endregion

    private val productService = productService

    /**
     * Read at call time by every repo call that targets the current basket, so each call acts on
     * whichever basket was last published. With no active basket it falls back to orEmpty().
     */
    val activeBasketUUID: String
        get() = activeBasket.value?.id.orEmpty()

    /**
     * True as soon as any basket has been published, even an empty one. This differs from the
     * product-count check used in the recent-order reorder.
     */
    override fun hasActiveBasket(): Boolean {
        return activeBasket.value != null
    }

    /**
     * Builds a temporary basket from a recent order and chooses one of three outcomes. If no
     * products carried over, the result is Unavailable. If items were lost or the user already has
     * products, the result is UserResponseRequired. Otherwise it is NotRequired. Neither proceed
     * callback does anything until the caller invokes it. Example: an order with 3 products whose
     * temporary basket holds 2 gives 3 > 2, so confirmation is required.
     */
    override suspend fun basketRequest(recentOrder: RecentOrder): ReorderUserRequest {
        val tempBasketResult = BasketManagerLogic.generateTempBasketForRecent(
            recentOrder = recentOrder,
            userActiveBasket = activeBasket.value,
            basketRepo = basketRepo
        )

        // Captured before any proceed callback runs. completeTransferBasketFromRecents can then
        // apply this basket's store and handoff after the temporary basket has become active.
        val oldBasket = activeBasket.value

        return when (tempBasketResult) {
            is ApiResult.Success -> {
                val tempBasket = tempBasketResult.data
                val tempProductsCount = recentOrder.recentOrderProducts?.size ?: 0
                val basketProductsCount = tempBasket.products?.size ?: 0
                // True when products were dropped while building the temporary basket, or when the
                // order itself lists unavailable products. Example: 4 ordered, 4 carried over, 1
                // listed unavailable gives true.
                val unavailableItemExistInTransferBasket =
                    (tempProductsCount > basketProductsCount || (recentOrder.unavailableProducts?.size ?: 0) > 0)
                // Counts products, not presence. An active basket that is empty does not by itself
                // force a confirmation.
                val hasActiveBasket = basketProductCount.value > 0

                // Built from the names of the products the temporary basket actually holds. A
                // missing product list gives an empty list.
                val unavailableItems = tempBasket.products?.map { it.name.toString() } ?: emptyList()

                // Checked first, so an empty temporary basket is Unavailable even if the other
                // conditions hold.
                if (tempBasketResult.data.products.isNullOrEmpty()) {
                    // Nothing could be carried over into the temporary basket
                    return ReorderUserRequest.Unavailable(ReorderType.Recent())
                } else if (unavailableItemExistInTransferBasket || hasActiveBasket) {
                    // Missing items or an existing basket need the user's confirmation
                    return ReorderUserRequest.UserResponseRequired(
                        newBasket = tempBasketResult.data,
                        proceed = { onUserCompletion ->
                            applicationScope.launch {
                                // The order matters. Switching first makes the temporary basket
                                // active, so the following basketRequest applies the old basket's
                                // store and handoff to it. onUserCompletion fires only after both
                                // steps. proceed itself returns at once because the work is
                                // launched.
                                switchToBasket(tempBasketResult.data)
                                this@BasketManagerImpl.completeTransferBasketFromRecents(oldBasket)
                                onUserCompletion()
                            }
                        },
                        hasAvailableItems = unavailableItemExistInTransferBasket,
                        type = ReorderType.Recent(unavailableItems, tempBasketResult.data.products),
                        oldBasket = oldBasket
                    )
                } else {
                    // No unavailable items
                    return ReorderUserRequest.NotRequired(
                        type = ReorderType.Recent(unavailableItems, tempBasketResult.data.products),
                        proceed = { onUserCompletion ->
                            applicationScope.launch {
                                switchToBasket(tempBasketResult.data)
                                this@BasketManagerImpl.completeTransferBasketFromRecents(oldBasket)
                                onUserCompletion()
                            }
                        },
                        oldBasket = oldBasket
                    )
                }
            }
            else -> {
                // The temporary basket could not be created
                return ReorderUserRequest.Unavailable(ReorderType.Recent())
            }
        }
    }

    /**
     * Unavailable is returned before any repo call when the favorite has no products. The logic
     * call returns a pair: the temporary basket result first, and a list of products that could
     * not be used second.
     */
    override suspend fun basketRequest(favorite: Favorite): ReorderUserRequest {
        if (favorite.products.isNullOrEmpty()) {
            return ReorderUserRequest.Unavailable(ReorderType.Favorite())
        }
        val favoriteOrderResponse = BasketManagerLogic.generateTempBasketForFavorite(
            userFavorite = favorite,
            userActiveBasket = activeBasket.value,
            basketRepo = basketRepo
        )

        val tempBasketResult = favoriteOrderResponse.first
        // True only when the second element of the pair holds at least one product.
        val hasItemsNA = favoriteOrderResponse.second.isNotNullOrEmpty()
        val unavailableItems = favoriteOrderResponse.second?.map { it.name.toString() } ?: emptyList()
        return when (tempBasketResult) {
            is ApiResult.Success -> {
                // Captured now. When the user already has a basket, the favorite's products are
                // added to it rather than replacing it with the temporary basket.
                val basketId = activeBasket.value?.id
                // Confirmation is asked only when the pair reports missing products and the
                // temporary basket also lists items that were not transferred. In every other case
                // the favorite is applied immediately.
                if (hasItemsNA && tempBasketResult.data.itemsNotTransferred.isNotNullOrEmpty()) {
                    return ReorderUserRequest.UserResponseRequired(
                        newBasket = tempBasketResult.data,
                        proceed = { onUserCompletion ->
                            applicationScope.launch {
                                if (basketId != null) {
                                    basketRepo.addFavoritesToCurrentBasket(
                                        fave = favorite,
                                        basketId = basketId
                                    )
                                } else {
                                    switchToBasket(tempBasketResult.data)
                                }
                                // Runs in both branches, so the flows show the final basket before
                                // onUserCompletion is called.
                                refreshBasket()
                                onUserCompletion()
                            }
                        },
                        hasAvailableItems = true,
                        type = ReorderType.Favorite(
                            unavailableItems,
                            favoriteOrderResponse.second.orEmpty()
                        )
                    )
                } else {

                    // This branch changes the basket before returning, which is why its
                    // NotRequired carries a null proceed.
                    if (tempBasketResult.data.products.isNullOrEmpty()) {
                        return ReorderUserRequest.Unavailable(ReorderType.Favorite())
                    }

                    if (basketId != null) {
                        basketRepo.addFavoritesToCurrentBasket(fave = favorite, basketId = basketId)
                    } else {
                        switchToBasket(tempBasketResult.data)
                    }
                    refreshBasket()

                    // The reported products are the unavailable list when it is non-empty, and
                    // otherwise the temporary basket's products.
                    return ReorderUserRequest.NotRequired(
                        type = ReorderType.Favorite(
                            unavailableItems,
                            favoriteOrderResponse.second?.takeIf { it.isNotEmpty() }
                                ?: tempBasketResult.data.products
                        ),
                        proceed = null
                    )
                }
            }

            else -> ReorderUserRequest.Unavailable(ReorderType.Favorite())
        }
    }

    /**
     * Convenience overload for pickup-style requests. It passes no delivery address and no wanted
     * time.
     */
    override suspend fun basketRequest(
        storeNumber: Long,
        handoffType: HandOffType?,
        isUserAuthorized: Boolean?
    ): ApiResult<Basket> {

        return basketRequest(
            storeNumber = storeNumber,
            handoffType = handoffType,
            isUserAuthorized = isUserAuthorized,
            deliveryAddress = null,
            timeWanted = null
        )
    }

    /**
     * Delivery overload. The handoff is always DELIVERY, and the address is applied by
     * setHandoffMethodFromBasket only when it is non-null.
     */
    override suspend fun basketRequest(
        storeNumber: Long,
        deliveryAddress: DeliveryAddress?,
        isUserAuthorized: Boolean?
    ): ApiResult<Basket> {

        return basketRequest(
            storeNumber = storeNumber,
            handoffType = HandOffType.DELIVERY,
            isUserAuthorized = isUserAuthorized,
            deliveryAddress = deliveryAddress,
            timeWanted = null
        )
    }

    /**
     * Public entry point. It tags the result as BasketAnalyticsType.Created; only retrieveBasket
     * later publishes this tag, and only after a successful re-read.
     */
    override suspend fun basketRequest(
        storeNumber: Long?,
        handoffType: HandOffType?,
        deliveryAddress: DeliveryAddress?,
        timeWanted: LocalDateTime?,
        isUserAuthorized: Boolean?,
    ): ApiResult<Basket> = basketRequest(
        storeNumber = storeNumber,
        handoffType = handoffType,
        deliveryAddress = deliveryAddress,
        timeWanted = timeWanted,
        basketAnalyticsType = BasketAnalyticsType.Created,
        isUserAuthorized = isUserAuthorized
    )

    /**
     * Shared by all creation paths. The creation status is computed from the inputs and the
     * current active basket before switching to Dispatchers.Default.
     */
    private suspend fun basketRequest(
        storeNumber: Long?,
        handoffType: HandOffType?,
        deliveryAddress: DeliveryAddress?,
        timeWanted: LocalDateTime?,
        basketAnalyticsType: BasketAnalyticsType,
        isUserAuthorized: Boolean?): ApiResult<Basket> {

        val status = BasketManagerLogic.getCreationStatus(
            storeNumber = storeNumber,
            deliveryAddress = deliveryAddress,
            timeWanted = timeWanted,
            activeBasket = activeBasket.value
        )

        // SkipRequest returns the current basket, or a failure if there is none. BasketTransfer
        // moves the active basket to status.storeNumber. UpdateBasket reapplies the handoff to the
        // active basket id. Any other status gives a general failure.
        return withContext(Dispatchers.Default) {
            when (status) {
                is BasketManagerCreationStatus.SkipRequest ->
                    activeBasket.value?.let { ApiResult.Success(it) }
                        ?: ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
                is BasketManagerCreationStatus.BasketTransfer -> requestTransferBasket(
                    handoffType = handoffType,
                    storeNumber = status.storeNumber,
                    basket = activeBasket.value!!,
                    isUserAuthorized = isUserAuthorized,
                    timeWanted = timeWanted,
                    deliveryAddress = deliveryAddress,
                    basketAnalyticsType = basketAnalyticsType
                )
                is BasketManagerCreationStatus.NewBasket -> {
                    // On a create failure the repo result is returned as is, and no flows are
                    // touched. On success the handoff is applied using the id of the new basket.
                    val basketResult = basketRepo.createBasket(status.storeNumber)
                    if (basketResult is ApiResult.Success) {
                        setHandoffMethodFromBasket(
                            basketId = basketResult.data.id.orEmpty(),
                            handoffType = handoffType,
                            deliveryAddress = deliveryAddress,
                            isUserAuthorized = isUserAuthorized,
                            timeWanted = timeWanted,
                            basketAnalyticsType = basketAnalyticsType
                        )
                    } else {
                        basketResult
                    }
                }
                is BasketManagerCreationStatus.UpdateBasket -> setHandoffMethodFromBasket(
                    activeBasketUUID, handoffType, deliveryAddress, isUserAuthorized, timeWanted, basketAnalyticsType
                )
                else -> ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
            }
        }
    }

    /**
     * Loads the user's last active basket, if one was saved.
     */
    override suspend fun fetchLastActiveBasket(): ApiResult<Basket>? {
        // Returning null, rather than a failure, tells callers that no basket was ever saved.
        val lastActiveBasketGUID = sharedPrefs.getLastActiveBasketGUID()
        if (lastActiveBasketGUID.isBlank()) {
            basketFetchState.updateValue(BasketFetchState.NoBasket)
            return null
        }
        // A successful retrieval is published to every flow here, before the fetch state is set
        // below.
        val previousBasket = basketRepo.retrieveBasket(basketId = lastActiveBasketGUID).handleBasketResult()
        // Only this failure subtype forgets the saved id, so the next launch does not retry it.
        // Other failures keep the id and leave basketFetchState unchanged.
        if (previousBasket is ApiResult.Failure.OloError) {
            sharedPrefs.clearLastActiveBasketGUID()
            basketFetchState.updateValue(BasketFetchState.NoBasket)
            return previousBasket
        }
        if (previousBasket is ApiResult.Success) {
            basketFetchState.updateValue(BasketFetchState.Fetched(previousBasket))
        }
        return previousBasket
    }

    /**
     * Extension declared inside the class, used by the recent-order proceed callbacks. With a
     * delivery basket it re-requests with the old address, or an empty DeliveryAddress() if that
     * was missing. Otherwise it uses the old handoff, with CURBSIDE as the default. With no old
     * basket, store 0 and CURBSIDE are used. The request result is discarded.
     */
    suspend fun BasketManagerImpl.completeTransferBasketFromRecents(lastBasket: Basket?) {
        when (lastBasket?.handoffType) {
            HandOffType.DELIVERY -> basketRequest(
                lastBasket?.storeNumber ?: 0L,
                lastBasket?.deliveryaddress ?: DeliveryAddress(),
                true
            )
            else -> basketRequest(
                lastBasket?.storeNumber ?: 0L,
                lastBasket?.handoffType ?: HandOffType.CURBSIDE,
                true
            )
        }
    }

    /**
     * Removes products one call at a time without publishing, then runs the regular basketRequest
     * for the given store and handoff. Example: with 3 products where the second removal fails,
     * anyError becomes true, basketClearError is set, oldBasket is not updated, and the basket
     * request still runs.
     */
    override suspend fun clearCurrentBasket(
        storeId: Long?,
        handoffType: HandOffType?,
        deliveryAddress: DeliveryAddress?,
        isUserAuthorized: Boolean?
    ): ApiResult<Basket> {
        anyError = false

        activeBasket.value?.products?.forEach { product ->
            removeProductClearBasket(idProduct = product.id).onError { _ ->
                anyError = true
            }
        }

        if (anyError) {
            basketClearError.updateValue(ApiResult.Failure.GeneralFailure("null"))
        } else {
            // Taken before basketRequest, which can replace the active basket, so oldBasket holds
            // the basket as it was before the clear.
            oldBasket.updateValue(activeBasket.value)
        }

        return basketRequest(
            storeNumber = storeId,
            handoffType = handoffType,
            deliveryAddress = deliveryAddress,
            timeWanted = null,
            isUserAuthorized = isUserAuthorized
        ).onSuccess {
            // Runs after basketRequest has published its basket. The product count and the product
            // list are then forced to 0 and null whatever the repo returned.
            basketProductCount.updateValue(0)
            basketProducts.updateValue(null)
        }
    }

    override fun clearBasketError() {
        basketClearError.updateValue(null)
    }

    override fun clearOldBasket() {
        oldBasket.updateValue(null)
    }

    override fun clearSelectedReward() {
        selectedRewardFlow.updateValue(null)
        rewardAppliedToBasket.updateValue(null)
    }

    /**
     * Results that are not a success pass through unchanged. Asap removes the wanted time.
     * PseudoAsap sets the wanted time to the basket's earliest ERT. RequiresUserOverride only
     * emits userRequiredTimeAdjustmentEvent. The repo results from these branches are returned
     * without going through handleBasketResult, so the flows are not refreshed here.
     */
    suspend fun adjustBasketTime(adjustment: BasketTimeAdjustment): ApiResult<Basket> {
        val result = adjustment.result
        if (result !is ApiResult.Success) {
            return result
        }
        return when (adjustment) {
            is BasketTimeAdjustment.Asap -> basketRepo.deleteTimeWanted(basketId = result.data.id!!)
            is BasketTimeAdjustment.PseudoAsap -> basketRepo.addTimeWanted(
                result.data.id!!,
                false,
                result.data.getEarliestOrderAdvanceERT()!!
            )
            is BasketTimeAdjustment.RequiresUserOverride -> {
                userRequiredTimeAdjustmentEvent.updateValue(Unit)
                result
            }
            is BasketTimeAdjustment.Unchanged -> result
            is BasketTimeAdjustment.RestaurantClosed -> result
        }
    }

    /**
     * Whether the transfer succeeds or fails, the caller receives the transfer result. On failure,
     * the original basket is re-read so the flows stay on it.
     */
    suspend fun requestTransferBasket(
        handoffType: HandOffType?,
        storeNumber: Long,
        basket: Basket,
        isUserAuthorized: Boolean?,
        timeWanted: LocalDateTime?,
        deliveryAddress: DeliveryAddress?,
        basketAnalyticsType: BasketAnalyticsType
    ): ApiResult<Basket> = withContext(Dispatchers.Default) {
        when (val transferResult = callTransferBasket(
            storeNumber = storeNumber,
            basket = basket,
            handoffType = handoffType,
            deliveryAddress = deliveryAddress,
            isUserAuthorized = isUserAuthorized,
            timeWanted = timeWanted,
            basketAnalyticsType = basketAnalyticsType
        )) {
            is ApiResult.Success -> transferResult
            is ApiResult.Failure -> {
                // If the transfer fails, the original basket is retrieved again and the transfer
                // failure is returned. A retrieval failure is also published as a setDeliveryError.
                callRetrieveBasket(
                    result = basketRepo.retrieveBasket(
                        basketId = basket.id.orEmpty()
                    ),
                    basketAnalyticsType = basketAnalyticsType
                )
                // Returned even when the re-read of the original basket succeeded, so callers
                // still see that the transfer failed.
                transferResult
            }
        }
    }

    /**
     * Returns its input unchanged. On success, retrieveBasket re-fetches the basket by id and
     * publishes the fresh copy. On failure, the result is sent to setDeliveryError, which is how
     * handoff, address and time failures reach the UI.
     */
    suspend fun callRetrieveBasket(
        result: ApiResult<Basket>,
        basketAnalyticsType: BasketAnalyticsType): ApiResult<Basket> = when (result) {
        is ApiResult.Success -> {
            retrieveBasket(
                it = result,
                basketAnalyticsType = basketAnalyticsType
            )
            result
        }
        is ApiResult.Failure -> {
            setDeliveryError.updateValue(result)
            result
        }
    }

    /**
     * Just a quick bridge function for calling the repo from the transfer basket logic.
     */
    suspend fun callTransferBasket(
        storeNumber: Long,
        basket: Basket,
        handoffType: HandOffType?,
        deliveryAddress: DeliveryAddress?,
        isUserAuthorized: Boolean?,
        timeWanted: LocalDateTime?,
        basketAnalyticsType: BasketAnalyticsType
    ): ApiResult<Basket> {
        // The id of the transferred basket comes from this result, and the handoff is applied to
        // that id. The transfer result is returned whether or not the handoff step succeeds.
        val result = basketRepo.transferBasketToStore(
            storeID = storeNumber,
            basketID = basket.id.orEmpty()
        )
        if (result is ApiResult.Success) {
            setHandoffMethodFromBasket(
                basketId = result.data.id.orEmpty(),
                handoffType = handoffType,
                deliveryAddress = deliveryAddress,
                isUserAuthorized = isUserAuthorized,
                timeWanted = timeWanted,
                basketAnalyticsType = basketAnalyticsType
            )
        }
        return result
    }

    /**
     * Fetches the basket again by the id inside it. It publishes the basket and the analytics type
     * only when that second fetch succeeds; a failure is dropped silently.
     */
    private suspend fun retrieveBasket(
        it: ApiResult<Basket>,
        basketAnalyticsType: BasketAnalyticsType
    ) {
        withContext(Dispatchers.Default) {
            val result = basketRepo.retrieveBasket(
                (if (it is ApiResult.Success) it.data.id else null).orEmpty()
            )
            if (result is ApiResult.Success) {
                result.handleBasketResult()
                this@BasketManagerImpl.basketAnalyticsType.updateValue(basketAnalyticsType)
            }
        }
    }

    /**
     * Bridges to applicationScope with suspendCoroutine. The caller stays suspended until the
     * launched job has published the flows, and then receives the same result it passed in.
     * Failures, and update = false, skip publishing. Because suspendCoroutine is not cancellable,
     * cancelling the caller does not stop publishing.
     */
    private suspend fun ApiResult<Basket>.handleBasketResult(
        update: Boolean? = true
    ): ApiResult<Basket> = suspendCoroutine { continuation ->
        val result = this
        applicationScope.launch {
            if (result is ApiResult.Success && update == true) {
                updateBasketManagerFlows(
                    basket = result.data,
                    calendarResult = restaurantService.fetchCalendarByRestaurant(result.data.storeNumber ?: 0L)
                )
                // The basket in hand is the fetched one (the handoff screen's address list waits for it).
                basketFetchState.updateValue(BasketFetchState.Fetched(result))
            }
            // Resumes on every path, including failure and update = false, so the caller never
            // stays suspended.
            continuation.resume(result)
        }
    }

    /**
     * Publishes one basket to every flow. It returns without changing anything if the basket lacks
     * an id or a storeNumber. The restaurant fetch starts in parallel and is awaited last, so the
     * restaurant can copy the calendar list published just before it.
     */
    suspend fun updateBasketManagerFlows(
        basket: Basket,
        calendarResult: ApiResult<List<RestaurantCalendar>>
    ) {
        val id = basket.id ?: return
        val storeNumber = basket.storeNumber ?: return
        val restaurantJob = applicationScope.async {
            restaurantService.fetchRestaurant(storeNumber)
        }
        // The active basket and the saved id are written first, so a restart restores this basket
        // even if a later step throws.
        activeBasket.updateValue(basket)
        sharedPrefs.setLastActiveBasketGUID(id)
        // Car fields change only when car details are present. Otherwise the previous make, model
        // and colour remain.
        basket.getCarDetails()?.let { carDetails ->
            basketCarMake.updateValue(carDetails.make)
            basketCarModel.updateValue(carDetails.model)
            basketCarColor.updateValue(carDetails.color)
        }
        basketProducts.updateValue(basket.products)
        basketTimeMode.updateValue(basket.timeMode)
        basketTimeWanted.updateValue(basket.timeWanted)
        basketCustomFields.updateValue(basket.customfields)
        basketContactNumber.updateValue(basket.contactNumber)
        basketHandoffType.updateValue(basket.handoffType)
        basketAllowsTip.updateValue(basket.allowsTip)
        when (basket.handoffType) {
            HandOffType.DELIVERY -> {
                if (basket.deliveryaddress?.streetAddress != null) {
                    basketDeliveryAddress.updateValue(basket.deliveryaddress)
                } else {
                    basketDeliveryAddress.updateValue(null)
                }
            }
            null -> {}
            else -> basketDeliveryAddress.updateValue(null)
        }
        // Decides the final value of basketDeliveryAddress: the basket's address when it has a
        // streetAddress, and null otherwise, whatever the handoff type.
        if (basket.deliveryaddress?.streetAddress != null) {
            basketDeliveryAddress.updateValue(basket.deliveryaddress)
        } else {
            basketDeliveryAddress.updateValue(null)
        }
        // A missing lead time is published as 0.
        basketLeadTimeMinutes.updateValue(basket.leadTimeEstimateMinutes ?: 0L)
        selectedRestaurantIDFlow.updateValue(basket.storeNumber ?: 0L)
        // The published total leaves out the tip, as computed by calculateTotalWithoutTip.
        basketTotal.updateValue(basket.calculateTotalWithoutTip())
        basketFees.updateValue(basket.totalFees)
        basketSalesTax.updateValue(basket.salesTax)
        basketSubTotal.updateValue(basket.subtotal)
        basketHandOffCharge.updateValue(basket.customerHandoffCharge)
        basketCouponDiscount.updateValue(basket.couponDiscount)
        basketCoupon.updateValue(basket.coupon)
        basketDiscounts.updateValue(basket.discounts)
        // Only the first applied reward is exposed. Further rewards on the basket are not
        // published.
        basketReward.updateValue(basket.appliedrewards?.firstOrNull())
        basketProductCount.updateValue(basket.getProductCount())
        isBasketTransferEligible.updateValue(basket.isTransferEligible())
        basketCalculatedERT.updateValue(basket.getEarliestOrderAdvanceERT())
        // If the calendar fetch failed, the calendar, accepting-orders state, close time and
        // handoffTimeState keep their previous values.
        calendarResult.onSuccess {
            basketRestaurantCalendar.updateValue(it)
            isBasketRestaurantAcceptingOrders.updateValue(it.isAcceptingOrdersToday())
            basketRestaurantCloseTime.updateValue(it.getDefaultCalendar().getTodayEndTime())
            handoffTimeState.updateValue(
                BasketManagerLogic.determineOrderState(basket, it, sharedPrefs.hasUserSetBasketTime(id))
            )
        }
        // Awaited after the calendar block. If the restaurant fetch fails, the restaurant,
        // address, open-now and name flows keep their previous values.
        restaurantJob.await().onSuccess {
            // The fetched restaurant object is changed in place to carry a copy of the calendar
            // list just published.
            it.calendars = basketRestaurantCalendar.value?.toMutableList()
            basketRestaurant.updateValue(it)
            basketRestaurantAddress.updateValue(it.getBaseAddress())
            isBasketRestaurantOpenNow.updateValue(it.isCurrentlyOpen)
            basketRestaurantName.updateValue(it.name)
        }
    }

    /**
     * Validates whichever basket is active at call time.
     */
    override suspend fun validateUserBasket(): ApiResult<BasketValidation>? {
       return validateBasket(activeBasketUUID)
    }

    /**
     * A successful validation clears any earlier validation error.
     */
    private suspend fun validateBasket(basketUUID: String): ApiResult<BasketValidation> {
        return basketRepo.validateBasket(basketUUID)
            .onSuccess {
                basketValidationError.updateValue(null)
            }
            .onError {
                if (it !is ApiResult.Failure.OloError) {
                    ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
                }
            }
    }

    /**
     * Starts as a general failure and becomes a success only in the success callback. Failure
     * details from the repo are therefore replaced by the general failure.
     */
    private suspend fun addCustomField(id: Long, value: String): ApiResult<Unit> {
        var result: ApiResult<Unit> = ApiResult.Failure.GeneralFailure("An unknown error has occurred.")

        basketRepo.setCustomField(
            basketid = activeBasketUUID,
            id = id,
            value = value
        ).onSuccess {
            result = ApiResult.Success(Unit)
        }

        return result
    }

    /**
     * A failed time update is returned without publishing. A success is published, so
     * basketTimeWanted and handoffTimeState pick up the new time.
     */
    override suspend fun setAdvancedOrderTime(timeWanted: LocalDateTime): ApiResult<Basket> {
        val result = basketRepo.addTimeWanted(activeBasketUUID, false, timeWanted)
        if (result !is ApiResult.Success) {
            return result
        }
        return result.handleBasketResult()
    }

    override suspend fun setAsapOrderTime(): ApiResult<Basket> {
        return basketRepo.deleteTimeWanted(basketId = this.activeBasketUUID).handleBasketResult()
    }

    /**
     * Keyed by the current basket id. updateBasketManagerFlows reads it when computing
     * handoffTimeState.
     */
    override fun flagUserSetBasketTime() {
        sharedPrefs.setUserHasBasketTime(activeBasketUUID)
    }

    /**
     * Applies the reward with a membership id of 0 and an empty reference when those are missing.
     * On success it refreshes, removes the coupon at checkout, clears the selected reward and
     * refreshes again, returning the last refresh. On failure it publishes basketRewardError,
     * starts a reward removal without waiting, and returns a refresh.
     */
    override suspend fun applyQualifyingReward(qualifyingReward: QualifyingReward, isCheckout: Boolean): ApiResult<Basket> {
        val result = basketRepo.applyRewardsToBasket(
            basketId = activeBasketUUID,
            membershipId = qualifyingReward.membershipid ?: 0L,
            references = listOf(
                qualifyingReward.reference.orEmpty()
            )
        )

        when (result) {
            is ApiResult.Success -> {
                refreshBasket()
                if(isCheckout){
                    // Runs in applicationScope, but the await makes the caller wait until the
                    // coupon removal has finished.
                    applicationScope.async {
                        removeBasketCoupon()
                    }.await()
                }

            }
            is ApiResult.Failure -> {
                basketRewardError.updateValue(result)
                removeRewardWrongApplied()
                return refreshBasket()
            }
        }
        clearSelectedReward()
        return refreshBasket()
    }

    /**
     * Fetches the rewards that qualify for the basket's restaurant. It keeps those whose external
     * reference matches the wallet reward number and that have an expiration date, and applies the
     * one that expires first. Example: matches expiring on the 10th and the 3rd apply the 3rd. No
     * match or a failed fetch only refreshes the basket.
     */
    override suspend fun applyCheetahReward(walletReward: WalletReward?, isCheckout: Boolean): ApiResult<Basket> {
        var result: ApiResult<Basket>? = null
        val rewardsResult = retrieveQualifyingRewards()
        if (rewardsResult is ApiResult.Success && rewardsResult.data.isNotNullOrEmpty()) {
            // The matching reward that expires first is applied
            val reward = rewardsResult.data
                .filter {
                    it.extReferenceAsLong() == walletReward?.cheetahRewardNumber && it.expirationDate != null
                }
                .minByOrNull { it.expirationDate!!.apiDateStringToLocalDateTime() }
            if (reward != null) {
                result = applyQualifyingReward(reward, isCheckout)
            }
        }

        return result ?: refreshBasket()
    }

    override suspend fun retrieveQualifyingRewards(): ApiResult<List<QualifyingReward>> {
        // Uses the published restaurant's id, which is null until updateBasketManagerFlows has
        // fetched the restaurant.
        return basketRepo.retrieveQualifyingRewards(storeNumber = basketRestaurant.value?.id)
    }

    override fun rewardAppliedToBasket() {
        rewardAppliedToBasket.updateValue(true)
    }

    override fun updateSelectedReward(walletReward: WalletReward?) {
        selectedRewardFlow.updateValue(walletReward)
    }

    /**
     * The coupon result is published first. On success the method returns the result of removing
     * the user-applied reward, not the coupon result. On failure the failure goes to
     * basketRewardError.
     */
    override suspend fun addBasketCoupon(coupon: String): ApiResult<Basket> {
        when (val result = basketRepo.applyCoupon(
            basketId = activeBasketUUID,
            coupon = coupon
        ).handleBasketResult()) {
            is ApiResult.Success -> {
                return applicationScope.async {
                    removeUserAppliedReward()
                }.await()
            }
            is ApiResult.Failure -> {
                basketRewardError.updateValue(result)
                return result
            }
        }
    }

    /**
     * Publishes the updated basket. removeProductClearBasket below makes the same call without
     * publishing, which clearCurrentBasket relies on.
     */
    override suspend fun removeProduct(idProduct: Long): ApiResult<Basket> {
        return basketRepo.removeFromBasket(
            basketId = activeBasketUUID,
            productId = idProduct
        ).handleBasketResult()
    }

    override suspend fun removeProductClearBasket(idProduct: Long): ApiResult<Basket> {
        return basketRepo.removeFromBasket(
            basketId = activeBasketUUID,
            productId = idProduct
        )
    }

    /**
     * Product changes go through updateBasketProduct, which receives idBasketProduct alongside
     * productId. The returned basket is published.
     */
    override suspend fun addProduct(
        idProduct: Long,
        idBasketProduct: Long?,
        quantity: Int,
        options: List<Long>,
        specialInstructions: String,
        recipient: String?
    ): ApiResult<Basket> {
        return basketRepo.updateBasketProduct(
            basketId = activeBasketUUID,
            basketProductId = idBasketProduct,
            productId = idProduct,
            quantity = quantity,
            options = options,
            specialInstructions = specialInstructions,
            recipient = recipient
        ).handleBasketResult()
    }

    /**
     * The basket is re-read after the tip is set, and that re-read is what gets published and
     * returned.
     */
    override suspend fun applyTip(tipAmount: Float): ApiResult<Basket> {
            basketRepo.setTip(activeBasketUUID, tipAmount)
            return refreshBasket()
    }

    /**
     * Returns the repo result without publishing, so the flows change only on a later refresh.
     */
    override suspend fun updateBasketDeliveryAddress(deliveryAddress: DeliveryAddress, isUserAuthorized: Boolean?): ApiResult<Basket> {
        return basketRepo.setDeliveryAddress(
            basketId = activeBasketUUID,
            deliveryAddress = deliveryAddress,
            isUserAuthorized = isUserAuthorized
        )
    }

    override suspend fun removeBasketCoupon(): ApiResult<Basket> {
        return basketRepo.removeCoupon(basketId = activeBasketUUID).handleBasketResult()
    }

    /**
     * Uses the reward id of the published basketReward. With no reward it returns the current
     * basket as a success, and with no basket it returns a general failure.
     */
    override suspend fun removeUserAppliedReward(): ApiResult<Basket> {
        return ((basketReward.value?.rewardid?.toLong())?.let { rewardId ->
            basketRepo.removeBasketRewards(
                basketId = activeBasketUUID,
                rewardId = rewardId
            ).handleBasketResult()
        } ?: activeBasket.value?.let { ApiResult.Success(it) }
            ?: ApiResult.Failure.GeneralFailure("An unknown error has occurred."))
    }

    /**
     * Re-reads the active basket by id and republishes every flow from it.
     */
    override suspend fun refreshBasket(): ApiResult<Basket> {
        return basketRepo.retrieveBasket(basketId = activeBasketUUID).handleBasketResult()
    }

    /**
     * Fire-and-forget: returns before the reward removal has started or finished.
     */
    fun removeRewardWrongApplied() {
        applicationScope.launch {
            async {
                removeUserAppliedReward()
            }.await()
        }
    }

    fun removeCouponWrongApplied() {
        applicationScope.launch {
            async {
                removeBasketCoupon()
            }.await()
        }
    }

    /**
     * Compares against chainProductId as a string, because saved products store it in that form.
     * Returns false when favorites were never loaded.
     */
    override fun isProductFavorited(chainProductId: Long): Boolean {
        return favoriteProductsFlow.value?.savedProducts?.firstOrNull {
            it?.product?.chainProductId == chainProductId.toString() } != null
    }

    /**
     * A failed fetch clears the cached favorites, so isProductFavorited then reports false for
     * every product.
     */
    override suspend fun getRetrieveSavedFavoriteProduct() {
        when (val result = productService.fetchSavedProducts()) {
            is ApiResult.Success -> {
                favoriteProductsFlow.updateValue(result.data)
            }
            is ApiResult.Failure -> {
                favoriteProductsFlow.updateValue(null)
            }
        }
    }

    /**
     * The cases follow the make custom field. If the field exists with a different value, it is
     * set. If it already holds make, the result is a success with no call. If the field is
     * missing, the result is a general failure. Example: a field holding one make with another
     * make passed gives a repo call.
     */
    override suspend fun setBasketCarMake(make: String): ApiResult<Unit> {
        val makeCustomField = basketCustomFields.value?.getMakeCustomField()
        val id = makeCustomField?.id
        if (id != null && makeCustomField?.value != make) {
            return addCustomField(id, make)
        }
        return if (make == makeCustomField?.value) {
            ApiResult.Success(Unit)
        } else {
            ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
        }
    }

    /**
     * Follows the same three cases as setBasketCarMake, using the model custom field.
     */
    override suspend fun setBasketCarModel(model: String): ApiResult<Unit> {
        val modelCustomField = basketCustomFields.value?.getModelCustomField()
        val id = modelCustomField?.id
        if (id != null && modelCustomField?.value != model) {
            return addCustomField(id, model)
        }
        return if (model == modelCustomField?.value) {
            ApiResult.Success(Unit)
        } else {
            ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
        }
    }

    /**
     * Follows the same three cases as setBasketCarMake, using the colour custom field.
     */
    override suspend fun setBasketCarColor(color: String): ApiResult<Unit> {
        val colorCustomField = basketCustomFields.value?.getColorCustomField()
        val id = colorCustomField?.id
        if (id != null && colorCustomField?.value != color) {
            return addCustomField(id, color)
        }
        return if (color == colorCustomField?.value) {
            ApiResult.Success(Unit)
        } else {
            ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
        }
    }

    /**
     * Updates only the local flow. No repo call is made, so the basket on the server is unchanged.
     */
    override suspend fun updateBasketContactNumber(contactNumber: String) {
        basketContactNumber.updateValue(contactNumber)
    }

    override fun setIsRestaurantAvailable(hasAvailable: Boolean) {
        isRestaurantAvailable.updateValue(hasAvailable)
    }

    /**
     * With a vendorId, curbside or pickup creates a pickup-style basket. Delivery needs both a
     * vendorId and an address. Any other combination, including a null handoff, returns a general
     * failure.
     */
    override suspend fun defaultBasketRequest(
        defaultOrderDetails: DefaultOrderDetails,
        isUserAuthorized: Boolean?
    ): ApiResult<Basket> {

        if (defaultOrderDetails.vendorId != null && (defaultOrderDetails.handOffType == HandOffType.CURBSIDE || defaultOrderDetails.handOffType == HandOffType.PICKUP)) {

            return basketRequest(
                storeNumber = defaultOrderDetails.vendorId.toLong(),
                handoffType = defaultOrderDetails.handOffType,
                isUserAuthorized = isUserAuthorized
            )
        } else if (defaultOrderDetails.vendorId != null && defaultOrderDetails.handOffType == HandOffType.DELIVERY && defaultOrderDetails.deliveryAddress != null) {
            return basketRequest(
                storeNumber = defaultOrderDetails.vendorId.toLong(),
                deliveryAddress = defaultOrderDetails.deliveryAddress,
                isUserAuthorized = isUserAuthorized
            )
        } else {

            return ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
        }
    }

    /**
     * Requires a non-null id. The basket is fetched fresh rather than taken from the argument, so
     * the published data is current.
     */
    suspend fun switchToBasket(basket: Basket): ApiResult<Basket> {
       return basketRepo.retrieveBasket(basket.id!!).handleBasketResult()
    }

    /**
     * Applies the delivery address only when the handoff is DELIVERY and an address is given.
     * Otherwise it sets the handoff, with null becoming CURBSIDE. Example: DELIVERY with a null
     * address calls setHandoffMethod with DELIVERY. The wanted time is added only after a
     * successful first step.
     */
    suspend fun setHandoffMethodFromBasket(
        basketId: String,
        handoffType: HandOffType?,
        deliveryAddress: DeliveryAddress?,
        isUserAuthorized: Boolean?,
        timeWanted: LocalDateTime?,
        basketAnalyticsType: BasketAnalyticsType
    ): ApiResult<Basket> = withContext(Dispatchers.Default) {
        val result = if (handoffType == HandOffType.DELIVERY && deliveryAddress != null) {
            basketRepo.setDeliveryAddress(
                basketId = basketId,
                deliveryAddress = deliveryAddress,
                isUserAuthorized = isUserAuthorized
            )
        } else {
            basketRepo.setHandoffMethod(
                basketId = basketId,
                handoffType = handoffType ?: HandOffType.CURBSIDE
            )
        }
        if (result is ApiResult.Success && timeWanted != null) {
            // When a time is applied, the value returned and published comes from addTimeWanted,
            // not from the handoff step.
            callRetrieveBasket(basketRepo.addTimeWanted(basketId, false, timeWanted), basketAnalyticsType)
        } else {
            callRetrieveBasket(result, basketAnalyticsType)
        }
    }

    /**
     * Runs applyTip(0f) inside applicationScope and resumes the caller with its result, so the tip
     * removal finishes even if the caller is cancelled.
     */
    override suspend fun clearTip(): ApiResult<Basket>? = suspendCoroutine { continuation ->
        applicationScope.launch {
            continuation.resume(applyTip(0f))
        }
    }

    override suspend fun fetchUpsellItems(): ApiResult<List<Upsell>> =
        basketRepo.getUpsellItems(basketId = activeBasketUUID)

    /**
     * Reports false when availability was never set.
     */
    override fun restaurantIsAvailable(): Boolean {
        return isRestaurantAvailable.value ?: false
    }

    /**
     * Resets the basket-derived flows and forgets the saved id, so fetchLastActiveBasket then
     * reports NoBasket. It does not reset oldBasket, the error flows, basketAllowsTip,
     * basketRestaurantName, basketAnalyticsType, isRestaurantAvailable, the favorites or
     * userRequiredTimeAdjustmentEvent.
     */
    override fun dumpBasket() {
        activeBasket.updateValue(null)
        sharedPrefs.clearLastActiveBasketGUID()
        basketCustomFields.updateValue(null)
        basketCarMake.updateValue(null)
        basketCarModel.updateValue(null)
        basketCarColor.updateValue(null)
        basketProducts.updateValue(null)
        basketTimeMode.updateValue(null)
        basketTimeWanted.updateValue(null)
        basketHandoffType.updateValue(null)
        basketContactNumber.updateValue(null)
        basketDeliveryAddress.updateValue(null)
        basketLeadTimeMinutes.updateValue(null)
        basketRestaurantAddress.updateValue(null)
        basketFees.updateValue(null)
        basketTotal.updateValue(null)
        basketSalesTax.updateValue(null)
        basketSubTotal.updateValue(null)
        basketHandOffCharge.updateValue(null)
        basketCoupon.updateValue(null)
        basketCouponDiscount.updateValue(null)
        basketDiscounts.updateValue(null)
        basketReward.updateValue(null)
        basketRestaurant.updateValue(null)
        basketProductCount.updateValue(0)
        handoffTimeState.updateValue(null)
        basketCalculatedERT.updateValue(null)
        isBasketRestaurantOpenNow.updateValue(null)
        basketRestaurantCalendar.updateValue(null)
        isBasketTransferEligible.updateValue(false)
        basketRestaurantCloseTime.updateValue(null)
        isBasketRestaurantAcceptingOrders.updateValue(null)
        selectedRestaurantIDFlow.updateValue(0L)
        // Set after the other resets, so observers of the fetch state see a fully cleared basket.
        basketFetchState.updateValue(BasketFetchState.NoBasket)
        clearSelectedReward()
        // Also clears the add-to-cart category event kept in sharedPrefs.
        sharedPrefs.clearAddToCartCategoryEvent()
    }
}
