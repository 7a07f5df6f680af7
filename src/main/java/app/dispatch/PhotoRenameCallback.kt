/*
 * Renames a photo file to the name typed in the rename dialog, keeping its folder and extension.
 * On success it asks the media scanner to index the new path, updates the activity's list and view
 * model, sets an OK result, closes the dialog and shows a hint. An empty name or one already taken
 * shakes the input and changes nothing.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity
import app.models.CameraModel
import java.io.File
import ui.binding.RenameBinding
import views.shake

class PhotoRenameCallback(
    val activity: ItemViewPhotoDetailHatakiActivity,
    val item: CameraModel,
    val mode: Int
) : (Any?) -> Unit {
    // Every mode renames the photo the same way.
    override fun invoke(p1: Any?) {
        // A non-String argument throws ClassCastException here.
        val newName = p1 as String

        if (newName.isEmpty()) {
            activity.photoDetailHelper?.let { (it.binding as RenameBinding).etRename.shake() }
            return
        }

        val oldFile = File(item.imgUrl)
        val extension = oldFile.extension
        // Example: /pics/a.jpg renamed to b gives /pics/b.jpg; a file with no extension gives "b."
        // because the dot is always added.
        val newFile = File(oldFile.parentFile, "$newName.$extension")

        if (newFile.exists()) {
            activity.photoDetailHelper?.let { (it.binding as RenameBinding).etRename.shake() }
            return
        }

        // renameTo reports failure by returning false rather than throwing, which is what selects
        // the failure message below.
        val success = oldFile.renameTo(newFile)
        if (success) {
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                data = Uri.fromFile(newFile)
            }
            activity.sendBroadcast(intent)

            val updatedItem = item.copy(imgUrl = newFile.absolutePath)

            val list = activity.items.toMutableList()
            // The item is matched by id, not by path; if it is no longer in the list, the list is
            // left as it is and only the view model is updated.
            val index = list.indexOfFirst { it.id == item.id }

            if (index != -1) {
                list[index] = updatedItem
                // The copy is changed and assigned back, so the old list object is not modified in
                // place.
                activity.items = list
            }

            // The view model gets both the updated item and the new absolute path.
            activity.viewModel.updateItem(updatedItem, newFile.absolutePath)

            activity.setResult(Activity.RESULT_OK)
            activity.photoDetailHelper?.dismiss()

            val successMessage = activity.getString(R.string.rename_successfully)
            activity.showHint(successMessage)
        } else {
            val failMessage = activity.getString(R.string.rename_failed)
            activity.showHint(failMessage)
        }
    }
}
