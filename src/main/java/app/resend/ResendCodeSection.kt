/*
 * Runs a 30-second resend cooldown in a LaunchedEffect keyed on isCodeSent and switches between
 * the countdown text and the resend link. The parent owns isCodeSent, and the link shows again
 * only once it turns false, which this code never does itself.
 */
package app.resend

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.TextStyles
import app.ui.colors.AppColors
import com.normerio.R
import kotlinx.coroutines.delay

/** Seconds that a sent code blocks another request. */
private const val RESEND_WAIT_SECONDS = 30

/**
 * The resend link under the code field. Once a code is sent ([isCodeSent]) it says so and counts
 * down, reporting the running countdown through [onCountdownChanged]; at its end it calls
 * [onDismiss] and the link ([onResend]) is offered again.
 */
@Composable
fun ResendCodeSection(
    modifier: Modifier = Modifier,
    onResend: () -> Unit,
    isCodeSent: Boolean,
    onDismiss: () -> Unit,
    onCountdownChanged: (Boolean) -> Unit,
) {
    // Remembered across recompositions, it starts at 0 and is reset to 30 each time a countdown
    // starts.
    var secondsLeft by remember { mutableIntStateOf(0) }
    // Keyed on isCodeSent, so a change restarts the effect. A switch to false mid-count cancels
    // the loop, and then neither onCountdownChanged(false) nor onDismiss runs.
    LaunchedEffect(isCodeSent) {
        if (!isCodeSent) return@LaunchedEffect
        onCountdownChanged(true)
        secondsLeft = RESEND_WAIT_SECONDS
        // Ticks roughly once a second (30, 29, … 0), about 30 seconds in all. Each change
        // recomposes the text.
        while (secondsLeft > 0) {
            delay(1000)
            secondsLeft--
        }
        onCountdownChanged(false)
        onDismiss()
    }
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        if (isCodeSent) {
            Text(stringResource(R.string.resend_code_sent, secondsLeft), style = TextStyles.textStyle2, color = AppColors.text)
        } else {
            TextButton(onClick = onResend, modifier = Modifier.testTag(":id/resendCodeButton")) {
                Text(stringResource(R.string.resend_code), style = TextStyles.textStyle2, color = AppColors.getAccentColor())
            }
        }
    }
}
