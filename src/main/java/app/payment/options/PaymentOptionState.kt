/*
 * Bundles what the payment options screen shows and calls back: the current selection, two
 * observable option lists, and handlers for selecting, deleting and launching the wrong-payment
 * toast.
 */
package app.payment.options

import com.normerio.domain.logic.PaymentOptionsTypes
import kotlinx.coroutines.flow.StateFlow
import kotlin.Unit

data class PaymentOptionState(
    val selectedPayment: PaymentOptionsTypes?,
    val availableCardsPayments: StateFlow<ArrayList<PaymentOptionsTypes>>,
    val availableOtherPayments: StateFlow<ArrayList<PaymentOptionsTypes>>,
    val onPaymentSelected: (PaymentOptionsTypes) -> Unit,
    val onDeleteClicked: (PaymentOptionsTypes) -> Unit,
    val onLaunchWrongToast: () -> Unit,
)
