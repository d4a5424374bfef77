/*
 * Builds NavDirections for leaving the reservation screen. Each factory in the companion wraps its
 * argument in a private class that pairs a fixed action id with a Bundle, and the Bundle is
 * rebuilt on every read of arguments. The value goes in as Parcelable or Serializable depending on
 * which interface the argument's declared class implements. equals and hashCode compare only the
 * carried argument, so two directions of one class with equal arguments count as the same.
 */
package app.reservation5

import com.normerio.R
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections as IdAction
import androidx.navigation.NavDirections
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.reservation.PickerSelectionDetails
import java.io.Serializable

/**
 * Because the constructor is private, callers reach everything through the companion, for example
 * ReservationActions.editLocationsAction(entryPoint).
 */
class ReservationActions private constructor () {
	companion object ActionFactory {
		/**
		 * This carries only the literal action id and an empty argument set.
		 */
		fun placeholderAction(): NavDirections = IdAction(2131363264)

		fun editLocationsAction(entryPoint: LocationEntryPoint): NavDirections = EditLocationsAction(entryPoint)
		fun contactInfoAction(userProfileDetails: UserProfileDetails?): NavDirections = ContactInfoAction(userProfileDetails)
		fun timeSlotsSelectionAction(selectionPickerDetails: PickerSelectionDetails?): NavDirections = TimeSlotsSelectionAction(selectionPickerDetails)
		fun partySizeSelectionAction(selectionPickerDetails: PickerSelectionDetails?): NavDirections = PartySizeSelectionAction(selectionPickerDetails)
		fun specialOccasionSelectionAction(selectionPickerDetails: PickerSelectionDetails?): NavDirections = SpecialOccasionSelectionAction(selectionPickerDetails)
	}

	/**
	 * entryPoint is non-null, so the Bundle always holds a value under "entryPoint".
	 */
	private class EditLocationsAction(private val entryPoint: LocationEntryPoint) : NavDirections {
		override val actionId: Int get() = R.id.action_openTableReservationScreenFragment_to_open_table_editLocationsFragment

		override val arguments: Bundle get() {
			val result = Bundle()
			// The check is made on the class LocationEntryPoint, not on the object, so every
			// instance takes the same branch. Parcelable is tried before Serializable.
			if (Parcelable::class.java.isAssignableFrom(LocationEntryPoint::class.java)) {
				result.putParcelable("entryPoint", this.entryPoint as Parcelable)
			} else if (Serializable::class.java.isAssignableFrom(LocationEntryPoint::class.java)) {
				result.putSerializable("entryPoint", this.entryPoint as Serializable)
			} else {
				// This runs only if LocationEntryPoint implements neither interface, and then
				// reading arguments throws instead of returning a Bundle.
				throw UnsupportedOperationException(LocationEntryPoint::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
			}
			return result
		}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is EditLocationsAction) return false

			return this.entryPoint == other.entryPoint
		}

		override fun hashCode(): Int = this.entryPoint.hashCode()

