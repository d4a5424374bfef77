/*
 * Builds the NavDirections objects that the profile screens give to the navigation component to
 * reach global destinations. Each private action class pairs a fixed action id with a Bundle built
 * from its one constructor value. Its equals and hashCode use only that value, so two actions made
 * with equal values compare equal. The companion functions are the only way to create these
 * actions, and they return them as plain NavDirections. The argument-free actions wrap an id in
 * ActionOnlyNavDirections, and defaultAction hands off to GlobalActions.factory.
 */
package app.profile

import android.os.Bundle
import android.os.Parcelable
import com.normerio.GlobalActions
import com.normerio.R
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.LocationEntryPoint
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavigationActions {

    private class LocationsAction(private val entryPoint: LocationEntryPoint) : NavDirections {
        // Navigation action id
        override val actionId: Int = R.id.action_global_locationsFragment

        /**
         * A new Bundle is built on every read, so a caller that changes the returned Bundle
         * changes neither this action nor the next read.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            // The type check runs on the declared class of LocationEntryPoint, not on the value,
            // so every entry point takes the same branch. Parcelable is chosen when both
            // interfaces are present.
            if (Parcelable::class.java.isAssignableFrom(LocationEntryPoint::class.java)) {
                result.putParcelable("entryPoint", this.entryPoint as Parcelable)
            } else {
                // If LocationEntryPoint implements neither interface, the exception is thrown only
                // when arguments is read, not when the action is built.
                if (!Serializable::class.java.isAssignableFrom(LocationEntryPoint::class.java)) {
                    throw UnsupportedOperationException(LocationEntryPoint::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                result.putSerializable("entryPoint", this.entryPoint as Serializable)
            }

            return result
        }

        override fun toString(): String {
            return "LocationsFragmentAction(entryPoint=$entryPoint)"
        }

        /**
         * Hash and equality both use entryPoint alone, so equal actions always give equal hashes.
         */
        override fun hashCode(): Int {
            return entryPoint.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            } else {
                if (other !is LocationsAction) {
                    return false
                }

                return entryPoint == other.entryPoint
            }
        }
    }


    /**
     * The isContactInfoFlow key is always written, so with the default the receiver finds false
     * rather than a missing key.
     */
    private class LoginAction(private val isContactInfoFlow: Boolean = false) : NavDirections {
        // Navigation action id
        override val actionId: Int = R.id.action_global_loginFragment
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("isContactInfoFlow", this.isContactInfoFlow)
            return result
        }

        override fun toString(): String {
            return "LoginFragmentAction(isContactInfoFlow=$isContactInfoFlow)"
        }

        override fun hashCode(): Int {
            return isContactInfoFlow.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            } else {
                if (other !is LoginAction) {
                    return false
                }

                return isContactInfoFlow == other.isContactInfoFlow
            }
        }
    }


    private class MissingVisitsAction(private val compactRestaurant: CompactRestaurant? = null) : NavDirections {
        // Navigation action id
        override val actionId: Int = R.id.action_global_ralneLioFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            // The nullable casts let a null restaurant be stored as a null value under
            // compactRestaurant. When CompactRestaurant is neither Parcelable nor Serializable,
            // the key is left out and nothing is thrown, unlike in LocationsAction.
            if (Parcelable::class.java.isAssignableFrom(CompactRestaurant::class.java)) {
                result.putParcelable("compactRestaurant", this.compactRestaurant as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(CompactRestaurant::class.java)) {
                result.putSerializable("compactRestaurant", this.compactRestaurant as Serializable?)
            }

            return result
        }

        override fun toString(): String {
            return "MissingVisitsAction(compactRestaurant=" + this.compactRestaurant + ")"
        }

        override fun hashCode(): Int {
            // A null restaurant hashes to 0, and two actions that both hold null compare equal.
            return if (this.compactRestaurant == null) 0 else this.compactRestaurant.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            } else {
                return if (other !is MissingVisitsAction) {
                    false
                } else {
                    this.compactRestaurant == other.compactRestaurant
                }
            }
        }
    }


    /**
     * The URL string goes into the Bundle as given, with no check on its form.
     */
    private class GeneralWebViewAction(private val webURL:String): NavDirections {
        // Navigation action id
        override val actionId: Int = R.id.action_global_generalWebViewFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("webURL", this.webURL)
            return result
        }

        override fun toString(): String {
            return "GeneralWebViewFragmentAction(webURL=$webURL)"
        }

        override fun hashCode(): Int {
            return webURL.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            } else {
                if (other !is GeneralWebViewAction) {
                    return false
                }

                return webURL == other.webURL
            }
        }
    }

    companion object {

        fun generalWebViewAction(webURL:String): NavDirections = GeneralWebViewAction(webURL)
        /**
         * This action comes from GlobalActions.factory, so its id and arguments are set there and
         * not in this class.
         */
        fun defaultAction(): NavDirections = GlobalActions.factory.defaultAction()
        fun locationsAction(entryPoint: LocationEntryPoint): NavDirections = LocationsAction(entryPoint)
        fun loginAction(isContactInfoFlow: Boolean = false): NavDirections = LoginAction(isContactInfoFlow)
        fun missingVisitsAction(compactRestaurant: CompactRestaurant? = null): NavDirections = MissingVisitsAction(compactRestaurant)
        /**
         * These two pass only a destination id to ActionOnlyNavDirections and give no arguments of
         * their own.
         */
        fun dialogAction(): NavDirections = ActionOnlyNavDirections(R.id.action_global_sendFeedbackPopUpFragment)
        /**
         * ActionOnlyNavDirections carries just the id and an empty argument Bundle.
         */
        fun settingsAction(): NavDirections = ActionOnlyNavDirections(R.id.action_global_settingsFragment)
        fun signUpAction(): NavDirections = ActionOnlyNavDirections(R.id.actionSignUp)
    }
}
