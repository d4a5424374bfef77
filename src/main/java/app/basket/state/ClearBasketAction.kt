package app.basket.state

class ClearBasketAction(
    val viewModel: CheckoutViewModel
) {
    suspend operator fun invoke() = with(viewModel) {
        // Each basket field is read separately from activeBasket, so a null basket passes null for
        // every one.
        basketManager.clearCurrentBasket(
            storeNumber = activeBasket.value?.storeNumber,
            handoffType = activeBasket.value?.handoffType,
            deliveryAddress = activeBasket.value?.deliveryaddress,
            isUserAuthorized = userAuthorizedState.value
        )
    }
}
