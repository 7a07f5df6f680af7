/*
 * Holds per-session collections and a random UUID string that alone defines identity: equals and
 * hashCode compare only sessionId, so two sessions with identical contents are still unequal.
 */
package app.session2

import classnames.ClassNames
import qualifiers.QualifierValue
import records.AspectRatio
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
class Session(val enabled: Boolean = false) {

    val items: MutableSet<Any> = mutableSetOf()

    val events: MutableMap<String, AspectRatio> = mutableMapOf()

    val listeners: MutableSet<Any> = mutableSetOf()

    val history: MutableList<AspectRatio> = mutableListOf()

    val sessionId: String = Uuid.random().toString()

    fun record(event: AspectRatio) {
        // The key joins the type's class name, the qualifier value (empty when the qualifier is
        // null) and the scope qualifier with colons. A later event with the same three parts
        // replaces the earlier one.
        events["${ClassNames.getClassName(event.eventInfo.type)}:${(event.eventInfo.qualifier as QualifierValue?)?.value.orEmpty()}:${event.eventInfo.scopeQualifier}"] =
            event
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Session && sessionId == other.sessionId
    }

    override fun hashCode(): Int {
        return sessionId.hashCode()
    }
}
