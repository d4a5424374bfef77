/*
 * Keeps text typed into a confirmation dialog and checks it with isShareEmailsValid. canProceed
 * recomputes validation, publishes it, and calls onUserConfirm only when the result is not
 * Invalid.
 */
package app.reservation5

import com.normerio.R
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.core.validate
import com.normerio.domain.logic.isShareEmailsValid
import app.core.ValidationResult
import app.dialog.DialogViewModel

class ConfirmableInputViewModel(
	private val onUserConfirm: (String) -> Unit,
	private val withContext: () -> Context) : DialogViewModel() {
	val text = MutableLiveData("")

	val validation = MutableLiveData<ValidationResult>(
		when {
			// text is created with an empty string just above, so this branch runs and validation
			// starts Valid without needing a Context.
			text.value.isNullOrEmpty() -> ValidationResult.Valid
			else -> text.value.isShareEmailsValid().validate(
				withContext().getString(R.string.invalidConfirmationText)
			)
		}
	)

	override fun onDismissed() {

	}

	override fun onCancelButtonClicked() {

	}

	override fun canProceed(): Boolean {
		validation.value =
			text.value.isShareEmailsValid().validate(
				withContext().getString(R.string.invalidConfirmationText)
			)
		if (validation.value is ValidationResult.Invalid) {
			return false
		} else {
			// An empty value is passed on as an empty string rather than null.
			onUserConfirm(text.value ?: "")
			return true
		}
	}
}
