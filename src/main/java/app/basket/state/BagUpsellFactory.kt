/*
 * Builds an UpsellState whose three callbacks are method references bound to the given
 * CheckoutViewModel, so every upsell action is forwarded to that view model.
 */
package app.basket.state

class BagUpsellFactory {
    fun create(source: CheckoutViewModel): UpsellState {
        return UpsellState(
            isUpsellItemAdded = source::isUpsellInBasket,
            onSimpleUpsellClick = source::onUpsellAddClicked,
            onUpsellProductClick = source::onUpsellItemClicked
        )
    }
}
