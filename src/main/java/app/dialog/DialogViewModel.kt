/*
 * Hooks a dialog calls to check proceeding and report cancel or dismissal.
 */
package app.dialog

import androidx.lifecycle.ViewModel

abstract class DialogViewModel : ViewModel() {
    abstract fun onDismissed()
    abstract fun onCancelButtonClicked()
    abstract fun canProceed(): Boolean
}
