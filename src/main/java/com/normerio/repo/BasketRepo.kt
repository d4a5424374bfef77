package com.normerio.repo

import com.normerio.domain.logic.stringToValidPhoneNumber
import com.normerio.domain.model.Basket
import com.normerio.domain.model.BasketValidation
import com.normerio.domain.model.DeliveryAddress
import com.normerio.domain.model.Favorite
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.QualifyingReward
import com.normerio.domain.model.RecentOrder
import com.normerio.infrastructure.coroutine.ApplicationScope
import com.normerio.network.bodyhelpers.AddFavoritesToBasketRequestBody
import com.normerio.network.bodyhelpers.AddHandOffRequestBody
import com.normerio.network.bodyhelpers.AddTimeWantedRequestBody
import com.normerio.network.bodyhelpers.ApplyRewardsBody
import com.normerio.network.bodyhelpers.CouponBody
import com.normerio.network.bodyhelpers.CreateBasketFromFavoriteBody
import com.normerio.network.bodyhelpers.DeliveryAddressBody
import com.normerio.network.bodyhelpers.PostCreateOrderBody
import com.normerio.network.bodyhelpers.ProductRequestBody
import com.normerio.network.bodyhelpers.SetTipRequestBody
import com.normerio.network.bodyhelpers.VendorIdBody
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.OloApiClient
import com.normerio.network.retrofit.transformData
import com.normerio.network.transform.transformBasket
import com.normerio.network.transform.transformBasketValidation
import com.normerio.network.transform.transformQualifyingReward
import com.normerio.network.transform.transformUpsellGroup
import com.normerio.services.TokenProvider
import java.time.LocalDateTime
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BasketRepo(
    private val oloApiClient: OloApiClient,
    private val tokenProvider: TokenProvider,
    applicationScope: ApplicationScope
) : BaseRepo() {

    private val applicationScope: CoroutineScope = applicationScope.get()

    /**
     * Converts a list of menu item option/choice modifiers id's to a string.
     * Each option id will be separated by a comma and a space before the call to the olo API
     */
    private fun optionsToChoices(options: List<Long>): String =
        if (options.isEmpty()) {
            ""
        } else {
            // joinToString defaults to ", " as the separator, so options 12, 34 become "12, 34".
            // The empty branch gives the same result as joinToString on an empty list.
            options.joinToString()
        }

    private suspend fun setDeliveryAddressWithId(basketId: String, deliveryAddress: DeliveryAddress) =
        this.safeOloApiCall {
            // The saved-address path sends an empty phone string. Missing id falls back to 0 and
            // missing street, city or zip fall back to empty strings.
            DeliveryAddressBody(
                deliveryAddress.id ?: 0L,
                null,
                streetAddress = deliveryAddress.streetAddress ?: "",
                city = deliveryAddress.city ?: "",
                zipCode = deliveryAddress.zipcode ?: "",
                phone = "",
                deliveryInstructions = deliveryAddress.specialInstructions,
                validateDestination = true,
            ).let { body ->
                oloApiClient.addDeliveryAddressById(
                    basketId,
                    body,
                    tokenProvider.oloAuthorizationToken
                )
            }
        }
            .transformData {
                transformBasket(it)
            }


    private suspend fun setNewDeliveryAddress(basketId: String, deliveryAddress: DeliveryAddress) =
        this.safeOloApiCall {
            DeliveryAddressBody(
                null,
                null,
                streetAddress = deliveryAddress.streetAddress ?: "",
                city = deliveryAddress.city ?: "",
                zipCode = deliveryAddress.zipcode ?: "",
                phone = stringToValidPhoneNumber(deliveryAddress.phoneNumber) ?: "",
                deliveryInstructions = deliveryAddress.specialInstructions,
                validateDestination = true,
            ).let { body ->
                oloApiClient.addDeliveryAddress(basketId, body, tokenProvider.oloAuthorizationToken)
            }
        }
            .transformData { basketDTO ->
                transformBasket(basketDTO)
            }

    /**
     * The favorite must have an id and an Olo token must be present, otherwise a failure is
     * returned without making the call.
     */
    suspend fun addFavoritesToCurrentBasket(basketId: String, fave: Favorite) =
        if (!tokenProvider.hasOloAuthorizationToken() || fave.id == null) {
            ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
        } else {

            this.safeOloApiCall {
                AddFavoritesToBasketRequestBody(fave.id).let { body ->
                    oloApiClient.addFavoritesToCurrentBasket(
                        basketId = basketId,
                        token = tokenProvider.oloAuthorizationToken!!,
                        body = body
                    )
                }
            }.transformData {
                // Error messages from the response are kept alongside the basket; errors without a
                // message are dropped.
                transformBasket(it.basket, it.errors.mapNotNull { error -> error.message })
            }

        }

    /**
     * Only the year, month, day, hour and minute are sent; seconds and nanoseconds of timeWanted
     * are discarded. For example, 12:30:45 is sent as 12:30.
     */
    suspend fun addTimeWanted(basketId: String, isManualFire: Boolean, timeWanted: LocalDateTime) =
        this.safeOloApiCall {
            AddTimeWantedRequestBody(
                isManualFire = isManualFire,
                year = timeWanted.year,
                month = timeWanted.monthValue,
                day = timeWanted.dayOfMonth,
                hour = timeWanted.hour,
                minute = timeWanted.minute,
            ).let { body ->
                oloApiClient.addTimeWanted(basketId, body)
            }
        }.transformData { basketDTO -> transformBasket(basketDTO) }

    /**
     * Allows applying a coupon to an existing basket.
     */
    suspend fun applyCoupon(basketId: String, coupon: String) =
        this.safeOloApiCall {
            CouponBody(code = coupon).let { body ->
                oloApiClient.applyCoupon(basketId, body)
            }
        }.transformData { basketDTO -> transformBasket(basketDTO) }

    suspend fun applyRewardsToBasket(
        basketId: String,
        membershipId: Long,
        references: List<String>
    ) =
        this.safeOloApiCall {
            ApplyRewardsBody(
                membershipId = membershipId,
                references = references,
            ).let { body ->
                oloApiClient.applyRewardsToBasket(basketId, body)
            }
        }.transformData { basketDTO -> transformBasket(basketDTO) }

    /**
     * Creates a basket for a specific restaurant.
     */
    suspend fun createBasket(restaurantId: Long) =
        this.safeOloApiCall {
            // The Olo token is passed as-is and may be null here, unlike the favorite and order
            // flows, which refuse to run without it.
            VendorIdBody(
                vendor = restaurantId,
                orderHistoryTokenKey = tokenProvider.oloAuthorizationToken
            ).let { body ->
                oloApiClient.createBasket(body)
            }
        }.transformData { basketDTO -> transformBasket(basketDTO) }

    suspend fun createBasketFromFavorites(fave: Favorite) =
        if (!tokenProvider.hasOloAuthorizationToken() || fave.id == null) {
            ApiResult.Failure.GeneralFailure("An unknown error has occurred.")
        } else {

            this.safeOloApiCall {
                // fave.id was checked for null above. The assertion is kept because the compiler
                // cannot smart-cast a property that could change between the check and this read.
                CreateBasketFromFavoriteBody(fave.id!!).let { body ->
                    oloApiClient.createBasketFromFavorite(
                        body = body,
                        token = tokenProvider.oloAuthorizationToken!!
                    )
                }
            }.transformData { basketDTO -> transformBasket(basketDTO) }

        }

    suspend fun createBasketFromOrder(recentOrder: RecentOrder) =
        if (recentOrder.idOrderRef == null || !tokenProvider.hasOloAuthorizationToken()) {
            ApiResult.Failure.GeneralFailure("There was a problem with creating a basket from Order History" )
        } else {
            this.safeOloApiCall {
                // optimizeAvailability is always requested when rebuilding a basket from a past
                // order.
                PostCreateOrderBody(
                    idOrderRef = recentOrder.idOrderRef,
                    optimizeAvailability = true
                ).let { body ->
                    oloApiClient.createBasketFromOrder(
                        token = tokenProvider.oloAuthorizationToken!!,
                        body = body,
                    )
                }
            }.transformData { basketDTO -> transformBasket(basketDTO) }
        }

    suspend fun deleteTimeWanted(basketId: String) =
        this.safeOloApiCall {
            oloApiClient.removedTimeWanted(basketId)
        }.transformData { basketDTO -> transformBasket(basketDTO) }

    suspend fun getUpsellItems(
        basketId: String
    ) =
        this.safeOloApiCall {
            oloApiClient.getUpsellItems(basketId)
        }.transformData { upsellDTO ->
            transformUpsellGroup(upsellDTO)
        }

    suspend fun removeBasketRewards(basketId: String, rewardId: Long) =
        this.safeOloApiCall {
            oloApiClient.removeBasketRewards(basketId, rewardId)
        }.transformData { basketDTO ->
            transformBasket(basketDTO)
        }

    suspend fun removeCoupon(basketId: String) =
        this.safeOloApiCall {
            oloApiClient.removeCoupon(basketId)
        }.transformData { basketDTO -> transformBasket(basketDTO) }

    /**
     * Removes a product from a basket.
     *
     * @param basketId - The basket ID.
     * @param productId - The ID of the product.
     */
    suspend fun removeFromBasket(basketId: String, productId: Long) =
        this.safeOloApiCall {
            oloApiClient.removeProduct(basketId, productId)
        }.transformData { basketDTO -> transformBasket(basketDTO) }

    /**
     * An empty basket id returns a failure without calling the API. Any other id, even a blank
     * one, is sent.
     */
    suspend fun retrieveBasket(basketId: String) =
        if (basketId.isNotEmpty()) {
            this.safeOloApiCall { oloApiClient.retrieveBasket(basketId) }
                .transformData { basketDTO -> transformBasket(basketDTO) }
        } else  {
            ApiResult.Failure.GeneralFailure("Error while transferring basket to the new restaurant")
        }

    /**
     * With no token or no store number, an empty success is returned instead of a failure. Callers
     * therefore see "no rewards" rather than an error.
     */
    suspend fun retrieveQualifyingRewards(storeNumber: Long?): ApiResult<List<QualifyingReward>> =
        if (!tokenProvider.hasOloAuthorizationToken() || storeNumber == null) {
            ApiResult.Success(listOf())
        } else {
            this.safeOloApiCall {
                oloApiClient.retrieveUserQualifyingRewards(
                    tokenProvider.oloAuthorizationToken!!,
                    storeNumber
                )
            }.transformData { it.rewards.map { reward -> reward.transformQualifyingReward() } }

        }

    /**
     * Same pattern as validateBasket: the API call runs in the application scope and the suspended
     * caller is resumed with the transformed result.
     */
    @Suppress("SpellCheckingInspection")
    suspend fun setCustomField(basketid: String, id: Long, value: String): ApiResult<Basket> =
        suspendCoroutine { coroutine ->
            applicationScope.launch {
                val result = safeOloApiCall {
                    oloApiClient.setCustomField(basketid, id, value)
                }.transformData { basketDTO -> transformBasket(basketDTO) }
                // Resumed exactly once per launch. If the launched block threw before reaching
                // this line, the caller would never be resumed.
                coroutine.resume(result)
            }
        }

    /**
     * An address id is reused only for an authorized user. With no id, or with isUserAuthorized
     * null or false, the address is sent as a new one, phone number included.
     */
    suspend fun setDeliveryAddress(
        basketId: String,
        deliveryAddress: DeliveryAddress,
        isUserAuthorized: Boolean?,
    ) =
        if (deliveryAddress.id != null && isUserAuthorized == true) {
            setDeliveryAddressWithId(basketId, deliveryAddress)
        } else {
            setNewDeliveryAddress(basketId, deliveryAddress)
        }

    /**
     * Method used to set the handoff method on the basket
     */
    suspend fun setHandoffMethod(basketId: String, handoffType: HandOffType) =
        this.safeOloApiCall {
            // The API receives the handoff type's apiValue, not the enum name.
            AddHandOffRequestBody(should = handoffType.apiValue).let { body ->
                oloApiClient.addHandOff(basketId, body)
            }
        }.transformData { basketDTO -> transformBasket(basketDTO) }

    suspend fun setTip(basketid: String, amount: Float) =
        this.safeOloApiCall {
            SetTipRequestBody(amount).let { body ->
                oloApiClient.setTip(basketid, body)
            }
        }.transformData { basketDTO -> transformBasket(basketDTO) }

    suspend fun transferBasketToStore(storeID: Long, basketID: String) =
        this.safeOloApiCall {
            // Transfers send no order-history token, unlike createBasket. Only the basket from the
            // transfer response is kept.
            VendorIdBody(storeID, null).let { body ->
                oloApiClient.transferBasket(basketID, body)
            }
        }.transformData {
            transformBasket(it.basket)
        }

    /**
     * Adds a new product to the basket.
     */
    suspend fun updateBasketProduct(
        basketId: String,
        basketProductId: Long?,
        productId: Long,
        quantity: Int,
        options: List<Long>,
        specialInstructions: String?,
        recipient: String?,
    ) = ProductRequestBody(
        productId = productId,
        quantity = quantity,
        choices = optionsToChoices(options),
        specialInstructions = specialInstructions,
        recipient = recipient,
    ).let { body ->
        if (basketProductId != null) {
            this.safeOloApiCall {
                oloApiClient.updateProduct(
                    basketId = basketId,
                    basketProductId = basketProductId.toString(),
                    body = body
                )
            }.transformData { basketDTO -> transformBasket(basketDTO) }
        } else {
            this.safeOloApiCall {
                oloApiClient.addProduct(basketId, body)
            }.transformData { basketDTO -> transformBasket(basketDTO) }
        }
    }

    /**
     * Runs the validation in the application-wide scope and resumes the caller with its result.
     * The request is launched there rather than in the caller's scope, so the caller's scope does
     * not own it. The caller still suspends until the launched call resumes it.
     */
    suspend fun validateBasket(
        basketId: String
    ): ApiResult<BasketValidation> = suspendCoroutine { coroutine ->
        applicationScope.launch {
            val result = safeOloApiCall {
                oloApiClient.validateBasket(basketId)
            }.transformData { validationDTO -> transformBasketValidation(validationDTO) }
            coroutine.resume(result)
        }
    }

}
