package languagestart

import android.view.View

/**
 * Done button tap; side tells the left (0) and right (1) button apart.
 */
class LanguageTapListener(
    private val callback: () -> Any,
    private val side: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        callback()
    }
}
