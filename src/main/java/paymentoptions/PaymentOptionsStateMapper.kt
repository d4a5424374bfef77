/*
 * Builds PaymentOptionState from PaymentOptionsViewModel. The last selection and both list sources
 * are fetched when toState runs, while the three actions are method references that keep calling
 * into the same view model.
 */
package paymentoptions

import app.payment.options.PaymentOptionState
import app.payment.options.PaymentOptionsViewModel

/** The saved payment methods screen's state from its view model: its lists, its last choice and its actions. */
class PaymentOptionsStateMapper {
    fun toState(viewModel: PaymentOptionsViewModel) = PaymentOptionState(
        selectedPayment = viewModel.getLastSelectedPaymentOption(),
        availableCardsPayments = viewModel.getAvailableCardsPayments(),
        availableOtherPayments = viewModel.getAvailableOtherPayments(),
        onPaymentSelected = viewModel::onPaymentSelected,
        onDeleteClicked = viewModel::onDeleteClicked,
        onLaunchWrongToast = viewModel::showWrongToast,
    )
}
