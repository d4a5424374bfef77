package app.recentorders2

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Carries the optional order id and a callback invoked by the navigation target; the id may be
 * null. The callback is not parceled, so arguments restored from saved state carry a no-op one.
 */
@Parcelize
class OrderNavArgs(val idOrder: String?, @IgnoredOnParcel val navigationCallback: (() -> Unit) = {}) :
   Parcelable
