/*
 * Defines the contract for a service that holds one active basket and exposes its state as
 * read-only StateFlows, with basket operations as suspend functions. Callers collect the flows for
 * display and call the suspend functions for requests. Most requests return ApiResult<Basket>, so
 * each caller sees the basket from that call as well as any flow updates. Separate flows hold
 * ApiResult.Failure values for basket, reward, clear and delivery errors. Nothing here fixes the
 * order of calls; any such order belongs to the implementation.
 */
package com.normerio.services.basket

import kotlinx.coroutines.flow.StateFlow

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
import com.normerio.network.retrofit.ApiResult

import java.time.LocalDateTime

interface BasketManager {

    /*********** Setup And Loading *******************************************************************************************/

    val selectedRestaurantIDFlow: StateFlow<Long>

    /**
     * The nullable result gives callers three cases to handle: null, a success and a failure.
     */
    suspend fun fetchLastActiveBasket(): ApiResult<Basket>?

    suspend fun refreshBasket(): ApiResult<Basket>

    /**
     * This method takes no arguments and returns nothing, so its effect can only be seen through
     * the flows.
     */
    fun clearBasketError()

    fun dumpBasket()

    fun hasActiveBasket(): Boolean

    /**
     * This returns a plain Boolean, while the isRestaurantAvailable flow below is Boolean? and can
     * also be null.
     */
    fun restaurantIsAvailable(): Boolean

    fun setIsRestaurantAvailable(hasAvailable: Boolean)

    /*********** State Flows - Active Basket *******************************************************************************************/

    val activeBasket: StateFlow<Basket?>

    /**
     * Like most flows here this is nullable, so null is a third state apart from true and false.
     */
    val basketAllowsTip: StateFlow<Boolean?>

    val basketAnalyticsType: StateFlow<BasketAnalyticsType?>

    val basketCoupon: StateFlow<Coupon?>

    /**
     * The coupon discount is a Double, while the fees, tax, subtotal and total below are Floats,
     * so mixing them in arithmetic needs a conversion.
     */
    val basketCouponDiscount: StateFlow<Double?>

    val basketCustomFields: StateFlow<List<CustomField>?>

    val basketDeliveryAddress: StateFlow<DeliveryAddress?>

    val basketDiscounts: StateFlow<List<Discount>?>

    val basketFees: StateFlow<Float?>

    /**
     * This flow is non-null, unlike most of the basket flows, so collectors always get a fetch
     * state.
     */
    val basketFetchState: StateFlow<BasketFetchState>

    val basketHandOffCharge: StateFlow<Float?>

    val basketHandoffType: StateFlow<HandOffType?>

    /**
     * Non-null, so collectors get a count without a null check, even when basketProducts is null.
     */
    val basketProductCount: StateFlow<Int>

    val basketProducts: StateFlow<List<BasketProduct>?>

    val basketRestaurant: StateFlow<Restaurant?>

    val basketRestaurantAddress: StateFlow<BaseAddress?>

    val basketRestaurantCalendar: StateFlow<List<RestaurantCalendar>?>

    val basketRestaurantName: StateFlow<String?>

    /**
     * A null value means no validation failure is held.
     */
    val basketValidationError: StateFlow<ApiResult.Failure?>

    val basketSalesTax: StateFlow<Float?>

    val basketSubTotal: StateFlow<Float?>

    val basketTotal: StateFlow<Float?>

    /*********** State Flows - Calculations *******************************************************************************************/

    val isBasketTransferEligible: StateFlow<Boolean?>

    val isBasketRestaurantAcceptingOrders: StateFlow<Boolean?>

    val isBasketRestaurantOpenNow: StateFlow<Boolean?>

    /*********** State Flows - Handoff Time *******************************************************************************************/

    val handoffTimeState: StateFlow<HandoffTimeState?>

    val basketTimeWanted: StateFlow<LocalDateTime?>

    val basketCalculatedERT: StateFlow<LocalDateTime?>

    val basketLeadTimeMinutes: StateFlow<Long?>

    /*********** State FLows - Car Details *******************************************************************************************/

    val basketCarColor: StateFlow<String?>

    val basketCarMake: StateFlow<String?>

    val basketCarModel: StateFlow<String?>

    /*********** State FLows - Basket Reward *******************************************************************************************/

    val basketReward: StateFlow<QualifyingReward?>

    val selectedRewardFlow: StateFlow<WalletReward?>

    val rewardAppliedToBasket: StateFlow<Boolean?>

    val basketRewardError: StateFlow<ApiResult.Failure?>

    /*********** State FLows - All Api Call Errors *******************************************************************************************/

    val basketClearError: StateFlow<ApiResult.Failure?>

    val setDeliveryError: StateFlow<ApiResult.Failure?>

    /*********** State FLows - Contact Number *******************************************************************************************/

    val basketContactNumber: StateFlow<String?>

    /**
     * Held separately from activeBasket and paired with clearOldBasket.
     */
    val oldBasket: StateFlow<Basket?>

    val basketTimeMode: StateFlow<TimeMode?>

    val basketRadarLastName: StateFlow<String?>

    val basketRadarFirstName: StateFlow<String?>

    val isRestaurantAvailable: StateFlow<Boolean?>

    val basketRestaurantCloseTime: StateFlow<LocalDateTime?>

    val favoriteProductsFlow: StateFlow<RetrieveSavedFavoriteProduct?>

