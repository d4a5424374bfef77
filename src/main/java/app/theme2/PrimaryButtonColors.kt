/*
 * Holds a primary button's colors as Ints, with LIGHT reading from theme.d().c() and DARK from
 * theme.d().b(), each value passed through t0_2.k.
 */
package app.theme2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import x0.t0_2

@Parcelize
data class PrimaryButtonColors (
  val background : Int?,
  val onBackground : Int,
  val border : Int,
  val successBackgroundColor : Int,
  val onSuccessBackgroundColor : Int,
) : Parcelable {

  companion object {

    /**
     * Both presets leave background null, and onBackground and onSuccessBackgroundColor come from
     * the same getter.
     */
    val LIGHT = ne.m_2.a.let { theme ->
      PrimaryButtonColors(
        background = null,
        onBackground = t0_2.k(theme.d().c().c()),
        border = t0_2.k(theme.d().c().b()),
        successBackgroundColor = t0_2.k(theme.d().c().e()),
        onSuccessBackgroundColor = t0_2.k(theme.d().c().c())
      )
    }

    val DARK = ne.m_2.a.let { theme ->
      PrimaryButtonColors(
        background = null,
        onBackground = t0_2.k(theme.d().b().c()),
        border = t0_2.k(theme.d().b().b()),
        successBackgroundColor = t0_2.k(theme.d().b().e()),
        onSuccessBackgroundColor = t0_2.k(theme.d().b().c())
      )
    }

  }

}
