/*
 * Builds the navigation actions that can be taken from the contact-info destination. Each
 * companion factory returns a NavDirections whose actionId selects the graph action. Its arguments
 * Bundle is built fresh on every read. The wrapper classes are private data classes and the outer
 * constructor is private, so callers only ever see the NavDirections interface. Two directions
 * with equal fields compare equal.
 */
package com.normerio.ui.compose.ui.contactinfo

import android.os.Bundle
import android.os.Parcelable
import com.normerio.R
import com.normerio.domain.model.UserProfileDetails
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

public class ContactInfoFragmentDirections private constructor() {
  private data class ActionSignIn(
    public val isContactInfoFlow: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.actionSignIn

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Written every time, so the target always finds the flag, which is false unless the
        // caller set it.
        result.putBoolean("isContactInfoFlow", this.isContactInfoFlow)
        return result
      }
  }

  private data class GeneralWebViewFragmentAction(
    public val webURL: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.generalWebViewFragmentAction

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("webURL", this.webURL)
        return result
      }
  }

  private data class ActionSignUp(
    public val userProfileDetails: UserProfileDetails,
  ) : NavDirections {
    public override val actionId: Int = R.id.actionSignUp

    /**
     * "userProfileDetails" is the same key that ContactInfoFragmentArgs.fromBundle reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tried before Serializable. When neither applies, the exception is thrown
        // when the arguments are read, not when the action is created.
        if (Parcelable::class.java.isAssignableFrom(UserProfileDetails::class.java)) {
          result.putParcelable("userProfileDetails", this.userProfileDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UserProfileDetails::class.java)) {
          result.putSerializable("userProfileDetails", this.userProfileDetails as Serializable)
        } else {
          throw UnsupportedOperationException(UserProfileDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionSignUp(userProfileDetails: UserProfileDetails): NavDirections =
        ActionSignUp(userProfileDetails)

    public fun actionSignIn(isContactInfoFlow: Boolean = false): NavDirections =
        ActionSignIn(isContactInfoFlow)

    public fun generalWebViewFragmentAction(webURL: String): NavDirections =
        GeneralWebViewFragmentAction(webURL)

    /**
     * The next two actions carry no arguments. They only name the graph action id.
     */
    public fun actionDestinationOne(): NavDirections =
        ActionOnlyNavDirections(R.id.actionDestinationOne)

    public fun actionDestinationTwo(): NavDirections =
        ActionOnlyNavDirections(R.id.actionDestinationTwo)
  }
}
