package app.crashlytics

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import app.report.CrashlyticsReport
import app.report.ProcessDetailsBuilder

object ProcessInfoHelper {

    /**
     * Only processes with this app's UID are listed. A missing ActivityManager or no running
     * processes yields an empty list.
     */
    fun getRunningProcesses(context: Context): ArrayList<CrashlyticsReport.Session.Event.Application.ProcessDetails> {
        val appUid = context.applicationInfo.uid
        val mainProcessName = context.applicationInfo.processName
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        // Fetch running processes and filter by app UID
        val processList = activityManager?.runningAppProcesses.orEmpty()
            .filterNotNull()
            .filter { it.uid == appUid }

        // Map each running process to its report details
        return processList.map { processInfo ->
            ProcessDetailsBuilder().apply {
                setProcessName(processInfo.processName)
                setPid(processInfo.pid)
                setImportance(processInfo.importance)
                // A process is default only when its name equals the application's main process
                // name.
                setDefaultProcess(processInfo.processName == mainProcessName)
            }.build()
        } as ArrayList<CrashlyticsReport.Session.Event.Application.ProcessDetails>
    }

    fun getCurrentProcessDetails(context: Context): CrashlyticsReport.Session.Event.Application.ProcessDetails {
        val pid = android.os.Process.myPid()

        // Find the current process in the process list
        val current = getRunningProcesses(context).firstOrNull { it.pid == pid }

        // This runs when the current pid is absent from the list, for example when the process
        // list came back empty.
        return if (current == null) {
            // myProcessName is used from API 33. Levels 28 to 32 use Application.getProcessName, and
            // a null name becomes an empty string. Below API 28 the name is an empty string.
            val fallbackName = if (Build.VERSION.SDK_INT >= 33) {
                android.os.Process.myProcessName()
            } else if (Build.VERSION.SDK_INT >= 28) {
                Application.getProcessName() ?: ""
            } else {
                ""
            }

            ProcessDetailsBuilder().apply {
                setProcessName(fallbackName)
                setPid(pid)
                // Importance and default status are not known here, so the fixed values 0 and
                // false are reported.
                setImportance(0)
                setDefaultProcess(false)
            }.build()
        } else {
            current
        }
    }
}
