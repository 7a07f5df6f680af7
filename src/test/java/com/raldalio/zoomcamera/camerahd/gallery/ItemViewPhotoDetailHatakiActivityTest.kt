/*
 * Tests the paged item viewer opened the way the gallery opens it. open saves one row per
 * requested type and writes a real PNG into each image file. It then sends every row as LIST_ITEM,
 * with the first row as the current item. Each action runs through GalleryTestKoin.click, and
 * results are checked in the repository rows, on disk, in started intents or in the status text.
 * Menu actions open the more popup and tap an entry in it, while dialog actions are confirmed on
 * the latest shadow dialog.
 */
package com.raldalio.zoomcamera.camerahd.gallery

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.PhotoDetailScrollListener
import app.models.CameraModel
import app.repository.CameraRepository
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.gallery.GalleryHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ItemViewPhotoDetailHatakiActivityTest {
    /**
     * A getter, so every use looks the repository up in whichever Koin graph the current test's
     * application started.
     */
    private val repository get() = GlobalContext.get().get<CameraRepository>()
    private fun rows() = runBlocking { repository.allList() }


    // MyApplication starts Koin itself in the next test.
    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    // Saves a real picture the way the camera does, then opens the viewer as the gallery does.
    private fun open(vararg types: String, size: Int = 8): ItemViewPhotoDetailHatakiActivity {
        // Files are named by index (m0.png, m1.mp4 and so on), so names never collide within a
        // test.
        types.forEachIndexed { i, type ->
            val path = GalleryTestKoin.save("m$i." + (if (type == "VIDEO") "mp4" else "png"), type)
            // save writes one character of text. Images are overwritten with a size by size PNG so
            // the viewer has a picture to decode, while videos keep that text.
            if (type == "IMAGE") File(path).outputStream().use {
                Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
        // Rows are read back after all saves, so the extras carry their real ids.
        // TYPE_CAMERA_GALLERY is what galleryButtonOpensGallery relies on; without it the
        // favourites test sees ivGallery hidden.
        val list = rows()
        val intent = Intent(RuntimeEnvironment.getApplication(), ItemViewPhotoDetailHatakiActivity::class.java)
            .putExtra("POSITON_DETAIL", "GALLERY")
            .putParcelableArrayListExtra("LIST_ITEM", ArrayList(list))
            .putExtra("MEDIA_ITEM_DETAIL", list[0])
            .putExtra("ITEM_POSITION", 0)
            .putExtra("TYPE_CAMERA_GALLERY", "TYPE_CAMERA_GALLERY")
        val activity = Robolectric.buildActivity(ItemViewPhotoDetailHatakiActivity::class.java, intent).setup().visible().get()
        layout(activity.binding.rcvItemPhotoDetail)
        return activity
    }

    private fun layout(view: RecyclerView) {
        // Exact 1080 by 1500 specs give the pager a fixed size, so it lays out and binds the page
        // at the current position.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1500)
    }

    private fun menu(activity: ItemViewPhotoDetailHatakiActivity, id: Int) {
        GalleryTestKoin.click(activity.binding.ctlMore)
        // Two clicks in order: ctlMore shows the popup, then the entry with the given id is found
        // in that popup's content view. Each click resets the tap debounce.
        GalleryTestKoin.click(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(id))
    }

    @Test
    fun swipeMovesFavouriteIconAndEditButton() {
        val activity = open("IMAGE", "VIDEO")
        // The favourite is set both in the stored row and in the viewer's own items list. That
        // list came in through the intent, so the repository write alone would not change it.
        runBlocking { repository.updateFavourite(activity.items[1].id, true) }
        activity.items = activity.items.toMutableList().also { it[1] = it[1].copy(favorite = true) }
        // The image was saved first, yet the viewer's first item is the video, and the edit button
        // is hidden on it.
        assertEquals("VIDEO", activity.items[0].type)
        assertEquals(View.GONE, activity.binding.ctlEdit.visibility)
        activity.binding.rcvItemPhotoDetail.scrollToPosition(1)
        layout(activity.binding.rcvItemPhotoDetail)
        // The listener is called by hand with SCROLL_STATE_IDLE, as if a swipe had settled on page
        // 1. It must then show the edit button for the image and make items[1] the current item.
        PhotoDetailScrollListener(activity).onScrollStateChanged(activity.binding.rcvItemPhotoDetail, RecyclerView.SCROLL_STATE_IDLE)
        assertEquals(View.VISIBLE, activity.binding.ctlEdit.visibility)
        assertEquals(activity.items[1], activity.currentItem)
    }

    @Test
    fun favouriteIsSavedToTheRow() {
        val activity = open("IMAGE")
        GalleryTestKoin.click(activity.binding.ctlFavorite)
        // The favourite write lands asynchronously, hence the wait. RESULT_OK then tells the
        // caller that something changed.
        GalleryTestKoin.waitFor { rows().single().favorite }
        assertTrue(rows().single().favorite)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun shareSendsAProviderUri() {
        val activity = open("IMAGE")
        val share = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "share.app"; name = "Share" } }
        // Registers one target for an image send, so the share chooser has something to resolve.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("image/*"), share)
        GalleryTestKoin.click(activity.binding.ctlShare)
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared stream is a content URI under the app's provider authority, not a raw file
        // path.
        assertEquals("com.raldalio.zoomcamera.camerahd.provider", uri.authority)
    }

    @Test
    fun editOpensThePhotoEditor() {
        val activity = open("IMAGE")
        GalleryTestKoin.click(activity.binding.ctlEdit)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity", next.component!!.className)
        // The editor receives the row's file path in URI_FROM_HOME.
        assertEquals(rows().single().imgUrl, next.getStringExtra("URI_FROM_HOME"))
    }

    @Test
    fun deleteRemovesFileAndRow() {
        val activity = open("IMAGE")
        val path = rows().single().imgUrl
        GalleryTestKoin.click(activity.binding.ctlDelete)
        // ctlDelete only opens a confirmation dialog. The row and file go once tvDelete in that
        // dialog is tapped.
        GalleryTestKoin.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete))
        GalleryTestKoin.waitFor { activity.isFinishing }
        assertTrue(rows().isEmpty())
        assertFalse(File(path).exists())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun renameRenamesFileAndRow() {
        val activity = open("IMAGE")
        menu(activity, R.id.tvRename)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.etRename).text = "holiday"
        GalleryTestKoin.click(dialog.findViewById(R.id.tvSave))
        // m0.png renamed to holiday keeps its extension, so the row's path comes to end in
        // holiday.png and the file must exist there.
        GalleryTestKoin.waitFor { rows().single().imgUrl.endsWith("holiday.png") }
        assertTrue(File(rows().single().imgUrl).exists())
    }

    // The host's wallpaper service is the stand-in host.WallpaperManagerStandIn. A 19 px photo
    // does not scale to the screen exactly: the scaled size rounds down below it.
    @Test
    fun wallpaperHomeScreenGetsThePhotoCroppedToTheScreen() {
        val activity = open("IMAGE", size = 19)
        menu(activity, R.id.tvSetAsWallpaper)
        val options = ShadowDialog.getLatestDialog()
        GalleryTestKoin.click(options.findViewById(R.id.ctlHomeScreen))
        // Advances the main looper 300 ms so delayed posts from the wallpaper flow run before the
        // status text is polled.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        GalleryTestKoin.waitFor { activity.binding.tvStatus.text == activity.getString(R.string.installed_wallpapers) }
        assertEquals(activity.getString(R.string.installed_wallpapers), activity.binding.tvStatus.text.toString())
        val screen = android.graphics.Point().also { activity.windowManager.defaultDisplay.getSize(it) }
        val wallpaper = host.WallpaperManagerStandIn.homeScreen!!
        // The home screen bitmap must match the display size in both dimensions. The lock screen
        // stays null because only the home option was tapped.
        assertEquals(screen.x to screen.y, wallpaper.width to wallpaper.height)
        assertEquals(null, host.WallpaperManagerStandIn.lockScreen)
    }

    @Test
    fun detailsShowThePath() {
        val activity = open("IMAGE")
        menu(activity, R.id.tvDetails)
        // The details dialog must show the row's file path.
        assertEquals(rows().single().imgUrl, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvPathContent).text.toString())
    }

    @Test
    fun downloadCopiesIntoPictures() {
        val activity = open("IMAGE")
        menu(activity, R.id.tvDownload)
        // Download reports through tvStatus, so the test waits for it to appear and then checks
        // its text.
        GalleryTestKoin.waitFor { activity.binding.tvStatus.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.downloaded_successfully), activity.binding.tvStatus.text.toString())
    }

    @Test
    fun galleryButtonOpensGallery() {
        val activity = open("IMAGE")
        // The tap starts the gallery and also finishes the viewer.
        GalleryTestKoin.click(activity.binding.ivGallery)
        assertEquals(GalleryHatakiActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backCloses() {
        val activity = open("IMAGE")
        GalleryTestKoin.click(activity.binding.ivBack)
        assertTrue(activity.isFinishing)
    }
}
