/*
 * Binds a click handler on a location-prediction row that hands the chosen address to
 * LocationsViewModel2. Each rebind replaces the listener, so a recycled row reports only the
 * prediction it was last bound with.
 */
package app.ui.binding2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import com.normerio.ui.locations.LocationsViewModel2
import io.radar.sdk.model.RadarAddress as LocationModel

object LocationPredictionBindings {

    @BindingAdapter(value = ["prediction", "locationsViewModel"])
    @JvmStatic
    fun bindLocationPredictionClick(
        view: ConstraintLayout,
        prediction: LocationModel,
        parentViewModel: LocationsViewModel2
    ) {
        view.setOnClickListener {
            onLocationPredictionClicked(parentViewModel, prediction, it)
        }
    }

    private fun onLocationPredictionClicked(
        parentViewModel: LocationsViewModel2,
        prediction: LocationModel,
        view: View
    ) {
        // The back event is triggered first, and only then is the prediction passed on as the new
        // location.
        parentViewModel.triggerBackEvent()

        parentViewModel.onLocationChanged(prediction)
    }
}
