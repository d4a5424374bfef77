/*
 * Bundles three no-argument callbacks; each defaults to an empty lambda.
 */
package app.brareza

data class BrareZaInfoState(
val orderNowClicked : () -> Unit = {} ,
val navigateToGeneralWebView : () -> Unit = {} ,
val callRestaurantPhone : () -> Unit = {}
)
