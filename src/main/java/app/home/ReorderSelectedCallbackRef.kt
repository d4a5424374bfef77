/*
 * Function object that forwards each selected Reorder to the view model's onReorderSelected.
 */
package app.home

import com.normerio.domain.model.Reorder

internal class ReorderSelectedCallbackRef(private val receiver: HomeViewModel) : (Reorder) -> Unit {
    override fun invoke(p: Reorder) {
        receiver.onReorderSelected(p)
    }
}
