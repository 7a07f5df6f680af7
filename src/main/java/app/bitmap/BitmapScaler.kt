package app.bitmap

import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Bitmap and fragment helpers of the editors.
 */
object BitmapScaler {
    /**
     * Shrinks the bitmap to fit inside maxWidth x maxHeight, keeping its ratio; a bitmap already
     * inside the limits is returned as it is.
     */
    @JvmStatic
    fun scale(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        if (bitmap.width <= maxWidth && bitmap.height <= maxHeight) return bitmap
        val ratio = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt().coerceAtLeast(1), (bitmap.height * ratio).toInt().coerceAtLeast(1), true)
    }

    /** Removes the fragment from the activity, even after its state was saved. */
    @JvmStatic
    fun detachFragment(activity: FragmentActivity, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    @JvmStatic
    fun removeFragment(activity: FragmentActivity, fragment: Fragment) = detachFragment(activity, fragment)
}
