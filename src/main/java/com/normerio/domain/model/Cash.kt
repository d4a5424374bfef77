/*
 * Cash payment as one shared object, so its amount and tip are global mutable state.
 */
package com.normerio.domain.model

object Cash: PaymentMethod() {
    override var amount: Float? = null
    override var tip: Float? = null
}
