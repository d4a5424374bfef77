/*
 * Holds one supervisor scope on the default dispatcher, so a failing child coroutine doesn't
 * cancel its siblings.
 */
package com.normerio.infrastructure.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The coroutine scope of the whole app: work launched in it outlives any screen. */
class ApplicationScope {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun get(): CoroutineScope = scope
}
