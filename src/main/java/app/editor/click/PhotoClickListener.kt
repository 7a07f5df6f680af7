package app.editor.click

import android.view.View
import app.editor.adapter.BackgroundAdapter
import app.editor.adapter.RatioAdapter

/**
 * Row click of the change-background panel's lists: action 3 hands the background type (first) to
 * BackgroundAdapter's listener (second); action 4 hands the ratio (second) to RatioAdapter's (first).
 */
class PhotoClickListener(val action: Int, val first: Any?, val second: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            3 -> (second as BackgroundAdapter).backgroundListener?.invoke(first)
            else -> (first as RatioAdapter).backgroundListener?.invoke(second)
        }
    }
}
