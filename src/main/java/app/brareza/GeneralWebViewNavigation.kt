/*
 * Wraps a web URL as NavDirections for the global generalWebViewFragment action; callers get it
 * only through createAction, since the class is private.
 */
package app.brareza

import android.os.Bundle
import androidx.navigation.NavDirections
import com.normerio.R

class GeneralWebViewNavigation {
  private class GeneralWebViewAction(
    private val webURL: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_generalWebViewFragment

    /**
     * Builds a fresh Bundle on each read, with the URL under the key "webURL".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("webURL", this.webURL)
        return result
      }

    /**
     * Equality and hashCode rest only on webURL.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GeneralWebViewAction) return false
      return webURL == other.webURL
    }

    override fun hashCode(): Int = webURL.hashCode()

    override fun toString(): String = "GeneralWebViewFragmentAction(webURL=$webURL)"
  }

  public companion object {
    public fun createAction(webURL: String): NavDirections = GeneralWebViewAction(webURL)
  }
}
