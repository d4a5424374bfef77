/*
 * RecyclerView holder that shows an app.delivery DeliveryAddressViewModel through an
 * IconLabelBinding2 row, imported here as IconStateItemBinding. create inflates the row unattached
 * from the parent's context, and bind sets the model and flushes pending bindings.
 */
package app.ui.adapters

import app.delivery.DeliveryAddressViewModel
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconLabelBinding2 as IconStateItemBinding
import kotlinx.android.extensions.LayoutContainer
import android.view.View

class ViewModelViewHolder(
    private val binding: IconStateItemBinding,
) : RecyclerView.ViewHolder(binding.root), LayoutContainer {

    /**
     * Returns the same root view that the ViewHolder constructor receives, which is what the
     * LayoutContainer interface sees.
     */
    override val containerView: View?
        get() = binding.root

    fun bind(viewModel: DeliveryAddressViewModel) {
        binding.setIconState(viewModel)
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): ViewModelViewHolder {
            val binding = IconStateItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return ViewModelViewHolder(binding)
        }
    }
}
