/*
 * Keeps the checkout's payment state in state flows and fills them from PaymentRepo calls.
 * retrieveBillingSchemes is the main entry point. On success it sets one availability flag per
 * scheme kind and stores the Google Pay scheme id. It then calls verifyAccountsAvailable, which
 * publishes saved credit card accounts and may preselect a default account. On failure it resets
 * the flags. getAvailableCardsPayment and getAvailableOtherPayment only read current flow values,
 * so their lists reflect the last retrieval and setter calls. Gift cards join the in-flight list
 * only after a valid balance check while a gift card scheme is loaded, so schemes should be
 * retrieved first.
 */
package com.normerio.services

import com.normerio.domain.logic.creditCardScheme
import com.normerio.domain.logic.giftCardScheme
import com.normerio.domain.logic.googlePayScheme
import com.normerio.domain.logic.oloCardPayScheme
import com.normerio.domain.logic.payInStoreScheme
import com.normerio.domain.logic.isValidGiftCardBalance
import com.normerio.domain.logic.PaymentOptionsTypes
import com.normerio.domain.model.Account
import com.normerio.domain.model.Balance
import com.normerio.domain.model.BillingScheme
import com.normerio.domain.model.BillingSchemeType
import com.normerio.domain.model.BillingSchemes
import com.normerio.domain.model.CreditCard
import com.normerio.domain.model.GiftCard
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.OloCard
import com.normerio.domain.model.PaymentMethod
import com.normerio.domain.model.getDefaultMethod
import com.normerio.domain.model.QualifyingReward
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.UserProfileDetails
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onSuccess
import com.normerio.repo.PaymentRepo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PaymentServiceImpl(private val paymentRepo: PaymentRepo) : PaymentService {

    /**
     * Null until the first successful retrieveBillingSchemes and set back to null when one fails.
     * retrieveGiftCardBalance reads it to find the gift card scheme id.
     */
    private val _billingSchemesFlow = MutableStateFlow<BillingSchemes?>(null)
    override fun billingSchemesFlow() = _billingSchemesFlow


    private val _isGiftCardPaymentAvailable = MutableStateFlow<Boolean>(false)
    override fun isGiftCardPaymentAvailable(): StateFlow<Boolean> = _isGiftCardPaymentAvailable

    private val _isCreditCardPaymentAvailable = MutableStateFlow<Boolean>(false)
    override fun isCreditCardPaymentAvailable(): StateFlow<Boolean> = _isCreditCardPaymentAvailable

    private val _isGooglePayPaymentAvailable = MutableStateFlow<Boolean>(false)
    override fun isGooglePayPaymentAvailable(): StateFlow<Boolean> = _isGooglePayPaymentAvailable

    /**
     * Holds the Google Pay scheme id. It stays 0L when no Google Pay scheme is loaded, including
     * after a failed retrieval.
     */
    private val _billingSchemeIdGooglePay = MutableStateFlow<Long>(0L)
    override fun billingSchemeIdGooglePay(): StateFlow<Long> = _billingSchemeIdGooglePay

    private val _isCashPaymentAvailable = MutableStateFlow<Boolean>(false)
    override fun isCashPaymentAvailable(): StateFlow<Boolean> = _isCashPaymentAvailable

    private val _isOloCardAvailable = MutableStateFlow<Boolean>(false)
    override fun isOloCardPaymentAvailable(): StateFlow<Boolean> = _isOloCardAvailable

    private val _inFlightGiftCards = MutableStateFlow<List<GiftCard>>(emptyList())
    override fun inFlightGiftCards(): StateFlow<List<GiftCard>> =
        _inFlightGiftCards

    private val _qualifyingRewardsFlow =
        MutableStateFlow<List<QualifyingReward>>(emptyList())
    override fun basketRewardsFlow(): StateFlow<List<QualifyingReward>> =
        _qualifyingRewardsFlow

    private val _userBillingAccountsFlow =
        MutableStateFlow<List<Account>>(emptyList())
    override fun userBillingAccountsFlow(): StateFlow<List<Account>> =
        _userBillingAccountsFlow

    private val _userCreditCardSaved = MutableStateFlow<Boolean>(false)
    override fun isCreditCardSaved(): StateFlow<Boolean> =
        _userCreditCardSaved

    private val _customTipFlow = MutableStateFlow<Float?>(null)
    override fun customTipFlow(): StateFlow<Float?> = _customTipFlow

    private var _inFlightCreditCard = MutableStateFlow<CreditCard?>(null)
    override fun inFlightCreditCard(): StateFlow<CreditCard?> =
        _inFlightCreditCard


    private var _inFlightOloCard = MutableStateFlow<OloCard?>(null)
    override fun inFlightOloCard(): StateFlow<OloCard?> =
        _inFlightOloCard

    private val _selectedPaymentOption = MutableStateFlow<Account?>(null)
    override fun selectedPaymentAccountFlow(): StateFlow<Account?> =
        _selectedPaymentOption

    /**
     * Several methods write this: both in-flight card setters, setSelectedPaymentAccount and
     * updateSelectedPaymentMethod. verifyAccountsAvailable only preselects a default account while
     * it is null.
     */
    private val _lastSelectedPaymentMethod = MutableStateFlow<PaymentMethod?>(null)
    override fun lastSelectedPaymentMethodFlow() = _lastSelectedPaymentMethod

    /**
     * Both flows get the same value, so passing null also clears the last selected method,
     * whatever it was.
     */
    override fun setInFlightOloCreditCard(oloCard: OloCard?) {
        _inFlightOloCard.value = oloCard
        _lastSelectedPaymentMethod.value = oloCard
    }

    override fun getInFlightOloCard(): OloCard? = _inFlightOloCard.value

    override fun getInFlightCreditCard(): CreditCard? = _inFlightCreditCard.value

    /**
     * Like the Olo setter, a null argument clears the last selected method as well as the
     * in-flight card.
     */
    override fun setInFlightCreditCard(creditCard: CreditCard?) {
        _inFlightCreditCard.value = creditCard
        _lastSelectedPaymentMethod.value = creditCard

    }

    override fun setCustomTip(tip: Float?) {
        _customTipFlow.value = tip
    }

    override fun clearCustomTip() {
        _customTipFlow.value = null

    }

    /**
     * Only records the method. _selectedPaymentOption keeps its previous account.
     */
    override fun updateSelectedPaymentMethod(paymentMethod: PaymentMethod) {
        _lastSelectedPaymentMethod.value = paymentMethod
    }

    /**
     * Setting the account as last selected method stops verifyAccountsAvailable from replacing it
     * with the default during a later scheme retrieval.
     */
    override fun setSelectedPaymentAccount(account: Account) {
        _selectedPaymentOption.value = account
        _lastSelectedPaymentMethod.value = account
    }

    /**
     * Entries come in a fixed order: in-flight credit card, in-flight Olo card, each saved
     * account, then AddCard. For example, one in-flight credit card, two saved accounts and a
     * loaded credit card scheme give four entries.
     */
    override fun getAvailableCardsPayment(handOffType: HandOffType?): ArrayList<PaymentOptionsTypes> {
        val options = ArrayList<PaymentOptionsTypes>()

        getInFlightCreditCard()?.let { options.add(PaymentOptionsTypes.InFlightCreditCard(it)) }

        getInFlightOloCard()?.let{  options.add(PaymentOptionsTypes.InFlightOloCard(it)) }

        // saved cards
        userBillingAccountsFlow().value.forEach {
            options.add(PaymentOptionsTypes.PayWithCreditCard(it))
        }

        if (isCreditCardPaymentAvailable().value) {
            options.add(PaymentOptionsTypes.AddCard)
        }

        return options
    }

    /**
     * Google Pay comes first when its scheme is loaded. Pay at restaurant additionally needs a
     * non-delivery handoff, a pay-in-store scheme and no in-flight gift cards. A null handOffType
     * passes the delivery check, since null differs from DELIVERY.
     */
    override fun getAvailableOtherPayment(handOffType: HandOffType?): ArrayList<PaymentOptionsTypes> {
        val options = ArrayList<PaymentOptionsTypes>()
        if (isGooglePayPaymentAvailable().value) {
            options.add(PaymentOptionsTypes.GooglePay)
        }

        if (handOffType != HandOffType.DELIVERY && isCashPaymentAvailable().value && inFlightGiftCards().value.isEmpty()) {
            options.add(PaymentOptionsTypes.PayAtRestaurant)
        }

        return options
    }

    override suspend fun retrieveBillingSchemes(): ApiResult<BillingSchemes> {

        // The last selected method is cleared before the request, so verifyAccountsAvailable can
        // preselect the default account of the newly loaded schemes.
        clearLastSelectedPaymentMethodFlow()

        var result = paymentRepo.retrieveBillingSchemes()

        // Each flag is true only when its scheme lookup on the returned data finds a scheme.
        if (result is ApiResult.Success) {
            _billingSchemesFlow.value = result.data
            _isCashPaymentAvailable.value =
                result.data.payInStoreScheme() != null
            _isGiftCardPaymentAvailable.value =
                result.data.giftCardScheme() != null
            _isCreditCardPaymentAvailable.value =
                result.data.creditCardScheme() != null
            _isOloCardAvailable.value = result.data.oloCardPayScheme() != null
            _isGooglePayPaymentAvailable.value =
                result.data.googlePayScheme() != null
            _billingSchemeIdGooglePay.value =
                result.data.googlePayScheme()?.id ?: 0L

            // This must run after the flags are set, because verifyAccountsAvailable reads
            // isCreditCardPaymentAvailable to decide whether to publish accounts.
            verifyAccountsAvailable(result.data.schemes)

        } else {
            // means we have failed to update the schemes
            _billingSchemesFlow.value = null
            // Only the scheme flow, flags and Google Pay id are reset. Saved accounts, in-flight
            // cards and the selected account keep their previous values.
            _isCashPaymentAvailable.value = false
            _isGiftCardPaymentAvailable.value = false
            _isCreditCardPaymentAvailable.value = false
            _isGooglePayPaymentAvailable.value = false
            _billingSchemeIdGooglePay.value = 0L
            _isOloCardAvailable.value = false
        }

        // The repo result is returned unchanged in both branches, so the caller still sees the
        // error.
        return result
    }

    // get the billingSchemeCreditCard.accounts
   override suspend fun retrieveBillingSchemeAccounts(billSchemeID: Int): ApiResult<BillingScheme> {

        var result = paymentRepo.retrieveBillingSchemeAccounts(billSchemeID)

        // Unlike the other repo calls here, a non-success result becomes a thrown Exception.
        // Callers only ever receive Success and must catch failures.
        if (result !is ApiResult.Success) {
            // account lookup has failed
            throw Exception("Billing schemes and accounts retrieval has failed")
        }

        return result
    }


    override suspend fun deleteBillingAccount(billingAccountId: Long): ApiResult<Unit> {
        return paymentRepo.deleteBillingAccount(billingAccountId)
    }


    override suspend fun retrieveQualifyingRewards(): ApiResult<List<QualifyingReward>> {
        var result =
            paymentRepo.retrieveQualifyingRewards()

        // The rewards flow changes only on success. The result is passed back either way.
        return result.onSuccess {
            _qualifyingRewardsFlow.value = it
        }
    }

    override suspend fun retrieveSavedCreditCard(): ApiResult<List<Account>> {
        var result = paymentRepo.retrieveBillingAccounts()

        return result.onSuccess {
            // True when any account's accountType is exactly "creditcard", matched
            // case-sensitively. A null accountType counts as false. This does not change the
            // saved-account list used for payment options.
            _userCreditCardSaved.value = it.find { it.accountType?.equals("creditcard") == true } != null
        }
    }

    /**
     * Whitespace is stripped only from the number sent to the repo. The stored GiftCard keeps
     * cardNumber as given, so "1234 5678" is queried as "12345678" but stored with its space.
     */
    override suspend fun retrieveGiftCardBalance(
        cardNumber: String,
        pinNumber: String
    ): ApiResult<Balance> =
        paymentRepo.retrieveGiftCardBalance(
            cardNumber.filter { !it.isWhitespace() }, // remove white spaces incase they are included
            pinNumber,
        ).onSuccess { balance ->
            if (balance.isValidGiftCardBalance()) {
                // A card is added only when the balance is valid and a gift card scheme is loaded.
                // A new list is built and assigned because StateFlow emits only values that are
                // not equal to the current one. Checking the same card twice adds it twice.
                _billingSchemesFlow.value.giftCardScheme()?.let { billingScheme ->
                    _inFlightGiftCards.value =
                        _inFlightGiftCards.value.toMutableList().apply {
                            add(
                                GiftCard(null, cardNumber,
                                    pinNumber, balance.balance, null, billingSchemeid = billingScheme.id)
                            )
                        }.toList()
                }
            }
        }

    override suspend fun updateDefaultCard(billingAccountId: Long): ApiResult<Unit> {

        return paymentRepo.updateDefaultCard(billingAccountId)
    }

    override suspend fun submitPayment(
        userDetails: UserProfileDetails,
        paymentMethods: List<PaymentMethod>
    ): ApiResult<RecentOrder> =
        paymentRepo.submitPayment(userDetails, paymentMethods)

     /**
      * This empties the saved-account list that getAvailableCardsPayment reads. The last selected
      * payment method is left as it is.
      */
     override fun clearLastSelectedCreditCardMethodFlow() {
         _userBillingAccountsFlow.value = emptyList()
    }

    override fun clearLastSelectedPaymentMethodFlow() {
        _lastSelectedPaymentMethod.value = null
    }

    // selectedPaymentOption
    override fun clearSelectedPaymentAccountFlow() {
        _selectedPaymentOption.value = null
    }

    override fun clearInFlightCreditCardFlow() {
         _inFlightCreditCard.value = null
    }

    override fun clearInFlightOloCardFlow() {
         _inFlightOloCard.value = null
    }

    /**
     * Cards are matched on cardNumber only, compared exactly as stored. Only the first match is
     * removed, so of two duplicates one remains. No match leaves the contents unchanged.
     */
    override fun removeGiftCard(giftCard: GiftCard) {
        _inFlightGiftCards.value =
            _inFlightGiftCards.value.toMutableList().apply {
                val index =
                    indexOfFirst { it.cardNumber == giftCard.cardNumber }
                if (index != -1) {
                    removeAt(index)
                }
            }.toList()

    }

    override fun clearGiftCardFlow() {
        _inFlightGiftCards.value = listOf()
    }

    /**
     * Each CREDIT_CARD scheme overwrites the saved-account list, with null accounts published as
     * empty. If there are several such schemes, the last one's accounts stay. Once a default is
     * chosen through setSelectedPaymentAccount, the last selected method is no longer null, so
     * later schemes cannot preselect again.
     */
    private fun verifyAccountsAvailable(schemes: List<BillingScheme>) {
        schemes.forEach { scheme ->
            if (scheme.type == BillingSchemeType.CREDIT_CARD && isCreditCardPaymentAvailable().value) {
                // extract any saved credit card accounts from the billing scheme
                val creditCardAccounts =
                    scheme.accounts.orEmpty()

                _userBillingAccountsFlow.value = creditCardAccounts


                if (_lastSelectedPaymentMethod.value == null) {
                    scheme.accounts?.let { accounts ->
                        accounts.getDefaultMethod()?.let {
                            setSelectedPaymentAccount(it)
                        }
                    }
                }
            }
        }
    }

}
