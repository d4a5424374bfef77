/*
 * Maps each step state to a label resource, an optional icon and a test tag, plus the colors and
 * text style it is drawn with.
 */
package app.option

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.theme.TextStyles
import app.ui.colors.AppColors
import com.normerio.R

/**
 * Each step type pairs a label string resource, optional icon and test tag.
 */
enum class StepType(
  val option: Int,
  val iconRes: Int?,
  val testTag: String,
  val description: String,
) {
  /**
   * OPTIONAL is the only entry with its own label and tag. The three REQUIRED entries share both
   * and differ only in icon and colors.
   */
  OPTIONAL(
    option = R.string.pdp_group_optional,
    iconRes = null,
    testTag = "id/optionalIdentifier",
    description = "Optional step"
  ),
  REQUIRED_DEFAULT(
    option = R.string.pdp_group_required,
    iconRes = null,
    testTag = "id/requiredIdentifier",
    description = "Required step"
  ),
  REQUIRED_ALERT(
    option = R.string.pdp_group_required,
    iconRes = R.drawable.error_icon,
    testTag = "id/requiredIdentifier",
    description = "Required step alert"
  ),
  REQUIRED_SUCCESS(
    option = R.string.pdp_group_required,
    iconRes = R.drawable.ic_check,
    testTag = "id/requiredIdentifier",
    description = "Required step success"
  );

  @Composable
  fun color(): Color =
    when (this) {
      // OPTIONAL has no fill. Each required state gets its own theme color.
      OPTIONAL -> Color.Transparent
      REQUIRED_DEFAULT -> AppColors.getRippleColor()
      REQUIRED_ALERT -> AppColors.getErrorColor()
      REQUIRED_SUCCESS -> AppColors.getSuccessColor()
    }

  /**
   * Text is white only on the filled required states. OPTIONAL, with its transparent fill, uses
   * the ripple color instead.
   */
  @Composable
  fun textColor(): Color = if (this == OPTIONAL) {
    AppColors.getRippleColor()
  } else {
    Color.White
  }

  /**
   * Picks textStyle2 for OPTIONAL and textStyle6 for every required state.
   */
  @Composable
  fun getShape(): TextStyle = if (this == OPTIONAL) {
    TextStyles.textStyle2
  } else {
    TextStyles.textStyle6
  }
}
