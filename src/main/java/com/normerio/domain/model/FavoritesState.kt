/*
 * Three states for favorites; exactly one holds at a time.
 */
package com.normerio.domain.model

enum class FavoritesState {
    HIDE_FAVS,
    HAS_FAVS,
    NO_FAVS
}
