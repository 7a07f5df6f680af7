package app.camera

/**
 * Analytics hook the screens call before logging an event (no analytics SDK); it records nothing itself.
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
