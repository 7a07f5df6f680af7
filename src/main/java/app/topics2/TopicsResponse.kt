/*
 * List of topics compared as an unordered set, with the hash taken from that same set so equal
 * responses hash alike.
 */
package app.topics2

import java.util.Objects

class TopicsResponse(val topics: List<Topic>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TopicsResponse) {
            return false
        }

        // (1) size
        if (topics.size != other.topics.size) return false

        // (2) elements
        val l1 = HashSet(topics)
        val l2 = HashSet(other.topics)
        // Set comparison ignores order and duplicates: [a, a, b] equals [a, b, b], since sizes
        // match and both sets are {a, b}.
        return l1 == l2
    }

    override fun hashCode(): Int {
        return Objects.hash(HashSet(topics))
    }

    override fun toString(): String {
        return "Topics=$topics"
    }
}
