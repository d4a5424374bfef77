/*
 * Builds the navigation actions the sign-up screen can fire, each pairing a fixed action id with
 * an argument bundle. The constructor is private, so callers get instances only through the
 * companion factories, typed as plain NavDirections.
 */
package app.signup2

import android.os.Bundle
import androidx.navigation.NavDirections
import com.normerio.R

class SignUpFragmentDirections private constructor() {
  private data class ActionSignIn(
    private val isContactInfoFlow: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_signIn

    override val arguments: Bundle
      get() {
        val bundle = Bundle()
        // The bundle keys must match, character for character, what the receiving destination
        // reads; any other key is simply absent there.
        bundle.putBoolean("isContactInfoFlow", this.isContactInfoFlow)
        return bundle
      }
  }

  private data class ActionSignUp(
    private val firstName: String,
    private val lastName: String,
    private val birthDate: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_signUp

    override val arguments: Bundle
      get() {
        val bundle = Bundle()
        bundle.putString("firstName", this.firstName)
        bundle.putString("lastName", this.lastName)
        bundle.putString("birthDate", this.birthDate)
        return bundle
      }
  }

  companion object {
    fun signInAction(isContactInfoFlow: Boolean = false): NavDirections = ActionSignIn(isContactInfoFlow)

    fun signUpAction(
      firstName: String,
      lastName: String,
      birthDate: String
    ): NavDirections = ActionSignUp(firstName, lastName, birthDate)
  }
}
