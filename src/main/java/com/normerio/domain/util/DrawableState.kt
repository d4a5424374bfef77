/*
 * Models a drawable as either absent or present with its accessibility description.
 */
package com.normerio.domain.util

import android.graphics.drawable.Drawable

sealed class DrawableState {
    object Empty: DrawableState()
    class Drawn(val drawable: Drawable, val contentDescription: String): DrawableState()
}
