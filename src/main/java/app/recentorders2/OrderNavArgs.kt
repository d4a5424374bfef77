package app.recentorders2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Carries the optional order id and a callback invoked by the navigation target; the id may be
 * null.
 */
@Parcelize
class OrderNavArgs(val idOrder: String?, val navigationCallback: (() -> Unit)) :
   Parcelable
