/*
 * Builds navigation directions for the visit-info screen. A companion factory returns private
 * data-class directions for the party-size and preferred-time dialogs, each carrying optional
 * picker details. It also returns a shared global location action and an argument-free action to
 * the available-times screen. The argument bundles are rebuilt on every read and store the details
 * under one key.
 */
package app.reservation4

import android.os.Bundle
import android.os.Parcelable
import com.normerio.GlobalActions
import com.normerio.R
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.reservation.PickerSelectionDetails
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections as IdAction
import androidx.navigation.NavDirections as NavAction

class VisitInfoActions {

    companion object {

        fun createPartySizeSelectionAction(
            selectionPickerDetails: PickerSelectionDetails?,
        ): NavAction = PartySizeSelectionAction(selectionPickerDetails)

        fun createPreferTimeSelectionAction(
            selectionPickerDetails: PickerSelectionDetails?,
        ): NavAction = PreferTimeSelectionAction(selectionPickerDetails)

        fun createLocationAction(
            locationEntryPoint: LocationEntryPoint,
        ): NavAction = GlobalActions.locationAction(locationEntryPoint)

        fun createDefaultAction(): NavAction =
            IdAction(R.id.action_visit_info_fragment_to_availableTimesFragment)
    }
}

/**
 * Because this is a data class, two instances with equal details compare equal.
 */
private data class PartySizeSelectionAction(
    private val selectionPickerDetails: PickerSelectionDetails? = null,
) : NavAction {
    override val actionId = R.id.action_visit_info_fragment_to_party_size_selection_dialog

    /**
     * Built fresh on each access. The Parcelable or Serializable branch is picked from the
     * declared class, not the value, so a null detail is still stored under the key; if the class
     * is neither, the bundle stays empty.
     */
    override val arguments: Bundle
        get() = Bundle().let {
            if (Parcelable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)) {
                it.putParcelable("selectionPickerDetails", selectionPickerDetails)
            } else if (Serializable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)) {
                it.putSerializable("selectionPickerDetails", selectionPickerDetails as Serializable?)
            }
            it
        }
}

private data class PreferTimeSelectionAction(
    private val selectionPickerDetails: PickerSelectionDetails? = null,
) : NavAction {
    override val actionId = R.id.action_visit_info_fragment_to_prefer_time_selection_dialog

    /**
     * Same bundle rules and the same key as the party-size direction.
     */
    override val arguments: Bundle
        get() = Bundle().let {
            if (Parcelable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)) {
                it.putParcelable("selectionPickerDetails", selectionPickerDetails)
            } else if (Serializable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)) {
                it.putSerializable("selectionPickerDetails", selectionPickerDetails as Serializable?)
            }
            it
        }
}
