package app.listener

/**
 * Receives class names; `NoOpClassNameListener` is its implementation that ignores them.
 */
abstract class FocusFragment {
    abstract fun onClassName(className: String)
}
