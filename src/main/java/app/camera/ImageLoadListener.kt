/*
 * Glide drawable request listener that logs each load result together with the image link, then
 * runs the matching failure or success callback.
 */
package app.camera

import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(
    val link: String,
    val onError: () -> Unit,
    val onSuccess: () -> Unit,
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        Log.e("ImageLoader", "Image load failed: $link", e)
        // The callback runs after logging, so the log entry is written even if the callback
        // throws.
        onError()
        // False keeps Glide's normal error handling for the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        Log.d("ImageLoader", "Image loaded successfully: $link")
        onSuccess()
        // False lets Glide still set the drawable on the target.
        return false
    }
}
