/*
 * Wraps the view model's properties flow in a WineClubState; no value is read here.
 */
package app.viewmodel.wineclub

class WineClubViewModelFactory {
    fun createState(source: WineClubViewModel): WineClubState {
        return WineClubState(
            wineClubPropertiesFlow = source.getWineClubPropertiesFlow()
        )
    }
}
