/*
 * Extends DrawableHost with a drawable that ResultRouter uses as the result icon.
 */
package app.routing.result

import android.graphics.drawable.Drawable
import target.DrawableHost

interface DrawableTarget : DrawableHost {

    val drawable: Drawable
}
