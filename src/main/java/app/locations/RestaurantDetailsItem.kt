/*
 * Groupie list row that inflates location_detail and binds one RestaurantViewState through
 * setHeader and the parent LocationsViewModel2 through setLocation.
 */
package app.locations

import android.view.View
import app.ui.binding.LocationDetailBinding3
import com.normerio.R
import com.normerio.ui.locations.LocationsViewModel2
import com.xwray.groupie.viewbinding.BindableItem

public class RestaurantDetailsItem(
        private val restaurantDetailsUiModel : RestaurantViewState ,
        private val parentViewModel : LocationsViewModel2
                                          ) : BindableItem<LocationDetailBinding3>() {
    override fun bind(viewBinding : LocationDetailBinding3 , position : Int) {
        // The item holds no other state, so each bind just re-pushes these two references.
        viewBinding.setHeader( restaurantDetailsUiModel )
        viewBinding.setLocation( parentViewModel )
    }
    override fun initializeViewBinding(view : View) = LocationDetailBinding3.bind(view)
    override fun getLayout() = R.layout.location_detail
}
