/*
 * Inflates the crop-background layout without a parent, looks up each required child view by ID,
 * and packs them into a CropBinding. The object is itself a function from LayoutInflater to
 * binding, so it can be passed wherever such a factory is expected. If any required child is
 * missing, inflation stops with a NullPointerException that names the missing resource.
 */
package app.collage

import android.content.res.Resources
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import views.ViewLookup
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.custom_view.crop.CropImageView
import ui.binding.CropBinding

object CropBackgroundBindingInflater : (LayoutInflater) -> CropBinding {
    override fun invoke(inflater: LayoutInflater): CropBinding {
        // Passing a null parent with attachToRoot false returns the inflated root unattached.
        val root = inflater.inflate(R.layout.activity_crop_background_hataki, null, false)
        // missingBindingError returns Nothing, so each elvis branch always throws rather than
        // returning.
        val clCropId = ViewLookup.findChildViewById(R.id.cl_crop, root) as ConstraintLayout? ?: return missingBindingError(root.resources, R.id.cl_crop)
        val cropImageViewId = ViewLookup.findChildViewById(R.id.cropImageView, root) as CropImageView? ?: return missingBindingError(root.resources, R.id.cropImageView)
        val frAdBottomId = ViewLookup.findChildViewById(R.id.fr_ad_bottom, root) as FrameLayout? ?: return missingBindingError(root.resources, R.id.fr_ad_bottom)
        val ivCloseId = ViewLookup.findChildViewById(R.id.iv_close, root) as ImageView? ?: return missingBindingError(root.resources, R.id.iv_close)
        val ivDoneId = ViewLookup.findChildViewById(R.id.iv_done, root) as ImageView? ?: return missingBindingError(root.resources, R.id.iv_done)
        // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        val root2 = root as ConstraintLayout
        val rvRatioId = ViewLookup.findChildViewById(R.id.rv_ratio, root) as RecyclerView? ?: return missingBindingError(root.resources, R.id.rv_ratio)
        return CropBinding(root2, cropImageViewId, frAdBottomId, ivCloseId, ivDoneId, rvRatioId)
    }

    /**
     * getResourceName turns the numeric ID into its full package:type/entry name for the message.
     */
    private fun missingBindingError(resources: Resources, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
