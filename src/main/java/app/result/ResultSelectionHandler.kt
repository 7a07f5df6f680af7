/*
 * Receives the output of a photo picker launch and forwards the selection. Mode 0 expects a single
 * Uri and opens the photo editor, while any other mode expects a list of Uris and opens the
 * collage maker. Both branches pass the URIs as strings in intent extras and finish the result
 * activity. An empty selection shows a toast and leaves the activity open.
 */
package app.result

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.result.ResultHatakiActivity

/**
 * T stays generic so one class can serve both the single and the multiple pick contracts. The mode
 * must match the contract it is registered with, or the cast below throws ClassCastException.
 */
class ResultSelectionHandler<T>(
    val activity: ResultHatakiActivity,
    val mode: Int,
) : ActivityResultCallback<T> {
    override fun onActivityResult(result: T) {
        when (mode) {
            0 -> {
                // A null Uri means the picker was closed without a choice.
                val uri = result as Uri?
                if (uri != null) {
                    val uriString = uri.toString()
                    val intent = Intent(activity, PhotoEditHatakiActivity::class.java)
                    intent.putExtra("URI_FROM_HOME", uriString)
                    intent.putExtra("TYPE_FUNCTION", "Photo Edit")
                    activity.startActivity(intent)
                    // Finishing after startActivity removes the result screen from the back stack.
                    activity.finish()
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.no_photos_have_been_selected_yet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            else -> {
                // The cast is unchecked, so the element type is only verified when each item is
                // used by toString.
                val uris = result as List<Uri>
                if (uris.isNotEmpty()) {
                    val urisString = uris.map { it.toString() }
                    val intent = Intent(activity, CollageMakerHatakiActivity::class.java)
                    // The extra requires an ArrayList, so the mapped list is copied into one.
                    intent.putStringArrayListExtra("LIST_URI_FROM_HOME", ArrayList(urisString))
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.no_photos_have_been_selected_yet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
