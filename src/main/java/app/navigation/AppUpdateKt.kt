package app.navigation

import I9.b_2
import I9.d_2
import android.app.Activity

fun b_2?.checkForUpdate(activity: Activity, callback: (Boolean) -> Unit) {
    // With no receiver there is nothing to check and the callback is never invoked.
    if (this == null) return
    a().g { info ->
        if (info?.b() == 2) {
            // The callback only fires when the info reports 2; any other value or a null info
            // leaves it uncalled.
            b(info, activity, d_2.c(1).a())
            callback(true)
        }
    }
}
