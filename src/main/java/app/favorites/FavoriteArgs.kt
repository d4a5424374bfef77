package app.favorites

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Arguments for the sheet; idFave is null when no favorite was chosen.
 */
@Parcelize
class FavoriteArgs(
    val idFave: Long?,
    val navigationCallback: () -> Unit
) : Parcelable
