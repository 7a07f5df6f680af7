/*
 * Runs action when an animator ends, a cancel included, since cancelling also ends it; its return
 * value is dropped.
 */
package app.result

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimatorEndListener(private val action: () -> Any?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        action()
    }
}
