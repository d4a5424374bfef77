/*
 * Reports whether the running process is the main one: its name from ProcessNameSource must match
 * the configuration's returned value, or the application's default process name when that value is
 * null or empty.
 */
package app.compat

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Configuration
import logging.LogTags

private val TAG = LogTags.tagWithPrefix("ProcessUtils")

@SuppressLint("PrivateApi", "DiscouragedPrivateApi")
private fun getProcessName(
    context: Context,
): String {
    return ProcessNameSource.processName()
}

public fun isMainProcess(context: Context, configuration: Configuration): Boolean {
    val myProcessName: String = getProcessName(context)
    val ce: CharSequence? = configuration.c()
    return if (ce.isNullOrEmpty()) {
        myProcessName == context.applicationInfo.processName
    } else {
        myProcessName == configuration.c()
    }
}
