/*
 * Clears the view model's current basket through its basket manager, passing along the
 * user-authorized state.
 */
package app.basket.state

class ClearBasketAction(
    val viewModel: CheckoutViewModel
) {
    suspend operator fun invoke() = with(viewModel) {
        basketManager.clearCurrentBasket(
            storeId = basketManager.activeBasket.value?.storeNumber,
            handoffType = basketManager.activeBasket.value?.handoffType,
            deliveryAddress = basketManager.activeBasket.value?.deliveryaddress,
            isUserAuthorized = userAuthorizedState.value
        )
    }
}
