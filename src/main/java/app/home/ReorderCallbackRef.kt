/*
 * Function object that forwards each Reorder to the view model's reorder.
 */
package app.home

import com.normerio.domain.model.Reorder

internal class ReorderCallbackRef(private val receiver: HomeViewModel) : (Reorder) -> Unit {
    override fun invoke(p: Reorder) {
        receiver.reorder(p)
    }
}
