/*
 * Compose helpers. One modifier clears keyboard focus on any tap and then runs an optional
 * callback. A StateFlow extension unwraps lifecycle-aware collected state into its plain value.
 */
package app.accessibility

import android.annotation.SuppressLint
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.StateFlow

@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.clearFocusOnTap(
    focusManager: FocusManager,
    onTap: (() -> Boolean)? = null,
): Modifier = composed {
    // Keying on Unit means the gesture block is never restarted, so it keeps the focusManager and
    // onTap captured when first composed.
    pointerInput(Unit) {
        // Focus is cleared before onTap runs, and the Boolean that onTap returns is ignored.
        detectTapGestures(
            onTap = {
                focusManager.clearFocus()
                onTap?.invoke()
            },
        )
    }
}

/**
 * Returns the latest value of this flow, collected while [lifecycle]
 * is at least in [minActiveState].
 */
@Composable
fun <T> StateFlow<T>.collectAsStateWithLifecycle(
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
): T {
    // This delegates to the imported library function. Reading .value subscribes the calling
    // composable, so it recomposes on each new value.
    return collectAsStateWithLifecycle(
        lifecycle = lifecycle,
        minActiveState = minActiveState
    ).value
}
