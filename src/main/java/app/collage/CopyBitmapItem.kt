package app.collage

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity

/**
 * Receives a photo the collage maker picked: kind 0 replaces the selected photo, 3 becomes the
 * background, the others are added to the layout.
 */
class CopyBitmapItem(private val activity: CollageMakerHatakiActivity, private val kind: Int) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val layout = activity.binding.dynamicPhotoLayout
        when (kind) {
            0 -> layout.setSelectedBitmap(resource)
            3 -> layout.setBackgroundFromValue(resource) {}
            else -> layout.addImage(resource)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
