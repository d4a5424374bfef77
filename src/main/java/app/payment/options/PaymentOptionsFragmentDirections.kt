/*
 * Builds argument-free navigation actions out of the saved payment methods screen, each just
 * wrapping a graph action id.
 */
package app.payment.options

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.normerio.R

/** Where the saved payment methods screen leads: the card form. */
object PaymentOptionsFragmentDirections {
    fun actionPaymentOptionsFragmentToPaymentOloAddCardFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_paymentOptionsFragment_to_paymentOloAddCardFragment)

    /**
     * Leads to the manage accounts screen, also without arguments.
     */
    fun actionPaymentOptionsFragmentToManageAccountsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_paymentOptionsFragment_to_manageAccountsFragment)
}
