/*
 * Builds the navigation actions for one screen: a sign-in action that carries one boolean flag in
 * its Bundle, and a web-URL action that GlobalActions creates. Because the constructor is private,
 * the companion functions are the only way in.
 */
package com.normerio.ui.compose.ui.nativeauth.signup

import android.os.Bundle
import androidx.navigation.NavDirections
import com.normerio.GlobalActions
import com.normerio.R

class SignUpFragmentDirections private constructor() {
  private data class ActionSignIn(
    val isContactInfoFlow: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_sign_in

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The Bundle is built fresh on each read, so it always holds isContactInfoFlow, which is
        // false when the caller gives no value.
        result.putBoolean("isContactInfoFlow", this.isContactInfoFlow)
        return result
      }
  }

  companion object {
    fun actionSignIn(isContactInfoFlow: Boolean = false): NavDirections =
        ActionSignIn(isContactInfoFlow)

    fun actionToWebUrl(webURL: String): NavDirections = GlobalActions.actionToWebUrl(webURL)
  }
}
