/*
 * Builds the navigation action to the payment destination, carrying an optional user profile that
 * is packed into a Bundle only when arguments is read.
 */
package app.basket.checkout

import com.normerio.R
import android.os.Bundle
import android.os.Parcelable
import com.normerio.domain.model.UserProfileDetails
import java.io.Serializable
import androidx.navigation.NavDirections

class PaymentActionDirections private constructor() {
    private data class PaymentAction(
        val userProfileDetails: UserProfileDetails? = null
    ) : NavDirections {
        override val actionId: Int = R.id.paymentAction

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
          get() {
            val result = Bundle()
            // Parcelable is tested first, so a type implementing both is stored as Parcelable. If
            // it implements neither, the returned Bundle has no profile entry.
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
        /**
         * A null profile is still written under its key.
         */
        fun create(userProfileDetails: UserProfileDetails? = null):
                NavDirections = PaymentAction(userProfileDetails)
    }
}
