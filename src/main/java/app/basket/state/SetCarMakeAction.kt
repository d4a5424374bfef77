/*
 * Saves the view model's car make to the basket; null becomes empty.
 */
package app.basket.state

class SetCarMakeAction(
    val viewModel: CheckoutViewModel
) {
    suspend operator fun invoke() = with(viewModel) {
        basketManager.setBasketCarMake(carMake.value ?: "")
    }
}
