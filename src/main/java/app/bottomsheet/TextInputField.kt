/*
 * Wraps a Material 3 OutlinedTextField that owns no text: the caller stores value and must feed
 * each reported edit back, or typing shows nothing. The field tracks its own focus so it can
 * report the moment the user leaves it. DateTransformation only changes how a date's characters
 * are drawn, never the value the caller stores.
 */
package app.bottomsheet

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.foundation.layout.fillMaxWidth
import app.theme.TextStyles
import app.ui.colors.AppColors

/**
 * The form field of the sign-in screens: the value comes from state, the field reports each edit,
 * runs [onFocusChanged] when it loses focus (the screens validate there) and shows
 * [supportingText] under it, in the error colour while [validator] says the value is not valid.
 * A password keyboard (or [isSecurePass]) hides the typed characters; a date field shows its
 * digits as MM/DD/YYYY. An edit past [maxLength] characters is not taken.
 */
@Composable
fun TextInputField(
    modifier: Modifier = Modifier,
    value: String,
    label: String,
    hint: String = "",
    onValueChange: (String) -> Unit,
    onFocusChanged: () -> Boolean = { true },
    supportingText: String = "",
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Next,
    validator: @Composable () -> Boolean = { true },
    semantics: String = label,
    isDateField: Boolean = false,
    isSecurePass: Boolean = keyboardType == KeyboardType.Password,
    hideKeyboardOnDone: Boolean = false,
    maxLength: Int? = null,
) {
    // Last known focus state. It starts at false, so the first focus callback, which reports the
    // field as unfocused, cannot trigger onFocusChanged.
    var focused by remember { mutableStateOf(false) }
    // The validator is composable and runs on every recomposition, so its answer follows whatever
    // state it reads; it also sets the error outline when supportingText is empty.
    val isValid = validator()
    val keyboard = LocalSoftwareKeyboardController.current
    // An edit that would exceed maxLength is dropped whole, not cut: with maxLength 8 and seven
    // characters typed, pasting two more leaves the value unchanged.
    OutlinedTextField(
        value = value,
        onValueChange = { if (maxLength == null || it.length <= maxLength) onValueChange(it) },
        modifier = modifier
            .fillMaxWidth()
            .semantics { contentDescription = semantics }
            .onFocusChanged {
                // Fires only on a change from focused to unfocused, so gaining focus or
                // recomposing never validates; the Boolean that onFocusChanged returns is ignored
                // here.
                if (focused && !it.isFocused) onFocusChanged()
                focused = it.isFocused
            },
        label = { Text(label) },
        placeholder = { Text(hint) },
        supportingText = if (supportingText.isEmpty()) null else {
            { Text(supportingText, color = if (isValid) AppColors.text else AppColors.getErrorColor(), style = TextStyles.caption) }
        },
        isError = !isValid,
        singleLine = true,
        visualTransformation = when {
            // A secure field wins over a date field, so a date field with a password keyboard is
            // masked, not given slashes.
            isSecurePass -> PasswordVisualTransformation()
            isDateField -> DateTransformation
            else -> VisualTransformation.None
        },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        keyboardActions = KeyboardActions(onDone = { if (hideKeyboardOnDone) keyboard?.hide() else defaultKeyboardAction(ImeAction.Done) }),
    )
}

/** Shows the eight digits of a birth date as MM/DD/YYYY; the value keeps the digits alone. */
private object DateTransformation : VisualTransformation {
    /**
     * Inserts a slash before the third and fifth characters, whatever they are: "1225" shows
     * "12/25" and "12252024" shows "12/25/2024", while two characters or fewer get no slash.
     */
    override fun filter(text: AnnotatedString): TransformedText {
        val digits = text.text
        val shown = buildString {
            digits.forEachIndexed { i, c ->
                if (i == 2 || i == 4) append('/')
                append(c)
            }
        }
        val mapping = object : OffsetMapping {
            // Each slash before the cursor moves it right one place: digit offset 2 stays 2
            // (before the first slash), 3 becomes 4 and 5 becomes 7.
            override fun originalToTransformed(offset: Int) = offset + (if (offset > 2) 1 else 0) + (if (offset > 4) 1 else 0)
            // The reverse takes off a place for each slash passed and clamps to the digits'
            // length: drawn offset 6, just after the second slash, maps back to 4, and 10 maps
            // back to 8.
            override fun transformedToOriginal(offset: Int) = (offset - (if (offset > 2) 1 else 0) - (if (offset > 5) 1 else 0)).coerceIn(0, digits.length)
        }
        return TransformedText(AnnotatedString(shown), mapping)
    }
}
