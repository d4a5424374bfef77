/*
 * Draws all payment options from PaymentOptionState in one padded column, cards first, then the
 * other methods. Each PaymentOptionCard sends its tap and delete back through the state's
 * callbacks.
 */
package paymentoptions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.bottomsheet.PaymentOptionCard
import app.payment.options.PaymentOptionState
import app.theme.Dimens

/** The saved payment methods screen: the cards, then the other ways to pay; a tap chooses one, a card's bin removes it. */
object PaymentOptionsScreen {
    @Composable
    fun Content(state: PaymentOptionState) {
        // Both lists are collected as state, so an emission from either flow recomposes the column
        // with the new options.
        val cards by state.availableCardsPayments.collectAsState()
        val others by state.availableOtherPayments.collectAsState()
        // Concatenating the lists keeps cards above the other methods. An option is marked
        // selected when it equals the state's selectedPayment.
        Column(Modifier.fillMaxSize().padding(Dimens.dp16), verticalArrangement = Arrangement.spacedBy(Dimens.dp16)) {
            (cards + others).forEach { option ->
                PaymentOptionCard(
                    option = option,
                    onClick = { state.onPaymentSelected(option) },
                    onDelete = { state.onDeleteClicked(option) },
                    selected = option == state.selectedPayment,
                )
            }
        }
    }
}
