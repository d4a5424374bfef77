package app.favorites

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Arguments for the sheet; idFave is null when no favorite was chosen. The callback is not
 * parceled, so arguments restored from saved state carry a no-op one.
 */
@Parcelize
class FavoriteArgs(
    val idFave: Long?,
    @IgnoredOnParcel val navigationCallback: () -> Unit = {}
) : Parcelable
