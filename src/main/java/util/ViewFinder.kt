package util

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewFinder {
    /**
     * True while the app is on its first open (key_first_open_ad not yet written); it chooses the
     * first-open ad units.
     */
    @JvmField
    var showFirstOpenAd = false

    @JvmStatic
    fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
