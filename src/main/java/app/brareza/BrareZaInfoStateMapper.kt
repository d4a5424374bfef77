/*
 * Builds a BrareZaInfoState whose three callbacks each forward to the matching BrareZaViewModel
 * method through a private helper.
 */
package app.brareza

class BrareZaInfoStateMapper {
    /**
     * The lambdas capture source, so every call reaches the view model passed in here.
     */
    fun createInfoState(source: BrareZaViewModel): BrareZaInfoState {
        return BrareZaInfoState(
            orderNowClicked = { invokeOrderNow(source) },
            navigateToGeneralWebView = { invokeNavigateToGeneralWebView(source) },
            callRestaurantPhone = { invokeCallRestaurantPhone(source) }
        )
    }

    private fun invokeOrderNow(source: BrareZaViewModel) {
        source.orderNowClicked()
    }
    private fun invokeNavigateToGeneralWebView(source: BrareZaViewModel) {
        source.navigateToGeneralWebView()
    }
    private fun invokeCallRestaurantPhone(source: BrareZaViewModel) {
        source.callRestaurantPhone()
    }
}
