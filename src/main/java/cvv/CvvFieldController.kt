/*
 * Tracks whether a CVV input is valid, empty, focused and touched, and turns that state into error
 * text and listener callbacks. onValueChanged and onFocusChanged update the shared
 * ValidationState, and the listener hears only when validity flips. Errors on untouched fields can
 * be hidden until the field has been edited and then left.
 */
package cvv

import android.content.Context
import listeners.ValidityListener
import strings.Constants

class CvvFieldController() {

    private var listener: ValidityListener? = null

    /**
     * The value captured before the update is compared with the current one, so the listener fires
     * once per transition and not on every keystroke.
     */
    private fun notifyValidityChanged(previousValidState: Boolean) {
        if (previousValidState != isValid()) {
            listener?.onValidityChanged(isValid())
        }
    }

    val state = ValidationState()

    fun markAllEdited() {
        state.wasEdited = true
        state.wasFocused = true
    }

    fun getErrorMessage(context: Context, ignoreUneditedFieldErrors: Boolean): String {
        val showError = shouldShowError(ignoreUneditedFieldErrors)

        return when {
            showError && state.isEmpty -> context.getString(Constants.cvvEmptyError)
            showError && !state.isEmpty -> context.getString(Constants.cvvInvalidError)
            else -> ""
        }
    }

    fun shouldShowError(ignoreUneditedFieldErrors: Boolean): Boolean {
        return if (!ignoreUneditedFieldErrors) {
            !state.isValid
        } else {
            !state.isValid && state.wasEdited && state.wasFocused
        }
    }

    fun isValid(): Boolean {
        return state.isValid
    }

    fun matchesCvvFormat(cvvValue: String): Boolean {
        // Accepts exactly 3 or 4 ASCII digits: "123" and "1234" match, while "12", "12a" and
        // "12345" do not.
        val regex = "^[0-9]{3,4}\$"
        return Regex(regex).matches(cvvValue)
    }

    fun onFocusChanged(isFocused: Boolean) {
        // Only losing focus after an edit sets wasFocused, so focusing and leaving an empty field
        // keeps its error hidden when unedited errors are ignored.
        if (state.isFocused && !isFocused) {
            if (state.wasEdited) state.wasFocused = true
        }
        state.isFocused = isFocused
    }

    fun onValueChanged(newValue: String) {
        state.isEmpty = newValue.isEmpty()
        if (newValue.isNotEmpty()) state.wasEdited = true

        // This must be read before state.isValid is overwritten, or notifyValidityChanged would
        // never see a change.
        val previousValidState = isValid()

        state.isValid = matchesCvvFormat(newValue)

        notifyValidityChanged(previousValidState)
    }

    fun setValidityListener(listener: ValidityListener?) {
        this.listener = listener
    }
}
