/*
 * Builds NavDirections for leaving the product detail screen. Factory functions wrap their
 * arguments in private data classes: each class's actionId names a navigation action, and its
 * arguments getter writes each value into a Bundle under fixed keys. The web view route is handed
 * off to GlobalActions. Because these are data classes, two directions with equal arguments
 * compare equal.
 */
package app.productdetail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.normerio.GlobalActions
import com.normerio.R

/**
 * The private constructor means the class is used only through its companion factories.
 */
class ProductDetailFragmentDirections private constructor() {

    companion object {
        fun actionToMenuFragment(
            productId: Long,
            productAddedToast: Boolean = false,
            reorder: Boolean = false,
            displayOrderRef: String? = null
        ): NavDirections =
            ActionProductDetailsFragmentToMenuFragment(productId, productAddedToast, reorder, displayOrderRef)

        fun actionToBagFragment(
            productAddedToast: Boolean = false,
            moreItems: Boolean = false
        ): NavDirections = ActionProductDetailsFragmentToBagFragment(productAddedToast, moreItems)

        fun actionToWebView(webURL: String): NavDirections = GlobalActions.webViewDirections(webURL)
    }

    private data class ActionProductDetailsFragmentToMenuFragment(
        private val productId: Long,
        private val productAddedToast: Boolean,
        private val reorder: Boolean,
        private val displayOrderRef: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_product_details_fragment_to_menu_fragment

        /**
         * A new Bundle is built on every read, so a caller that changes the returned Bundle does
         * not affect later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("productAddedToast", this.productAddedToast)
                result.putBoolean("reorder", this.reorder)
                // A null displayOrderRef is still stored under its key, so a reader sees the key
                // as present with a null value.
                result.putString("displayOrderRef", this.displayOrderRef)
                result.putLong("productId", this.productId)
                return result
            }
    }

    private data class ActionProductDetailsFragmentToBagFragment(
        private val productAddedToast: Boolean = false,
        private val moreItems: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_product_details_fragment_to_bag_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("productAddedToast", this.productAddedToast)
                result.putBoolean("moreItems", this.moreItems)
                return result
            }
    }
}
