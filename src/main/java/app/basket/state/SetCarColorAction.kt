/*
 * Saves the view model's car color to the basket; null becomes empty.
 */
package app.basket.state

class SetCarColorAction(
    val viewModel: CheckoutViewModel
) {
    suspend operator fun invoke() = with(viewModel) {
        basketManager.setBasketCarColor(carColor.value ?: "")
    }
}
