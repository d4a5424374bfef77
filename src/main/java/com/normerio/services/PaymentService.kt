/*
 * Declares the payment contract for checkout: which payment types are available, the cards and
 * account currently chosen, the tip, billing schemes and rewards, and the calls that load them,
 * change saved cards and submit the order. Selection state is exposed as read-only StateFlows that
 * callers observe, with setter and clear methods to change it and a few plain getters for a
 * snapshot of the current card. Network operations are suspend functions returning ApiResult
 * values.
 */
package com.normerio.services

import com.normerio.domain.logic.PaymentOptionsTypes
import com.normerio.domain.model.Account
import com.normerio.domain.model.Balance
import com.normerio.domain.model.BillingScheme
import com.normerio.domain.model.BillingSchemes
import com.normerio.domain.model.CreditCard
import com.normerio.domain.model.GiftCard
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.OloCard
import com.normerio.domain.model.PaymentMethod
import com.normerio.domain.model.QualifyingReward
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.UserProfileDetails
import com.normerio.network.retrofit.ApiResult
import kotlinx.coroutines.flow.StateFlow

interface PaymentService {
    fun isCreditCardPaymentAvailable(): StateFlow<Boolean>
    fun isCreditCardSaved(): StateFlow<Boolean>
    fun isCashPaymentAvailable(): StateFlow<Boolean>
    fun isGooglePayPaymentAvailable(): StateFlow<Boolean>
    fun isGiftCardPaymentAvailable(): StateFlow<Boolean>
    fun inFlightOloCard(): StateFlow<OloCard?>
    /**
     * Returns the card now held, rather than a flow to collect.
     */
    fun getInFlightOloCard(): OloCard?
    fun inFlightCreditCard(): StateFlow<CreditCard?>
    fun getInFlightCreditCard(): CreditCard?
    fun setInFlightCreditCard(creditCard: CreditCard?)
    /**
     * Both the list and its entries may be null, so callers must handle a missing list as well as
     * missing cards.
     */
    fun inFlightGiftCards(): StateFlow<List<GiftCard?>?>
    fun lastSelectedPaymentMethodFlow(): StateFlow<PaymentMethod?>
    fun selectedPaymentAccountFlow(): StateFlow<Account?>
    fun customTipFlow(): StateFlow<Float?>
    fun billingSchemesFlow(): StateFlow<BillingSchemes?>
    fun userBillingAccountsFlow(): StateFlow<List<Account>?>
    fun basketRewardsFlow(): StateFlow<List<QualifyingReward>?>
    fun billingSchemeIdGooglePay(): StateFlow<Long?>
    suspend fun retrieveSavedCreditCard() : ApiResult<List<Account>>
    suspend fun retrieveQualifyingRewards() : ApiResult<List<QualifyingReward>>
    suspend fun retrieveGiftCardBalance(cardNumber: String, pinNumber: String): ApiResult<Balance>
    /**
     * Unlike the other availability flows, this one holds a nullable Boolean, so observers can see
     * a third value besides true and false.
     */
    fun isOloCardPaymentAvailable(): StateFlow<Boolean?>
    fun setInFlightOloCreditCard(oloCard: OloCard?)
    /**
     * Takes a list of payment methods rather than one, and on success yields a RecentOrder.
     */
    suspend fun submitPayment(
        userDetails: UserProfileDetails,
        paymentMethods: List<PaymentMethod>,
    ): ApiResult<RecentOrder>

    suspend fun retrieveBillingSchemes(): ApiResult<BillingSchemes>
    suspend fun retrieveBillingSchemeAccounts(billSchemeID: Int): ApiResult<BillingScheme>
    suspend fun deleteBillingAccount(billingAccountId: Long): ApiResult<Unit>
    suspend fun updateDefaultCard(billingAccountId: Long): ApiResult<Unit>
    fun updateSelectedPaymentMethod(paymentMethod: PaymentMethod)
    fun setSelectedPaymentAccount(account: Account)
    fun setCustomTip(tip: Float?)
    fun clearCustomTip()
    fun removeGiftCard(giftCard: GiftCard)

    fun clearGiftCardFlow()
    fun clearLastSelectedPaymentMethodFlow()
    fun clearLastSelectedCreditCardMethodFlow()
    fun clearInFlightOloCardFlow()
    fun clearSelectedPaymentAccountFlow()
    fun clearInFlightCreditCardFlow()

    /**
     * Both return a mutable ArrayList of options that depend on the hand-off type, which may be
     * null.
     */
    fun getAvailableCardsPayment(handOffType: HandOffType?): ArrayList<PaymentOptionsTypes>
    fun getAvailableOtherPayment(handOffType: HandOffType?): ArrayList<PaymentOptionsTypes>
}
