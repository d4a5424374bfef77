/*
 * Turns the card entered in an Olo Pay card form into a payment method through the SDK. The result
 * is stored as PaymentService's in-flight Olo card, together with whether it should become the
 * default. It also records the last payment method and navigates to the submit destination.
 * setDefaultEnabled is seeded once, at construction, from the sign-in state and any existing
 * in-flight card; toOloCard reads it back when the card is saved. A failed SDK call hides loading
 * and sends an error event.
 */
package app.basket.checkout

import com.normerio.R
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.sendValue
import app.navigation.NavEvent
import app.navigation.SingleLiveEvent
import com.normerio.domain.model.OloCard
import com.normerio.domain.model.OloPaymentToken
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.services.PaymentService
import com.selnonex.olopay.api.OloPayAPI
import com.selnonex.olopay.controls.PaymentCardDetailsForm
import com.selnonex.olopay.data.IPaymentMethod
import kotlinx.coroutines.launch

class OloCardViewModel(
    application: Application,
    private val paymentService: PaymentService,
    private val sharedPrefs: NormerioSharedPrefs
) : BaseViewModel(application) {

    /**
     * Read once when the view model is built; later changes to the in-flight card are not seen
     * here.
     */
    private val inFlightOloCard = paymentService.getInFlightOloCard()

    /**
     * True only for a signed-in user with no in-flight card, or whose in-flight card already had
     * setDefault; for example, signed in with an existing card whose setDefault is false gives
     * false.
     */
    val setDefaultEnabled = MutableLiveData(userAuthorizedState.value == true && (inFlightOloCard == null || inFlightOloCard.setDefault))

    val errorEvents = SingleLiveEvent<String>()

    /** The save-card box shows for a signed-in user only. */
    val submitEnabled: LiveData<Boolean> = userAuthorizedState

    /** Drops the card in flight, after the user confirms it. */
    fun removeCard() = paymentService.setInFlightOloCreditCard(null)

    /**
     * If the form yields no payment method params the coroutine returns at once, with no loading
     * shown and no error sent.
     */
    fun saveCard(cardDetails: PaymentCardDetailsForm) {
        viewModelScope.launch {
            val params = cardDetails.paymentMethodParams ?: return@launch
            flagLoading()
            try {
                // Any exception from the SDK call or the steps after it lands in the catch block,
                // so the preference may already be saved when an error is reported.
                val result = OloPayAPI().createPaymentMethod(context, params)
                sharedPrefs.saveLastPaymentMethod("OLO_CARD")
                paymentService.setInFlightOloCreditCard(result.toOloCard())
                analyticsManager.submitOloCard()
                emitNavigationEvent(NavEvent.Directions(OloCreditCardDirections.createAction()))
            } catch (e: Exception) {
                // Loading is hidden here because the success path leaves the screen instead.
                hideLoading()
                errorEvents.post("")
            }
        }
    }

    /**
     * Copies the SDK payment method field for field; setDefault falls back to false when the
     * LiveData holds null.
     */
    private fun IPaymentMethod.toOloCard() = OloCard(
        card = OloPaymentToken(
            cardType = cardType, countryCode = countryCode, environment = environment, expirationMonth = expirationMonth,
            expirationYear = expirationYear, id = id, isGooglePay = isGooglePay, last4 = last4, postalCode = postalCode,
            billingAddress = billingAddress, email = email, fullName = fullName, googlePayCardDescription = googlePayCardDescription,
            phoneNumber = phoneNumber
        ),
        setDefault = setDefaultEnabled.value ?: false
    )
}
