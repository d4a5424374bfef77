/*
 * Builds a navigation action with id R.id.paymentaction whose only argument is an optional user
 * profile. Callers go through create, because the data class implementing NavDirections is
 * private.
 */
package app.devtools

import android.os.Bundle
import android.os.Parcelable
import com.normerio.R
import com.normerio.domain.model.UserProfileDetails
import java.io.Serializable
import androidx.navigation.NavDirections

class PaymentActionDirections {
    private data class Paymentaction(
        private val userProfileDetails: UserProfileDetails? = null
    ) : NavDirections {
        override val actionId: Int = R.id.paymentaction

        override val arguments: Bundle get() {
            val result = Bundle()
            // The runtime check chooses Parcelable or Serializable storage under the key
            // userProfileDetails; if the type is neither, the bundle is returned empty.
            if (Parcelable::class.java.isAssignableFrom(UserProfileDetails::class.java)) {
                result.putParcelable("userProfileDetails", this.userProfileDetails as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(UserProfileDetails::class.java)) {
                result.putSerializable("userProfileDetails", this.userProfileDetails as
                    Serializable?)
            }
            return result
        }
    }

    companion object {
        fun create(userProfileDetails: UserProfileDetails? = null): NavDirections =
            Paymentaction(userProfileDetails)
    }
}
