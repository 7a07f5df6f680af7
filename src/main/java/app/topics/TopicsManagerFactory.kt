/*
 * Chooses a Topics implementation by Android API level and extension version, then wraps it so
 * callers get topics as a future. createTopicsManager returns null when neither case matches.
 * Otherwise the wrapper's fetchTopics starts getTopics in a new coroutine on the main dispatcher
 * and passes the resulting Deferred to AdEventLogger.toFuture.
 */
package app.topics

import android.content.Context
import android.os.Build
import app.topics2.AndroidTopicsManager
import app.topics2.BaseTopicsManager
import app.topics2.PlatformTopicsManager
import app.topics2.TopicsManager
import app.topics2.TopicsRequest
import app.topics2.TopicsResponse
import ed.ResultFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import nc.AdEventLogger
import p2.ExtensionInfo

abstract class TopicsManagerFactory {

    companion object {
        @JvmStatic
        fun createTopicsManager(context: Context): TopicsManagerWrapper? {
            // Picks the implementation by the extension version; below API 30 there is none
            val topicsManager: BaseTopicsManager? = when {
                // Example: API 33 with extension version 6 takes this branch, version 4 takes the
                // next one, and version 3 or lower gets null.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && ExtensionInfo.extensionVersion() >= 5 -> {
                    AndroidTopicsManager(context)
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && ExtensionInfo.extensionVersion() == 4 -> {
                    PlatformTopicsManager(context)
                }
                else -> null
            }
            return topicsManager?.let { TopicsManagerWrapper(it) }
        }
    }

    class TopicsManagerWrapper(private val mTopicsManager: TopicsManager) : TopicsManagerFactory() {

        fun fetchTopics(request: TopicsRequest): ResultFuture<TopicsResponse> {
            return AdEventLogger.toFuture<TopicsResponse>(
                CoroutineScope(Dispatchers.Main).async {
                    mTopicsManager.getTopics(request)
                }
            )
        }
    }
}
