/*
 * Handles the entries of the detail screen's popup menu. Each listener is bound to the popup, the
 * activity and a fixed code, and every branch dismisses the popup first. Codes 0 and 2 open
 * RenameDialog with PhotoDetailClickHandler codes 3 and 1 and store the dialog in act.mediaLoader,
 * which those handlers use for errors and dismissal. Code 1 gathers video details, code 3 offers
 * the image as wallpaper, and any other code gathers image details. Both detail paths fill a
 * FileInfo for ImageDetailDialog, or show a toast when the media cannot be read.
 */
package app.dispatch

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.content.ContentUris
import android.database.Cursor
import android.util.Log
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import app.dialog.ImageDetailDialog
import app.dialog.RenameDialog
import app.dialog.WallpaperDialog
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.gallery.PhotoDetailHatakiActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PhotoDetailMenuClickListener(private val popupWindow: PopupWindow, private val activity: PhotoDetailHatakiActivity, private val action: Int) :View.OnClickListener{
    override fun onClick(v: View) {
        val act = activity
        when(action){
            0 ->{
                popupWindow.dismiss()
                val currentMediaItem = act.mediaItem
                // The dialog is kept in mediaLoader so that the rename handler can show its error
                // text and dismiss it.
                act.mediaLoader=RenameDialog(act, currentMediaItem, PhotoDetailClickHandler(act,3)).also { it.show() }

            }
            1 ->{
                popupWindow.dismiss()
                val mediaItem = act.mediaItem
                val videoPath = mediaItem?.imgUrl ?: ""
                // This looks up the MediaStore row whose DATA column equals the stored path to get
                // a content URI. A null cursor or no match falls back to a file URI built from the
                // same path.
                val projection = arrayOf(MediaStore.Video.Media._ID)
                val selection = MediaStore.Video.Media.DATA + "=?"
                val selectionArgs = arrayOf(videoPath)
                val cursor: Cursor? = act.contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    null
                )

                val videoUri: Uri = cursor?.use {
                    if (it.moveToFirst()) {
                        val columnIndex = it.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                        val id = it.getLong(columnIndex)
                        ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            id
                        )
                    } else {
                        null
                    }
                } ?: Uri.fromFile(File(videoPath))

                // The first frame is decoded only to read the video's width and height. The
                // retriever is released in finally even when setDataSource throws, and any failure
                // gives null and the toast below.
                val bitmap: Bitmap? = try {
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(act, Uri.parse(videoPath))
                        retriever.frameAtTime
                    } finally {
                        retriever.release()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                if (bitmap != null) {
                    // A content URI is sized through its file descriptor and a file URI through
                    // File.length, using integer division, so 2,500,000 bytes gives 2441 KB. A
                    // descriptor that cannot be opened gives 0.
                    val fileSizeKb = if (videoUri.scheme == ContentResolver.SCHEME_CONTENT) {
                        act.contentResolver.openFileDescriptor(videoUri, "r")?.use {
                            it.statSize / 1024
                        } ?: 0L
                    } else {
                        File(videoUri.path ?: "").length() / 1024
                    }

                    val dateProjection = arrayOf(MediaStore.Video.Media.DATE_MODIFIED)
                    // DATE_MODIFIED is read from the resolved URI and stored in seconds, so it is
                    // multiplied by 1000 for Date. A null cursor or an empty result gives
                    // "Unknown" for both the date and the time.
                    val dateCursor = act.contentResolver.query(videoUri, dateProjection, null, null, null)
                    val (datePart, timePart) = dateCursor?.use {
                        if (it.moveToFirst()) {
                            val dateModifiedInSeconds = it.getLong(0)
                            val dateModifiedInMillis = dateModifiedInSeconds * 1000L

                            val date = Date(dateModifiedInMillis)
                            // The date shows day, short month and year, and the time uses a
                            // 12-hour clock with the AM/PM marker lowercased.
                            val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.UK)
                            val timeFormat = SimpleDateFormat("hh:mm:ss a", Locale.UK)
                            Pair(dateFormat.format(date), timeFormat.format(date).lowercase(Locale.ROOT))
                        } else {
                            Pair("Unknown", "Unknown")
                        }
                    } ?: Pair("Unknown", "Unknown")

                    // The path comes from the current item rather than from videoUri, and the type
                    // label is always video/mp4.
                    val fileInfo = FileInfo(
                        path = act.mediaItem?.imgUrl ?: "",
                        type = "video/mp4",
                        size = "$fileSizeKb KB",
                        resolution = "${bitmap.width} x ${bitmap.height}",
                        date = datePart,
                        time = timePart
                    )

                    ImageDetailDialog(act, fileInfo).show()
                } else {
                    Toast.makeText(act, act.getString(R.string.can_not_read_video_information), Toast.LENGTH_SHORT).show()
                }

            }
            2 ->{
                popupWindow.dismiss()
                val currentMediaItem = act.mediaItem
                act.mediaLoader=RenameDialog(act, currentMediaItem, PhotoDetailClickHandler(act,1)).also { it.show() }

            }
            3 ->{
                popupWindow.dismiss()
                Log.d("TAG1234","${act.mediaItem?.imgUrl}")
                // The whole bitmap is decoded for the wallpaper dialog; decodeFile gives null for
                // an unreadable file, and that leads to the toast.
                val bitmap = try {
                    BitmapFactory.decodeFile(act.mediaItem?.imgUrl ?: "")
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (bitmap != null) {
                    WallpaperDialog(act, bitmap, act.mediaItem?.imgUrl.toString() ){}.showDialog()
                } else {
                    Toast.makeText(act, act.getString(R.string.can_not_load_photos), Toast.LENGTH_SHORT).show()
                }

            }
            else ->{
                popupWindow.dismiss()
                val imgUrl = act.mediaItem?.imgUrl
                // A null, empty or missing path leaves fileInfo null, which leads to the toast.
                val fileInfo = imgUrl?.takeIf { it.isNotEmpty() }?.let { path ->
                    val file = File(path)
                    if (file.exists()) {
                        file.run {
                            val mediaTypeInfo = file.absolutePath
                            Log.d("TAG1234", "path: $mediaTypeInfo")
                            val fileSizeInfo = "${file.length() / 1024} KB"
                            // inJustDecodeBounds reads only the header, so decodeFile returns no
                            // bitmap but fills outWidth and outHeight; these are -1 when the file
                            // cannot be decoded.
                            val imageOptions = BitmapFactory.Options().apply {
                                inJustDecodeBounds = true
                            }
                            BitmapFactory.decodeFile(file.absolutePath, imageOptions)
                            val resolutionInfo = "${imageOptions.outWidth} x ${imageOptions.outHeight}"
                            // lastModified is already in milliseconds, unlike the seconds that the
                            // video branch reads from MediaStore.
                            val lastModifiedDate = file.lastModified()
                            val date = Date(lastModifiedDate)
                            val datePart = SimpleDateFormat("dd MMM yyyy", Locale.UK)
                                .format(date)
                            val timePart = SimpleDateFormat("hh:mm:ss a", Locale.UK)
                                .format(date).lowercase(Locale.ROOT)
                            FileInfo(
                                path = mediaTypeInfo,
                                size = fileSizeInfo,
                                type = "image/jpg",
                                resolution = resolutionInfo,
                                date = datePart,
                                time = timePart
                            )
                        }
                    } else null
                }
                if (fileInfo != null) ImageDetailDialog(act, fileInfo).show() else Toast.makeText(act, act.getString(R.string.unable_to_read_photo_information),Toast.LENGTH_SHORT).show()
            }
        }
    }

}