    fun clearOldBasket()

    fun clearSelectedReward()

    suspend fun applyQualifyingReward(qualifyingReward: QualifyingReward, isCheckout: Boolean): ApiResult<Basket>

    suspend fun retrieveQualifyingRewards(): ApiResult<List<QualifyingReward>>

    suspend fun removeProductClearBasket(idProduct: Long): ApiResult<Basket>

    /**
     * This is a synchronous check, while favoriteProductsFlow is nullable and
     * getRetrieveSavedFavoriteProduct returns nothing.
     */
    fun isProductFavorited(chainProductId: Long): Boolean

    suspend fun getRetrieveSavedFavoriteProduct()

    /**
     * Nullable like fetchLastActiveBasket, unlike applyTip, which always returns a result.
     */
    suspend fun clearTip(): ApiResult<Basket>?



    /*********** Core Basket Api Requests *******************************************************************************************/

    suspend fun basketRequest(
        storeNumber: Long,
        deliveryAddress: DeliveryAddress?,
        isUserAuthorized: Boolean?
    ): ApiResult<Basket>


    /**
     * Passing a literal null as the second argument, as in basketRequest(5, null, true), is
     * ambiguous between this overload and the DeliveryAddress? one, so Kotlin rejects it. Naming
     * the argument, for example handoffType = null, picks this overload.
     */
    suspend fun basketRequest(
        storeNumber: Long,
        handoffType: HandOffType?,
        isUserAuthorized: Boolean?
    ): ApiResult<Basket>

    /**
     * This is the only basketRequest overload whose store number is nullable. It also accepts a
     * requested time.
     */
    suspend fun basketRequest(
        storeNumber: Long?,
        handoffType: HandOffType?,
        deliveryAddress: DeliveryAddress?,
        timeWanted: LocalDateTime?,
        isUserAuthorized: Boolean?,
    ): ApiResult<Basket>

    /*********** Core Basket Functions *******************************************************************************************/

    suspend fun addBasketCoupon(coupon: String): ApiResult<Basket>

    suspend fun removeBasketCoupon(): ApiResult<Basket>

    /**
     * idBasketProduct has a default value but sits before required parameters. A caller that
     * leaves it out must pass quantity and the later arguments by name.
     */
    suspend fun addProduct(
        idProduct: Long,
        idBasketProduct: Long? = null,
        quantity: Int,
        options: List<Long>,
        specialInstructions: String,
        recipient: String?
    ): ApiResult<Basket>

    suspend fun updateBasketDeliveryAddress(
        deliveryAddress: DeliveryAddress,
        isUserAuthorized: Boolean?
    ): ApiResult<Basket>

    suspend fun removeProduct(idProduct: Long): ApiResult<Basket>

    /**
     * A null result is a separate outcome from a failed validation.
     */
    suspend fun validateUserBasket(): ApiResult<BasketValidation>?

    /*********** Support Functions - Preparing A basket *******************************************************************************************/

    suspend fun fetchUpsellItems(): ApiResult<List<Upsell>>

    /**
     * The two reorder overloads return ReorderUserRequest rather than ApiResult, so their outcomes
     * are read from that type.
     */
    suspend fun basketRequest(favorite: Favorite): ReorderUserRequest

    suspend fun basketRequest(recentOrder: RecentOrder): ReorderUserRequest

    suspend fun defaultBasketRequest(defaultOrderDetails: DefaultOrderDetails, isUserAuthorized: Boolean?): ApiResult<Basket>

    /*********** Support Functions - Basket Carrier Information *******************************************************************************************/

    suspend fun setBasketCarModel(model: String): ApiResult<Unit>

    suspend fun setBasketCarMake(make: String): ApiResult<Unit>

    suspend fun setBasketCarColor(color: String): ApiResult<Unit>

    /*********** Support Functions - Basket Rewards *******************************************************************************************/

    suspend fun removeUserAppliedReward(): ApiResult<Basket>

    suspend fun applyCheetahReward(walletReward: WalletReward?, isCheckout: Boolean): ApiResult<Basket>

    /**
     * This one is not suspend and takes a nullable reward.
     */
    fun updateSelectedReward(walletReward: WalletReward?)

    /**
     * This has the same name as the rewardAppliedToBasket property. Writing the call with
     * parentheses selects this function; writing it without them reads the flow.
     */
    fun rewardAppliedToBasket()

    suspend fun setAsapOrderTime(): ApiResult<Basket>

    /*********** Support Functions - Handoff Time *******************************************************************************************/

    val userRequiredTimeAdjustmentEvent: StateFlow<Unit?>

    /**
     * LocalDateTime has no zone, so the time is taken in whatever zone the implementation assumes.
     */
    suspend fun setAdvancedOrderTime(timeWanted: LocalDateTime): ApiResult<Basket>

    /**
     * Takes the same inputs as the five-argument basketRequest overload, except for the requested
     * time.
     */
    suspend fun clearCurrentBasket(storeId: Long?, handoffType: HandOffType?, deliveryAddress: DeliveryAddress?, isUserAuthorized: Boolean?): ApiResult<Basket>

    fun flagUserSetBasketTime()

    /*********** Support Functions - Tip *******************************************************************************************/

    suspend fun applyTip(tipAmount: Float): ApiResult<Basket>

    /*********** Support Functions - Contact Number *******************************************************************************************/

    suspend fun updateBasketContactNumber(contactNumber: String): Unit
}
