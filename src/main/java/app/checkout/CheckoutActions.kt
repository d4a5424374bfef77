/*
 * Builds the NavDirections used to leave the checkout screen, each of which pairs a navigation
 * action id with a Bundle of arguments. The companion's factory functions either wrap their
 * arguments in one of the private direction classes or return an ActionOnlyNavDirections when the
 * destination takes no arguments. Every direction class builds a fresh Bundle each time arguments
 * is read, using string keys that the destination must read back under exactly the same names.
 * Callers only ever get the NavDirections interface, so they never see the concrete classes.
 */
package app.checkout

import android.os.Bundle
import android.os.Parcelable
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.QualifyingReward
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections as IdAction
import com.normerio.R
import androidx.navigation.NavDirections

class CheckoutActions {

    /**
     * Builds the navigation directions that lead away from the checkout screen.
     */
    companion object ActionFactory {

        fun paymentOptions(isShowToast: Boolean): NavDirections{
            return PaymentOptionsAction(isShowToast)
        }

        fun defaultAction(): NavDirections {
            // IdAction is the import alias for ActionOnlyNavDirections, which carries only the
            // action id and an empty arguments bundle.
            return IdAction(R.id.action_to_dest_default)
        }

        fun confirmation(
            orderRef: String?,
            timeEstimate: String?,
            orderid: String?,
            basketGUID: String?,
            handoffType: HandOffType
        ): NavDirections {
            return ConfirmationAction(
                orderRef,
                timeEstimate,
                orderid,
                basketGUID,
                handoffType
            )
        }

        fun plainAction(): NavDirections {
            return IdAction(R.id.action_to_dest_plain)
        }

        /**
         * These defaults match the ones on EnhancedCurbsideAction, so calling enhancedCurbside()
         * with no arguments sends orderRef "0" and every flag as false.
         */
        fun enhancedCurbside(
            orderRef: String = "0",
            isEnhancedCurbside: Boolean = false,
            basketGUID: String? = null,
            shouldDisplayFaveDialog: Boolean = false,
            autoFavorite: Boolean = false
        ): NavDirections {
            return EnhancedCurbsideAction(
                orderRef,
                isEnhancedCurbside,
                basketGUID,
                shouldDisplayFaveDialog,
                autoFavorite
            )
        }

        fun closeAction(): NavDirections {
            return IdAction(R.id.action_to_dest_close)
        }

        fun redeemReward(selectedReward: QualifyingReward?, isCheckingOut: Boolean): NavDirections {
            return RedeemRewardAction(selectedReward, isCheckingOut)
        }
    }

    private data class EnhancedCurbsideAction(
        private val orderRef: String = "0",
        private val isEnhancedCurbside: Boolean = false,
        private val basketGUID: String? = null,
        private val shouldDisplayFaveDialog: Boolean = false,
        private val autoFavorite: Boolean = false
    ) :
        NavDirections {

        override val actionId: Int get() = R.id.action_to_dest_enhanced_curbside

        /**
         * A new Bundle is built on each read, so changes a caller makes to one returned bundle
         * never show up in later reads. A null basketGUID is stored as a null string under its key
         * instead of being left out.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("orderRef", this.orderRef)
            result.putBoolean("isEnhancedCurbside", this.isEnhancedCurbside)
            result.putString("basketGUID", this.basketGUID)
            result.putBoolean("shouldDisplayFaveDialog", this.shouldDisplayFaveDialog)
            result.putBoolean("autoFavorite", this.autoFavorite)
            return result
        }
    }

    private data class ConfirmationAction(
        private val orderRef: String?,
        private val timeEstimate: String?,
        private val orderid: String?,
        private val basketGUID: String?,
        private val handoffType: HandOffType
    ) :
        NavDirections {
        override val actionId: Int get() = R.id.action_to_dest_confirmation

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("orderRef", this.orderRef)
            result.putString("timeEstimate", this.timeEstimate)
            result.putString("orderid", this.orderid)
            result.putString("basketGUID", this.basketGUID)
            // The check runs on HandOffType's class when arguments is read, not when the direction
            // is built. A type that implements neither interface throws here during navigation. An
            // enum class takes the Serializable branch, because Java enums implement Serializable.
            if (Parcelable::class.java.isAssignableFrom(HandOffType::class.java)) {
                result.putParcelable("handoffType", this.handoffType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(HandOffType::class.java)) {
                result.putSerializable("handoffType", this.handoffType as Serializable)
            } else {
                throw UnsupportedOperationException(
                    HandOffType::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum."
                )
            }
            return result
        }
    }

    /**
     * This is a plain class rather than a data class, so the three methods below supply its
     * value-based equality, hashing and string form by hand.
     */
    private class PaymentOptionsAction(
        private val isShowToast: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() {
            return R.id.action_to_payment_options
        }

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("isShowToast", isShowToast)
            return result
        }

        /**
         * Two instances are equal when their isShowToast flags match. For example,
         * PaymentOptionsAction(true) equals another PaymentOptionsAction(true) but not
         * PaymentOptionsAction(false).
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PaymentOptionsAction) return false

            return isShowToast == other.isShowToast
        }

        override fun hashCode(): Int {
            return isShowToast.hashCode()
        }

        override fun toString(): String {
            return "ActionToPaymentOptions(isShowToast=$isShowToast)"
        }
    }

    private data class RedeemRewardAction(
        private val selectedReward: QualifyingReward? = null,
        private val isCheckingOut: Boolean = false
    ): NavDirections {

        override val actionId: Int get() = R.id.action_to_redeem_reward

        override val arguments: Bundle get() {
            val result = Bundle()
            // The casts are to nullable types, so a null selectedReward is stored as a null entry.
            // Unlike ConfirmationAction, this getter does not throw when neither interface
            // applies. It just leaves out the selectedReward key, and the bundle then holds only
            // isCheckingOut.
            if (Parcelable::class.java.isAssignableFrom(QualifyingReward::class.java)) {
                result.putParcelable("selectedReward", selectedReward as Parcelable?)
            } else if (java.io.Serializable::class.java.isAssignableFrom(QualifyingReward::class.java)) {
                result.putSerializable("selectedReward", selectedReward as java.io.Serializable?)
            }
            // isCheckingOut is written whichever branch ran above, so this key is always present.
            result.putBoolean("isCheckingOut", isCheckingOut)
            return result
        }
    }

}
