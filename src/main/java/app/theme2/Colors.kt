/*
 * Holds eleven Int colors for surfaces, components, text, the app bar icon and errors, made
 * parcelable by @Parcelize. LIGHT and DARK are companion values, created once when the companion
 * is first initialized.
 */
package app.theme2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import x0.t0_2

/**
 * The private constructor takes subtitle, placeholderText and onSurface as its seventh to ninth
 * parameters but passes them to the properties by name. Positional calls to it must follow its
 * order, not the property order.
 */
@Parcelize
data class Colors (
  val primary : Int,
  val surface : Int,
  val component : Int,
  val componentBorder : Int,
  val componentDivider : Int,
  val onComponent : Int,
  val onSurface : Int,
  val subtitle : Int,
  val placeholderText : Int,
  val appBarIcon: Int,
  val error: Int
) : Parcelable {

  // Takes the theme's packed colors and converts each to an int color
  private constructor(
    primary : Long,
    surface : Long,
    component : Long,
    componentBorder : Long,
    componentDivider : Long,
    onComponent : Long,
    subtitle : Long,
    placeholderText : Long,
    onSurface : Long,
    appBarIcon : Long,
    error : Long
  ) : this(
    t0_2.k(primary),
    t0_2.k(surface),
    t0_2.k(component),
    t0_2.k(componentBorder),
    t0_2.k(componentDivider),
    t0_2.k(onComponent),
    t0_2.k(onSurface),
    t0_2.k(subtitle),
    t0_2.k(placeholderText),
    t0_2.k(appBarIcon),
    t0_2.k(error)
  )

  companion object {

    val LIGHT = ne.m_2.a.let { theme ->
      Colors(
        theme.c().g().j(),
        theme.c().g().n(),
        theme.c().d(),
        theme.c().e(),
        theme.c().f(),
        theme.c().h(),
        theme.c().j(),
        theme.c().i(),
        theme.c().g().i(),
        theme.c().c(),
        theme.c().g().d()
      )
    }

    // Reads the same getters as LIGHT, but from theme.b() instead of theme.c().
    val DARK = ne.m_2.a.let { theme ->
      Colors(
        theme.b().g().j(),
        theme.b().g().n(),
        theme.b().d(),
        theme.b().e(),
        theme.b().f(),
        theme.b().h(),
        theme.b().j(),
        theme.b().i(),
        theme.b().g().i(),
        theme.b().c(),
        theme.b().g().d()
      )
    }

  }

}
