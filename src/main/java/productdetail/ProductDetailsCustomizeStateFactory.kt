/*
 * Maps a ProductDetailViewModel onto a ProductDetailsCustomizeState. Flow fields share the view
 * model's own StateFlow instances, and callbacks are bound method references, so the screen sees
 * live updates and its clicks call back into that same view model.
 */
package productdetail

class ProductDetailsCustomizeStateFactory {
    /**
     * The plain fields are read only once, here: the banner text, isNutritionalButtonVisible from
     * getIsWideScreen() and isMoneyWithoutCents. Later changes in the view model do not reach a
     * state that is already built.
     */
    fun toState(source: ProductDetailViewModel) = ProductDetailsCustomizeState(
        restaurant = source.basketRestaurantFlow,
        productDetailsListFlow = source.optionItemsFlow,
        textButtonCart = source.addToCartLabelFlow,
        productListScrollEvent = source.selectedItemIndexFlow,
        changeSelectOption = source.basketItemCountFlow,
        closedRestaurantBannerText = source.deliveryInfoText,
        isUpdatingCart = source.isUpdatingFlow,
        isNutritionalButtonVisible = source.getIsWideScreen(),
        isFavorite = source.isFavoriteFlow,
        onClickNutritionalInfo = source::showDisclaimer,
        onFavoriteButtonClick = source::toggleFavorite,
        isMoneyWithoutCents = source.showPricesWithoutCents,
        onClickAddCart = source::onAddToCartClick,
        showToastMissingOptionGroup = source::showOptionInfoToast,
        updateCardOptionsCustomizeFlow = source::showCustomizeItSurvey,
    )
}
