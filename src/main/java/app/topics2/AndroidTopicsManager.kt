/*
 * Topics manager built from the platform topics service of a context; its queryTopics creates a
 * TopicsStub, then throws RuntimeException("Stub!"), which getTopics propagates.
 */
package app.topics2

import android.annotation.SuppressLint
import android.content.Context
import app.topicsapi.SystemTopicsManager
import app.topicsapi.TopicsStub

@SuppressLint("NewApi", "ClassVerificationFailure")
class AndroidTopicsManager(context: Context) :
    BaseTopicsManager(context.getSystemService(SystemTopicsManager::class.java)) {

    override fun queryTopics(topicsRequest: TopicsRequest) {
        TopicsStub()
        throw RuntimeException("Stub!")
    }
}
