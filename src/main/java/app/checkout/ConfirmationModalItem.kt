/*
 * Dialog model whose confirm step runs the given callback and proceeds only when it returns true.
 * Dismiss and cancel do nothing, and shouldShowError exposes the error flag.
 */
package app.checkout

import app.dialog.DialogViewModel

class ConfirmationModalItem(private val onUserConfirm: () -> Boolean,
                            private val showMessageError: Boolean) : DialogViewModel() {

    override fun onDismissed() {
        /* no-op */
    }

    override fun canProceed() = onUserConfirm()

    override fun onCancelButtonClicked() {
        /* no-op */
    }

    fun shouldShowError(): Boolean {
        return showMessageError
    }
}
