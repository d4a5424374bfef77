// Stand-in for the card-payment SDK's Google Pay launcher (Olo Pay, under com.selnonex.olopay) and for Google Pay
// (play-services-wallet) behind it, neither of which a registry serves. There is no Google Pay wallet here, so it
// answers "not ready" and fails every payment, unless a test's own call puts a card in the wallet
// (setWalletCardForTests); then a payment completes with a Google Pay payment method made from that card.
package com.selnonex.olopay.googlepay

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.selnonex.olopay.api.OloPayAPI
import com.selnonex.olopay.data.PaymentMethodParams
import kotlinx.coroutines.launch

class GooglePayLauncher(
    private val fragment: Fragment,
    val config: GooglePayConfig,
    readyCallback: ((Boolean) -> Unit)?,
    private val resultCallback: (GooglePayResult) -> Unit,
) {
    val isReady: Boolean get() = walletCard != null

    init {
        readyCallback?.invoke(isReady)
    }

    /** Shows the Google Pay sheet for an amount in cents. */
    fun present(amount: Int) {
        val card = walletCard
        if (card == null) {
            resultCallback(GooglePayResult.Failed(IllegalStateException("Google Pay is not ready")))
            return
        }
        // In this stub no sheet is shown and the result is never Canceled. The real launcher shows
        // the Google Pay sheet, which the user can dismiss.
        fragment.lifecycleScope.launch {
            resultCallback(
                try {
                    GooglePayResult.Completed(OloPayAPI().createPaymentMethod(card, isGooglePay = true))
                } catch (e: Exception) {
                    GooglePayResult.Failed(e)
                }
            )
        }
    }

    companion object {
        private var walletCard: PaymentMethodParams? = null

        /** Puts a card in the device's Google Pay wallet (null empties it); only a test's own call does. */
        @JvmStatic
        fun setWalletCardForTests(card: PaymentMethodParams?) {
            walletCard = card
        }
    }
}
