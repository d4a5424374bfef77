/*
 * A payment method with one shared instance.
 */
package com.normerio.domain.model

object GooglePay : PaymentMethod() {
    /**
     * Because this is an object, a tip or amount set here is seen by every user of GooglePay.
     */
    override var tip : Float? = null
    override var amount : Float? = null
}
