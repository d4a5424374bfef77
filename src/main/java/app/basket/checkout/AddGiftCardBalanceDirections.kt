/*
 * Builds the navigation action that opens the gift card balance screen, optionally carrying a user
 * profile. Callers get it through the companion factory. The private action class supplies the
 * destination id and packs the profile into a new Bundle each time its arguments are read.
 * Equality and hashing depend only on the profile, so two actions carrying equal profiles compare
 * equal.
 */
package app.basket.checkout

import com.normerio.R
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.normerio.domain.model.UserProfileDetails
import java.io.Serializable

public class AddGiftCardBalanceDirections private constructor() {
  public companion object {
    public fun actionAddGiftCardBalance(userProfileDetails: UserProfileDetails? = null):
        NavDirections = AddGiftCardBalanceAction(userProfileDetails)
  }

  private class AddGiftCardBalanceAction(
    public val userProfileDetails: UserProfileDetails? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_addGiftCardBalance

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type implementing both is stored as a
        // parcelable; if it implements neither, the Bundle stays empty.
        if (Parcelable::class.java.isAssignableFrom(UserProfileDetails::class.java)) {
          result.putParcelable("userProfileDetails", this.userProfileDetails as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(UserProfileDetails::class.java)) {
          result.putSerializable("userProfileDetails", this.userProfileDetails as Serializable?)
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AddGiftCardBalanceAction) return false

      if (userProfileDetails != other.userProfileDetails) return false

      return true
    }

    public override fun hashCode(): Int = userProfileDetails?.hashCode() ?: 0

    public override fun toString(): String =
        "AddGiftCardBalanceAction(userProfileDetails=$userProfileDetails)"
  }
}
