/*
 * Produces the navigation requests for the reservation edit flow. createEmptyAction gives an
 * action with no arguments, and createEditAction gives the editable flow action carrying an
 * optional Reservation and CompactRestaurant. Both factories return plain NavDirections, so
 * callers never see the private data class.
 */
package app.reservation5

import com.normerio.R
import android.os.Bundle
import android.os.Parcelable
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.reservation.Reservation
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections as IdAction
import androidx.navigation.NavDirections

class EditReservationDirections {
    private data class EditReservationAction(
        val reservation: Reservation? = null,
        val compactRestaurant: CompactRestaurant? = null
    ): NavDirections {
        override val actionId: Int get() = R.id.editableFlowAction

        /**
         * Both values are nullable and are written even when null. A type that is neither
         * Parcelable nor Serializable leaves its key out of the bundle instead of throwing.
         */
        override val arguments: Bundle get() = Bundle().let {
            if(Parcelable::class.java.isAssignableFrom(Reservation::class.java))
                it.putParcelable("reservation", reservation)
            else if(Serializable::class.java.isAssignableFrom(Reservation::class.java))
                it.putSerializable("reservation", reservation as Serializable?)

            if(Parcelable::class.java.isAssignableFrom(CompactRestaurant::class.java)) {
                it.putParcelable("compactRestaurant", compactRestaurant)
                // Returning here skips the Serializable branch below, so a type implementing both
                // interfaces is stored as Parcelable.
                return@let it
            }
            if(Serializable::class.java.isAssignableFrom(CompactRestaurant::class.java)) {
                it.putSerializable("compactRestaurant", compactRestaurant as Serializable?)
            }
            it
        }

        override fun toString(): String =
            "EditableFlowAction(reservation=" + reservation + ", compactRestaurant=" + compactRestaurant + ")"
    }

    companion object {
        fun createEmptyAction(): NavDirections {
            return IdAction(R.id.matchReservationToSearchAction)
        }

        fun createEditAction(reservation: Reservation?, compactRestaurant: CompactRestaurant?): NavDirections {
            return EditReservationAction(
                reservation,
                compactRestaurant
            )
        }
    }
}
