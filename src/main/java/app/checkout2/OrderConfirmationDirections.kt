/*
 * Only forwards to shared factories: the home action comes from GlobalActions, and the
 * order-status action comes from CheckoutActions with the five arguments passed through in the
 * same order.
 */
package app.checkout2

import androidx.navigation.NavDirections
import app.checkout.CheckoutActions
import com.normerio.GlobalActions

/** Where the delivery order's confirmation leads: home, or the order's status screen. */
class OrderConfirmationDirections private constructor() {
    /**
     * The private constructor leaves this named companion as the only entry point; Java callers
     * reach it as OrderConfirmationDirections.actionFactory.
     */
    companion object actionFactory {
        fun homeDirections(): NavDirections = GlobalActions.factory.actionToHome()

        fun orderStatusDirections(
            orderId: String,
            isCurbsidePickup: Boolean,
            basketGuid: String?,
            isNewOrder: Boolean,
            showFavoriteBadge: Boolean,
        ): NavDirections = CheckoutActions.enhancedCurbside(orderId, isCurbsidePickup, basketGuid, isNewOrder, showFavoriteBadge)
    }
}
