/*
 * Declares the callbacks that Link flows report events through; several take isInline, and
 * AccountStatus holds the three states passed to reportStateChanged.
 */
package link.events

interface LinkEventsReporter {

    fun reportShown(isInline: Boolean)

    fun reportHidden(isInline: Boolean)

    fun reportBackPressed()

    fun reportCanceled()

    fun reportFailure(error: Throwable)

    fun reportSuccess()

    fun reportInlineFailure(isInline: Boolean, error: Throwable)

    fun reportLoadFailure(error: Throwable)

    fun reportSignUpStarted()

    fun reportAccountLinked()

    fun reportLoggedOut()

    fun reportStateChanged(state: AccountStatus)

    enum class AccountStatus {
        RequiresSignUp,
        RequiresVerification,
        Verified
    }
}
