/*
 * Base topics manager taking the system topics service. getTopics hands the request to the
 * overridable queryTopics, and if that returns, throws NullPointerException without building a
 * TopicsResponse.
 */
package app.topics2

import android.annotation.SuppressLint
import app.topicsapi.SystemTopicsManager
import app.topicsapi.TopicsStub

@SuppressLint("NewApi", "ClassVerificationFailure")
open class BaseTopicsManager(mTopicsManager: SystemTopicsManager) : TopicsManager() {
    open fun queryTopics(topicsRequest: TopicsRequest) {
        TopicsStub()
        throw RuntimeException("Stub!")
    }

    override suspend fun getTopics(topicsRequest: TopicsRequest): TopicsResponse {
        queryTopics(topicsRequest)

        throw NullPointerException()
    }
}
