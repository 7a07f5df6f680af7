package app.logging

import android.content.Context
import android.util.Log
import java.io.File

/**
 * Keeps the ad log lines of this run; saveLogs writes them to app_log.txt for the feedback mail.
 */
class AdLogger {
    private val lines = mutableListOf<String>()

    fun d(context: Context, tag: String, message: String) {
        Log.d(tag, message)
        synchronized(lines) { lines.add("$tag: $message") }
    }

    fun saveLogs(context: Context) {
        val text = synchronized(lines) { lines.joinToString("\n") }
        File(context.filesDir, "app_log.txt").writeText(text)
    }
}
