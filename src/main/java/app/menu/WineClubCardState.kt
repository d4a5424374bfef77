/*
 * Holds the wine club card's name and its click handler. Equality and hashCode cover both fields.
 * Since lambdas compare by reference, two states are equal only when they share the same handler
 * instance.
 */
package app.menu

class WineClubCardState(
    val wineName: String,
    val onWineClubCardClicked: () -> Unit,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WineClubCardState) return false

        if (wineName != other.wineName) return false
        if (onWineClubCardClicked != other.onWineClubCardClicked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = wineName.hashCode()
        result = 31 * result + onWineClubCardClicked.hashCode()
        return result
    }

    override fun toString(): String {
        return "OrderFragmentState(wineName=$wineName, onWineClubCardClicked=$onWineClubCardClicked)"
    }

}
