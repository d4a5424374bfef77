/*
 * Manages promo code entry in the checkout flow and applies the entered code to the basket.
 * applyCoupon runs in viewModelScope and reports a missing code as Invalid. Otherwise it flags
 * loading and passes the ApiResult to handleBasketResult, which leads to success (analytics,
 * clearing the code, navigating to payment) or failure (shared failure handling, Invalid state, a
 * coupon event). trackPromoStart logs its analytics event at most once per instance.
 */
package app.basket.checkout

import com.normerio.R
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel

import app.core.ValidationResult
import app.navigation.NavEvent
import app.navigation.SingleLiveEvent
import com.normerio.domain.model.Basket
import com.normerio.services.basket.BasketManager
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import kotlinx.coroutines.launch

class PromoCodeViewModel(app: Application, basketManger: BasketManager) : BaseViewModel(app) {
    private val basketManager: BasketManager

    val promoCode = MutableLiveData<String>()

    val promoApplying = MutableLiveData<Boolean>()

    private val _viewState = MutableLiveData<ValidationResult>(ValidationResult.Valid)
    val viewState: LiveData<ValidationResult>
        get() = _viewState

    /**
     * Starts true and is cleared by the first trackPromoStart, so later calls send nothing.
     */
    private var promoStartPending = true

    val couponEvents = SingleLiveEvent<String>()

    private fun handleBasketResult(apiResult: ApiResult<Basket>) {
        apiResult.onSuccess { basket ->
            onCouponApplied(basket)
        }.onError { error ->
            onCouponFailed(error)
        }
    }

    private fun onCouponApplied(data: Basket) {
        // Logged before the next line clears the code; reversing them would record an empty
        // string.
        analyticsManager.promoAppliedEvent(promoCode.value.orEmpty())
        promoCode.value = null
        analyticsManager.submitPromoEvent()

        emitNavigationEvent(NavEvent.Directions(PaymentActionDirections.create()))
    }

    private fun onCouponFailed(data: ApiResult.Failure) {
        handleApiFailure(data)
        _viewState.post(
            ValidationResult.Invalid(getStringResource(R.string.enter_promo_error_message))
        )
        couponEvents.post(COUPON)
    }

    private fun setPromoStartPending(incoming: Boolean) {
        promoStartPending = incoming
    }

    fun resetState() {
        _viewState.post(ValidationResult.Valid)
    }

    fun applyCoupon() {
        viewModelScope.launch {
            // Only a null code counts as missing; an empty string is still sent to the basket
            // manager.
            promoCode.value?.let { code ->
                flagLoading()
                handleBasketResult(basketManager.addBasketCoupon(code))
            } ?: run {
                // No promo code entered
                _viewState.post(
                    ValidationResult.Invalid(getStringResource(R.string.enter_promo_error_message))
                )
                return@launch
            }
        }
    }

    fun trackPromoStart() {
        if (promoStartPending == true) {
            analyticsManager.addPromoStartEvent()
            setPromoStartPending(false)
        }
    }

    companion object {
        private const val COUPON = "coupon"
    }

    /**
     * Assigns basketManager from the constructor argument, after the property initializers
     * declared above have run.
     */
    init {
        this.basketManager = basketManger
    }
}
