package app.viewmodel.wineclub

import com.normerio.domain.model.WineClubProperties
import kotlinx.coroutines.flow.StateFlow

/**
 * What the wine club screen draws: the promotion's properties from remote config.
 */
data class WineClubState(val wineClubPropertiesFlow: StateFlow<WineClubProperties?>)
