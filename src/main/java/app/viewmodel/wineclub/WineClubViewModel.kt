/*
 * Exposes the service's wine club properties as a state flow and logs a promotional view using
 * that flow's current value.
 */
package app.viewmodel.wineclub

import android.app.Application
import app.base.BaseViewModel
import com.normerio.domain.model.WineClubProperties
import com.normerio.services.FirebaseService
import kotlinx.coroutines.flow.StateFlow

class WineClubViewModel(
    app: Application,
    private val firebaseService: FirebaseService
) : BaseViewModel(app) {
    fun getWineClubPropertiesFlow(): StateFlow<WineClubProperties?> = firebaseService.wineClubProperties

    fun viewPromotionalWine() {
        // Reads the value at the moment of the call; a null value, with no properties yet, is
        // passed straight to the analytics call.
        analyticsManager.viewPromotionalWine(getWineClubPropertiesFlow().value)
    }
}
