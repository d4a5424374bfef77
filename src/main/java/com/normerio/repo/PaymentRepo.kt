package com.normerio.repo

import com.normerio.domain.logic.giftCardScheme
import com.normerio.domain.logic.stringToValidPhoneNumber
import com.normerio.domain.model.Account
import com.normerio.domain.model.Balance
import com.normerio.domain.model.BillingScheme
import com.normerio.domain.model.BillingSchemes
import com.normerio.domain.model.Cash
import com.normerio.domain.model.CreditCard
import com.normerio.domain.model.GiftCard
import com.normerio.domain.model.GooglePayMethod
import com.normerio.domain.model.OloCard
import com.normerio.domain.model.PaymentMethod
import com.normerio.domain.model.QualifyingReward
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.UserType
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.services.basket.BasketManager
import com.normerio.network.bodyhelpers.PostRetrieveGiftCardBalanceBody
import com.normerio.network.bodyhelpers.SubmitMultiplePaymentOrderBody
import com.normerio.network.bodyhelpers.SubmitSinglePaymentOrderBody
import com.normerio.network.bodyhelpers.UpdateDefaultCreditCardBody
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.OloApiClient
import com.normerio.network.retrofit.onSuccess
import com.normerio.network.retrofit.transformData
import com.normerio.network.transform.transformAccounts
import com.normerio.network.transform.transformBalance
import com.normerio.network.transform.transformBillingScheme
import com.normerio.network.transform.transformBillingSchemes
import com.normerio.network.transform.transformQualifyingReward
import com.normerio.network.transform.transformRecentOrder
import com.normerio.services.TokenProvider

