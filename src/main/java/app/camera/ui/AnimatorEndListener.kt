/*
 * Animation listener whose end callback performs no action.
 */
package app.camera.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimatorEndListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
    }
}
