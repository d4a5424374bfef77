/*
 * Declares suspending operations to list payment methods and to retrieve, detach or update one by
 * its id. Each operation reports its payment method result, or a failure, through an Outcome.
 */
package payments.customersheet

import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodUpdateParams

interface PaymentMethodRepository {
    suspend fun listPaymentMethods(): Outcome<List<PaymentMethod>>
    suspend fun retrievePaymentMethod(paymentMethodId: String): Outcome<PaymentMethod>
    suspend fun detachPaymentMethod(paymentMethodId: String): Outcome<PaymentMethod>
    suspend fun updatePaymentMethod(
        paymentMethodId: String,
        params: PaymentMethodUpdateParams
    ): Outcome<PaymentMethod>
}
