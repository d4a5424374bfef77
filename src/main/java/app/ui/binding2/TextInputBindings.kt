/*
 * Data-binding adapters for Material text fields. One drops focus from an edit text, and the other
 * shows or clears a ValidationResult as error text, an error icon and an accessibility description
 * on the inner edit text.
 */
package app.ui.binding2

import com.normerio.R
import androidx.databinding.BindingAdapter
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.core.ValidationResult
import androidx.core.content.ContextCompat

object TextInputBindings {
    @BindingAdapter("clearFocus")
    @JvmStatic
    fun TextInputEditText.clearFocusIfFocused(unit: Unit?) {
        if (this.isFocused) {
            clearFocus()
        }
    }

    @BindingAdapter("validationResult")
    @JvmStatic
    fun TextInputLayout.showValidationState(validation: ValidationResult?) {
        val editText = this.editText

        when (validation) {
            is ValidationResult.Valid -> {
                isErrorEnabled = false
                errorIconDrawable = null
                editText?.contentDescription = null

            }

            is ValidationResult.Invalid -> {
                isErrorEnabled = true
                error = validation.errorMessage
                errorIconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_error)
                // The description copies the field's text at this call and is not refreshed by
                // later typing until another result is bound.
                if (editText != null) {
                    // The field's description includes the error so screen readers announce it. It
                    // is cleared on Valid.
                    editText.contentDescription = "${editText.text}. Error: ${validation.errorMessage}"
                }
            }

            // A null result leaves whatever error state the layout already shows.
            null -> {}
        }
    }
}
