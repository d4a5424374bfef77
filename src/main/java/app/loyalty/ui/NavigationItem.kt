/*
 * Bundles icon, label and accessibility text with a callback that navigate invokes.
 */
package app.loyalty.ui

import android.graphics.drawable.Drawable

class NavigationItem(
    private val parentViewModel: RewardsViewModel,
    val icon: Drawable?,
    val text: String,
    val contentDescription: String,
    private val navigationCallback: () -> Unit
) {
    fun navigate() {
        navigationCallback()
    }
}
