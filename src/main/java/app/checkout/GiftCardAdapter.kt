/*
 * Lists the gift card rows at checkout. Each row inflates list_item_receipt through data binding
 * and binds its GiftCardItem together with the checkout view model, which the row can call back
 * into. ListAdapter diffs the submitted lists with PenddingAction.
 */
package app.checkout

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import com.normerio.R

class GiftCardAdapter(private val parentViewModel: CheckoutViewModel) : ListAdapter<GiftCardItem, ReceiptsViewHolder>(PenddingAction()) {
    override fun onBindViewHolder(holder: ReceiptsViewHolder,
                                  position: Int) {
        holder.bind(getItem(position), parentViewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): ReceiptsViewHolder {
        return ReceiptsViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                R.layout.list_item_receipt,
                parent,
                false))
    }
}
