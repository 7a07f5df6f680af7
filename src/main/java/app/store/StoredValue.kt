package app.store

/** A value kept by a [ValueStore]. */
open class StoredValue
