package app.errors

import app.resources.Constants
import com.selnonex.olopay.bootstrap.ApplicationProvider
import qc.b_2
import qc.c_2

/**
 * Both constructors share one localized message, falling back to the wrapped exception's message
 * when no context exists.
 */
class CardFieldException : PaymentException {

    constructor(exception: c_2) : super(exception, loadLocalizedMessage())

    constructor(exception: b_2) : super(exception, loadLocalizedMessage())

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
