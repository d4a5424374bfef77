/*
 * Carries a Stripe SetupIntent, the flow's outcome code and an optional failure message as a
 * parcelable StripeResult. The outcome goes to the superclass constructor, and the intent and
 * message are returned through overrides.
 */
package stripe.result

import android.os.Parcelable
import com.stripe.android.model.SetupIntent
import kotlinx.parcelize.Parcelize

@Parcelize
data class SetupIntentResult internal constructor(
    private val intent: SetupIntent,
    private val outcomeFromFlow: Int,
    private val failureMessage: String?
) : StripeResult<SetupIntent>(outcomeFromFlow),
    Parcelable {
    override fun getIntent(): SetupIntent {
        return intent
    }

    override fun getFailureMessage(): String? {
        return failureMessage
    }
}
