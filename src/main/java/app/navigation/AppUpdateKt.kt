/*
 * Checks a Play Core manager for an update and, when availability equals 2, starts the update flow
 * and calls back true; the callback never receives false.
 */
package app.navigation

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import android.app.Activity

fun AppUpdateManager?.checkForUpdate(activity: Activity, callback: (Boolean) -> Unit) {
    if (this == null) return
    appUpdateInfo.addOnSuccessListener { info ->
        if (info?.updateAvailability() == 2) {
            startUpdateFlow(info, activity, AppUpdateOptions.newBuilder(1).build())
            callback(true)
        }
    }
}
