package app.loyalty.ui

import android.graphics.drawable.Drawable

/**
 * One order-type card of the rewards sheet: its picture, its texts and what a tap on it does.
 */
class ActionCard(
    private val viewModel: RewardsViewModel,
    val imageDrawable: Drawable?,
    val title: String,
    val description: String,
    private val onClick: () -> Unit
) {
    fun performClick() = onClick()
}
