/*
 * Handles home-screen activity results, chosen by type. A single picked image opens the photo
 * editor, and a list of images opens the collage maker. Any other type reads a permission map and
 * opens either the camera or a denial dialog. The casts are unchecked, so each type must be paired
 * with a contract whose result matches it.
 */
package app.home

import android.content.Intent
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import app.util.ViewUtils
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity

class HomeResultCallback<T>(val type: Int, val activity: HomeHatakiActivity) : ActivityResultCallback<T> {

    override fun onActivityResult(result: T) {
        when (type) {
            0 -> {
                val uri = result as Uri?
                val defaultValue = HomeHatakiActivity.DEFAULT_VALUE
                // Only a non-null Uri leads to the editor, which receives it as a string. A null
                // result shows the no-photos toast instead.
                if (uri != null) {
                    val uriString = uri.toString()
                    val intent = Intent(activity, PhotoEditHatakiActivity::class.java)
                    intent.putExtra("TYPE_FUNCTION", "Photo Edit")
                    intent.putExtra("URI_FROM_HOME", uriString)
                    activity.startActivity(intent)
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.no_photos_have_been_selected_yet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            1 -> {
                val uris = result as List<Uri>
                val defaultValue = HomeHatakiActivity.DEFAULT_VALUE
                // An empty list shows the same toast as a null single pick.
                if (uris.isNotEmpty()) {
                    // Each Uri is passed as a string under LIST_URI_FROM_HOME. For example, two
                    // picks give a two-element string list with TYPE_FUNCTION set to "Photo
                    // Collage".
                    val uriStrings = ArrayList<String>(uris.size)
                    for (uri in uris) {
                        uriStrings.add(uri.toString())
                    }
                    val intent = Intent(activity, CollageMakerHatakiActivity::class.java)
                    intent.putStringArrayListExtra("LIST_URI_FROM_HOME", ArrayList(uriStrings))
                    intent.putExtra("TYPE_FUNCTION", "Photo Collage")
                    activity.startActivity(intent)
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.no_photos_have_been_selected_yet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            else -> {
                val permissions = result as Map<String, Boolean>
                val defaultValue = HomeHatakiActivity.DEFAULT_VALUE
                // all is true for an empty map, so an empty result still starts the camera. A
                // single false entry, such as RECORD_AUDIO denied, shows the dialog instead.
                val granted = permissions.all { (_, isGranted) -> isGranted }

                when {
                    granted -> activity.startActivity(
                        Intent(activity, CameraHatakiActivity::class.java)
                    )

                    else -> ViewUtils.showPermissionDeniedDialog(activity)
                }
            }
        }
    }
}
