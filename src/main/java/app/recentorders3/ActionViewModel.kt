/*
 * Pairs an optional label with a click callback, which must be assigned before invokeClick is
 * called.
 */
package app.recentorders3

import androidx.lifecycle.ViewModel

class ActionViewModel(
    val label: String? = null,
) : ViewModel() {

    fun invokeClick() = onClick()

    lateinit var onClick: () -> Unit

}
