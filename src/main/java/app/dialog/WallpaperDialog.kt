/*
 * Offers three wallpaper targets for a bitmap and its image path: home screen, lock screen or
 * both. Each choice is handed to WallpaperOptionClick together with this wrapper. showDialog must
 * run before applyColors because it creates the binding, and each call builds a fresh Dialog.
 * cropToScreen and applyExifRotation are standalone bitmap helpers.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.media.ExifInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import display.setupWindow
import com.raldalio.zoomcamera.camerahd.R
import ui.binding.DialogHatakiSetWallpaperBinding
import com.raldalio.zoomcamera.camerahd.utils.tap

class WallpaperDialog (
    val context: Context,
    val bitmap: Bitmap,
    val imagePath: String,
    val action : (String) -> Any?
) {
    private var dialog : Dialog? = null
    /**
     * Not assigned in this class; dismissDialogs closes it only if another caller has set it.
     */
    var previewDialog : LoadingDialog2? = null
    /**
     * Set by showDialog; reading it earlier, as applyColors does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : DialogHatakiSetWallpaperBinding
    /**
     * Gives all three options the same text colour and border, so none stands out from the others.
     */
    fun applyColors(){
        binding.tvHomeScreen.setTextColor(ContextCompat.getColor(context, R.color.color_434343))
        binding.tvHomeAndLockScreen.setTextColor(ContextCompat.getColor(context, R.color.color_434343))
        binding.tvLockScreen.setTextColor(ContextCompat.getColor(context, R.color.color_434343))
        binding.ctlHomeAndLockScreen.setBackgroundResource(R.drawable.bg_border_12_stroke_set_wallpaper)
        binding.ctlHomeScreen.setBackgroundResource(R.drawable.bg_border_12_stroke_set_wallpaper)
        binding.ctlLockScreen.setBackgroundResource(R.drawable.bg_border_12_stroke_set_wallpaper)
    }

    fun showDialog(){
        val inflater = LayoutInflater.from(context)
        binding = DialogHatakiSetWallpaperBinding.inflate(inflater)
        dialog = Dialog(context)
        dialog?.setContentView(binding.root)
        dialog?.setCancelable(true)

        dialog?.window?.apply {
            setupWindow()
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val params = attributes
            params.dimAmount = 0.7f
            attributes = params
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        dialog?.show()
            // Each option passes this wrapper and an index: 2 for both screens, 0 for home, 1 for
            // lock.
            binding.ctlHomeAndLockScreen.tap(WallpaperOptionClick(this, 2))
            binding.ctlHomeScreen.tap(WallpaperOptionClick(this, 0))
            binding.ctlLockScreen.tap(WallpaperOptionClick(this, 1))
    }

    // Scales the bitmap to cover the whole screen and crops the centred part
    fun cropToScreen(context: Context, bitmap: Bitmap): Bitmap {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenSize = Point()
        wm.defaultDisplay.getSize(screenSize)
        val screenW = screenSize.x
        val screenH = screenSize.y

        // The larger ratio makes the image cover the screen: a 540x1080 bitmap on a 1080x1920
        // screen gives max(2.0, 1.78) = 2.0, so it scales to 1080x2160.
        val scale = maxOf(
            screenW / bitmap.width.toFloat(),
            screenH / bitmap.height.toFloat()
        )

        // maxOf keeps each side at least the screen size when float truncation falls a pixel
        // short, which would otherwise make the crop below overrun the bitmap.
        val scaledW = maxOf(screenW, (bitmap.width * scale).toInt())
        val scaledH = maxOf(screenH, (bitmap.height * scale).toInt())
        val scaled = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true)

        // Equal margins are cut from each side; in the example left is 0 and top is 120, so rows
        // 120 to 2039 are kept.
        val left = (scaledW - screenW) / 2
        val top = (scaledH - screenH) / 2

        return Bitmap.createBitmap(scaled, left, top, screenW, screenH)
    }
    fun applyExifRotation(path: String, bitmap: Bitmap): Bitmap {
        return try {
            val exif = ExifInterface(path)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            val matrix = Matrix()
            // Only the three rotation values change the image; normal, missing or mirrored
            // orientations return the input bitmap itself.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
                else -> return bitmap
            }

            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: Exception) {
            e.printStackTrace()
            bitmap
        }
    }

    // Dismisses the open dialogs only while the hosting activity is still alive
    fun dismissDialogs() {
        // The val context is smart-cast to Activity here; with any other context nothing is
        // dismissed.
        if (context is Activity && !context.isFinishing && !context.isDestroyed) {
            if (previewDialog?.isShowing == true) {
                previewDialog?.dismiss()
            }
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        }
    }

}
