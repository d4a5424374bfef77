/*
 * Bundles what is loaded for a customer sheet: the elements session, saved payment methods, the
 * saved selection (nullable), the save-consent behavior and the permissions.
 */
package payments.customersheet

import selection.PaymentSelection
import consent.PaymentMethodSaveConsentBehavior
import com.stripe.android.model.ElementsSession
import com.stripe.android.model.PaymentMethod
import permissions.Permissions

data class CustomerSheetSession(
    val elementsSession: ElementsSession,
    val paymentMethods: List<PaymentMethod>,
    val savedSelection: PaymentSelection?,
    val paymentMethodSaveConsentBehavior: PaymentMethodSaveConsentBehavior,
    val permissions: Permissions

)
