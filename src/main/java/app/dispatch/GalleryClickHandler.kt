/*
 * Routes gallery screen events to the activity. Each instance is built with a fixed action code,
 * and on each call it casts its argument to the type that code expects: a list of CameraModel for
 * code 0 and a View for every other code. Code 0 shows either the list or the empty placeholder.
 * Code 1 closes the screen, and code 2 opens favourites through the activity's result launcher so
 * that their result returns to a registered callback. Codes 3 and 4 switch the media type, and any
 * other code goes back to the camera. Every call returns Unit.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import android.util.Log
import android.view.View
import app.camera.EventTracker
import app.models.CameraModel
import app.utils.hide
import app.utils.show
import com.raldalio.zoomcamera.camerahd.ui.favorite.FavoriteHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.gallery.GalleryHatakiActivity

class GalleryClickHandler(activity: GalleryHatakiActivity, action: Int) : (Any?) -> Any? {

    val activity = activity
    val action = action
    override operator fun invoke(action2: Any?): Any? {
        val act = activity
        // The branch depends on the constructor's code, not on the argument, so an argument of the
        // wrong type for that code throws ClassCastException.
        when(action){
            0 ->{
                val adapter = act.galleryAdapter
                val list = action2 as List<CameraModel>
                // An empty list hides the RecyclerView and shows the no-data layout, and the
                // adapter is still cleared so that no old rows remain.
                if (list.isNotEmpty()) {
                    act.binding.ctlNoData.hide()
                    act.binding.rcvItemGallery.show()
                    // A fresh mutable copy is submitted so that the adapter does not treat it as
                    // the list instance it already holds.
                    adapter.submitList(list.toMutableList()) {}
                } else {
                    act.binding.ctlNoData.show()
                    act.binding.rcvItemGallery.hide()
                    adapter.submitList(emptyList())
                }
            }
            1 ->{
                val view = action2 as View
                act.finish()

            }
            2 ->{
                val view = action2 as View
                EventTracker.track()
                Log.d("EventTracking", "gallery_favourite_click")
                val intent = Intent(act, FavoriteHatakiActivity::class.java)
                act.favoriteLauncherHataki.launch(intent)

            }
            3 ->{
                val view = action2 as View
                // The media type is passed as the same "IMAGE" or "VIDEO" strings that other
                // screens compare against.
                act.selectMediaType("IMAGE")

            }
            4 ->{
                val view = action2 as View
                act.selectMediaType("VIDEO")

            }
            else ->{
                val view = action2 as View
                EventTracker.track()
                Log.d("EventTracking", "gallery_go_camera_click")
                // When the gallery was opened from the camera, it hands RESULT_OK back to that
                // caller and finishes, which avoids stacking a second camera screen.
                if (act.fromCamera) {
                    val resultIntent = Intent()
                    act.setResult(Activity.RESULT_OK, resultIntent)
                    act.finish()
                } else {
                    val intent = Intent(act, CameraHatakiActivity::class.java).apply {
                        // CLEAR_TOP brings an existing camera screen in the task to the front and
                        // removes the screens above it.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }
                    act.startActivity(intent)
                    act.finish()
                }

            }
        }
        return Unit
    }

}
