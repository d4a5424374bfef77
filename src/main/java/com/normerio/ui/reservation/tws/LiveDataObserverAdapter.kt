/*
 * Adapts a lambda to LiveData's Observer, passing each value through; adapters wrapping the same
 * lambda instance compare equal and hash alike.
 */
package com.normerio.ui.reservation.tws

import androidx.lifecycle.Observer

internal class LiveDataObserverAdapter<T>(private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        callback(value)
    }

    override fun equals(other: Any?): Boolean =
        other is LiveDataObserverAdapter<*> && callback == other.callback

    override fun hashCode(): Int = callback.hashCode()
}