		override fun toString(): String = "EditLocationsFragment(entryPoint=$entryPoint)"
	}

	/**
	 * userProfileDetails may be null, and null is the default.
	 */
	private class ContactInfoAction(private val userProfileDetails: UserProfileDetails? = null) : NavDirections {
		override val actionId: Int get() = R.id.action_openTableReservationScreenFragment_to_open_table_contactInfoFragment

		override val arguments: Bundle get() {
			val result = Bundle()
			if (Parcelable::class.java.isAssignableFrom(UserProfileDetails::class.java)) {
				// A null value is still put under the key, so the key is present in the Bundle
				// with a null value.
				result.putParcelable("userProfileDetails", this.userProfileDetails as Parcelable?)
			} else if (Serializable::class.java.isAssignableFrom(UserProfileDetails::class.java)) {
				result.putSerializable("userProfileDetails", this.userProfileDetails as Serializable?)
			}
			// There is no else that throws here, so if neither interface matches, the Bundle comes
			// back empty.
			return result
		}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is ContactInfoAction) return false

			return this.userProfileDetails == other.userProfileDetails
		}

		/**
		 * Null hashes to 0, which agrees with equals treating two nulls as equal.
		 */
		override fun hashCode(): Int = this.userProfileDetails?.hashCode() ?: 0

		override fun toString(): String = "ContactInfoAction(userProfileDetails=$userProfileDetails)"
	}

	/**
	 * This moves to the time-slot picker, with the picker details stored under
	 * "selectionPickerDetails".
	 */
	private class TimeSlotsSelectionAction(private val selectionPickerDetails: PickerSelectionDetails? = null) : NavDirections {
		override val actionId: Int get() = R.id.action_openTableReservationScreenFragment_to_open_table_timeSlotsSelectionFragment

		override val arguments: Bundle get() {
			val result = Bundle()
			if (Parcelable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)) {
				result.putParcelable("selectionPickerDetails", this.selectionPickerDetails as Parcelable?)
			} else if (Serializable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)) {
				result.putSerializable("selectionPickerDetails", this.selectionPickerDetails as Serializable?)
			}
			return result
		}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is TimeSlotsSelectionAction) return false

			return this.selectionPickerDetails == other.selectionPickerDetails
		}

		override fun hashCode(): Int = this.selectionPickerDetails?.hashCode() ?: 0

		override fun toString(): String = "TimeSlotsSelection(selectionPickerDetails=$selectionPickerDetails)"
	}

	/**
	 * Uses the same key as the time-slot and special-occasion actions. Only the action id and the
	 * class differ, and equals keeps them apart through its class check.
	 */
	private class PartySizeSelectionAction(private val selectionPickerDetails: PickerSelectionDetails? = null) : NavDirections {
		override val actionId: Int get() = R.id.action_to_partySize

		override val arguments: Bundle get() {
			val result = Bundle()
			if (Parcelable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)) {
				result.putParcelable("selectionPickerDetails", this.selectionPickerDetails as Parcelable?)
			} else if (Serializable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)) {
				result.putSerializable("selectionPickerDetails", this.selectionPickerDetails as Serializable?)
			}
			return result
		}

		/**
		 * Checking the class first stops a special-occasion action with equal details from
		 * matching.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is PartySizeSelectionAction) return false

			return this.selectionPickerDetails == other.selectionPickerDetails
		}

		override fun hashCode(): Int = this.selectionPickerDetails?.hashCode() ?: 0

		override fun toString(): String = "PartySizeSelection(selectionPickerDetails=$selectionPickerDetails)"
	}

	/**
	 * Same Bundle building as the party-size action, but navigates with action_to_specialOccasion.
	 */
	private class SpecialOccasionSelectionAction(private val selectionPickerDetails: PickerSelectionDetails? = null) : NavDirections {
		override val actionId: Int get() = R.id.action_to_specialOccasion

		override val arguments: Bundle get() {
			val result = Bundle()
			if (Parcelable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)) {
				result.putParcelable("selectionPickerDetails", this.selectionPickerDetails as Parcelable?)
			} else if (Serializable::class.java.isAssignableFrom(PickerSelectionDetails::class.java)) {
				result.putSerializable("selectionPickerDetails", this.selectionPickerDetails as Serializable?)
			}
			return result
		}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is SpecialOccasionSelectionAction) return false

			return this.selectionPickerDetails == other.selectionPickerDetails
		}

		/**
		 * Null details hash to 0, the same as in the other two picker actions.
		 */
		override fun hashCode(): Int = this.selectionPickerDetails?.hashCode() ?: 0

		/**
		 * The text printed here names the class without its "Action" suffix.
		 */
		override fun toString(): String = "SpecialOccasionSelection(selectionPickerDetails=$selectionPickerDetails)"
	}
}
