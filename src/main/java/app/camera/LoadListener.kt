package app.camera

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target of [loadImage]: hands the loaded bitmap to callback (mode 0, the only one used).
 */
class LoadListener(private val callback: (Any?) -> Unit, private val mode: Int) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        callback(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
