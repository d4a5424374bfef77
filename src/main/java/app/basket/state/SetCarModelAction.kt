/*
 * Saves the view model's car model to the basket; null becomes empty.
 */
package app.basket.state

class SetCarModelAction(
    val viewModel: CheckoutViewModel
) {
    suspend operator fun invoke() = with(viewModel) {
        basketManager.setBasketCarModel(carModel.value ?: "")
    }
}
