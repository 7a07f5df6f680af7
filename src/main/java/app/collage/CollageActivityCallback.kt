/*
 * Sends the results of the collage screen's photo pickers and crop screen into the collage
 * activity. One callback class serves every launcher, and the int `action` picks how the generic
 * result is cast and handled. Chosen images are loaded by Glide as bitmaps into a `CopyBitmapItem`
 * built with the activity and a per-action number. A picked background photo first goes to the
 * crop screen through `activity.cropLauncher`, and the cropped result comes back here under action
 * 1.
 */
package app.collage

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.net.toUri
import com.bumptech.glide.Glide
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CropBackgroundHatakiActivity

/**
 * The `action` passed in must match the result type of the launcher this callback is registered
 * with, because each branch casts `result` to a fixed type.
 */
internal class CollageActivityCallback<O>(
    private val activity: CollageMakerHatakiActivity,
    private val action: Int
) :
    ActivityResultCallback<O> {
    override fun onActivityResult(result: O) {
        // Actions 0, 2 and 3 show a toast when nothing was picked, while 1, 4 and the else branch
        // ignore an empty result.
        when (action) {
            // Picked background photo: open it in the crop screen
            0 -> {
                // The uri goes to the crop screen as a string extra under the key "uri".
                val uri = result as Uri?
                if (uri != null) {
                    val intent =
                        Intent(activity, CropBackgroundHatakiActivity::class.java)
                    intent.putExtra("uri", uri.toString())
                    activity.cropLauncher.launch(intent)
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.no_photos_have_been_selected_yet),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

            // Several photos picked: add only as many as the collage still has room for
            3 -> {
                val listUri = result as List<Uri?>
                if (listUri.isNotEmpty()) {
                    // How many images the layout already holds, read from the layout itself rather
                    // than a counter kept here.
                    val countImage = activity.binding.dynamicPhotoLayout
                        .getCurrentImageCount()
                    val maxAllowedToAdd = activity.maxImageCount - countImage
                    // With `maxImageCount` 9, 7 images present and 4 picked, `maxAllowedToAdd` is
                    // 2, so only the first 2 picks are loaded.
                    val realAddedImage = listUri.take(maxAllowedToAdd)
                    for (item in realAddedImage) {
                        Glide.with(activity).asBitmap()
                            .load(item).into(CopyBitmapItem(activity, 2))
                    }
                    // In that same case, 4 > 2, so the toast reports that only 2 images can be
                    // added.
                    if (listUri.size > maxAllowedToAdd) {
                        Toast.makeText(
                            activity, "Only $maxAllowedToAdd images can be added",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } else {
                    Toast.makeText(
                        activity, activity.getString(
                            R.string.no_photos_have_been_selected_yet
                        ),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

            // Result of the crop screen carrying the cropped background's uri
            1 -> {
                val activityResult = result as ActivityResult?
                if (activityResult!!.resultCode == Activity.RESULT_OK) {
                    // The crop screen returns the uri under "URI_FROM_CROP_BG", not the "uri" key
                    // that action 0 sends.
                    val uriString = activityResult.data?.getStringExtra("URI_FROM_CROP_BG")
                    val uri = uriString?.toUri()
                    // A missing extra or a cancelled crop adds nothing and shows no message.
                    if (uri != null) {
                        Glide.with(activity).asBitmap()
                            .load(uri).into(CopyBitmapItem(activity, 3))
                    }
                }
            }

            2 -> {
                val uri = result as Uri?
                if (uri != null) {
                    Glide.with(activity).asBitmap()
                        .load(uri).into(CopyBitmapItem(activity, 4))
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.no_photos_have_been_selected_yet),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

            4 -> {
                val uri = result as Uri?
                if (uri != null) {
                    Glide.with(activity).asBitmap()
                        .load(uri).into(CopyBitmapItem(activity, 0))
                }
            }

            else -> {
                // Every remaining action is treated as a multi-pick result and loads every uri
                // with no count limit.
                val uriList = result as List<Uri?>
                for (uri in uriList) {
                    Glide.with(activity).asBitmap()
                        .load(uri).into(CopyBitmapItem(activity, 1))
                }
            }
        }
    }
}
