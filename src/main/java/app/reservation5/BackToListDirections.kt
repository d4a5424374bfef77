/*
 * Builds the navigation request that returns to the list, carrying one LocationEntryPoint under
 * the argument key "entryPoint". Callers use the companion create factory, which hides the private
 * action class. The navigation component then reads actionId and arguments from the returned
 * NavDirections.
 */
package app.reservation5

import com.normerio.R
import android.os.Bundle
import android.os.Parcelable
import com.normerio.domain.model.LocationEntryPoint
import java.io.Serializable
import androidx.navigation.NavDirections

class BackToListDirections {
    private class GetBackToListAction(val entryPoint: LocationEntryPoint): NavDirections {
        override val actionId: Int get() {
            return R.id.getBackToListAction
        }

        override val arguments: Bundle get() {
            val result = Bundle()
            // The type check runs each time arguments is read. Parcelable is tried before
            // Serializable, and a type that is neither makes the getter throw.
            if(Parcelable::class.java.isAssignableFrom(LocationEntryPoint::class.java)) {
                result.putParcelable("entryPoint", this.entryPoint as Parcelable)
            } else if(Serializable::class.java.isAssignableFrom(LocationEntryPoint::class.java)) {
                result.putSerializable("entryPoint", this.entryPoint as Serializable)
            } else {
                throw UnsupportedOperationException(LocationEntryPoint::class.java.getName()+" must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            // Two actions are equal exactly when their entry points are equal, which matches
            // hashCode below.
            return if (this === other) true else if (other !is GetBackToListAction) false else if (this.entryPoint != other.entryPoint) false else true
        }

        override fun hashCode(): Int {
            return this.entryPoint.hashCode()
        }

        override fun toString(): String {
            return "GetBackToTheListAction(entryPoint=" + this.entryPoint + ")"
        }
    }

    companion object {
        fun create(entryPoint: LocationEntryPoint): NavDirections {
            return  BackToListDirections.GetBackToListAction(entryPoint)
        }
    }
}
