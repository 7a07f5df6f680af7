/*
 * Shows a dimmed loading dialog with a transparent background, which DialogRunnable keeps in
 * WallpaperDialog.previewDialog while a wallpaper is set.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import ui.binding.LayoutVariantBinding
import com.airbnb.lottie.LottieAnimationView
import com.raldalio.zoomcamera.camerahd.R
import display.setupWindow
import util.ViewFinder
import app.ui.BaseDialog

class LoadingDialog2(context: Context) : BaseDialog<ViewBinding>(context) {
    /**
     * Supplies BaseDialog's binding; the layout must contain animationFolder as a
     * LottieAnimationView, otherwise a NullPointerException naming that id is thrown.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        val view = layoutInflater.inflate(R.layout.dialog_hataki_loading_set_wallpaper, null, false)
        if (ViewFinder.findChildViewById(R.id.animationFolder, view) as LottieAnimationView? == null) {
            val resourceName = view.resources.getResourceName(R.id.animationFolder)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return LayoutVariantBinding(view as ConstraintLayout, 1)
    }

    init {
        window?.apply {
            setupWindow()
            val params = attributes
            // dimAmount takes effect only with FLAG_DIM_BEHIND, added below; 0.7 darkens the
            // screen behind by 70 percent.
            params.dimAmount = 0.7f
            attributes = params
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }
}
