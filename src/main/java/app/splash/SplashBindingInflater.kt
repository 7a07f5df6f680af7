/*
 * Inflates the splash layout and builds an ActivityHatakiSplashBinding from it. Before building,
 * it checks four required child views through ViewFinder.findChildViewById, in the order
 * fr_ad_bottom, img_logo, pb, tv_bottom. The first one that is missing throws a
 * NullPointerException that names its resource. Only the root and the bottom frame are passed to
 * the binding; the other three views are checked but not kept.
 */
package app.splash

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.databinding.ActivityHatakiSplashBinding
import util.ViewFinder

object SplashBindingInflater : (LayoutInflater) -> ActivityHatakiSplashBinding {
    override fun invoke(inflater: LayoutInflater): ActivityHatakiSplashBinding {
        val inflater = inflater
        // With no parent and attachToRoot false, the root is returned unattached, and its layout
        // params are not resolved against any parent.
        val superten = inflater.inflate(R.layout.activity_hataki_splash, null as ViewGroup?, false)
        val findViewById = ViewFinder.findChildViewById(R.id.fr_ad_bottom, superten) as FrameLayout?
        if (findViewById != null) {
            val findViewById2 = ViewFinder.findChildViewById(R.id.img_logo, superten) as ImageView?
            if (findViewById2 != null) {
                val findViewById3 = ViewFinder.findChildViewById(R.id.pb, superten) as ProgressBar?
                if (findViewById3 != null) {
                    val findViewById4 = ViewFinder.findChildViewById(R.id.tv_bottom, superten) as TextView?
                    if (findViewById4 != null) {
                        // The cast throws ClassCastException if the layout's root element is not a
                        // ConstraintLayout.
                        return ActivityHatakiSplashBinding(
                            ((superten as ConstraintLayout)),
                            findViewById
                        )
                    } else {
                        // getResourceName returns the full "package:type/entry" form, so the
                        // message names the exact id that is missing.
                        throw NullPointerException(
                            "Missing required view with ID: ${
                                superten.resources.getResourceName(R.id.tv_bottom)
                            }"
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ${
                            superten.resources.getResourceName(R.id.pb)
                        }"
                    )
                }
            } else {
                throw NullPointerException(
                    "Missing required view with ID: ${
                        superten.resources.getResourceName(R.id.img_logo)
                    }"
                )
            }
        } else {
            throw NullPointerException(
                "Missing required view with ID: ${
                    superten.resources.getResourceName(R.id.fr_ad_bottom)
                }"
            )
        }
    }
}
