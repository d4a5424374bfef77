/*
 * Refreshes the basket, then hides loading once the refresh returns.
 */
package app.basket.state

class RefreshBasketAction(
    val viewModel: CheckoutViewModel
) {
    suspend operator fun invoke() {
        viewModel.basketManager.refreshBasket()
        viewModel.hideLoading()
    }
}
