package app.errors

import app.resources.Constants
import com.selnonex.olopay.bootstrap.ApplicationProvider
import qc.a_2

/**
 * Uses the localized message when a context exists; otherwise the wrapped exception's own message.
 */
class CardDataException(exception: a_2) :
    PaymentException(exception, loadLocalizedMessage()) {

    companion object {
        /**
         * Looks up the localized message, or returns null when no application context is available.
         */
        private fun loadLocalizedMessage(): String? {
            return ApplicationProvider.instance.context?.run {
                getString(Constants.messageRes)
            }
        }
    }
}
