package views

import android.animation.ObjectAnimator
import android.view.View

// Short side-to-side shake that flags a rejected input.
fun View.shake() {
    ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, 20f, -20f, 20f, -20f, 10f, -10f, 0f)
        .setDuration(400)
        .start()
}
