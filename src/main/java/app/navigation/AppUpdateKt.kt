package app.navigation

import com.google.android.play.core.appupdate.AppUpdateManager as b_2
import com.google.android.play.core.appupdate.AppUpdateOptions as d_2
import android.app.Activity

fun b_2?.checkForUpdate(activity: Activity, callback: (Boolean) -> Unit) {
    // With no receiver there is nothing to check and the callback is never invoked.
    if (this == null) return
    appUpdateInfo.addOnSuccessListener { info ->
        if (info?.updateAvailability() == 2) {
            // The callback only fires when the info reports 2; any other value or a null info
            // leaves it uncalled.
            startUpdateFlow(info, activity, d_2.newBuilder(1).build())
            callback(true)
        }
    }
}
