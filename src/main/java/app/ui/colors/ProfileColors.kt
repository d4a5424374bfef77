package app.ui.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.normerio.R

/** The profile page's colours, on the app's palette. */
object appColors {
    val secondary: Color @Composable get() = AppColors.getSecondaryColor()
    val textSecondary: Color @Composable get() = colorResource(R.color.text_secondary)
}
