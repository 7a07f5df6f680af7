/*
 * An invoke with two untyped arguments that dispatches on kind and casts target, first and second
 * to the types its branch expects. Kinds 0, 1 and all kinds above 3 open the photo detail screen
 * from the gallery, home or favorite screen and return Unit. Kinds 2 and 3 search text from a
 * start index and return Pair(index, length) for the next delimiter, or null when none is found.
 */
package app.dispatch

import android.content.Intent
import com.raldalio.zoomcamera.camerahd.ui.favorite.FavoriteHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.gallery.GalleryHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity
import app.models.CameraModel

// Two-argument callback that dispatches on [kind]: item clicks of the gallery, home and
// favorite screens, and the delimiter finders used when splitting text into ranges.
class ItemDetailLauncher(
    val target: Any?,
    val kind: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                val activity = target as GalleryHatakiActivity
                val item = first as CameraModel
                val position = second as Int
                val intent = Intent(activity, ItemViewPhotoDetailHatakiActivity::class.java).apply {
                    // All three screens send "GALLERY" under this key; the key name is used
                    // exactly as the detail screen reads it.
                    putExtra("POSITON_DETAIL", "GALLERY")
                    // The list is copied into a new ArrayList. The !! throws NullPointerException
                    // if mediaItems has no value yet.
                    putParcelableArrayListExtra("LIST_ITEM", ArrayList(activity.viewModel.mediaItems.value!!))
                    putExtra("MEDIA_ITEM_DETAIL", item)
                    putExtra("ITEM_POSITION", position)
                    putExtra("TYPE_CAMERA_GALLERY", activity.typeCameraGallery)
                }
                // Gallery and favorite use result launchers and also send TYPE_CAMERA_GALLERY.
                // Home uses startActivity and sends neither, so it gets no result back.
                activity.detailLauncherHataki.launch(intent)
                Unit
            }
            1 -> {
                val activity = target as HomeHatakiActivity
                val item = first as CameraModel
                val position = second as Int
                val intent = Intent(activity, ItemViewPhotoDetailHatakiActivity::class.java).apply {
                    putExtra("POSITON_DETAIL", "GALLERY")
                    putParcelableArrayListExtra("LIST_ITEM", ArrayList(activity.viewModel.mediaItems.value!!))
                    putExtra("MEDIA_ITEM_DETAIL", item)
                    putExtra("ITEM_POSITION", position)
                }
                activity.startActivity(intent)
                Unit
            }
            2 -> {
                // Next occurrence of any of the delimiter chars, as (index, length 1)
                val chars = target as CharArray
                val sequence = first as CharSequence
                val startIndex = second as Int
                // Example: with delimiters ',' and ';' and text "a;b,c", start 0 gives Pair(1, 1)
                // and start 2 gives Pair(3, 1).
                val index = sequence.indexOfAny(chars, startIndex, false)
                if (index >= 0) Pair(index, 1) else null
            }
            3 -> {
                // Next occurrence of any of the delimiter strings, as (index, matched length)
                @Suppress("UNCHECKED_CAST")
                val strings = target as List<String>
                val sequence = first as CharSequence
                val startIndex = second as Int
                var found: Pair<Int, String>? = null
                // A single delimiter takes the direct indexOf path; two or more are checked
                // position by position.
                if (strings.size == 1) {
                    val string = strings.single()
                    val index = sequence.indexOf(string, startIndex, false)
                    if (index >= 0) {
                        found = Pair(index, string)
                    }
                } else {
                    // The range includes sequence.length, so an empty delimiter can still match at
                    // the end. A negative start is raised to 0.
                    for (index in startIndex.coerceAtLeast(0)..sequence.length) {
                        // At each position the first delimiter in list order wins. For example,
                        // with ["ab", "abc"] and text "abcd", index 0 matches "ab" with length 2.
                        val match = strings.firstOrNull { it.regionMatches(0, sequence, index, it.length, false) }
                        if (match != null) {
                            found = Pair(index, match)
                            break
                        }
                    }
                }
                // The matched string is turned into its length. An empty list finds nothing and
                // returns null.
                found?.let { Pair(it.first, it.second.length) }
            }
            else -> {
                // Kind 4 and every higher value open the detail screen from the favorite screen.
                val activity = target as FavoriteHatakiActivity
                val item = first as CameraModel
                val position = second as Int
                val intent = Intent(activity, ItemViewPhotoDetailHatakiActivity::class.java).apply {
                    putExtra("POSITON_DETAIL", "GALLERY")
                    putParcelableArrayListExtra("LIST_ITEM", ArrayList(activity.viewModel.mediaItems.value!!))
                    putExtra("MEDIA_ITEM_DETAIL", item)
                    putExtra("ITEM_POSITION", position)
                    putExtra("TYPE_CAMERA_GALLERY", activity.typeCameraGallery)
                }
                activity.detailLauncherFavoriteHataki.launch(intent)
                Unit
            }
        }
    }
}
