package app.camera

// Analytics hook the screens call before logging an event; it records nothing itself.
object EventTracker {
    @JvmStatic
    fun track() {}

    @JvmStatic
    fun getInstance(): EventTracker = this
}
