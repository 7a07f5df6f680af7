package app.camera

/**
 * Analytics events are only written to the log (no analytics SDK); nothing to set up.
 */
object EventTracker {
    @JvmStatic
    fun ensureInitialized() {}

    @JvmStatic
    fun trackScreen() {}

    @JvmStatic
    fun init() {}

    @JvmStatic
    fun track() {}

    @JvmStatic
    fun getInstance(): EventTracker = this
}
