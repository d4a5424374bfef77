/*
 * Builds the NavDirections for three navigation actions that start from the customize screen: to
 * the bag, to a web view and to the menu. Callers use the companion functions, which hide the
 * private action classes. Each action class pairs a fixed action id from R with a Bundle built
 * from its constructor values. The classes also define value-based equals, hashCode and toString,
 * so two actions with the same arguments compare and hash alike. The web view action comes from
 * GlobalActions and is not built here.
 */
package productdetail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.normerio.R

class ProductDetailsCustomizeDirections {
    companion object {
        /**
         * Both flags default to false, so a call with no arguments puts productAddedToast=false
         * and moreItems=false in the bundle.
         */
        fun actionToBagFragment(
            productAddedToast: Boolean = false,
            moreItems: Boolean = false,
        ): NavDirections = ActionCustomizeItFragmentToBagFragment(
            productAddedToast = productAddedToast,
            moreItems = moreItems,
        )

        /**
         * The action id and argument keys for this action come from the shared GlobalActions
         * builder, not from this class.
         */
        fun actionToWebView(webURL: String): NavDirections =
            com.normerio.GlobalActions.actionToWebView(
                webURL = webURL,
            )

        /**
         * Only productId is required. The others default to false, false and null, so
         * actionToMenuFragment(5) yields productId=5, both flags false and a null displayOrderRef.
         */
        fun actionToMenuFragment(
            productId: Long,
            productAddedToast: Boolean = false,
            reorder: Boolean = false,
            displayOrderRef: String? = null,
        ): NavDirections = ActionCustomizeItFragmentToMenuFragment(
            productId = productId,
            productAddedToast = productAddedToast,
            reorder = reorder,
            displayOrderRef = displayOrderRef,
        )

        /**
         * Private, so callers reach it only through actionToBagFragment.
         */
        private class ActionCustomizeItFragmentToBagFragment(
            val productAddedToast: Boolean = false,
            val moreItems: Boolean = false,
        ) : NavDirections {
            override val actionId: Int
                get() = R.id.action_customizeIt_fragment_to_bagFragment

            override val arguments: Bundle
                get() {
                    // A new Bundle is built on every read, so changing a returned bundle does not
                    // affect later reads. The key strings must match the argument names the
                    // destination reads.
                    val result = Bundle()
                    result.putBoolean("productAddedToast", this.productAddedToast)
                    result.putBoolean("moreItems", this.moreItems)
                    return result
                }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // This compares exact runtime classes rather than using is, so only another
                // instance of this same class can be equal.
                if (other == null || this::class != other::class) return false

                other as ActionCustomizeItFragmentToBagFragment

                if (productAddedToast != other.productAddedToast) return false
                if (moreItems != other.moreItems) return false

                return true
            }


            // The hash combines the same fields that equals compares, with a factor of 31, so
            // equal actions hash alike. For example, productAddedToast=true (1231) and
            // moreItems=false (1237) give 31*1231+1237 = 39398.
            override fun hashCode(): Int {
                var result = productAddedToast.hashCode()
                result = 31 * result + moreItems.hashCode()
                return result
            }

            override fun toString(): String {
                return "ActionCustomizeItFragmentToBagFragment(productAddedToast=$productAddedToast, moreItems=$moreItems)"
            }
        }

        private class ActionCustomizeItFragmentToMenuFragment(
            val productId: Long,
            val productAddedToast: Boolean,
            val reorder: Boolean,
            val displayOrderRef: String?,
        ) : NavDirections {
            override val actionId: Int
                get() = R.id.action_customizeIt_fragment_to_menuFragment

            override val arguments: Bundle
                get() {
                    val result = Bundle()
                    result.putLong("productId", this.productId)
                    result.putBoolean("productAddedToast", this.productAddedToast)
                    result.putBoolean("reorder", this.reorder)
                    // putString accepts null, so a null displayOrderRef is still stored under its
                    // key rather than left out.
                    result.putString("displayOrderRef", this.displayOrderRef)
                    return result
                }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other == null || this::class != other::class) return false

                other as ActionCustomizeItFragmentToMenuFragment

                if (productId != other.productId) return false
                if (productAddedToast != other.productAddedToast) return false
                if (reorder != other.reorder) return false
                if (displayOrderRef != other.displayOrderRef) return false

                return true
            }


            override fun hashCode(): Int {
                var result = productId.hashCode()
                result = 31 * result + productAddedToast.hashCode()
                result = 31 * result + reorder.hashCode()
                // A null displayOrderRef adds 0 to the hash, which matches equals treating two
                // nulls as equal.
                result = 31 * result + (displayOrderRef?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "ActionCustomizeItFragmentToMenuFragment(productId=$productId, productAddedToast=$productAddedToast, reorder=$reorder, displayOrderRef=$displayOrderRef)"
            }
        }
    }
}
