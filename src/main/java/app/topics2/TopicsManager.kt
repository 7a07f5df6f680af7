/*
 * Abstract contract: subclasses supply a suspending getTopics returning a TopicsResponse.
 */
package app.topics2

abstract class TopicsManager {
    companion object

    abstract suspend fun getTopics(topicsRequest: TopicsRequest): TopicsResponse
}
