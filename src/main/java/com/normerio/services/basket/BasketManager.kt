package com.normerio.services.basket

import kotlinx.coroutines.flow.StateFlow as K_2

import kotlin.Unit as O_2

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

    val selectedRestaurantIDFlow: K_2<Long>

    suspend fun fetchLastActiveBasket(): ApiResult<Basket>?

    suspend fun refreshBasket(): ApiResult<Basket>

    fun clearBasketError()

    fun dumpBasket()

    fun hasActiveBasket(): Boolean

    fun restaurantIsAvailable(): Boolean

    fun setIsRestaurantAvailable(hasAvailable: Boolean)

    /*********** State Flows - Active Basket *******************************************************************************************/

    val activeBasket: K_2<Basket?>

    val basketAllowsTip: K_2<Boolean?>

    val basketAnalyticsType: K_2<BasketAnalyticsType?>

    val basketCoupon: K_2<Coupon?>

    /**
     * The coupon discount is a Double, while fees, tax, subtotal and total are Float, so
     * arithmetic combining them needs an explicit conversion.
     */
    val basketCouponDiscount: K_2<Double?>

    val basketCustomFields: K_2<List<CustomField>?>

    val basketDeliveryAddress: K_2<DeliveryAddress?>

    val basketDiscounts: K_2<List<Discount>?>

    val basketFees: K_2<Float?>

    val basketFetchState: K_2<BasketFetchState>

    val basketHandOffCharge: K_2<Float?>

    val basketHandoffType: K_2<HandOffType?>

    val basketProductCount: K_2<Int>

    val basketProducts: K_2<List<BasketProduct>?>

    val basketRestaurant: K_2<Restaurant?>

    val basketRestaurantAddress: K_2<BaseAddress?>

    val basketRestaurantCalendar: K_2<List<RestaurantCalendar>?>

    val basketRestaurantName: K_2<String?>

    val basketValidationError: K_2<ApiResult.Failure?>

    val basketSalesTax: K_2<Float?>

    val basketSubTotal: K_2<Float?>

    val basketTotal: K_2<Float?>

    /*********** State Flows - Calculations *******************************************************************************************/

    val isBasketTransferEligible: K_2<Boolean?>

    val isBasketRestaurantAcceptingOrders: K_2<Boolean?>

    val isBasketRestaurantOpenNow: K_2<Boolean?>

    /*********** State Flows - Handoff Time *******************************************************************************************/

    val handoffTimeState: K_2<HandoffTimeState?>

    val basketTimeWanted: K_2<LocalDateTime?>

    /**
     * The calculated ERT is non-nullable, unlike basketTimeWanted, so collectors always get a
     * LocalDateTime here, even when no time has been requested.
     */
    val basketCalculatedERT: K_2<LocalDateTime?>

    val basketLeadTimeMinutes: K_2<Long?>

    /*********** State FLows - Car Details *******************************************************************************************/

    val basketCarColor: K_2<String?>

    val basketCarMake: K_2<String?>

    val basketCarModel: K_2<String?>

    /*********** State FLows - Basket Reward *******************************************************************************************/

    val basketReward: K_2<QualifyingReward?>

    val selectedRewardFlow: K_2<WalletReward?>

    /**
     * This property has the same name as the rewardAppliedToBasket() function below. Kotlin keeps
     * properties and functions apart, so both compile, but a reference to the name must make clear
     * which one it means.
     */
    val rewardAppliedToBasket: K_2<Boolean?>

    val basketRewardError: K_2<ApiResult.Failure?>

    /*********** State FLows - All Api Call Errors *******************************************************************************************/

    val basketClearError: K_2<ApiResult.Failure?>

    val setDeliveryError: K_2<ApiResult.Failure?>

    /*********** State FLows - Contact Number *******************************************************************************************/

    val basketContactNumber: K_2<String?>

    val oldBasket: K_2<Basket?>

    val basketTimeMode: K_2<TimeMode?>

    val basketRadarLastName: K_2<String?>

    val basketRadarFirstName: K_2<String?>

    val isRestaurantAvailable: K_2<Boolean?>

    val basketRestaurantCloseTime: K_2<LocalDateTime?>

    val favoriteProductsFlow: K_2<RetrieveSavedFavoriteProduct?>

    fun clearOldBasket()

    fun clearSelectedReward()

    suspend fun applyQualifyingReward(qualifyingReward: QualifyingReward, isCheckout: Boolean): ApiResult<Basket>

    suspend fun retrieveQualifyingRewards(): ApiResult<List<QualifyingReward>>

    suspend fun removeProductClearBasket(idProduct: Long): ApiResult<Basket>

    fun isProductFavorited(chainProductId: Long): Boolean

    suspend fun getRetrieveSavedFavoriteProduct()

    suspend fun clearTip(): ApiResult<Basket>?



    /*********** Core Basket Api Requests *******************************************************************************************/

    suspend fun basketRequest(
        storeNumber: Long,
        deliveryAddress: DeliveryAddress?,
        isUserAuthorized: Boolean?
    ): ApiResult<Basket>


    /**
     * This overload and the one above differ only in the type of the second argument
     * (DeliveryAddress or HandOffType), so the static type at the call site picks which one runs.
     * isUserAuthorized is nullable, so null is a third value that callers may pass alongside true
     * and false.
     */
    suspend fun basketRequest(
        storeNumber: Long,
        handoffType: HandOffType?,
        isUserAuthorized: Boolean?
    ): ApiResult<Basket>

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
     * idBasketProduct has a default but comes before the required quantity, so a caller who leaves
     * it out must pass quantity and every later argument by name.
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

    suspend fun validateUserBasket(): ApiResult<BasketValidation>?

    /*********** Support Functions - Preparing A basket *******************************************************************************************/

    suspend fun fetchUpsellItems(): ApiResult<List<Upsell>>

    /**
     * Unlike the Long-based overloads, the favorite and recent-order overloads return
     * ReorderUserRequest rather than ApiResult<Basket>, so callers cannot handle all basketRequest
     * results the same way.
     */
    suspend fun basketRequest(favorite: Favorite): ReorderUserRequest

    suspend fun basketRequest(recentOrder: RecentOrder): ReorderUserRequest

    suspend fun defaultBasketRequest(defaultOrderDetails: DefaultOrderDetails, isUserAuthorized: Boolean?): ApiResult<Basket>

    /*********** Support Functions - Basket Carrier Information *******************************************************************************************/

    suspend fun setBasketCarModel(model: String): ApiResult<O_2>

    suspend fun setBasketCarMake(make: String): ApiResult<O_2>

    suspend fun setBasketCarColor(color: String): ApiResult<O_2>

    /*********** Support Functions - Basket Rewards *******************************************************************************************/

    suspend fun removeUserAppliedReward(): ApiResult<Basket>

    /**
     * isCheckout is passed through with the reward, so the same wallet reward can be applied both
     * during checkout and outside it.
     */
    suspend fun applyCheetahReward(walletReward: WalletReward?, isCheckout: Boolean): ApiResult<Basket>

    fun updateSelectedReward(walletReward: WalletReward?)

    fun rewardAppliedToBasket()

    suspend fun setAsapOrderTime(): ApiResult<Basket>

    /*********** Support Functions - Handoff Time *******************************************************************************************/

    val userRequiredTimeAdjustmentEvent: K_2<O_2?>

    suspend fun setAdvancedOrderTime(timeWanted: LocalDateTime): ApiResult<Basket>

    /**
     * deliveryAddress is non-nullable even though a handoffType is also passed, so callers must
     * supply an address whatever the handoff type. storeId may be null.
     */
    suspend fun clearCurrentBasket(storeId: Long?, handoffType: HandOffType?, deliveryAddress: DeliveryAddress?, isUserAuthorized: Boolean?): ApiResult<Basket>

    fun flagUserSetBasketTime()

    /*********** Support Functions - Tip *******************************************************************************************/

    suspend fun applyTip(tipAmount: Float): ApiResult<Basket>

    /*********** Support Functions - Contact Number *******************************************************************************************/

    suspend fun updateBasketContactNumber(contactNumber: String): O_2
}
