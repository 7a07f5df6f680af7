package app.collage

import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.commit
import app.editor.ItemSelectedFragment
import app.editor.MainFunctionFragment
import app.gesture.AddListener
import app.gesture.BitmapListener
import app.gesture.DeleteListener
import app.gesture.DynamicPhotoListener
import app.gesture.ImageSelectedListener
import callback.BitmapCallback
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.custom_view.crop.CropImageView
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import java.io.File
import java.io.FileOutputStream

/**
 * The collage maker's side of the photo layout: which bottom panel shows when a photo is selected
 * or let go, and where a cropped photo goes.
 */
class CollageMakerCallbacks(val activity: CollageMakerHatakiActivity) :
    DynamicPhotoListener, DeleteListener, AddListener, BitmapListener, ImageSelectedListener, BitmapCallback {

    /** Nothing selected: the main tools. */
    fun showFallbackFragment() {
        if (activity.supportFragmentManager.findFragmentById(R.id.fr_bottom_function) !is MainFunctionFragment) {
            activity.supportFragmentManager.commit { replace(R.id.fr_bottom_function, MainFunctionFragment()) }
        }
    }

    /** A photo selected: its tools, under the tag the maker looks them up by. */
    fun showItemSelectedFragment() {
        if (activity.supportFragmentManager.findFragmentByTag("ItemSelectedFragment") == null) {
            activity.supportFragmentManager.commit {
                replace(R.id.fr_bottom_function, ItemSelectedFragment(), "ItemSelectedFragment")
            }
        }
    }

    /**
     * The selected photo is written to the cache (the maker's photoUri) and shown in the crop view,
     * ready for the crop section.
     */
    fun saveAndCrop(bitmap: Bitmap) {
        val file = File(activity.cacheDir, "collage_selected_photo.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.photoUri = Uri.fromFile(file)
        val cropView = activity.binding.cropImageView
        CropImageView.resetCrop(cropView, activity.photoUri)
        cropView.sourceUri = activity.photoUri
        cropView.setImageBitmap(bitmap)
    }

    /** The crop view's result replaces the selected photo, then the crop section closes. */
    override fun onBitmapLoaded(bitmap: Bitmap) {
        activity.binding.dynamicPhotoLayout.setSelectedBitmap(bitmap)
        CollageActionHandler2(activity, 4)(Unit)
    }

    override fun onError(exception: Exception) {
        exception.printStackTrace()
    }
}
