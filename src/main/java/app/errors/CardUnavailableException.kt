/*
 * Wraps an f_2 without a message, or carries a plain message.
 */
package app.errors

import qc.f_2

class CardUnavailableException : PaymentException {
    constructor(exception: f_2) : super(exception, null)
    constructor(message: String?) : super(message)
}
