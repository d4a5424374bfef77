/*
 * Wraps a Boolean lambda as a LiveData Observer and forwards each value to it unchanged.
 */
package com.normerio.ui.rewards

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(private val function: (Boolean) -> Unit) : Observer<Boolean>,FunctionAdapter
{
    override fun  getFunctionDelegate(): Function<*>
    {
        return function
    }

    override fun onChanged(value: Boolean)
    {
        function(value)
    }

    // Equality and hashCode follow the wrapped function, so two adapters around the same lambda
    // count as one observer.
    override fun equals(other: Any?): Boolean
    {
        if(other is Observer<*> && other is FunctionAdapter)
        {
            return functionDelegate == other.functionDelegate
        } else {
            return false
        }
    }

    override fun hashCode(): Int
    {
        return functionDelegate.hashCode()
    }
}
