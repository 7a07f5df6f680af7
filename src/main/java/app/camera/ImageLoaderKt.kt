/*
 * Two Glide entry points: one loads a link as a bitmap into a LoadListener built around the
 * callback, the other loads it fit-centred into this ImageView with logging callbacks.
 */
@file:JvmName("ImageLoaderKt")

package app.camera

import android.content.Context
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide

fun loadImage(context: Context, link: String?, callback: (Any?) -> Unit) {
    Glide.with(context).asBitmap().load(link).into(LoadListener(callback, 0))
}

fun ImageView.loadImageInto(
    link: String,
    onSuccess: () -> Unit,
    onError: () -> Unit,
) {
    Log.d("ImageLoader", "Start loading image: $link")

    Glide.with(this.context)
        .load(link)
        .fitCenter()
        .listener(ImageLoadListener(link, onError, onSuccess))
        .into(this)
}
