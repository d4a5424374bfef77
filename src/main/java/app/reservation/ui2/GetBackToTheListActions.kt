/*
 * Builds navigation directions back to the list that carry a location entry point. The public
 * factory wraps the entry point in a private directions object. That object builds a new bundle
 * each time its arguments are read, and its equality, hash and text form depend only on the entry
 * point.
 */
package app.reservation.ui2

import android.os.Bundle
import android.os.Parcelable
import com.normerio.domain.model.LocationEntryPoint
import androidx.navigation.NavDirections
import com.normerio.R
import java.io.Serializable

class GetBackToTheListActions {
    companion object {
        fun getBackToTheListAction(entryPoint: LocationEntryPoint): NavDirections {
            return GetBackToTheListAction(entryPoint)
        }
    }

    private class GetBackToTheListAction(private val entryPoint: LocationEntryPoint) :
        NavDirections {
        override val actionId: Int = R.id.action_getBackToTheListActions

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Chooses how to store the entry point by checking its class at run time:
                // Parcelable first, otherwise Serializable. An enum passes the Serializable check
                // because Java enums implement it, and any other type throws.
                if (Parcelable::class.java.isAssignableFrom(LocationEntryPoint::class.java)) {
                    result.putParcelable("entryPoint", this.entryPoint as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(LocationEntryPoint::class.java)) {
                        throw UnsupportedOperationException(LocationEntryPoint::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    result.putSerializable("entryPoint", this.entryPoint as Serializable)
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            } else if (other !is GetBackToTheListAction) {
                return false
            } else {
                return this.entryPoint == other.entryPoint
            }
        }

        override fun hashCode(): Int {
            return this.entryPoint.hashCode()
        }

        override fun toString(): String {
            return "GetBackToTheListAction(entryPoint=${this.entryPoint})"
        }
    }
}
