/*
 * Holds coroutine and collection helpers. debounce runs the first call at once and drops later
 * calls until its delay ends, and updateValue writes only through a MutableStateFlow.
 */
@file:JvmName("OtherUtilKt")

package com.normerio.domain.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

fun <T> debounce(
    delayMillis: Long = 800L,
    scope: CoroutineScope,
    action: (T) -> Unit,
): (T) -> Unit {
    var debounceJob: Job? = null
    return { param: T ->
        if (debounceJob == null) {
            debounceJob = scope.launch {
                action(param)
                delay(delayMillis)
                // Clearing the job after the delay lets calls through again: with 800 ms and a
                // quick action, a call at 0 runs and one at 500 is dropped.
                debounceJob = null
            }
        }
    }
}

fun List<*>?.isNotNullOrEmpty(): Boolean {
    return this != null && this.isNotEmpty()
}

fun <T> StateFlow<T>.updateValue(value: T) {
    val mutableState = this as? MutableStateFlow<T>
        ?: throw Exception("StateFlow is not Mutable or it is not initialized.")
    mutableState.value = value
}
