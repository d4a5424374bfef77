/*
 * Builds the NavDirections the menu screens use to navigate. The companion factories return public
 * NavDirections and keep the concrete classes private. Each private action reports a fixed action
 * id and packs its arguments into a new Bundle whenever arguments is read. The contact info action
 * is delegated to GlobalActions, and the fallback action carries an id with no arguments.
 */
package app.menu

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.normerio.GlobalActions
import com.normerio.R
import com.normerio.domain.model.LocationEntryPoint
import java.io.Serializable

class NavigationActions {

    private class GlobalLocationsAction(
        private val entryPoint: LocationEntryPoint,
    ) : NavDirections {
        override val actionId = R.id.globalLocationsFragmentAction

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The Bundle method is chosen at runtime from the interfaces LocationEntryPoint
                // implements. If it implements neither one, every read of arguments throws
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(
                        LocationEntryPoint::class.java
                    )
                ) {
                    result.putParcelable("entryPoint", entryPoint as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(
                        LocationEntryPoint::class.java
                    )
                ) {
                    result.putSerializable("entryPoint", entryPoint as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        LocationEntryPoint::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GlobalLocationsAction) return false

            // Equality compares entryPoint by reference, while hashCode uses entryPoint.hashCode,
            // so two actions are equal only when they hold the same instance.
            if (entryPoint !== other.entryPoint) return false

            return true
        }

        override fun hashCode(): Int {
            return entryPoint.hashCode()
        }

        override fun toString(): String {
            return "GlobalLocationsFragmentAction(entryPoint=$entryPoint)"
        }
    }

    private class OrderHandOffAction(
        private val selectCurbside: Boolean = false
    ) : NavDirections {
        override val actionId = R.id.orderHandOffFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                // The destination reads this flag under the key "selectCurbside". It is false
                // unless the caller passes true.
                putBoolean("selectCurbside", selectCurbside)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OrderHandOffAction) return false

            if (selectCurbside != other.selectCurbside) return false

            return true
        }

        override fun hashCode(): Int {
            return selectCurbside.hashCode()
        }

        override fun toString(): String {
            return "OrderHandOffAction(selectCurbside=$selectCurbside)"
        }
    }

    companion object {
        fun globalLocationsAction(entryPoint: LocationEntryPoint): NavDirections =
            GlobalLocationsAction(entryPoint)

        fun contactInfoAction(isContactInfoFlow: Boolean = false): NavDirections =
            GlobalActions.globalContactInfoAction(
                isContactInfoFlow
            )

        fun orderHandOffAction(selectCurbside: Boolean = false): NavDirections =
            OrderHandOffAction(selectCurbside)

        /**
         * Builds navigation to the menu id with an empty argument set.
         */
        fun fallbackAction(): NavDirections = ActionOnlyNavDirections(R.id.menu)
    }
}
