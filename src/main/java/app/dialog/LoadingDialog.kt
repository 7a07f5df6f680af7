/*
 * A dimmed loading dialog whose layout must contain a ProgressBar with the id loadingProgress.
 * inflateBinding builds the binding, while the initializer sets up the window.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.BaseDialog
import com.raldalio.zoomcamera.camerahd.R
import display.setupWindow
import ui.binding.LayoutVariantBinding
import views.ViewLookup

class LoadingDialog(contextHataki: Context) : BaseDialog<LayoutVariantBinding>(contextHataki) {
    override fun inflateBinding(inflater: LayoutInflater): LayoutVariantBinding {
        val view = inflater.inflate(R.layout.dialog_hataki_loading, null, false)
        // The progress bar is only checked for presence; if it is missing, inflation fails with
        // its resource name.
        if (ViewLookup.findChildViewById<ProgressBar>(R.id.loadingProgress, view) == null) {
            val resourceName = view.resources.getResourceName(R.id.loadingProgress)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return LayoutVariantBinding(view as ConstraintLayout, 0)
    }

    init {
        // The window already exists at construction, so the 0.7 dim and the transparent background
        // are in place before the first show.
        window?.apply {
            setupWindow()
            val layoutParams = attributes
            layoutParams.dimAmount = 0.7f
            attributes = layoutParams
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }
}
