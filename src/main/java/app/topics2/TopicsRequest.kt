/*
 * Value object for a topics query. Equality and hashCode both use the SDK name and the observation
 * flag, so requests matching on both compare equal and hash alike, for use as map keys.
 */
package app.topics2

class TopicsRequest(
    val adsSdkName: String = "",
    val shouldRecordObservation: Boolean = false,
) {
    class Builder

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicsRequest) return false
        return adsSdkName == other.adsSdkName
                && shouldRecordObservation == other.shouldRecordObservation
    }

    override fun hashCode(): Int {
        var result = adsSdkName.hashCode()
        result = 31 * result + shouldRecordObservation.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetTopicsRequest: adsSdkName=$adsSdkName, shouldRecordObservation=$shouldRecordObservation"
    }
}
