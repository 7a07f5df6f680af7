package app.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

/**
 * Ad event log. [context] is the application context set at start-up; calls may pass their own.
 */
open class AdEventTracker {
    var context: Context? = null

    @JvmOverloads
    fun logEvent(context: Context?, name: String, params: Bundle? = null) {
        Log.d("AdEventTracker", if (params == null) name else "$name $params")
    }
}
