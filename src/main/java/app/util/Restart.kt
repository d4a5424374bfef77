package app.util

import android.content.Context
import android.content.Intent
import kotlin.system.exitProcess

/**
 * Starts the app afresh from its launcher activity in a new process, so the process-wide state
 * (Koin, the selected environment) is built again.
 */
fun Context.restartApp() {
    val launch = packageManager.getLaunchIntentForPackage(packageName) ?: return
    startActivity(Intent.makeRestartActivityTask(launch.component))
    exitProcess(0)
}
