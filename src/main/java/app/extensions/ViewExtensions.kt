package app.extensions

import android.view.View
import androidx.fragment.app.Fragment

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** GONE when [gone] is true, VISIBLE otherwise. */
fun View.makeGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

/** Runs [action] on the fragment's view queue (after the current layout pass); nothing without a view. */
fun Fragment.postUi(action: () -> Unit) {
    view?.post(action)
}
