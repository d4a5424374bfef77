/*
 * Groupie list row for one Radar address suggestion: it inflates list_item_base, and on bind hands
 * the binding both the address and the parent LocationsViewModel2.
 */
package app.locations

import android.view.View
import app.ui.binding.ListItemBaseBinding
import io.radar.sdk.model.RadarAddress as LocationModel
import com.normerio.R
import com.normerio.ui.locations.LocationsViewModel2
import com.xwray.groupie.viewbinding.BindableItem

public class AutoCompletionItem(
        private val autoCompletion : LocationModel ,
        private val parentViewModel : LocationsViewModel2
                               ) : BindableItem<ListItemBaseBinding>() {
    override fun bind(viewBinding : ListItemBaseBinding , position : Int) {
        // Both setters run on every bind, so a recycled row gets this item's values.
        viewBinding.setSelectionHandler( autoCompletion )
        viewBinding.setLocationFilter( parentViewModel )
    }
    override fun initializeViewBinding(view : View) = ListItemBaseBinding.bind(view)
    override fun getLayout() = R.layout.list_item_base
}
