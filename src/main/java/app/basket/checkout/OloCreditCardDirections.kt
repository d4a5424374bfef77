/*
 * Builds the navigation action for the submitOloCreditCard destination, with an optional
 * UserProfileDetails argument. The private action class rebuilds its Bundle each time arguments is
 * read. It picks Parcelable or Serializable storage by checking UserProfileDetails's type at
 * runtime, and compares actions by the argument alone.
 */
package app.basket.checkout

import com.normerio.R
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.normerio.domain.model.UserProfileDetails
import java.io.Serializable

class OloCreditCardDirections {

	companion object {
		/**
		 * Leaving out the argument yields an action whose argument is null, as OloCardViewModel's
		 * call does.
		 */
		fun createAction(userProfileDetails: UserProfileDetails? = null): NavDirections =
			SubmitOloCreditCardAction(userProfileDetails)
	}

	private class SubmitOloCreditCardAction(
		private val userProfileDetails: UserProfileDetails? = null
	) : NavDirections {

		override val actionId: Int = R.id.submitOloCreditCard

		override val arguments: Bundle
			@Suppress("CAST_NEVER_SUCCEEDS")
			get() {
				val result = Bundle()
				// The Parcelable check comes first; if UserProfileDetails is neither type, the
				// Bundle is returned without the key.
				if (Parcelable::class.java.isAssignableFrom(UserProfileDetails::class.java)) {
					result.putParcelable("userProfileDetails", this.userProfileDetails as Parcelable?)
				}
				else if (Serializable::class.java.isAssignableFrom(UserProfileDetails::class.java)) {
					result.putSerializable("userProfileDetails", this.userProfileDetails as Serializable?)
				}
				return result
			}

		/**
		 * Equality rests only on userProfileDetails, so two actions both holding null are equal,
		 * and hashCode gives 0 for them.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is SubmitOloCreditCardAction) return false

			if (userProfileDetails != other.userProfileDetails) return false
			return true
		}

		override fun hashCode(): Int {
			return userProfileDetails?.hashCode() ?: 0
		}

		override fun toString(): String {
			return "SubmitOloCreditCardAction(userProfileDetails=$userProfileDetails)"
		}
	}
}
