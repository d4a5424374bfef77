/*
 * Two cases of OpenState: one carrying a Favorite, and one singleton carrying nothing.
 */
package com.normerio

import com.normerio.domain.model.Favorite

sealed class OpenState {
    data class OpenAt(val favorite: Favorite) : OpenState()
    data object Open : OpenState()
}
