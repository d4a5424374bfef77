/*
 * Groups a primary button's light and dark colors, shape and typography, each defaulting to a
 * preset or a default instance.
 */
package app.theme2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrimaryButton(
  val colorsLight : PrimaryButtonColors = PrimaryButtonColors.LIGHT,
  val colorsDark : PrimaryButtonColors = PrimaryButtonColors.DARK,
  val shape : ButtonShape = ButtonShape(),
  val typography : ButtonTypography = ButtonTypography()
) : Parcelable
