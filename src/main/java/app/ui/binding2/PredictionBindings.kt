/*
 * Binds a click handler on a delivery-address prediction row. A click passes the prediction's
 * formatted address text together with the full prediction to
 * DeliveryAddressViewModel.selectLocation. Setting the listener on each bind replaces the previous
 * one, so the row reports only its latest prediction.
 */
package app.ui.binding2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import delivery.DeliveryAddressViewModel
import io.radar.sdk.model.RadarAddress as LocationModel

object PredictionBindings {

    @BindingAdapter(value = ["prediction", "parentViewModel"])
    @JvmStatic
    fun bindPredictionClick(
        view: ConstraintLayout,
        prediction: LocationModel,
        parentViewModel: DeliveryAddressViewModel
    ) {
        view.setOnClickListener {
            onPredictionClicked(parentViewModel, prediction, it)
        }
    }

    private fun onPredictionClicked(
        parentViewModel: DeliveryAddressViewModel,
        prediction: LocationModel,
        view: View
    ) {
        parentViewModel.selectLocation(prediction.formattedAddress.toString(), prediction)
    }
    
}
