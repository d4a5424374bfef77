/*
 * Turns finished, cancelled and activity-result outcomes into calls on a LinkEventsReporter.
 */
package link.events

import com.stripe.android.link.LinkActivityResult

internal class LinkActivityResultHandler(
    private val linkEventsReporter: LinkEventsReporter
) {
    fun onFinished() {
        linkEventsReporter.reportSuccess()
    }

    fun onCancelled() {
        linkEventsReporter.reportCanceled()
    }

    fun onActivityResult(linkActivityResult: LinkActivityResult) {
        when (linkActivityResult) {
            is LinkActivityResult.a_3 -> when (linkActivityResult.b()) {
                LinkActivityResult.a_3.b_2.BackPressed -> {
                    linkEventsReporter.reportBackPressed()
                }
                LinkActivityResult.a_3.b_2.LoggedOut -> {
                    linkEventsReporter.reportLoggedOut()
                }
                else -> {}
            }
            is LinkActivityResult.b_2 -> {
                linkEventsReporter.reportAccountLinked()
            }
            is LinkActivityResult.c_2 -> {
                // The result's b() is passed on as the failure's Throwable.
                linkEventsReporter.reportFailure(linkActivityResult.b())
            }
            else -> {}
        }
    }
}
