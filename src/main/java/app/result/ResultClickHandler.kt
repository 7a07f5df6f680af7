/*
 * Runs one of the result screen's click actions, chosen by callbackId when the handler is built
 * and run on each invoke. IDs 0 to 4 switch between the full-image view and the normal result
 * layout, 5 asks to delete history and reloads, 6 returns home, 7 picks another image, 8 shares,
 * and every other ID saves the images. The actions read and write the activity's state directly:
 * binding, loadBanner, fileList, imagePath, the two picker launchers and progressDialog. In
 * sharing and saving, fileList takes precedence over imagePath.
 */
package app.result

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.lifecycle.lifecycleScope
import app.camera.EventTracker
import app.dialog.DeleteHistoryDialog
import app.dialog.DownloadDialog
import app.utils.hide
import app.utils.show
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.result.ResultHatakiActivity
import java.io.File
import kotlinx.coroutines.launch
import ui.binding.ActivityResultBinding

/** Click actions of the result screen; [callbackId] selects which one runs. */
class ResultClickHandler(
    val activity: ResultHatakiActivity,
    val callbackId: Int
) : (Any?) -> Any? {

    /**
     * The argument is ignored, and Unit is returned for every ID to satisfy the (Any?) -> Any?
     * function type.
     */
    override fun invoke(param: Any?): Any {

        when(callbackId) {
            // Full-image mode hides the result panel, toolbar, overlay images and the download,
            // share and make-another controls, leaving only clImageFull visible. Each line casts
            // activity.binding, which throws if it holds any other binding type.
            0 -> {
                (activity.binding as ActivityResultBinding).clResult.hide()
                (activity.binding as ActivityResultBinding).toolbar.root.hide()
                (activity.binding as ActivityResultBinding).ivConnectImage.hide()
                (activity.binding as ActivityResultBinding).ivOverlay.hide()
                (activity.binding as ActivityResultBinding).ivImageResult.hide()
                (activity.binding as ActivityResultBinding).clImageFull.show()
                (activity.binding as ActivityResultBinding).ivDownload.hide()
                (activity.binding as ActivityResultBinding).ivShare.hide()
                (activity.binding as ActivityResultBinding).tvAnother.hide()
            }

            // Restores the result layout as the exact inverse of ID 0; IDs 2, 3 and 4 apply the
            // same visibility set, so each of them also leaves full-image mode.
            1 -> {
                (activity.binding as ActivityResultBinding).clResult.show()
                (activity.binding as ActivityResultBinding).toolbar.root.show()
                (activity.binding as ActivityResultBinding).ivConnectImage.show()
                (activity.binding as ActivityResultBinding).ivOverlay.show()
                (activity.binding as ActivityResultBinding).ivImageResult.show()
                (activity.binding as ActivityResultBinding).clImageFull.hide()
                (activity.binding as ActivityResultBinding).ivDownload.show()
                (activity.binding as ActivityResultBinding).ivShare.show()
                (activity.binding as ActivityResultBinding).tvAnother.show()
            }

            2 -> {
                (activity.binding as ActivityResultBinding).clResult.show()
                (activity.binding as ActivityResultBinding).toolbar.root.show()
                (activity.binding as ActivityResultBinding).ivConnectImage.show()
                (activity.binding as ActivityResultBinding).ivOverlay.show()
                (activity.binding as ActivityResultBinding).ivImageResult.show()
                (activity.binding as ActivityResultBinding).clImageFull.hide()
                (activity.binding as ActivityResultBinding).ivDownload.show()
                (activity.binding as ActivityResultBinding).ivShare.show()
                (activity.binding as ActivityResultBinding).tvAnother.show()
            }

            3 -> {
                (activity.binding as ActivityResultBinding).clResult.show()
                (activity.binding as ActivityResultBinding).toolbar.root.show()
                (activity.binding as ActivityResultBinding).ivConnectImage.show()
                (activity.binding as ActivityResultBinding).ivOverlay.show()
                (activity.binding as ActivityResultBinding).ivImageResult.show()
                (activity.binding as ActivityResultBinding).clImageFull.hide()
                (activity.binding as ActivityResultBinding).ivDownload.show()
                (activity.binding as ActivityResultBinding).ivShare.show()
                (activity.binding as ActivityResultBinding).tvAnother.show()
            }

            4 -> {
                (activity.binding as ActivityResultBinding).clResult.show()
                (activity.binding as ActivityResultBinding).toolbar.root.show()
                (activity.binding as ActivityResultBinding).ivConnectImage.show()
                (activity.binding as ActivityResultBinding).ivOverlay.show()
                (activity.binding as ActivityResultBinding).ivImageResult.show()
                (activity.binding as ActivityResultBinding).clImageFull.hide()
                (activity.binding as ActivityResultBinding).ivDownload.show()
                (activity.binding as ActivityResultBinding).ivShare.show()
                (activity.binding as ActivityResultBinding).tvAnother.show()
            }

            5 -> {
                // The lambda given to the dialog launches resultLoadCoroutine in lifecycleScope,
                // so the reload is cancelled if the activity is destroyed.
                var dialog =
                    DeleteHistoryDialog(activity) {
                        activity.lifecycleScope.launch { resultLoadCoroutine(activity) }
                    }
                dialog.show()
            }

            6 -> {
                // finish removes the result screen, so Back from home doesn't return to it.
                activity.startActivity(Intent(activity, HomeHatakiActivity::class.java))
                activity.finish()
            }

            7 -> {
                // A loadBanner equal to "Photo Edit" marks the edit flow and anything else the
                // collage flow; after EventTracker.init the event name is written to the debug log
                // under the tag EventTracking.
                if (activity.loadBanner.equals("Photo Edit")) {
                    EventTracker.init()
                    Log.d("EventTracking", "edit_make_another_click")
                } else {
                    EventTracker.init()
                    Log.d("EventTracking", "collage_make_another_click")
                }
                if (activity.loadBanner.equals("Photo Edit")) {
                    activity.firstResultLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
                } else {
                    // The collage flow needs secondResultLauncher to be registered, because !!
                    // throws if it is null. Both pickers are limited to images.
                    activity.secondResultLauncher!!.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
                }
            }

            8 -> {
                if (activity.loadBanner.equals("Photo Edit")) {
                    EventTracker.init()
                    Log.d("EventTracking", "edit_share_click")
                } else {
                    EventTracker.init()
                    Log.d("EventTracking", "collage_share_click")
                }
                // Multi-file share turns each path into a content URI through FileProvider with
                // authority packageName + ".provider", which must match the provider declared in
                // the manifest, and skips missing files. For example, three paths with one deleted
                // file share two URIs; if no file exists, no chooser opens.
                if (activity.fileList != null && !activity.fileList!!.isEmpty()) {
                    val uriList = ArrayList<Uri>()
                    for (path in activity.fileList!!) {
                        val file = File(path)
                        if (file.exists()) {
                            val uri = FileProvider.getUriForFile(
                                activity,
                                activity.packageName + ".provider",
                                file
                            )
                            uriList.add(uri)
                        }
                    }
                    if (!uriList.isEmpty()) {
                        val intent = Intent()
                        intent.action = (Intent.ACTION_SEND_MULTIPLE)
                        intent.type = ("image/*")
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
                        // The read grant lets the receiving app open the content URIs.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        activity.startActivity(
                            Intent.createChooser(
                                intent,
                                "Chia sẻ ảnh qua"
                            )
                        )
                    }
                } else if (activity.imagePath != null) {
                    // The single-file share sits in a try block, so a failure, such as
                    // getUriForFile rejecting a path outside the provider's configured roots,
                    // shows a toast with share_fail and the exception message instead of crashing.
                    try {
                        val file = File(activity.imagePath!!)
                        if (file.exists()) {
                            val uri =
                                FileProvider.getUriForFile(
                                    activity,
                                    activity.packageName + ".provider",
                                    file
                                )
                            val shareIntent: Intent =
                                Intent(Intent.ACTION_SEND)
                            shareIntent.type = ("image/*")
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            activity.startActivity(
                                Intent.createChooser(
                                    shareIntent,
                                    activity.getString(R.string.share_photos_via)
                                )
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.share_fail) + e.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            else -> {
                // Any ID other than 0 to 8 saves. With a non-empty fileList, a DownloadDialog is
                // stored on the activity and shown, and saveImage is called once per path in list
                // order.
                if (activity.fileList != null && !activity.fileList!!.isEmpty()) {
                    activity.progressDialog = DownloadDialog(activity)
                    activity.progressDialog!!.show()
                    for (path in activity.fileList!!) {
                        activity.saveImage(path)
                    }
                } else if (activity.imagePath != null) {
                    // A fresh DownloadDialog is assigned to activity.progressDialog before
                    // saveImage runs on imagePath; nothing happens when fileList is null or empty
                    // and imagePath is null.
                    activity.progressDialog = DownloadDialog(activity)
                    activity.saveImage(activity.imagePath!!)
                }
            }
        }

        return Unit
    }
}
