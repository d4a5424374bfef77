/*
 * Wraps a Kotlin function as an androidx Observer that forwards each value unchanged, null
 * included.
 */
package com.normerio

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Generic implementation of Observer
internal class ObserverFunctionAdapter<T>(
    private val function: (T?) -> Unit,
) : Observer<T?>, FunctionAdapter {
    override fun onChanged(value: T?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Adapters wrapping equal functions are equal, matching hashCode, so a fresh wrapper of
        // the same function can remove the registered observer.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
