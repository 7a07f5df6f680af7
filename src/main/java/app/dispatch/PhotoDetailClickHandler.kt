/*
 * Carries out detail-screen actions on the single item held in act.mediaItem. Each instance gets a
 * fixed code: 0 plays the video, 1 and 3 take the name typed in RenameDialog, 2 opens the editor,
 * 4 closes, 5 shares, 6 deletes, and any other code toggles the favourite. A successful rename
 * renames the file on disk, asks the media scanner to index the new path, replaces act.mediaItem
 * with a copy and tells the view model, in that order. The rename branches reach the open dialog
 * only through act.mediaLoader, so that field must be set before the dialog calls back.
 */
package app.dispatch

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import app.dialog.DeleteDetailDialog
import app.utils.hide
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.gallery.PhotoDetailHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import java.io.File

class PhotoDetailClickHandler(activity: PhotoDetailHatakiActivity, action: Int) : (Any?) -> Unit {

    val activity = activity
    val action = action
    override operator fun invoke(action2: Any?) {
        val act = activity
        when(action){
            0 ->{
                val view = action2 as View
                act.binding.videoViewDetail.start()
                act.binding.btnPlay.visibility = View.GONE

            }
            // This is a rename callback, and its argument is the new base name without an
            // extension.
            1 -> {
                val fileNameString = action2 as String
                // This local value shadows the constructor code and holds the length of the name,
                // so an empty name only clears the dialog's error text.
                val action=action2.length
                if (action == 0) {
                    act.mediaLoader?.binding?.tError?.hide()
                } else {
                    // With no current item or path, the handler returns without doing anything.
                    val file = File(act.mediaItem?.imgUrl ?: return Unit)
                    val extension = file.extension
                    // The old extension is kept, so for a path ending in IMG_1.jpg and the name
                    // "trip", the new file is trip.jpg in the same folder.
                    val newFile = File(file.parentFile, "$fileNameString.$extension")

                    // An existing file with that name is never overwritten: the error shows in the
                    // dialog, and the dialog stays open for another try.
                    if (newFile.exists()) {
                        act.mediaLoader?.binding?.tError?.visibility = View.VISIBLE
                        return Unit
                    } else if (file.renameTo(newFile)) {
                        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        mediaScanIntent.data = Uri.fromFile(newFile)
                        act.sendBroadcast(mediaScanIntent)
                        val currentMediaItem = act.mediaItem
                        if (currentMediaItem != null) {
                            // The old item is passed to updateItem along with the new path, so the
                            // view model gets both the previous record and its new location.
                            act.mediaItem = currentMediaItem.copy(
                                imgUrl = newFile.absolutePath
                            )
                            act.viewModel.updateItem(currentMediaItem, newFile.absolutePath)
                        }
                        // The dialog is dismissed only after a successful rename; a failed
                        // renameTo only shows a toast.
                        act.mediaLoader?.dismiss()
                        Toast.makeText(act, act.getString(R.string.rename_successfully), Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        Toast.makeText(act, act.getString(R.string.rename_failed), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            2 ->{
                val view = action2 as View
                // The editor gets the current path under URI_FROM_HOME, which is null when no item
                // is loaded.
                val nextIntent = Intent(act, PhotoEditHatakiActivity::class.java).apply {
                    putExtra("TYPE_FUNCTION", "Photo Edit")
                    putExtra("URI_FROM_HOME", act.mediaItem?.imgUrl)
                }
                act.startActivity(nextIntent)

            }
            // This rename path behaves the same as code 1; the menu's first entry wires this code
            // and its third entry wires code 1.
            3 ->{
                val action = action2 as String
                if (action.length == 0) {
                    act.mediaLoader?.binding?.tError?.hide()
                } else {
                    // The empty-name case and the missing-item case are handled the same way as in
                    // code 1.
                    val file = File(act.mediaItem?.imgUrl ?: return Unit)
                    val newFile = File(file.parentFile, "$action.${file.extension}")

                    if (newFile.exists()) {
                        act.mediaLoader?.binding?.tError?.visibility = View.VISIBLE
                    } else if (file.renameTo(newFile)) {
                        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        mediaScanIntent.data = Uri.fromFile(newFile)
                        act.sendBroadcast(mediaScanIntent)
                        val currentMediaItem = act.mediaItem
                        if (currentMediaItem != null) {
                            act.mediaItem = currentMediaItem.copy(
                                imgUrl = newFile.absolutePath
                            )
                            act.viewModel.updateItem(currentMediaItem, newFile.absolutePath)
                        }
                        act.mediaLoader?.dismiss()
                        Toast.makeText(act, act.getString(R.string.rename_successfully), Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        Toast.makeText(act, act.getString(R.string.rename_failed), Toast.LENGTH_SHORT).show()
                    }
                }

            }
            4 ->{
                val view = action2 as View
                act.finish()

            }
            5 ->{
                val view = action2 as View
                // Without a current item, the share action does nothing.
                val mediaItem = act.mediaItem ?: return Unit
                val file = File(mediaItem.imgUrl)

                if (!file.exists()) {
                    Toast.makeText(
                        act,
                        act.getString(R.string.the_file_does_not_exist),
                        Toast.LENGTH_SHORT
                    ).show()
                    return Unit
                }

                // The authority must match a FileProvider declared in the manifest; a content URI
                // lets other apps read the file, where a raw file URI would throw when shared.
                val uri = FileProvider.getUriForFile(
                    act,
                    "com.raldalio.zoomcamera.camerahd.provider",
                    file
                )


                // The MIME type comes from the item's type string, and any other value falls back
                // to a wildcard.
                val fileType = when {
                    mediaItem.type == "IMAGE" -> "image/*"
                    mediaItem.type == "VIDEO" -> "video/*"
                    else -> "*/*"

                }

                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = fileType
                    putExtra(Intent.EXTRA_STREAM, uri)
                    // The read grant lets the app chosen in the share chooser open the content
                    // URI.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                act.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        "Chia sẻ qua"
                    )
                )

            }
            6 ->{
                val view = action2 as View
                // The dialog takes a confirm action and a cancel action, and cancelling does
                // nothing.
                val deleteDialog = DeleteDetailDialog(act, {
                    val mediaItemToDelete = act.mediaItem
                    if (mediaItemToDelete != null) {
                        // The file and its row are deleted first; then the item is cleared, so
                        // later reads see null, and the screen closes.
                        act.viewModel.processCamera(mediaItemToDelete, {
                            act.mediaItem = null
                            act.finish()
                        }, null)
                    }
                }, {})
                deleteDialog.show()

            }
            else ->{
                val view = action2 as View
                // durationMs is the key given to setFavourite; a value of -1 means there is none,
                // and the tap is ignored.
                if (act.durationMs != -1L) {
                    act.isFavorite = !act.isFavorite
                    // The icon changes before the view model call, so the screen reflects the new
                    // state at once.
                    if (act.isFavorite) act.binding.ivFavorite.setImageResource(R.drawable.ic_favorite) else act.binding.ivFavorite.setImageResource(
                        R.drawable.ic_favorite_photo_detail
                    )
                    act.viewModel.setFavourite(act.durationMs, act.isFavorite)
                    Log.d("TAG1234","isFavorite ${act.isFavorite}")
                }

            }
        }
        return Unit
    }

}
