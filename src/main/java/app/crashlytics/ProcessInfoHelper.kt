package app.crashlytics

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import qa.CrashReport.Session.Event.AppDetails.ProcessInfo

/**
 * Helper class for building ProcessInfo objects for crash reports.
 */
object ProcessInfoHelper {

    fun buildProcessInfo(processName: String, pid: Int, importance: Int): ProcessInfo =
        buildProcessInfoWithDefault(processName, pid, importance)

    /**
     * Builds a [ProcessInfo] object with the given details.
     *
     * @param processName The name of the process.
     * @param pid The Process ID of the process.
     * @param importance The importance level of the process.
     * @param isDefaultProcess Whether the process is the default process. False by default.
     * @return A [ProcessInfo] object representing the process.
     */
    @JvmOverloads
    fun buildProcessInfoWithDefault(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false
    ): ProcessInfo =
        ProcessInfo.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setIsDefaultProcess(isDefaultProcess)
            .build()

    /**
     * Returns a list of all running processes for the application with the same UID as the current process.
     *
     * @param context The application context.
     * @return A list of [ProcessInfo] objects representing the running processes.
     */
    fun getRunningProcesses(context: Context): List<ProcessInfo> {
        // Only processes sharing this app's UID are kept; other apps' processes are left out.
        val uid = context.applicationInfo.uid
        val mainProcessName = context.applicationInfo.processName

        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return activityManager
            ?.runningAppProcesses
            ?.filterNotNull()
            ?.filter { it.uid == uid }
            ?.map { runningProcess ->
                ProcessInfo.builder()
                    .setProcessName(runningProcess.processName)
                    .setPid(runningProcess.pid)
                    .setImportance(runningProcess.importance)
                    .setIsDefaultProcess(runningProcess.processName == mainProcessName)
                    .build()
            } ?: emptyList()
    }

    /**
     * Falls back to a freshly built entry with importance 0 and not marked default when this pid
     * is missing from the running list.
     */
    fun getCurrentProcess(context: Context): ProcessInfo {
        val pid = Process.myPid()
        return getRunningProcesses(context).firstOrNull { processInfo -> processInfo.pid == pid }
            ?: buildProcessInfoWithDefault(processName = getProcessName(), pid = pid)
    }

    private fun getProcessName(): String =
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            Process.myProcessName()
        } else {
            // A null name becomes an empty string, so the ProcessInfo always gets a non-null name.
            Application.getProcessName() ?: ""
        }
}
