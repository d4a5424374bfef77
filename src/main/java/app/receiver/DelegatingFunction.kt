/*
 * Wraps a no-argument function as a d_2.b_2 that is also a FunctionAdapter, so two wrappers are
 * equal and hash alike exactly when their wrapped functions are equal.
 */
package app.receiver

import F2.d_2
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class DelegatingFunction(private val function: () -> Any?) :
    d_2.b_2, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun equals(other: Any?): Boolean {
        if (other is d_2.b_2 && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
