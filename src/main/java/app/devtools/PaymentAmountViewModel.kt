package app.devtools

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.normerio.domain.util.formatMoney
import com.normerio.ui.payment.PaymentViewModel.TipValue

/**
 * ViewModel used for collecting the amount the user wants to pay
 */

class PaymentAmountViewModel(app: Application) : BaseViewModel(app) {
    /**
     * Starts as a formatted zero dollar amount, so observers see a displayable value before any
     * input.
     */
    private val _amountLiveData: MutableLiveData<TipValue> = MutableLiveData(TipValue.Dollars(formatMoney(0.0F)))

    /**
     * Fixed at true; nothing in this class ever disables input.
     */
    val isEnabled: Boolean = true

    val amountLiveData: LiveData<TipValue>
        get() = _amountLiveData

    /** The styles screen's binding reads these: its views' state, and the amount against each tip button's kind. */
    val isActive: Boolean
        get() = isEnabled
    val selectedPayment: LiveData<TipValue>
        get() = amountLiveData
    val primaryTip: TipValue
        get() = createEmptyAmountState()
    val secondaryTip: TipValue
        get() = createEmptyPaymentState()

    /**
     * @return an empty valid amount state that input views can initialized with
     */
    fun createEmptyAmountState(): TipValue = TipValue.Dollars("")

    /**
     * @return an empty valid payment state that input views can initialized with
     */
    fun createEmptyPaymentState(): TipValue = TipValue.Percent("")
}
