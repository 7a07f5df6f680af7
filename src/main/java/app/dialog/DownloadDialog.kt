/*
 * Presents a downloading indicator: an image that an ObjectAnimator spins without end, shown
 * beside two labels. inflateBinding checks and binds the three views, initViews starts the spin
 * and shows the text, and detaching from the window cancels the spin. The animator lives in a
 * field that initViews and onDetachedFromWindow share, so whichever runs later can reach it.
 */
package app.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.BaseDialog
import com.raldalio.zoomcamera.camerahd.R
import display.setupWindow
import ui.binding.DownloadBinding
import views.ViewLookup

class DownloadDialog(val activityHataki: Activity) :
    BaseDialog<DownloadBinding>(activityHataki) {

    /**
     * Holds the running spin so that it can be cancelled; it is null before initViews and after
     * detach.
     */
    var spinAnimator: ObjectAnimator? = null

    override fun inflateBinding(inflater: LayoutInflater): DownloadBinding {
        val view = inflater.inflate(R.layout.dialog_hataki_download, null, false)

        // Fails with the resource name of the first required child that is missing
        fun <T : View> requireChild(id: Int): T =
            ViewLookup.findChildViewById<T>(id, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val pbLoading = requireChild<ImageView>(R.id.pbLoading)
        val tvDownloading = requireChild<TextView>(R.id.tv_downloading)
        val tvLoading = requireChild<TextView>(R.id.tv_loading)
        return DownloadBinding(view as ConstraintLayout, pbLoading, tvDownloading, tvLoading)
    }

    override fun initViews() {
        // Makes one full turn every 2000 ms and repeats forever; the linear interpolator keeps the
        // speed constant, so there is no slowdown where 360 wraps back to 0.
        val animator = ObjectAnimator.ofFloat(binding.pbLoading, "rotation", 0f, 360f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        animator.start()
        spinAnimator = animator
        binding.tvDownloading.text = context.getString(R.string.downloading)
        binding.pbLoading.visibility = View.VISIBLE
        binding.tvLoading.visibility = View.VISIBLE
    }

    override fun initListeners() {
        window?.setupWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // An infinite animator never ends on its own, so it is cancelled here to stop it driving a
        // view that has left the window.
        spinAnimator?.cancel()
        spinAnimator = null
    }
}
