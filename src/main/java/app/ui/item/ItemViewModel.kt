package app.ui.item

import android.content.Context
import com.normerio.domain.model.Reorder

/**
 * One reorder card (a favourite or a recent order): the card opens it, its button orders it again.
 */
class ItemViewModel(
    val data: Reorder,
    private val onReorder: (Reorder) -> Unit,
    private val onCardClick: (Reorder) -> Unit,
    private val onShown: () -> Unit,
    private val withContext: () -> Context
) {
    val title get() = data.title
    val subtitle get() = data.subtitle
    val value get() = data.subtotal

    fun performRootClick() = onCardClick(data)

    fun performRightClick() = onReorder(data)
}
