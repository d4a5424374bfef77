package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Creates a [MutableStateFlow] with value from `this` state flow and updates its value when this state flow value changes.
 */
fun <T> StateFlow<T>.toMutableStateFlow(scope: CoroutineScope): MutableStateFlow<T> =
    MutableStateFlow(this.value).apply {
        // The copy runs only while scope is active; after cancellation it keeps its last value and
        // stops following the source.
        scope.launch {
            // Writes to the copy made by callers are overwritten on the next source emission.
            this@toMutableStateFlow.collectLatest { this@apply.value = it }
        }
    }
