/*
 * Holds one shared composable lambda that draws the delete-card icon, tinted with the app's icon
 * tint. Callers can pass it into any composable slot, such as a header.
 */
package app.bottomsheet

import com.normerio.R
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ui.colors.AppColors

object DeleteIconHolder {
    val deleteIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.vd_delete_card),
            contentDescription = "delete card",
            tint = AppColors.getIconTint()
        )
    }
}
