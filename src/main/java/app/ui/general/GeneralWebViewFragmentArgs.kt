/*
 * Carries the web URL argument for a navigation destination and rebuilds it from a Bundle.
 */
package app.ui.general

import android.os.Bundle
import androidx.navigation.NavArgs

data class GeneralWebViewFragmentArgs(
  val webURL: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GeneralWebViewFragmentArgs {
      bundle.setClassLoader(GeneralWebViewFragmentArgs::class.java.classLoader)
      val __webURL : String?
      if (bundle.containsKey("webURL")) {
        __webURL = bundle.getString("webURL")
        if (__webURL == null) {
          throw IllegalArgumentException("Argument \"webURL\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"webURL\" is missing and does not have an android:defaultValue")
      }
      return GeneralWebViewFragmentArgs(__webURL)
    }
  }
}
