/*
 * Holds the typed code itself and hands each change up through onValueChanged, so the caller only
 * mirrors it. The caller controls clearing through isCodeSent and the error outline through
 * isError.
 */
package app.bottomsheet

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType

/**
 * The verification-code field: digits only, reported on each edit, outlined in the error colour
 * while [isError]. A newly sent code ([isCodeSent] turning true) empties it.
 */
@Composable
fun CodeEntryField(
    modifier: Modifier = Modifier,
    isError: Boolean,
    onValueChanged: (String) -> Unit,
    isCodeSent: Boolean,
) {
    // rememberSaveable keeps a half-typed code across rotation and recreation of the activity.
    var code by rememberSaveable { mutableStateOf("") }
    // Runs on first composition and whenever isCodeSent changes value; while the flag stays true
    // it does not run again.
    LaunchedEffect(isCodeSent) {
        if (isCodeSent && code.isNotEmpty()) {
            code = ""
            // Reports the empty code so the caller's copy is cleared as well.
            onValueChanged(code)
        }
    }
    // Non-digits are dropped from every edit, so pasting "12-34" stores and reports "1234"; the
    // number-password keyboard still shows the digits, since no visual transformation is set.
    OutlinedTextField(
        value = code,
        onValueChange = { typed ->
            code = typed.filter { it.isDigit() }
            onValueChanged(code)
        },
        modifier = modifier.testTag(":id/codeEntryField"),
        isError = isError,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
    )
}
