/*
 * Payment error for card validation failures that records an error type, a decline code and a
 * charge, either read from an a_2 or given directly, and prints all three in toString.
 */
package app.errors

import Gc.a_2
import app.data.CardErrorCode

class CardValidationException : PaymentException {

    private val type: CardErrorCode?
    private val declineCode: String?
    private val charge: String?

    constructor(exception: a_2?) : super(exception) {
        // The exception may be null, so fromValue may receive a null code.
        type = CardErrorCode.fromValue(exception?.g())
        declineCode = exception?.h()
        charge = exception?.h()
    }

    constructor(type: CardErrorCode, message: String?) : super(message) {
        this.type = type
        this.declineCode = null
        this.charge = null
    }

    override fun toString(): String {
        return "${this::class.java.name}(${
            listOf(
                "message=$message",
                "type=$type",
                "declineCode=$declineCode",
                "charge=$charge"
            ).joinToString(", ")
        })"
    }

}
