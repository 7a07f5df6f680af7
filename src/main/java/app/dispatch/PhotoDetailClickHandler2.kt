/*
 * Routes the photo detail screen's taps and async results to actions, with the constructor's
 * caseId fixing which one each instance runs. The screen builds one instance per control or
 * callback and invokes it with whatever that caller supplies: a View for clicks, a Throwable for
 * errors, a String for messages. Handlers read and write the shared activity state (currentItem,
 * items, viewModel, detailModel, positionDetail), so currentItem must already point at the shown
 * media. Favourite and delete hand their work to PhotoDetailViewModel; delete results come back
 * through fresh handler instances, such as case 7 for failure.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.FileProvider
import app.camera.EventTracker
import app.dialog.DeleteDetailDialog
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.gallery.GalleryHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import com.raldalio.zoomcamera.camerahd.utils.tap
import java.io.File

class PhotoDetailClickHandler2(val activity: ItemViewPhotoDetailHatakiActivity, val caseId: Int) : (Any?) -> Any {

    // caseId selects which of the detail screen's click or result actions runs
    override fun invoke(obj: Any?): Any {
        // The cast on obj must match the case: 0, 2 and 8 to 10 expect a View, 4 and 5 a
        // Throwable, 6 a String; a mismatch throws ClassCastException.
        when (caseId) {
            0 -> {
                showMoreMenu(obj as View)
            }

            1 -> {
                EventTracker.getInstance()
                Log.d("EventTracking", "camera_favourite_click")
                // Nothing happens when no item is shown.
                activity.currentItem?.let { item ->
                    val wasFavorite = item.favorite
                    val favorite = !wasFavorite
                    try {
                        // setFavourite only launches a coroutine and returns at once, so the icon
                        // and hint below update before the repository write finishes.
                        activity.viewModel.setFavourite(item.id, favorite)
                        // The first visible adapter position stands in for the current page; -1
                        // means nothing is laid out yet, and then only the list update is skipped.
                        val position = activity.layoutManagerHataki.findFirstVisibleItemPosition()
                        if (position != -1) {
                            val updated = item.copy(favorite = favorite)
                            // A fresh list with the toggled copy at that position is assigned
                            // back, so the shared list is replaced instead of changed in place.
                            activity.items = activity.items.toMutableList().also { list ->
                                list[position] = updated
                            }
                        }
                        activity.setFavoriteIcon(favorite)
                        // The success hint shows only when adding a favourite, not when removing
                        // one.
                        if (!wasFavorite) {
                            activity.showHint(activity.getString(R.string.added_favorite_successfully))
                        }
                        // -1 is Activity.RESULT_OK, telling the caller that the media changed.
                        activity.setResult(-1)
                    } catch (ex: Exception) {
                    }
                }
            }

            2 -> {
                openGallery(obj as View)
            }

            3 -> {
                // Any open details popup is closed before the download hint is shown.
                if (activity.detailModel.isShowing) {
                    activity.detailModel.dismiss()
                }
                activity.showHint(activity.getString(R.string.downloaded_successfully))
            }

            4 -> {
                // Cases 4 and 5 both close the details popup and show the error's message, or
                // "null" when it has none.
                val error = obj as Throwable
                if (activity.detailModel.isShowing) {
                    activity.detailModel.dismiss()
                }
                activity.showHint(error.message.toString())
            }

            5 -> {
                val error2 = obj as Throwable
                if (activity.detailModel.isShowing) {
                    activity.detailModel.dismiss()
                }
                activity.showHint(error2.message.toString())
            }

            6 -> {
                activity.showHint(obj as String)
            }

            7 -> {
                // The error text passed in is ignored; a fixed failure string is shown instead.
                activity.showHint(activity.getString(R.string.delete_failed))
            }

            8 -> {
                closeScreen(obj as View)
            }

            9 -> {
                closeScreenFromBack(obj as View)
            }

            10 -> {
                openEditor(obj as View)
            }

            11 -> {
                // positionDetail picks the event name; any value other than "CAMERA" or "GALLERY"
                // logs nothing.
                if (activity.positionDetail == "CAMERA") {
                    EventTracker.getInstance()
                    Log.d("EventTracking", "camera_share_click")
                } else if (activity.positionDetail == "GALLERY") {
                    EventTracker.getInstance()
                    Log.d("EventTracking", "gallery_share_click")
                }
                activity.currentItem?.let { item ->
                    val file = File(item.imgUrl)
                    if (file.exists()) {
                        // The authority must match a FileProvider declared in the manifest, or
                        // getUriForFile throws IllegalArgumentException.
                        val uriForFile = FileProvider.getUriForFile(activity, "com.raldalio.zoomcamera.camerahd.provider", file)
                        var partialType = "*/*"
                        partialType = when (item.type) {
                            "IMAGE" -> "image/*"
                            "VIDEO" -> "video/*"
                            else -> partialType
                        }
                        val intent = Intent("android.intent.action.SEND").apply {
                            setType(partialType)
                            putExtra("android.intent.extra.STREAM", uriForFile)
                            // Without this flag the receiving app could not read the content URI.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        // A null result means no installed app handles SEND for this MIME type, so
                        // the chooser is never launched.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            try {
                                activity.shareLauncherHataki.launch(Intent.createChooser(intent, activity.getString(R.string.share_success)))
                            } catch (e: Exception) {
                                e.printStackTrace()
                                activity.showHint(activity.getString(R.string.share_fail))
                            }
                        } else {
                            activity.showHint(activity.getString(R.string.no_app_to_share))
                        }
                    } else {
                        activity.showHint(activity.getString(R.string.the_file_does_not_exist))
                    }
                }
            }

            else -> {
                // Any caseId outside 0 to 11 falls here and opens the delete confirmation.
                confirmDelete(obj as View)
            }
        }
        // Each case returns Unit, so callers get no result value.
        return Unit
    }

    private fun showMoreMenu(view: View) {
        if (activity.positionDetail == "GALLERY") {
            EventTracker.getInstance()
            Log.d("EventTracking", "gallery_more_click")
        }
        val currentItem = activity.currentItem
        if (currentItem == null) {
            return
        }
        val anchor = activity.binding.ivMore
        // Photos get a four-entry menu and videos a smaller three-entry one, each wired to
        // GalleryMoreAction with its own action codes (3 to 6 here, 0 to 2 below).
        if (currentItem.type != "VIDEO") {
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(R.layout.pop_up_more_detail_hataki, null)

            val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            // Measuring before showing is what makes measuredWidth available for placement.
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val measuredWidth = popupView.measuredWidth

            val intArray = IntArray(2)
            anchor.getLocationOnScreen(intArray)
            val anchorX = intArray[0]
            val anchorY = intArray[1]

            val density = activity.resources.displayMetrics.density
            // Places the popup's right edge near the anchor, converting dp to px with rounding. At
            // density 2.75, x is anchorX − width + 96 and y is anchorY − 275 − 94.
            popupWindow.showAtLocation(
                anchor,
                Gravity.NO_GRAVITY,
                anchorX - measuredWidth + (35 * density + 0.5f).toInt(),
                anchorY - (100 * density + 0.5f).toInt() - (34 * density + 0.5f).toInt()
            )

            // A tap anywhere on the popup's root closes it.
            popupView.tap { popupWindow.dismiss() }

            val renameBtn = popupView.findViewById<TextView>(R.id.tvRename)
            val wallpaperBtn = popupView.findViewById<TextView>(R.id.tvSetAsWallpaper)
            val detailsBtn = popupView.findViewById<TextView>(R.id.tvDetails)
            val downloadBtn = popupView.findViewById<TextView>(R.id.tvDownload)

            renameBtn.tap(GalleryMoreAction(activity, popupWindow, currentItem, 3))

            wallpaperBtn.tap(GalleryMoreAction(activity, popupWindow, currentItem, 4))

            detailsBtn.tap(GalleryMoreAction(activity, popupWindow, currentItem, 5))

            downloadBtn.tap(GalleryMoreAction(activity, popupWindow, currentItem, 6))
            return
        }
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Same placement as above, but raised by only 60dp plus 34dp for the shorter menu.
        val popupView = inflater.inflate(R.layout.pop_up_more_detail_small_hataki, null)

        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        val measuredWidth = popupView.measuredWidth
        val intArray = IntArray(2)
        anchor.getLocationOnScreen(intArray)

        val anchorX = intArray[0]
        val anchorY = intArray[1]

        val density = activity.resources.displayMetrics.density
        popupWindow.showAtLocation(
            anchor,
            Gravity.NO_GRAVITY,
            anchorX - measuredWidth + (35 * density + 0.5f).toInt(),
            anchorY - (60 * density + 0.5f).toInt() - (34 * density + 0.5f).toInt()
        )
        popupView.setOnClickListener {
            popupWindow.dismiss()
        }

        val renameBtn2 = popupView.findViewById<TextView>(R.id.tvRenameSmall)
        val detailsBtn2 = popupView.findViewById<TextView>(R.id.tvDetailsSmall)
        val downloadBtn2 = popupView.findViewById<TextView>(R.id.tvDownloadSmall)

        renameBtn2.tap(GalleryMoreAction(activity, popupWindow, currentItem, 0))

        detailsBtn2.tap(GalleryMoreAction(activity, popupWindow, currentItem, 1))

        downloadBtn2.tap(GalleryMoreAction(activity, popupWindow, currentItem, 2))
    }

    private fun confirmDelete(view: View) {
        if (activity.positionDetail == "CAMERA") {
            EventTracker.getInstance()
            Log.d("EventTracking", "camera_delete_click")
        } else if (activity.positionDetail == "GALLERY") {
            EventTracker.getInstance()
            Log.d("EventTracking", "gallery_delete_click")
        }
        activity.currentItem?.let {
            // On confirmation the item goes to processCamera. Success runs ShowDialogTask with
            // code 3, and failure goes to case 7 of a new handler.
            DeleteDetailDialog(activity, {
                activity.viewModel.processCamera(it, { ShowDialogTask(activity, 3)() }, { PhotoDetailClickHandler2(activity, 7)(it) })
            }, {}).show()
        }
    }

    private fun closeScreen(view: View) {
        activity.finish()
    }

    private fun closeScreenFromBack(view: View) {
        activity.finish()
    }

    private fun openGallery(view: View) {
        activity.startActivity(Intent(activity, GalleryHatakiActivity::class.java))
        // Finishing after starting the gallery removes the detail screen from the back stack.
        activity.finish()
    }

    private fun openEditor(view: View) {
        if (activity.positionDetail == "CAMERA") {
            EventTracker.getInstance()
            Log.d("EventTracking", "camera_edit_click")
        } else if (activity.positionDetail == "GALLERY") {
            EventTracker.getInstance()
            Log.d("EventTracking", "gallery_edit_click")
        }
        activity.currentItem?.let { item ->
            val intent = Intent(activity, PhotoEditHatakiActivity::class.java)
                .putExtra("TYPE_FUNCTION", "Photo Edit")
                .putExtra("URI_FROM_HOME", item.imgUrl)
            activity.startActivity(intent)
        }
    }
}
