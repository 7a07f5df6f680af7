/*
 * Base class for back handlers. Subclasses must handle a completed back press, while the start,
 * progress and cancel hooks default to doing nothing.
 */
package app.core

import java.util.concurrent.CopyOnWriteArrayList

abstract class OnBackPressedCallback(var enabled: Boolean) {
    var enabledChangedCallback: kotlin.jvm.internal.j_2? = null
    val cancellables = CopyOnWriteArrayList<Any>()

    open fun handleOnBackCancelled() {}

    open fun handleOnBackProgressed(backEvent: AspectRatio) {}

    open fun handleOnBackStarted(backEvent: AspectRatio) {}

    abstract fun handleOnBackPressed()
}
