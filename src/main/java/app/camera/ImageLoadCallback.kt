/*
 * Adapts a Glide drawable request listener to two plain callbacks, one run when loading fails and
 * one run when the resource is ready.
 */
package app.camera

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadCallback(
    val onError: () -> Unit,
    val onSuccess: () -> Unit,
    val mode: Int,
) : RequestListener<Drawable> {
    // Every mode reports the result the same way.
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        onError()
        // Returning false leaves the outcome to Glide, so the target still gets its error
        // handling.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onSuccess()
        // False lets Glide go on and set the loaded drawable on the target.
        return false
    }
}
