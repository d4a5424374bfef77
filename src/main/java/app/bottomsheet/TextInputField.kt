package app.bottomsheet

import androidx.compose.foundation.text.KeyboardOptions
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
 * A password keyboard hides the typed characters.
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
) {
    var focused by remember { mutableStateOf(false) }
    val isValid = validator()
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged {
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
        visualTransformation = if (keyboardType == KeyboardType.Password) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
    )
}
