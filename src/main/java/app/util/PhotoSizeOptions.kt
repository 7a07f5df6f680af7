package app.util

import android.content.Context
import android.util.Size
import app.camera4.AspectRatio
import kotlin.math.abs

/** The saved lens's JPEG sizes that have the given ratio (either way round); FULL takes them all. */
fun Context.getPhotoSizeOptionsForRatio(ratio: AspectRatio): List<Size> {
    val target = when (ratio) {
        AspectRatio.RATIO_1_1 -> 1f
        AspectRatio.RATIO_4_3 -> 4f / 3f
        AspectRatio.RATIO_16_9 -> 16f / 9f
        AspectRatio.FULL -> return ViewUtils.supportedSizes(this)
    }
    return ViewUtils.supportedSizes(this).filter {
        abs(maxOf(it.width, it.height).toFloat() / minOf(it.width, it.height) - target) < 0.01f
    }
}