class PaymentRepo(
    private val sharedPrefs: NormerioSharedPrefs,
    private val oloApiClient: OloApiClient,
    private val basketService: BasketManager,
    private val tokenProvider: TokenProvider,
) : BaseRepo() {

    /**
     * Fills in the gift card billing scheme id on every gift card in the list, using the cached
     * schemes for the current basket when present.
     */
    @Suppress("CyclomaticComplexMethod")
    private suspend fun adjustBillingSchemes(paymentMethods: List<PaymentMethod>?) {
        if (paymentMethods.isNullOrEmpty())
            return
        // Schemes are only looked up when a gift card is present, so non gift card orders make no
        // scheme request.
        val billingSchemes = if (paymentMethods.any { it is GiftCard }) {
            getCachedBillingSchemes() ?: retrieveBillingSchemes()
        } else {
            null
        }
        // On a failed lookup or when no gift card scheme exists, gift cards keep whatever scheme
        // id they already carry.
        val billingSchemeId = if (billingSchemes is ApiResult.Success) {
            billingSchemes.data.giftCardScheme()?.id
        } else {
            null
        }
        if (billingSchemeId != null) {
            // Mutates the caller's gift card objects in place, so the ids set here are the ones
            // the submit bodies read afterwards.
            for (paymentMethod in paymentMethods) {
                if (paymentMethod is GiftCard) {
                    paymentMethod.billingSchemeid = billingSchemeId
                }
            }
        }
    }

    /**
     * Pairs the schemes with the basket id they were fetched for, so a later basket change makes
     * the entry stale rather than reused.
     */
    private var cachedBillingSchemes: Pair<String, BillingSchemes>? = null

    private fun clearBillingSchemeCache() {
        cachedBillingSchemes = null
    }

    private fun cacheBillingSchemes(billingSchemes: BillingSchemes) {
        cachedBillingSchemes = (getBasketID() to billingSchemes)
    }

    private fun getBasketID() = sharedPrefs.lastActiveBasketGUID

    private fun getCachedBillingSchemes(): ApiResult<BillingSchemes>? {
        val (basketID, billingSchemes) = cachedBillingSchemes ?: return null
        // A basket change drops the stale entry, so the next lookup falls through to a fresh
        // retrieval.
        return if (basketID == getBasketID()) {
            ApiResult.Success(billingSchemes)
        } else {
            clearBillingSchemeCache()
            null
        }
    }

    suspend fun deleteBillingAccount(
        billingAccountId: Long
    ): ApiResult<Unit> {
        // Without an auth token there is no account to delete from, so this reports a failure
        // rather than a silent success.
        return if (tokenProvider.hasOloAuthorizationToken()) {
            safeOloApiCall {
                oloApiClient.deleteBillingAccount(
                    oloAuthorizationToken = tokenProvider.oloAuthorizationToken!!,
                    billingAccountId = billingAccountId,
                )
            }
        } else ApiResult.Failure.GeneralFailure("Error deleting billing account.")
    }

    suspend fun retrieveBillingAccounts(): ApiResult<List<Account>> {
        // Guests have no saved accounts; an empty list is returned instead of an error.
        return if (!tokenProvider.hasOloAuthorizationToken()) {
            ApiResult.Success(emptyList())
        } else {
            safeOloApiCall {
                oloApiClient.retrieveBillingAccounts(
                    oloAuthorizationToken = tokenProvider.oloAuthorizationToken!!
                )
            }.transformData { it.transformAccounts() }
        }
    }

    suspend fun retrieveBillingSchemeAccounts(
        billSchemeID: Int
    ): ApiResult<BillingScheme> {
        return safeOloApiCall {
            oloApiClient.retrieveBillingSchemeAndAccounts(
                basketId = getBasketID(),
                billingSchemeId = billSchemeID,
            )
        }.transformData { it.transformBillingScheme() }
    }

    suspend fun retrieveBillingSchemes(): ApiResult<BillingSchemes> {
        // With no active basket there is nothing to query; the cached schemes (if still matching
        // the empty id) or an empty list are returned, never a failure.
        if (getBasketID().isEmpty()) {
            return getCachedBillingSchemes() ?: ApiResult.Success(
                BillingSchemes(listOf())
            )
        }
        return safeOloApiCall {
            oloApiClient.retrieveBillingSchemes(getBasketID())
        }.transformData {
            it.transformBillingSchemes()
        }.onSuccess {
            // An empty scheme list is never cached, so a later call retries the server instead of
            // reusing an empty answer.
            if (it.schemes.isNotEmpty()) {
                cacheBillingSchemes(it)
            }
        }
    }

    suspend fun retrieveGiftCardBalance(
        cardNumber: String,
        pinNumber: String,
    ): ApiResult<Balance> {
        // Prefers the cached schemes without checking the cached basket id, so a cache from a
        // previous basket can still supply the id here; only on a cache miss, or when the cached
        // schemes have no gift card scheme, is a fresh retrieval made.
        val giftCardBillingSchemeId = cachedBillingSchemes
            ?.second.giftCardScheme()?.id
            ?: when (val result = retrieveBillingSchemes()) {
                is ApiResult.Success -> {
                    result.data.giftCardScheme()?.id
                }

                else -> null
            }
        // The id is sent as a string path value; when no gift card scheme can be found from either
        // the cache or the server, no balance call is made and a failure is returned instead.
        return giftCardBillingSchemeId?.toString()?.takeIf { it.isNotEmpty() }?.let {
            safeOloApiCall {
                oloApiClient.retrieveGiftCardBalance(
                    basketId = getBasketID(),
                    billingSchemeId = it,
                    body = PostRetrieveGiftCardBalanceBody(
                        number = cardNumber, pin = pinNumber
                    )
                )
            }.transformData {
                it.transformBalance()
            }
        } ?: ApiResult.Failure.GeneralFailure("No gift card billing scheme is cached. Was the gift card scheme retrieval performed too early?")
    }

    suspend fun retrieveQualifyingRewards(): ApiResult<List<QualifyingReward>> {
        val restaurantID = basketService.selectedRestaurantIDFlow.value
        // Guests, or a basket with no selected restaurant, get no rewards rather than an error.
        if (!tokenProvider.hasOloAuthorizationToken() || restaurantID == null) {
            return ApiResult.Success(emptyList())
        }
        return safeOloApiCall {
            oloApiClient.retrieveUserQualifyingRewards(
                oloAuthorizationToken = tokenProvider.oloAuthorizationToken!!,
                restaurantID = restaurantID,
            )
        }.transformData {
            it.rewards.map { it.transformQualifyingReward() }
        }
    }

    suspend fun submitPayment(
        userDetails: UserProfileDetails,
        paymentMethods: List<PaymentMethod>
    ): ApiResult<RecentOrder> {
        //only digits are allowed in phone numbers
        val validContactNumber =
            stringToValidPhoneNumber(userDetails.phoneNumber.filter { it.isDigit() }) ?: ""
        // Must run before the bodies are built, because the gift card builders read the scheme id
        // assigned here; it returns early on an empty list, which the empty branch below then
        // reports.
        adjustBillingSchemes(paymentMethods)
        return when {
            paymentMethods.isEmpty() -> {
                ApiResult.Failure.GeneralFailure("No payment method selected")
            }

            // One method goes to the single payment endpoint; two or more go to the split payment
            // endpoint.
            paymentMethods.size == 1 -> {
                submitSinglePayment(
                    userDetails = userDetails,
                    method = paymentMethods.first(),
                    contactNumber = validContactNumber
                )
            }

            else -> {
                submitMultiPayment(
                    userDetails = userDetails,
                    methods = paymentMethods,
                    contactNumber = validContactNumber
                )
            }
        }
    }

    private suspend fun submitMultiPayment(
        userDetails: UserProfileDetails?,
        methods: List<PaymentMethod?>,
        contactNumber: String,
    ): ApiResult<RecentOrder> {
        // The auth token may be null here; for guests it is passed on as null rather than guarded.
        return safeOloApiCall {
            oloApiClient.submitOrderWithMultiplePayments(
                basketId = getBasketID(),
                submitMultiplePaymentOrderBody = SubmitMultiplePaymentOrderBody.build(
                    oloAuthorizationToken = tokenProvider.oloAuthorizationToken,
                    userDetails = userDetails,
                    methodsContainer = methods,
                    contactNumber = contactNumber,
                    userType = userType(),
                )
            )
        }.transformData { it.transformRecentOrder() }
    }

    private suspend fun submitSinglePayment(
        userDetails: UserProfileDetails?,
        method: PaymentMethod?,
        contactNumber: String,
    ): ApiResult<RecentOrder> {
        // Each branch builds a body for one payment kind; any other type, or a null method, yields
        // no body and the failure below.
        val body = when (method) {
            is CreditCard -> {
                SubmitSinglePaymentOrderBody.buildCreditCard(
                    userDetails = userDetails,
                    creditCard = method,
                    userType = userType(),
                    number = contactNumber,
                    oloAuthToken = tokenProvider.oloAuthorizationToken
                )
            }

            is GiftCard -> {
                SubmitSinglePaymentOrderBody.buildGiftCard(
                    userDetails = userDetails,
                    paymentMethod = method,
                    userType = userType(),
                    number = contactNumber,
                    oloAuthToken = tokenProvider.oloAuthorizationToken
                )
            }

            is Cash -> {
                SubmitSinglePaymentOrderBody.buildCash(
                    userDetails = userDetails,
                    userType = userType(),
                    number = contactNumber,
                    oloAuthToken = tokenProvider.oloAuthorizationToken
                )
            }

            is OloCard -> {
                SubmitSinglePaymentOrderBody.buildOloCreditCard(
                    account = method,
                    userDetails = userDetails,
                    userType = userType(),
                    number = contactNumber,
                    oloAuthToken = tokenProvider.oloAuthorizationToken
                )
            }

            is GooglePayMethod -> {
                SubmitSinglePaymentOrderBody.buildGooglePay(
                    googlePayMethod = method,
                    userDetails = userDetails,
                    userType = userType(),
                    number = contactNumber,
                    oloAuthToken = tokenProvider.oloAuthorizationToken
                )
            }

            is Account -> {
                SubmitSinglePaymentOrderBody.buildSavedCreditCard(
                    account = method,
                    number = contactNumber,
                    userType = userType().asApiString(),
                    oloAuthToken = tokenProvider.oloAuthorizationToken,
                    cvv = method.cvv
                )
            }

            else -> {
                null
            }
        }

        if (body == null) {
            return ApiResult.Failure.GeneralFailure("Please select a payment method")
        }

        return safeOloApiCall {
            oloApiClient.submitOrderWithSinglePayment(
                basketId = getBasketID(),
                submitSinglePaymentOrderBody = body,
            )
        }.transformData { it.transformRecentOrder() }
    }

    /**
     * A user with an auth token orders as a registered user; anyone else orders as a guest.
     */
    private fun userType() = if (tokenProvider.hasOloAuthorizationToken()) UserType.USER else UserType.GUEST

    suspend fun updateDefaultCard(billingAccountId: Long): ApiResult<Unit> {
        // For guests there is no stored default to change, so this succeeds without calling the
        // server.
        if (!tokenProvider.hasOloAuthorizationToken()) return ApiResult.Success(Unit)

        return safeOloApiCall {
            oloApiClient.updateDefaultCard(
                oloAuthorizationToken = tokenProvider.oloAuthorizationToken!!,
                billingAccountId = billingAccountId,
                body = UpdateDefaultCreditCardBody(isDefault = true)
            )
        }
    }
}
