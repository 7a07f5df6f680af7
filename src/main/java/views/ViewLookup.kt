/*
 * Exposes ViewBindings.findChildViewById as static helpers that take the id first; one infers the
 * view type, the other returns View.
 */
package views

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewLookup {
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, view: View): T? = ViewBindings.findChildViewById(view, id)

    @JvmStatic
    fun findChildView(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
