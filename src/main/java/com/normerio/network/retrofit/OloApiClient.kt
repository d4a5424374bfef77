/*
 * Declares the HTTP endpoints of an ordering service as a Retrofit interface, from which Retrofit
 * builds the implementation. Each method binds one verb, path, body and query set to a typed DTO.
 * Paths have no leading slash, so they resolve under the path of the base URL the building
 * Retrofit was given. Every method is a suspend function returning Response<T>: HTTP error
 * statuses come back as unsuccessful responses rather than exceptions, while I/O failures still
 * throw. The interface keeps no state, so callers pass the auth token and basket identifier on
 * every call.
 */
package com.normerio.network.retrofit

import com.normerio.domain.model.DeliveryAddressesDto
import com.normerio.domain.model.DisclaimersDto
import com.normerio.network.bodyhelpers.AddFavoritesToBasketRequestBody
import com.normerio.network.bodyhelpers.AddHandOffRequestBody
import com.normerio.network.bodyhelpers.AddTimeWantedRequestBody
import com.normerio.network.bodyhelpers.ApplyRewardsBody
import com.normerio.network.bodyhelpers.CouponBody
import com.normerio.network.bodyhelpers.CreateBasketFromFavoriteBody
import com.normerio.network.bodyhelpers.CreateUserFavoriteRequestBody
import com.normerio.network.bodyhelpers.CustomFieldBody
import com.normerio.network.bodyhelpers.DefaultAddressBody
import com.normerio.network.bodyhelpers.DeliveryAddressBody
import com.normerio.network.bodyhelpers.PostCreateOrderBody
import com.normerio.network.bodyhelpers.PostRetrieveGiftCardBalanceBody
import com.normerio.network.bodyhelpers.PostSSOLinkedOloUserBody
import com.normerio.network.bodyhelpers.ProductRequestBody
import com.normerio.network.bodyhelpers.SavedFavoriteProductRequestBody
import com.normerio.network.bodyhelpers.SetTipRequestBody
import com.normerio.network.bodyhelpers.SubmitMultiplePaymentOrderBody
import com.normerio.network.bodyhelpers.SubmitSinglePaymentOrderBody
import com.normerio.network.bodyhelpers.UpdateDefaultCreditCardBody
import com.normerio.network.bodyhelpers.ValidateBasketBody
import com.normerio.network.bodyhelpers.VendorIdBody
import com.normerio.network.dto.CategoriesDto
import com.normerio.network.dto.DeliveryAddressDto
import com.normerio.network.dto.RestaurantDto
import com.normerio.network.dto.RestaurantsDtos
import com.normerio.network.dto.UpsellGroupDto
import com.normerio.network.dto.basket.BasketDto
import com.normerio.network.dto.basket.BasketTransferDto
import com.normerio.network.dto.basket.BasketValidationDto
import com.normerio.network.dto.basket.QualifyingRewardsDto
import com.normerio.network.dto.basket.RestaurantCalendarsDto
import com.normerio.network.dto.favorite.AddFavoritesToBasketDto
import com.normerio.network.dto.favorite.FavoritesListDto
import com.normerio.network.dto.menu.MenuModifiersDto
import com.normerio.network.dto.order.RecentOrderDto
import com.normerio.network.dto.order.RecentOrdersDto
import com.normerio.network.dto.payment.AccountsDto
import com.normerio.network.dto.payment.BalanceDto
import com.normerio.network.dto.payment.BillingSchemesDto
import com.normerio.network.dto.payment.BillingschemeDto
import com.normerio.network.dto.product.CreateSavedProductsDto
import com.normerio.network.dto.product.RetrieveSavedProductsDto
import com.normerio.network.dto.user.OloAuthorizationDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface OloApiClient {

    /**
     * Sends no token in the path or query; the request is identified only by its JSON body.
     */
    @POST("users/getorcreate")
    suspend fun retrieveSSOLinkedOloUser(
        @Body postSSOLinkedOloUserBody: PostSSOLinkedOloUserBody
    ): Response<OloAuthorizationDto>

    /**
     * The token is a path segment, so Retrofit URL-encodes it before inserting it. The same
     * users/{authtoken} prefix is shared by the saved-product, address, favorite, billing, order
     * and reward calls below.
     */
    @GET("users/{authtoken}/savedproducts")
    suspend fun retrieveSavedProducts(
        @Path("authtoken") authToken: String
    ): Response<RetrieveSavedProductsDto>

    @POST("users/{authtoken}/savedproducts")
    suspend fun createSavedProducts(
        @Path("authtoken") authToken: String,
        @Body savedProductsBody: SavedFavoriteProductRequestBody
    ): Response<CreateSavedProductsDto>

    /**
     * With Unit as the body type, any response body is discarded and success is read from the
     * Response status alone, as for the other DELETE calls that return Unit.
     */
    @DELETE("users/{authtoken}/savedproducts/{savedproductid}")
    suspend fun deleteSavedProducts(
        @Path("authtoken") authToken: String,
        @Path("savedproductid") savedProductsId: Long
    ): Response<Unit>

    /**
     * All six values become query parameters named exactly as in the annotations. Numbers go out
     * through toString, so radius 5.0f becomes radius=5.0. The calendar strings are sent verbatim,
     * so their format must already match what the server expects.
     */
    @GET("restaurants/near")
    suspend fun getNearByRestaurants(
        @Query("lat") latitude: Double,
        @Query("long") longitude: Double,
        @Query("radius") radius: Float,
        @Query("limit") limit: Int,
        @Query("calendarstart") calendarStart: String,
        @Query("calendarend") calendarEnd: String
    ): Response<RestaurantsDtos>

    @GET("restaurants/deliveringto")
    suspend fun getRestaurantsWithDelivery(
        @Query("lat") latitude: Double,
        @Query("long") longitude: Double,
        @Query("limit") limit: Int
    ): Response<RestaurantsDtos>

    @GET("restaurants/{id}")
    suspend fun getRestaurant(@Path("id") id: Long): Response<RestaurantDto>

    /**
     * The fixed includePrivate=true in the relative URL is sent as a static query parameter on
     * every call. Otherwise the request is built the same way as in getRestaurant.
     */
    @GET("restaurants/{id}?includePrivate=true")
    suspend fun getPrivateRestaurant(@Path("id") id: Long): Response<RestaurantDto>

    @GET("restaurants/{restaurant_id}/menu")
    suspend fun getMenu(@Path("restaurant_id") id: Long): Response<CategoriesDto>

    @GET("products/{productId}/modifiers")
    suspend fun getMenuModifiers(@Path("productId") id: Long): Response<MenuModifiersDto>

    /**
     * Needs no basket identifier, unlike the calls under baskets/{basketGuid}, which each take one
     * in the path.
     */
    @POST("baskets/create")
    suspend fun createBasket(
        @Body createBasketRequest: VendorIdBody
    ): Response<BasketDto>

    @GET("baskets/{basketGuid}")
    suspend fun retrieveBasket(@Path("basketGuid") id: String): Response<BasketDto>

    @PUT("baskets/{basketGuid}/loyaltyrewards/byref")
    suspend fun applyRewardsToBasket(
        @Path("basketGuid") id: String,
        @Body applyRewardsBody: ApplyRewardsBody
    ): Response<BasketDto>

    /**
     * Here the auth token goes in the query string rather than the path, while the basket
     * identifier stays in the path.
     */
    @PUT("baskets/{basketGuid}/deliveryaddress")
    suspend fun addDeliveryAddress(
        @Path("basketGuid") id: String,
        @Body deliveryAddressBody: DeliveryAddressBody,
        @Query("authtoken") authToken: String
    ): Response<BasketDto>

    /**
     * Uses the same verb, path, body type and query as addDeliveryAddress, so both produce
     * identical requests for identical arguments.
     */
    @PUT("baskets/{basketGuid}/deliveryaddress")
    suspend fun addDeliveryAddressById(
        @Path("basketGuid") id: String,
        @Body deliveryAddressBody: DeliveryAddressBody,
        @Query("authtoken") authToken: String
    ): Response<BasketDto>

    @PUT("baskets/{basketGuid}/deliverymode")
    suspend fun addHandOff(
        @Path("basketGuid") id: String,
        @Body addHandOffRequestBody: AddHandOffRequestBody
    ): Response<BasketDto>

    @PUT("baskets/{basketGuid}/timewanted")
    suspend fun addTimeWanted(
        @Path("basketGuid") id: String,
        @Body addTimeWantedRequestBody: AddTimeWantedRequestBody
    ): Response<BasketDto>

    @GET("restaurants/{restaurant_id}/calendars")
    suspend fun getCalendars(
        @Path("restaurant_id") id: Long,
        @Query("from") startDate: String,
        @Query("to") endDate: String
    ): Response<RestaurantCalendarsDto>

    /**
     * The address id is a String here, while favorite and billing-account deletions take Long ids.
     */
    @DELETE("users/{authtoken}/userdeliveryaddresses/{id}")
    suspend fun deleteDeliveryAddress(
        @Path("authtoken") authToken: String,
        @Path("id") id: String
    ): Response<Unit>

    @GET("users/{authtoken}/userdeliveryaddresses")
    suspend fun retrieveUserDeliveryAddresses(
        @Path("authtoken") authToken: String
    ): Response<DeliveryAddressesDto>

    @PUT("users/{authtoken}/userdeliveryaddresses/default")
    suspend fun setUserDefaultAddress(
        @Path("authtoken") authToken: String,
        @Body deliveryAddressBody: DefaultAddressBody
    ): Response<DeliveryAddressDto>

    /**
     * PUT and DELETE on the same coupon path set and clear the coupon, and both return a
     * BasketDto.
     */
    @PUT("baskets/{basketGuid}/coupon")
    suspend fun applyCoupon(@Path("basketGuid") id: String, @Body couponBody: CouponBody): Response<BasketDto>

    @DELETE("baskets/{basketGuid}/coupon")
    suspend fun removeCoupon(@Path("basketGuid") id: String): Response<BasketDto>

    @DELETE("baskets/{basketGuid}/timewanted")
    suspend fun removedTimeWanted(@Path("basketGuid") id: String): Response<BasketDto>

    @POST("baskets/{basketGUID}/products/byfave")
    suspend fun addFavoritesToCurrentBasket(
        @Path("basketGUID") basketGUID: String,
        @Query("authtoken") authToken: String,
        @Body favoritesID: AddFavoritesToBasketRequestBody
    ): Response<AddFavoritesToBasketDto>

    @GET("users/{authtoken}/faves")
    suspend fun retrieveUserFavorites(
        @Path("authtoken") authToken: String
    ): Response<FavoritesListDto>

    @POST("users/{authtoken}/faves")
    suspend fun createUserFavorite(
        @Path("authtoken") authToken: String,
        @Body body: CreateUserFavoriteRequestBody
    ): Response<FavoritesListDto>

    /**
     * The body goes in the request and the token in the query. No basket path segment is involved,
     * since the call is not addressed to an existing basket.
     */
    @POST("baskets/createfromfave")
    suspend fun createBasketFromFavorite(
        @Body body: CreateBasketFromFavoriteBody,
        @Query("authtoken") authToken: String
    ): Response<BasketDto>

    @DELETE("users/{authtoken}/faves/{idForDeletion}")
    suspend fun deleteUserFavorite(
        @Path("authtoken") authToken: String,
        @Path("idForDeletion") idForDeletion: Long
    ): Response<Unit>

    @GET("baskets/{basketGuid}/upsell")
    suspend fun getUpsellItems(
        @Path("basketGuid") id: String
    ): Response<UpsellGroupDto>

    /**
     * POST adds a new line to the basket, while updateProduct uses PUT on a specific
     * basketProductId.
     */
    @POST("baskets/{basketGuid}/products")
    suspend fun addProduct(
        @Path("basketGuid") id: String,
        @Body productRequestBody: ProductRequestBody
    ): Response<BasketDto>

    @PUT("baskets/{basketGuid}/products/{basketProductId}")
    suspend fun updateProduct(
        @Path("basketGuid") id: String,
        @Path("basketProductId") basketProductId: String,
        @Body productRequestBody: ProductRequestBody
    ): Response<BasketDto>

    /**
     * basketProductId is a Long here but a String in updateProduct. Retrofit converts either with
     * toString, so 42L and "42" yield the same URL.
     */
    @DELETE("baskets/{basketGuid}/products/{basketProductId}")
    suspend fun removeProduct(
        @Path("basketGuid") id: String,
        @Path("basketProductId") productId: Long
    ): Response<BasketDto>

    @DELETE("baskets/{basketGuid}/loyaltyrewards/{rewardId}")
    suspend fun removeBasketRewards(
        @Path("basketGuid") id: String,
        @Path("rewardId") rewardId: Long
    ): Response<BasketDto>

    @GET("baskets/{basketGuid}/billingschemes")
    suspend fun retrieveBillingSchemes(
        @Path("basketGuid") id: String
    ): Response<BillingSchemesDto>

    @GET("users/{authtoken}/billingaccounts")
    suspend fun retrieveBillingAccounts(
        @Path("authtoken") authToken: String
    ): Response<AccountsDto>

    /**
     * billingSchemeId is an Int here and a String in retrieveGiftCardBalance, and both end up as
     * the same text in the path.
     */
    @GET("baskets/{basketGuid}/billingschemes/{billingSchemeId}")
    suspend fun retrieveBillingSchemeAndAccounts(
        @Path("basketGuid") id: String,
        @Path("billingSchemeId") billSchemeID: Int
    ): Response<BillingschemeDto>

    @POST("baskets/{basketGuid}/billingschemes/{billingSchemeId}/retrievebalance")
    suspend fun retrieveGiftCardBalance(
        @Path("basketGuid") id: String,
        @Path("billingSchemeId") billSchemeID: String,
        @Body postRetrieveGiftCardBalanceBody: PostRetrieveGiftCardBalanceBody
    ): Response<BalanceDto>

    /**
     * The tip travels inside a SetTipRequestBody object, not as a bare number, so Moshi serializes
     * it as a JSON object.
     */
    @PUT("baskets/{basketGuid}/tip")
    suspend fun setTip(@Path("basketGuid") id: String, @Body amount: SetTipRequestBody): Response<BasketDto>

    /**
     * Single-payment and multiple-payment submission differ in path suffix and body type, but both
     * return a RecentOrderDto.
     */
    @POST("baskets/{basketGuid}/submit")
    suspend fun submitOrderWithSinglePayment(
        @Path("basketGuid") id: String,
        @Body submitOrderBody: SubmitSinglePaymentOrderBody
    ): Response<RecentOrderDto>

    @POST("baskets/{basketGuid}/submit/multiplepayments")
    suspend fun submitOrderWithMultiplePayments(
        @Path("basketGuid") id: String,
        @Body submitOrderBody: SubmitMultiplePaymentOrderBody
    ): Response<RecentOrderDto>

    /**
     * Takes the token as a query parameter and the order reference in the body, the same token
     * placement as createBasketFromFavorite.
     */
    @POST("baskets/createfromorder")
    suspend fun createBasketFromOrder(
        @Query("authtoken") authToken: String,
        @Body body: PostCreateOrderBody
    ): Response<BasketDto>

    /**
     * Returns a BasketValidationDto rather than a BasketDto, so callers read the validation result
     * from a separate type.
     */
    @POST("baskets/{basketGuid}/validate")
    suspend fun validateBasket(
        @Path("basketGuid") id: String,
        @Body validateBasketBody: ValidateBasketBody
    ): Response<BasketValidationDto>

    @GET("users/{authtoken}/recentorders")
    suspend fun retrieveRecentOrders(
        @Path("authtoken") authToken: String
    ): Response<RecentOrdersDto>

    @GET("orders/{orderGuid}")
    suspend fun retrieveRecentOrderByRef(
        @Path("orderGuid") orderGuid: String
    ): Response<RecentOrderDto>

    @DELETE("users/{authtoken}/billingaccounts/{billingAccountId}")
    suspend fun deleteBillingAccount(
        @Path("authtoken") authToken: String,
        @Path("billingAccountId") billingAccountId: Long
    ): Response<Unit>

    @GET("users/{authtoken}/qualifyingrewards")
    suspend fun retrieveUserQualifyingRewards(
        @Path("authtoken") authToken: String,
        @Query("vendorid") vendorid: Long
    ): Response<QualifyingRewardsDto>

    /**
     * A PUT with a body but a Unit response, so the outcome is known only from the HTTP status.
     */
    @PUT("users/{authtoken}/creditcards/{billingAccountId}")
    suspend fun updateDefaultCard(
        @Path("authtoken") authToken: String,
        @Path("billingAccountId") billingAccountId: Long,
        @Body updateCardBody: UpdateDefaultCreditCardBody
    ): Response<Unit>

    @PUT("baskets/{basketGuid}/customfields")
    suspend fun submitCustomFields(@Path("basketGuid") basketid: String, @Body body: CustomFieldBody): Response<BasketDto>

    /**
     * Reuses VendorIdBody, the body type createBasket sends, but targets an existing basket path
     * and returns a BasketTransferDto.
     */
    @POST("baskets/{basketGuid}/transfer")
    suspend fun transferBasket(
        @Path("basketGuid") basketID: String,
        @Body vendorIdBody: VendorIdBody
    ): Response<BasketTransferDto>

    @GET("restaurants/{restaurant_id}/disclaimers")
    suspend fun getDisclaimers(@Path("restaurant_id") id: Long): Response<DisclaimersDto>
}
