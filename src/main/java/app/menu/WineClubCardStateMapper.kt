/*
 * Every call creates a new capturing lambda, so states from separate calls never compare equal; a
 * missing name becomes empty.
 */
package app.menu

class WineClubCardStateMapper {

    fun map(source: MenuViewModel): WineClubCardState {
        return WineClubCardState(
            wineName = source.wineClubProperties?.wineName.orEmpty(),
            onWineClubCardClicked = { source.onWineClubClick() },
        )
    }
}
