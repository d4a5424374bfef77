/*
 * Builds the navigation action for submitting a credit card, carrying an optional user profile.
 * Each read of arguments creates a new Bundle from it.
 */
package app.basket.checkout

import com.normerio.R
import android.os.Bundle
import android.os.Parcelable
import com.normerio.domain.model.UserProfileDetails
import java.io.Serializable
import androidx.navigation.NavDirections

/**
 * The private constructor leaves create in the companion as the only way to obtain the action.
 */
class SubmitCreditCardActionDirections private constructor() {
    private data class SubmitCreditCardAction(
        val userProfileDetails: UserProfileDetails? = null
    ) : NavDirections {
        override val actionId: Int = R.id.submitCreditCardAction

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
          get() {
            val result = Bundle()
            // Parcelable wins over Serializable when both apply. When neither does, no profile
            // entry is written.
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
        fun create(userProfileDetails: UserProfileDetails? = null):
                NavDirections = SubmitCreditCardAction(userProfileDetails)
    }
}
