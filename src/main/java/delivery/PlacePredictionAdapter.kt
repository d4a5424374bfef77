/*
 * Shows place predictions in a RecyclerView. submitItems replaces the whole array and redraws
 * every row. Each bound row receives the shared view model and its own RadarAddress through data
 * binding, so the row's layout reads both directly and the adapter holds no click logic.
 */
package delivery

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemBinding
import io.radar.sdk.model.RadarAddress

/**
 * The address search's place predictions; a tap on a row selects that place on the view model.
 */
class PlacePredictionAdapter(
    private val viewModel: DeliveryAddressViewModel,
) : RecyclerView.Adapter<PlacePredictionAdapter.PredictionHolder>() {
    /**
     * Starts empty, so the list shows no rows until submitItems is first called.
     */
    private var items: Array<RadarAddress> = emptyArray()

    class PredictionHolder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Every row is redrawn because the new array is taken as a whole, with no comparison against
     * the old one.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(predictions: Array<RadarAddress>) {
        items = predictions
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PredictionHolder(ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PredictionHolder, position: Int) {
        holder.binding.setItemViewModel(viewModel)
        holder.binding.setLocationViewModel(items[position])
        // Applies both bindings now rather than on the next frame, so a recycled row never briefly
        // shows its previous address.
        holder.binding.executePendingBindings()
    }
}
