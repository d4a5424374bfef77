/*
 * Shows a "remaining MM:SS minutes" line and calls onTimeOver once the countdown reaches zero. The
 * deadline is fixed from the first composition's timestamp plus the seconds of day in targetTime.
 * A launched loop then recomputes the remaining milliseconds from the wall clock about once a
 * second, and each update recomposes the text.
 */
package app.ui.components

import com.normerio.R
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import java.time.LocalTime
import kotlinx.coroutines.delay
import app.theme.TextStyles

@Composable
fun showCountdown(
    targetTime: LocalTime,
    onTimeOver: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Remembered without a key, so a later targetTime still counts from this first-composition
    // instant, not from the time of the change.
    val now = remember { System.currentTimeMillis() }
    // The target time of day is treated as a duration counted from the first composition
    val targetMillis = remember(targetTime) {
        now + targetTime.toSecondOfDay() * 1000L
    }
    var remaining by remember { mutableStateOf(targetMillis - System.currentTimeMillis()) }
    // Keyed on Unit, so the loop starts once and keeps the deadline it captured then.
    LaunchedEffect(Unit) {
        while (remaining > 0) {
            delay(1000L)
            // Recomputing from the clock, instead of subtracting 1000 each tick, keeps delay
            // overshoot out of the displayed value.
            remaining = targetMillis - System.currentTimeMillis()
        }
        // If remaining is already at or below zero, for example with targetTime 00:00, the loop is
        // skipped and this fires immediately.
        onTimeOver()
    }

    // Example: 125400 ms gives 125 s, shown as "02:05". A final value of -300 ms truncates to 0,
    // shown as "00:00". Minutes are not capped, so 3725 s shows "62:05".
    val totalSeconds = remaining / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    val formatted = "%02d:%02d".format(minutes, seconds)
    val remainingMinutes = buildAnnotatedString {
        append(stringResource(R.string.remaining) + " ")
        pushStyle(TextStyles.textStyle14.toSpanStyle())
        append(formatted)
        pop()
        append(" minutes")
    }
    Text(
        modifier = modifier.fillMaxWidth(),
        text = remainingMinutes,
        style = TextStyles.bodyTextStyle,
    )
}
