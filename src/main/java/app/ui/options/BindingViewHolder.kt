/*
 * Shared base for the view holders here: it keeps the data binding, uses its root as the item view
 * and as LayoutContainer's containerView, and declares with T the BaseDetailItem type that a
 * subclass binds.
 */
package app.ui.options

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import ui.productoptions.BaseDetailItem

abstract class BindingViewHolder<in T: BaseDetailItem, S: ViewDataBinding>(val binding: S) :
    RecyclerView.ViewHolder(binding.root), LayoutContainer {

    override val containerView: View
        get() = binding.root
}
