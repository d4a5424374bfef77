/*
 * Builds NavDirections objects for navigation. The companion factory returns an action-only
 * direction, directions from GlobalActions, or one of two private classes that carry an optional
 * UserProfileDetails. Those two classes share the same logic and differ only in action id and
 * name. Each packs the profile into its argument Bundle under the key "userProfileDetails", and
 * each bases equals and hashCode on the profile alone.
 */
package app.basket.state

import android.os.Bundle
import android.os.Parcelable
import com.normerio.GlobalActions
import com.normerio.R
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.UserProfileDetails
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavActions {
    companion object Factory {
        /**
         * Carries no arguments, only the home action id.
         */
        fun simpleAction(): NavDirections = ActionOnlyNavDirections(R.id.homeFragmentAction)
        fun contactInfoAction(userProfileDetails: UserProfileDetails? = null): NavDirections =
            ContactInfoAction(userProfileDetails)
        fun curbsideAction(selectCurbside: Boolean = false): NavDirections =
            GlobalActions.curbside(
                selectCurbside
            )
        fun locationAction(entryPoint: LocationEntryPoint): NavDirections =
            GlobalActions.location(entryPoint)

        fun paymentAction(userProfileDetails: UserProfileDetails?): NavDirections =
            PaymentAction(userProfileDetails)
    }

    /**
     * Private, so it is only built through paymentAction. Unlike contactInfoAction, that factory
     * has no default, so callers must pass a profile or an explicit null.
     */
    private class PaymentAction(private val userProfileDetails: UserProfileDetails? = null): NavDirections{
        override val actionId: Int = R.id.action_payment
        override val arguments: Bundle
            get() {
                val result  = Bundle()
                // Picks the Bundle method by which interface UserProfileDetails implements,
                // checked each time arguments is read. A null profile still writes the key with a
                // null value, and a type that implements neither interface leaves the Bundle
                // empty.
                if (Parcelable::class.java.isAssignableFrom(UserProfileDetails::class.java)) {
                    result.putParcelable("userProfileDetails", userProfileDetails as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(UserProfileDetails::class.java)) {
                    result.putSerializable("userProfileDetails", userProfileDetails as Serializable?)
                }
                return result
            }

        /**
         * The action id is fixed per class, so comparing the profile is enough: two PaymentAction
         * objects with equal profiles, or with both profiles null, are equal.
         */
        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other is PaymentAction -> {
                    if (userProfileDetails != other.userProfileDetails) return false
                    true
                }

                else -> false
            }
        }

        override fun hashCode(): Int {
            // A null profile hashes to 0, which keeps two null-profile actions consistent with
            // equals.
            return userProfileDetails?.hashCode() ?: 0
        }

        override fun toString(): String =
            "PaymentAction(userProfileDetails=$userProfileDetails)"
    }

    private class ContactInfoAction(private val userProfileDetails: UserProfileDetails? = null) :
        NavDirections {
        override val actionId: Int = R.id.action_contact_info
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(UserProfileDetails::class.java)) {
                    result.putParcelable("userProfileDetails", userProfileDetails as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(UserProfileDetails::class.java)) {
                    result.putSerializable("userProfileDetails", userProfileDetails as Serializable?)
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other is ContactInfoAction -> {
                    if (userProfileDetails != other.userProfileDetails) return false
                    true
                }

                else -> false
            }
        }

        override fun hashCode(): Int = userProfileDetails?.hashCode() ?: 0
        override fun toString(): String = "ContactInfoAction(userProfileDetails=$userProfileDetails)"
    }
}
