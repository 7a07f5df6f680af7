/*
 * Inflates the no-internet layout without a parent and wraps its root and retry button in a
 * LabelCardBinding.
 */
package nointernet

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldalio.zoomcamera.camerahd.R
import ui.binding.LabelCardBinding

object NoInternetBinder {
    /**
     * The inflated root is cast, so the layout's top view must be a ConstraintLayout.
     */
    @JvmField
    val INFLATER: (LayoutInflater) -> LabelCardBinding = { inflater ->
        val root = inflater.inflate(R.layout.activity_hataki_no_internet, null as ViewGroup?, false)
        LabelCardBinding(root as ConstraintLayout, root.findViewById<TextView>(R.id.retryButton))
    }
}
