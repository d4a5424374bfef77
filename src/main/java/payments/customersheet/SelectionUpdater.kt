/*
 * Sets a possibly null payment selection asynchronously, reporting the result as an Outcome.
 */
package payments.customersheet

import selection.PaymentSelection

interface SelectionUpdater {
    suspend fun setSelection(selection: PaymentSelection?): Outcome<Unit>
}
