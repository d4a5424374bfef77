// Stand-in for the card-payment SDK (Olo Pay, under com.selnonex.olopay): the outcome of a Google Pay sheet.
package com.selnonex.olopay.googlepay

import com.selnonex.olopay.data.IPaymentMethod

sealed class GooglePayResult {
    data class Completed(val paymentMethod: IPaymentMethod) : GooglePayResult()
    object Canceled : GooglePayResult()
    data class Failed(val error: Throwable) : GooglePayResult()
}
