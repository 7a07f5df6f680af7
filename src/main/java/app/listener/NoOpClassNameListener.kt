package app.listener

// Provide a concrete implementation for the abstract class
object NoOpClassNameListener : FocusFragment() {
    /**
     * Ignores every class name it is given.
     */
    override fun onClassName(className: String) {
        // No-op implementation
    }
}
