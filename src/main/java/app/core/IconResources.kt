/*
 * Holds two fixed lists of drawable resource ids, one with six icons and one with a single icon,
 * and returns each unchanged from its getter.
 */
package app.core

/**
 * An object that stores resources for icons.
 */
object IconResources {

    private val singleIconIds = listOf(R.drawable.single_icon)


    private val iconIds = listOf(
        R.drawable.icon1,
        R.drawable.icon2,
        R.drawable.icon3,
        R.drawable.icon4,
        R.drawable.icon5,
        R.drawable.icon6,
    )

    fun getIconIds(): List<Int> {
        return iconIds
    }

    fun getSingleIconIds(): List<Int> {
        return singleIconIds
    }
}
