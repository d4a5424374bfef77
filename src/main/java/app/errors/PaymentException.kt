/*
 * Base payment error that may wrap a j_2. When no message is passed, it uses the wrapped
 * exception's message, and it takes that exception's cause as its own.
 */
package app.errors

import qc.j_2

open class PaymentException : Exception {

    private val stripeException: j_2?

    constructor(stripeException: j_2?, message: String? = null) : super(
        message ?: stripeException?.message,
        stripeException?.cause
    ) {
        this.stripeException = stripeException
    }

    constructor(message: String?) : super(message) {
        this.stripeException = null
    }

    constructor(throwable: Throwable) : super(throwable) {
        this.stripeException = null
    }

    override fun toString(): String {
        return "${this::class.java.name}(message=$message)"
    }
}
