/*
 * Handles favourites screen events chosen by action: 0 closes the activity with RESULT_OK, 1 and 2
 * switch the shown media type to IMAGE or VIDEO, and any other action treats the value as the new
 * gallery list. Every branch returns Unit.
 */
package favorite

import android.app.Activity
import app.editor.diff.GalleryAdapter
import app.models.CameraModel
import app.utils.hide
import app.utils.show
import com.raldalio.zoomcamera.camerahd.ui.favorite.FavoriteHatakiActivity

class FavoriteClickListener(
    private val galleryActivity: FavoriteHatakiActivity,
    private val action: Int
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        val result = Unit
        when (action) {
            0 -> {
                galleryActivity.setResult(Activity.RESULT_OK)
                galleryActivity.finish()
                return result
            }

            1 -> {
                galleryActivity.selectMediaType("IMAGE")
                return result
            }

            2 -> {
                galleryActivity.selectMediaType("VIDEO")
                return result
            }
            else -> {
                val galleryAdapter = galleryActivity.galleryAdapter
                // A null or non-list value throws at this cast.
                val list = value as List<*>
                // A non-empty list hides the bottom bar and shows the gallery; an empty one
                // reverses that and clears the adapter. toList hands the adapter a new list
                // instance each time.
                if (list.isNotEmpty()) {
                    galleryActivity.binding.bottomBar.hide()
                    galleryActivity.binding.recyclerView2.show()
                    galleryAdapter.submitList(list.toList() as List<CameraModel>)
                } else {
                    galleryActivity.binding.bottomBar.show()
                    galleryActivity.binding.recyclerView2.hide()
                    galleryAdapter.submitList(
                        emptyList()
                    )
                }
                return result
            }
        }
    }
}
