/*
 * Declares suspend calls for looking up consumers, creating them and adding payment details. Each
 * call takes a request surface and f_2.c_2 request options.
 */
package app.network.consumer

import ed.k_2
import ed.l_2
import ed.p_2
import ed.q_2
import ed.r_2
import org.json.JSONException
import qc.a_2
import qc.b_2
import vc.f_2
import java.util.Locale

internal interface ConsumerApi {
    /**
     * Lookup reports failure by throwing, and these annotations declare that to Java callers,
     * while the other two calls return Result.
     */
    @Throws(JSONException::class, a_2::class, b_2::class)
    suspend fun lookupConsumer(
        email: String,
        requestSurface: String,
        requestOptions: f_2.c_2,
    ): p_2

    /**
     * Amount, currency and the intent ids are nullable, so callers may leave them out.
     */
    suspend fun createConsumer(
        email: String,
        phoneNumber: String,
        country: String,
        name: String,
        locale: Locale,
        amount: Long?,
        currency: String?,
        paymentIntentId: String?,
        setupIntentId: String?,
        requestSurface: String,
        consentAction: r_2,
        requestOptions: f_2.c_2
    ): Result<q_2>

    suspend fun createPaymentDetails(
        consumerSessionClientSecret: String,
        paymentDetailsCreateParams: l_2,
        requestSurface: String,
        requestOptions: f_2.c_2,
    ): Result<k_2>
}
