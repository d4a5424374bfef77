/*
 * Adapts a plain Kotlin function to a LiveData Observer, calling it with each changed value.
 */
package app.basket.state

import androidx.lifecycle.Observer

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        function(t)
    }
}
