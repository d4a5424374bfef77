/*
 * Row model for one applied gift card. It is built against the amount still owed and shows the
 * card's last four digits and its display balance, prefixed with a minus sign.
 */
package app.checkout

import com.normerio.domain.logic.getDisplayBalance
import com.normerio.domain.logic.lastFour
import com.normerio.domain.model.GiftCard
import com.normerio.domain.model.ModalData
import com.normerio.domain.util.formatMoney
import com.normerio.R

class GiftCardItem(basketTotal: Float, private val giftCard: GiftCard, private val parent: CheckoutViewModel) {
    val lastFour = giftCard.lastFour()
    val displayBalance = giftCard.getDisplayBalance(basketTotal)
    /**
     * Rows without a positive display balance are filtered out by buildGiftCardItems.
     */
    var isApplicable = displayBalance > 0
        private set
    val displayText = String.format("- %s", formatMoney(displayBalance))

    /**
     * Asks for confirmation first; proceeding removes the card through the checkout view model.
     */
    fun showRemoveDialog() {
        parent.showModal(ModalData(
                R.string.GIFT_CARD_REMOVE_TITLE,
                R.string.GIFT_CARD_REMOVE_MESSAGE,
                R.string.PROCEED,
                { parent.removeGiftCard(giftCard) },
                cancelButtonClick = { /* no-op */ },
                cancelButtonVisible = true
        ))
    }
}
