/*
 * Draws a single Material 3 divider in the app's border colour, taking no modifier or parameters.
 */
package app.accessibility

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import app.ui.colors.AppColors

/** The rule that parts the sign-in screen's account buttons from the guest button. */
@Composable
fun SignInButtons() {
    HorizontalDivider(color = AppColors.border)
}
