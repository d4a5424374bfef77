/*
 * Builds the navigation actions that leave a picker screen. Each companion factory wraps its
 * arguments in a private data class, whose actionId names the destination and whose arguments
 * getter packs them into a new Bundle on every read. The private constructor leaves the companion
 * functions as the only entry point. Whether an argument goes in as Parcelable or Serializable is
 * decided by its declared class, not by the runtime value, so the branch taken is fixed for each
 * type.
 */
package app.pickers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.normerio.R
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.reservation.PickerSelectionDetails
import java.io.Serializable

class PickerDirections private constructor() {
  /**
   * As a data class it gets equality by userProfileDetails, so two actions built from equal
   * details are equal.
   */
  private data class ContactInfoAction(
    val userProfileDetails: UserProfileDetails? = null
  ) : NavDirections {
    override val actionId: Int = R.id.contact_info

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as
        // Parcelable; a null userProfileDetails is stored as null under the same key.
        if (Parcelable::class.java.isAssignableFrom(UserProfileDetails::class.java)) {
          result.putParcelable("userProfileDetails", this.userProfileDetails)
        } else if (Serializable::class.java.isAssignableFrom(UserProfileDetails::class.java)) {
          result.putSerializable("userProfileDetails",
              this.userProfileDetails as Serializable?)
        }
        // If the type is neither Parcelable nor Serializable, the Bundle comes back empty rather
        // than failing.
        return result
      }
  }

  /**
   * DateSelection, PartySizeSelection and TimeSelection use the same key,
   * "selectionPickerDetails", and differ only in actionId.
   */
  private data class DateSelection(
    val selectionPickerDetails: PickerSelectionDetails? = null
  ) : NavDirections {
    override val actionId: Int = R.id.date_selection

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)) {
          result.putParcelable("selectionPickerDetails", this.selectionPickerDetails)
        } else if (Serializable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)) {
          result.putSerializable("selectionPickerDetails",
              this.selectionPickerDetails as Serializable?)
        }
        return result
      }
  }

  /**
   * Unlike the other actions, its argument is non-null, so the casts in the put calls never see
   * null.
   */
  private data class EditLocationsFragment(
    val entryPoint: LocationEntryPoint
  ) : NavDirections {
    override val actionId: Int = R.id.edit_locations

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(LocationEntryPoint::class.java)) {
          result.putParcelable("entryPoint", this.entryPoint as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LocationEntryPoint::class.java)) {
          // Enum classes implement Serializable, so an enum entry point takes this branch.
          result.putSerializable("entryPoint", this.entryPoint as Serializable)
        } else {
          // It fails on each read of arguments, not at construction, when the type fits neither
          // branch.
          throw UnsupportedOperationException(LocationEntryPoint::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class PartySizeSelection(
    val selectionPickerDetails: PickerSelectionDetails? = null
  ) : NavDirections {
    override val actionId: Int = R.id.party_size_selection

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)) {
          result.putParcelable("selectionPickerDetails", this.selectionPickerDetails)
        } else if (Serializable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)) {
          result.putSerializable("selectionPickerDetails",
              this.selectionPickerDetails as Serializable?)
        }
        return result
      }
  }

  private data class TimeSelection(
    val selectionPickerDetails: PickerSelectionDetails? = null
  ) : NavDirections {
    override val actionId: Int = R.id.time_selection

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)) {
          result.putParcelable("selectionPickerDetails", this.selectionPickerDetails)
        } else if (Serializable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)) {
          result.putSerializable("selectionPickerDetails",
              this.selectionPickerDetails as Serializable?)
        }
        return result
      }
  }

  companion object {
    /**
     * This action carries no arguments, only the dismiss action id.
     */
    fun getDismissAction(): NavDirections = ActionOnlyNavDirections(R.id.dismiss_action)

    fun getContactInfoAction(userProfileDetails: UserProfileDetails?): NavDirections =
        ContactInfoAction(userProfileDetails)

    fun getDateSelectionAction(selectionPickerDetails: PickerSelectionDetails?): NavDirections =
        DateSelection(selectionPickerDetails)

    /**
     * This is the only factory whose parameter is not nullable.
     */
    fun getEditLocationsAction(entryPoint: LocationEntryPoint): NavDirections =
        EditLocationsFragment(entryPoint)

    fun getPartySizeSelectionAction(selectionPickerDetails: PickerSelectionDetails?): NavDirections
        = PartySizeSelection(selectionPickerDetails)

    fun getTimeSelectionAction(selectionPickerDetails: PickerSelectionDetails?): NavDirections =
        TimeSelection(selectionPickerDetails)
  }

}
