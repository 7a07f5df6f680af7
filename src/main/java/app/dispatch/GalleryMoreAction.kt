/*
 * Handles the choices of a photo or video detail screen's overflow popup: the id selects rename,
 * download, set as wallpaper, or show file details for the media at pModel.imgUrl. Every branch
 * first dismisses the popup, logging a tracking line only when the activity's positionDetail is
 * "CAMERA". Rename opens a RenameDialog kept in activity.photoDetailHelper. Downloads hand the
 * file to saveMedia on an IO coroutine together with start, success and error callbacks. The
 * detail branches build a FileInfo and show it in an ImageDetailDialog, or show a hint when it
 * cannot be built.
 */
package app.dispatch

import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.core.os.bundleOf
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity
import app.dialog.RenameDialog
import app.dispatch.FileInfo
import app.dispatch.PhotoDetailClickHandler2
import app.dispatch.PhotoRenameCallback
import app.dispatch.ShowDialogTask
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Ids 0 and 3 both rename and differ only in the mode passed to PhotoRenameCallback; id 2 and the
 * default branch both download and differ in saveMedia's mode and callbacks.
 */
class GalleryMoreAction(
    private val activity: ItemViewPhotoDetailHatakiActivity,
    private val  popupWindow: android.widget.PopupWindow,
    private val pModel: app.models.CameraModel,
    private val id: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        when (id) {
            0 -> {
                if (activity.positionDetail == "CAMERA") {
                    Log.d("EventTracking", "camera_more_click: " + bundleOf("more_name" to "rename"))
                }
                popupWindow.dismiss()
                // Mode 1 is used here, whereas branch 3 uses 0; the dialog is shown first and the
                // same instance is then kept in activity.photoDetailHelper.
                val mRenameCallback = PhotoRenameCallback(activity, pModel, 1)
                activity.photoDetailHelper =
                    RenameDialog(activity, pModel, mRenameCallback).also { it.show() }
            }

            2 -> {
                if (activity.positionDetail == "CAMERA") {
                    Log.d("EventTracking", "camera_more_click: " + bundleOf("more_name" to "download"))
                }
                popupWindow.dismiss()
                // pModel.imgUrl is used as a filesystem path.
                val internalPath = pModel.imgUrl
                val file = File(internalPath)
                // This path uses ShowDialogTask 1, which shows the loading dialog if it is hidden,
                // and ShowDialogTask 2, which dismisses it and reports success, with handler 5 for
                // errors, and passes mode 1 to saveMedia.
                val onStart = ShowDialogTask(activity, 1)
                val onSuccess = ShowDialogTask(activity, 2)
                val onError = PhotoDetailClickHandler2(activity, 5)
                // A new IO scope is created on each tap, so invoke returns before the save
                // finishes.
                kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
                    saveMedia(file, activity, onStart, onSuccess, onError, 1)
                }
            }

            1 -> {
                if (activity.positionDetail == "CAMERA") {
                    Log.d("EventTracking", "camera_more_click: " + bundleOf("more_name" to  "detail"))
                }
                popupWindow.dismiss()
                val mPath = pModel.imgUrl

                // MediaStore is searched for a video row whose DATA column equals the stored path;
                // only the first matching row's _ID is used to build a content URI.
                val projection = arrayOf(MediaStore.Video.Media._ID)
                val selection = MediaStore.Video.Media.DATA + "=?"
                val selectionArgs = arrayOf(mPath)

                var videoUri: Uri? = null
                val queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                // Truy vấn MediaStore để tìm URI (Nếu đường dẫn thực tế tồn tại trong MediaStore)
                activity.contentResolver.query(queryUri, projection, selection, selectionArgs, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                        val id = cursor.getLong(idColumn)
                        videoUri = ContentUris.withAppendedId(queryUri, id)
                    }
                }
                val fileUri: Uri = videoUri ?: Uri.fromFile(File(mPath)) // Ưu tiên URI MediaStore, nếu không thì dùng URI của tệp

                // Dùng Retriever để lấy thumbnail
                var thumbnail: Bitmap? = null

                val retriever = MediaMetadataRetriever()
                try {
                    // The frame is read from Uri.parse of the raw path, not from fileUri. Any
                    // failure here leaves thumbnail null, which turns the whole result into the
                    // error hint.
                    retriever.setDataSource(activity, Uri.parse(mPath))
                    val frame = retriever.getFrameAtTime()
                    thumbnail = frame
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        // release() has its own try, so a failure there cannot escape invoke.
                        retriever.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // 3. Xử lý thông tin nếu Thumbnail lấy được
                var videoInformation: app.dispatch.FileInfo? = null

                if (thumbnail != null) {
                    val sizeInBytes: Long = when {
                        fileUri.scheme == "content" ->
                            // URI content: dùng ContentProvider
                            activity.contentResolver.openFileDescriptor(fileUri, "r")?.use { it.statSize } ?: 0L

                        else ->
                            // Dùng File API
                            File(fileUri.path ?: "").length()
                    }

                    // Integer division truncates, e.g. 1,500,000 bytes gives 1464 KB.
                    val sizeInKB = sizeInBytes / 1024
                    // The timestamp comes from the raw path; File.lastModified returns 0 when the
                    // file does not exist.
                    val lastModified = File(mPath).lastModified()

                    val dateFormat = java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.UK)
                    val timeFormat = java.text.SimpleDateFormat("hh:mm:ss a", java.util.Locale.UK)

                    val (formattedDate, formattedTime) = run {
                        val date = java.util.Date(lastModified)
                        // The time uses a 12-hour clock with the AM/PM marker lowercased, e.g.
                        // "03:07:09 pm".
                        Pair(dateFormat.format(date), timeFormat.format(date).lowercase())
                    }

                    // The MIME type is fixed to "video/mp4", and the resolution is the decoded
                    // frame's width and height.
                    videoInformation = app.dispatch.FileInfo(
                        path = pModel.imgUrl,
                        type = "video/mp4",
                        size = "$sizeInKB KB",
                        resolution = "${thumbnail.width} x ${thumbnail.height}",
                        date = formattedDate,
                        time = formattedTime
                    )
                }

                // 4. Hiển thị kết quả
                videoInformation?.let { info ->
                    val videoDetailDialog = app.dialog.ImageDetailDialog(activity, info)
                    videoDetailDialog.show()
                } ?: run {
                    activity.showHint(activity.getString(R.string.can_not_read_video_information))
                }
            }

            3 -> {
                if (activity.positionDetail == "CAMERA") {
                    Log.d("EventTracking", "camera_more_click: " + bundleOf("more_name" to "rename"))
                }
                popupWindow.dismiss()
                // Same rename flow as branch 0, but PhotoRenameCallback gets mode 0.
                val mRenameCallback = PhotoRenameCallback(activity, pModel, 0)
                activity.photoDetailHelper =
                    RenameDialog(activity, pModel, mRenameCallback).also { it.show() }
            }

            4 -> {
                if (activity.positionDetail == "CAMERA") {
                    Log.d("EventTracking", "camera_more_click: " + bundleOf("more_name" to "set_as_wallpaper"))
                }
                popupWindow.dismiss()
                val imagePath = pModel.imgUrl
                // --- 1. Đọc Bitmap ---
                val bitmap = try {
                    // decodeFile returns null when the file cannot be decoded, and any thrown
                    // exception also becomes null, so both lead to the load-failure hint.
                    BitmapFactory.decodeFile(imagePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // --- 2. Gọi WallpaperDialog ---
                if (bitmap != null) {
                    // Khởi tạo và hiển thị WallpaperDialog

                    val dialogType =  pModel.imgUrl

                    // Handler 6 becomes the dialog's action, and the same path is passed as
                    // imagePath.
                    val mCallback = PhotoDetailClickHandler2(activity, 6)

                    // Tạo và hiển thị Dialog
                    val wallpaperDialog = app.dialog.WallpaperDialog(
                        context =  activity,
                        bitmap = bitmap,
                        imagePath = dialogType,
                        action = mCallback
                    )
                    wallpaperDialog.showDialog()
                } else {
                    // --- 3. Báo lỗi nếu không đọc được Bitmap ---
                    activity.showHint(activity.getString(R.string.can_not_load_photos))
                }

            }

            5 -> {
                if (activity.positionDetail == "CAMERA") {
                    Log.d("EventTracking", "camera_more_click: " + bundleOf("more_name" to  "detail"))
                }
                popupWindow.dismiss()
                val photoDetail: app.dispatch.FileInfo? = run {
                    val path = pModel.imgUrl
                    var fileInfo: app.dispatch.FileInfo? = null

                    // A null or empty path, or a path to no existing file, leaves fileInfo null
                    // and ends in the unable-to-read hint.
                    if (!path.isNullOrEmpty()) {
                        val file = File(path)
                        if (file.exists()) {
                            val createdData = file.absolutePath
                            Log.d("TAG1234", "path: ${file.absolutePath}")
                            // Size is in whole KB, truncated: a 2,047-byte file shows as "1 KB",
                            // and anything under 1,024 bytes shows as "0 KB".
                            val size = "${file.length() / 1024} KB"

                            // 1. Tải BitmapFactory.Options để đọc kích thước
                            val options = BitmapFactory.Options()
                            // inJustDecodeBounds = true nghĩa là chỉ đọc kích thước, không cấp phát bộ nhớ cho Bitmap
                            options.inJustDecodeBounds = true
                            // Only the bounds are read into options; if the file cannot be
                            // decoded, outWidth and outHeight are -1, giving "-1 x -1" rather than
                            // a failure.
                            BitmapFactory.decodeFile(file.absolutePath, options)

                            val resolution = "${options.outWidth} x ${options.outHeight}"

                            val lastModified = file.lastModified()
                            val date = Date(lastModified)

                            // Định dạng ngày tháng/giờ
                            val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.UK)
                            val timeFormat = SimpleDateFormat("hh:mm:ss a", Locale.UK)
                            val formattedDate = dateFormat.format(date)
                            val formattedTime = timeFormat.format(date).lowercase()

                            // Khởi tạo FileInfo
                            fileInfo = FileInfo(
                                path = createdData, // Sử dụng đường dẫn file tuyệt đối
                                type = "image/jpg",
                                size = size,
                                resolution = resolution,
                                date = formattedDate,
                                time = formattedTime
                            )
                        }
                    }
                    fileInfo // Trả về đối tượng FileInfo hoặc null
                }
                // Sử dụng let để kiểm tra null và hiển thị Dialog nếu có dữ liệu
                photoDetail?.let { detail ->
                    // Khởi tạo và hiển thị ImageDetailDialog
                    val imageDetailDialog = app.dialog.ImageDetailDialog(activity, detail)
                    imageDetailDialog.show()

                } ?: run {
                    // Xử lý trường hợp không lấy được FileInfo
                    activity.showHint(activity.getString(R.string.unable_to_read_photo_information));
                }
            }

            else -> {
                if (activity.positionDetail == "CAMERA") {
                    Log.d("EventTracking", "camera_more_click: " + bundleOf("more_name" to "download"))
                }
                popupWindow.dismiss()
                val internalPath = pModel.imgUrl
                val file = File(internalPath)
                // Default download: ShowDialogTask 0 shows the loading dialog, handlers 3 and 4
                // fill the onSuccess and onError slots, and saveMedia gets mode 0.
                val onStart = ShowDialogTask(activity, 0)
                val onSuccess = PhotoDetailClickHandler2(activity, 3)
                val onError = PhotoDetailClickHandler2(activity, 4)
                kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
                    saveMedia(file, activity, onStart, onSuccess, onError, 0)
                }
            }
        }
        // Every branch, including the downloads still running on IO, returns Unit at once.
        return Unit
    }
}
