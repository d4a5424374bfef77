package com.normerio

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.ProductDetailsEntryPoint
import com.normerio.domain.model.productdetail.BasketProductDefaults

/**
 * The global actions of the navigation graph (nav_graph.xml), for screens that reach a destination
 * they have no action of their own for. Callers use both `GlobalActions.x()` and
 * `GlobalActions.factory.x()`.
 */
class GlobalActions private constructor() {
    // paymentAction, bagAction and categoriesAction lead where BaseViewModel's navigateToHome,
    // navigateToAccount and navigateToRewards take them.

    private data class Action(private val id: Int, private val args: Bundle = Bundle()) : NavDirections {
        override val actionId: Int get() = id
        override val arguments: Bundle get() = Bundle(args)
    }

    companion object factory {
        private fun action(id: Int, vararg values: Pair<String, Any?>): NavDirections {
            val bundle = Bundle()
            values.forEach { (key, value) ->
                when (value) {
                    null -> bundle.putString(key, null)
                    is String -> bundle.putString(key, value)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Enum<*> -> bundle.putSerializable(key, value)
                    is android.os.Parcelable -> bundle.putParcelable(key, value)
                }
            }
            return Action(id, bundle)
        }

        fun defaultAction(): NavDirections = ActionOnlyNavDirections(R.id.action_global_home)
        fun actionToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_global_home)
        fun backAction(): NavDirections = ActionOnlyNavDirections(R.id.action_global_home)
        fun menuAction(): NavDirections = ActionOnlyNavDirections(R.id.action_global_menu)
        fun categoriesAction(): NavDirections = ActionOnlyNavDirections(R.id.action_global_rewards)
        fun menuFragmentActionDefaults(productId: Long): NavDirections =
            action(R.id.action_global_menu, "productId" to productId)
        fun cartAction(productAddedToast: Boolean = false, moreItems: Boolean = false): NavDirections =
            action(R.id.action_global_cart, "productAddedToast" to productAddedToast, "moreItems" to moreItems)
        fun bagAction(): NavDirections = ActionOnlyNavDirections(R.id.action_global_me)
        fun paymentAction(): NavDirections = ActionOnlyNavDirections(R.id.action_global_home)
        fun rewardsAction(): NavDirections = ActionOnlyNavDirections(R.id.action_global_rewards)
        fun contactInfoActionDefaults(): NavDirections = ActionOnlyNavDirections(R.id.action_contact_info)

        /** The native sign-in screen; isContactInfoFlow says it was opened from the contact-info form. */
        fun globalContactInfoAction(isContactInfoFlow: Boolean = false): NavDirections =
            action(R.id.action_global_loginFragment, "isContactInfoFlow" to isContactInfoFlow)

        fun locationAction(entryPoint: LocationEntryPoint): NavDirections =
            action(R.id.action_global_locationsFragment, "entryPoint" to entryPoint)
        fun location(entryPoint: LocationEntryPoint): NavDirections = locationAction(entryPoint)
        fun locationsFrom(entryPoint: LocationEntryPoint): NavDirections = locationAction(entryPoint)

        /** The pickup / curbside / delivery choice, with curbside selected when asked. */
        fun curbside(selectCurbside: Boolean = false): NavDirections =
            action(R.id.orderHandOffFragment, "selectCurbside" to selectCurbside)
        fun curbsideLocations(selectCurbside: Boolean = false): NavDirections = curbside(selectCurbside)
        fun createSelectCurbsideAction(selectCurbside: Boolean = false): NavDirections = curbside(selectCurbside)

        fun productDetailsAction(
            productId: Long,
            entryPoint: ProductDetailsEntryPoint,
            basketProductData: BasketProductDefaults?,
        ): NavDirections = action(
            R.id.action_global_productDetails,
            "productId" to productId, "entryPoint" to entryPoint, "basketProductData" to basketProductData,
        )
        fun productDetailsEditAction(
            productId: Long,
            entryPoint: ProductDetailsEntryPoint,
            basketProductData: BasketProductDefaults?,
        ): NavDirections = productDetailsAction(productId, entryPoint, basketProductData)
        fun customizeItAction(
            productId: Long,
            basketProductData: BasketProductDefaults?,
            entryPoint: ProductDetailsEntryPoint,
        ): NavDirections = action(
            R.id.action_global_customizeIt,
            "productId" to productId, "entryPoint" to entryPoint, "basketProductData" to basketProductData,
        )
        fun customizeItEditAction(
            productId: Long,
            basketProductData: BasketProductDefaults?,
            entryPoint: ProductDetailsEntryPoint,
        ): NavDirections = customizeItAction(productId, basketProductData, entryPoint)

        /** The in-app web view at webURL. */
        fun webViewAction(webURL: String): NavDirections =
            action(R.id.action_global_generalWebViewFragment, "webURL" to webURL)
        fun webViewDirections(webURL: String): NavDirections = webViewAction(webURL)
        fun webUrlAction(webURL: String): NavDirections = webViewAction(webURL)
        fun actionOpenWebUrl(webURL: String): NavDirections = webViewAction(webURL)
        fun openWebUrl(webURL: String): NavDirections = webViewAction(webURL)
        fun openWebUrlExternal(webURL: String): NavDirections = webViewAction(webURL)
        fun actionToWebUrl(webURL: String): NavDirections = webViewAction(webURL)
        fun actionToWebView(webURL: String): NavDirections = webViewAction(webURL)

        /** The web view over a home tab cleared down to home, so leaving it returns home. */
        fun webViewReturnHomeAction(webURL: String): NavDirections =
            action(R.id.action_global_generalWebViewFragment_home, "webURL" to webURL)
    }
}
