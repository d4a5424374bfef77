/*
 * Builds navigation directions to the web view destination and passes the page address as the
 * webURL bundle argument. The holder class cannot be instantiated, and callers only see the
 * NavDirections interface.
 */
package app.deleteaccount

import android.os.Bundle
import androidx.navigation.NavDirections
import com.normerio.R

class WebViewActions private constructor() {

    companion object {
        fun createWebViewAction(webURL: String): NavDirections {
            return GeneralWebViewFragmentAction(webURL)
        }
    }

    private data class GeneralWebViewFragmentAction(
        private val webURL: String
    ) : NavDirections {
        override val actionId: Int = R.id.actionToWebView
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("webURL", this.webURL)
                return result
            }
    }
}
