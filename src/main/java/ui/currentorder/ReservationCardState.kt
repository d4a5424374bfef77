/*
 * A Groupie item that inflates the summary card layout and, on each bind, hands the whole
 * RecentOrderItem to the binding's setSummary, so the layout reads its fields from that model.
 */
package ui.currentorder

import com.normerio.R
import com.xwray.groupie.viewbinding.BindableItem
import android.view.View
import app.ui.binding.SummaryBinding2

class ReservationCardState(val currentOrderAndReservationUiModel: RecentOrderItem): BindableItem<SummaryBinding2>() {

    override fun getLayout(): Int {
        return R.layout._recentordercard_summary2
    }

    override fun bind(viewBinding: SummaryBinding2, position: Int) {

        viewBinding.setSummary(currentOrderAndReservationUiModel)
    }

    override fun initializeViewBinding(view: View): SummaryBinding2
            = SummaryBinding2.bind(view)

}
