/*
 * Wraps Dispatchers.IO in an object that the dynamic module registers as a singleton.
 */
package com.normerio.infrastructure.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the app's blocking work runs on. */
class DispatcherProvider {
    val io: CoroutineDispatcher = Dispatchers.IO
}
