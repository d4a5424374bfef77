/*
 * Supplies NavDirections through companion factory methods. Some delegate to GlobalActions, some
 * return argument-free ActionOnlyNavDirections, and the rest build private data classes that pack
 * their fields into a Bundle. Each private class returns a fixed action id and builds a new Bundle
 * every time arguments is read, so repeated reads give the same keys and values.
 */
package app.home

import android.os.Bundle
import android.os.Parcelable
import com.normerio.GlobalActions
import com.normerio.R
import com.normerio.domain.model.LocationEntryPoint
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable

class PendingAction {
    /**
     * Directions to the locations destination carrying entryPoint; being a data class, two
     * instances with the same entry point compare equal.
     */
    private data class LocationsAction(
        val entryPoint: LocationEntryPoint
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_global_locationsFragment
        override val arguments: Bundle get() {
            @Suppress("UNCHECKED_CAST")
            val result = Bundle()
            when {
                // The branch depends on LocationEntryPoint's declared type, not on the value, so
                // every call takes the same path; Parcelable wins when the type implements both
                // interfaces.
                Parcelable::class.java.isAssignableFrom(LocationEntryPoint::class.java) -> {
                    result.putParcelable("entryPoint", this.entryPoint as Parcelable)
                }
                Serializable::class.java.isAssignableFrom(LocationEntryPoint::class.java) -> {
                    result.putSerializable("entryPoint", this.entryPoint as Serializable)
                }
                else -> {
                    // Reached only when LocationEntryPoint implements neither interface; the
                    // failure shows up when arguments is read, not when the action is created.
                    throw UnsupportedOperationException(
                        "${LocationEntryPoint::class.java.name} must implement Parcelable " +
                                "or Serializable or must be an Enum."
                    )
                }
            }
            return result
        }
    }

    companion object {
        fun locationsAction(entryPoint: LocationEntryPoint): NavDirections {
            return LocationsAction(entryPoint)
        }

        fun defaultAction(): NavDirections {
            return GlobalActions.defaultAction()
        }

        /**
         * Argument-free directions built straight from a fixed action id rather than through
         * GlobalActions.
         */
        fun emptyAction(): NavDirections {
            return ActionOnlyNavDirections(2131363308)
        }

        /**
         * With no argument this is the same as curbsideLocations(false).
         */
        fun curbsideLocations(selectCurbside: Boolean = false): NavDirections {
            return GlobalActions.curbsideLocations(selectCurbside)
        }

        /**
         * Unlike locationsAction, this delegates to GlobalActions instead of building
         * LocationsAction here.
         */
        fun locationsFrom(entryPoint: LocationEntryPoint): NavDirections {
            return GlobalActions.locationsFrom(entryPoint)
        }

        fun menuAction(): NavDirections {
            return GlobalActions.menuAction()
        }

        fun cartAction(): NavDirections {
            return GlobalActions.cartAction()
        }

        fun favoritesAction(): NavDirections {
            return ActionOnlyNavDirections(2131362800)
        }

        /**
         * Every parameter has a default, so orderConfirmation() gives orderRef "0", a null
         * basketGUID and all flags false; values pass in order to OrderConfirmationAction.
         */
        fun orderConfirmation(orderRef: String = "0",
                              isEnhancedCurbside : Boolean = false,
                              basketGUID: String?=null,
                              shouldDisplayFaveDialog: Boolean = false,
                              autoFavorite: Boolean = false): NavDirections =
            OrderConfirmationAction(orderRef, isEnhancedCurbside, basketGUID, shouldDisplayFaveDialog, autoFavorite)

        fun loginAction(isContactInfoFlow: Boolean = false): NavDirections =
            LoginFragmentAction(isContactInfoFlow)
    }

    /**
     * resourceId is stored on each instance and read back by actionId.
     */
    private data class LoginFragmentAction(val isContactInfoFlow: Boolean = false) : NavDirections  {
        private val resourceId: Int =  R.id.action_global_loginFragment
        override val actionId: Int get() {
            return resourceId
        }

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("isContactInfoFlow", this.isContactInfoFlow)
            return result
        }
    }

    /**
     * Defaults match those of orderConfirmation, so both produce the same Bundle when arguments
     * are left out.
     */
    private data class OrderConfirmationAction(val orderRef: String = "0",
                                          val isEnhancedCurbside: Boolean = false,
                                          val basketGUID: String?=null,
                                          val shouldDisplayFaveDialog: Boolean =  false,
                                          val autoFavorite: Boolean = false) : NavDirections{
        private val resourceId: Int = R.id.action_global_orderConfirmationFragment

        override val actionId: Int get() {
            return resourceId
        }

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("orderRef", this.orderRef)
            result.putBoolean("isEnhancedCurbside", this.isEnhancedCurbside)
            // basketGUID may be null; putString then stores the key with a null value, so the key
            // is still present in the Bundle.
            result.putString("basketGUID", this.basketGUID)
            result.putBoolean("shouldDisplayFaveDialog", this.shouldDisplayFaveDialog)
            result.putBoolean("autoFavorite", this.autoFavorite)
            return result
        }
    }
}
