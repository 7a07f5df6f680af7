/*
 * Tests the result screen fed with the extras the generating step passes: a real PNG in the cache
 * folder, its database row, and, for photo edits, that row as a model. It covers showing the image
 * and saving it to the gallery, listing several files, downloading, sharing through the
 * FileProvider, deleting, going home, and making another edit or collage from freshly picked
 * photos. open() builds each screen the same way. row() reads the stored row back by path, so
 * tests can wait for background work to write originalPath.
 */
package com.raldalio.zoomcamera.camerahd.ui.result

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import app.dialog.DeleteHistoryDialog
import app.dialog.DownloadDialog
import app.models.CollageMakerModel
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.collage.clipOf
import com.raldalio.zoomcamera.camerahd.collage.photoUris
import com.raldalio.zoomcamera.camerahd.data.database.MyRoomDatabase
import com.raldalio.zoomcamera.camerahd.gallery.GalleryTestKoin
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ResultHatakiActivityTest {
    /**
     * Stopping Koin lets the next test's application start it again.
     */
    @After
    fun stopApp() = stopKoin()

    // FileProvider keeps the data folder of the first test that used it: each test starts and ends without it.
    @Before
    @After
    fun clearProviderCache() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /**
     * Getters, so each use reaches the application and database of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = MyRoomDatabase.getInstance(app).getCollageDao()

    /**
     * Writes a real 8 by 8 PNG so the screen has a file it can decode, and returns its absolute
     * path.
     */
    private fun png(name: String) = File(app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.absolutePath

    /**
     * Reads the one row of that type whose imgUrl is the path; single throws if there are none or
     * more than one.
     */
    private fun row(path: String, type: String = "Photo Edit") = runBlocking { dao.getByType(type).single { it.imgUrl == path } }

    // The extras GeneratingHatakiActivity passes after the photo editor (with its model) or a collage (without one)
    // saved a PNG and its row.
    private fun open(files: ArrayList<String>? = null, type: String = "Photo Edit"): ResultHatakiActivity {
        val path = png("dynamic_photo_1.png")
        // The row is inserted before the screen starts, so the screen and row() can find it by
        // path.
        runBlocking { dao.insert(CollageMakerModel(name = "e", imgUrl = path, type = type, favorite = true)) }
        val intent = Intent(app, ResultHatakiActivity::class.java).putExtra("image_path", path)
            .putExtra("TYPE_FUNCTION", type).putExtra("LIST_FILE_MUTIFIT", files)
        // Only a photo edit carries its row as the model; a collage result gets none and must find
        // its row by path.
        if (type == "Photo Edit") intent.putExtra("MEDIA_ITEM_DETAIL", row(path))
        return Robolectric.buildActivity(ResultHatakiActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheImageAndSavesItToTheGallery() {
        val activity = open()
        // The downloaded toast shows from opening alone, before any tap on download.
        assertNotNull(activity.binding.ivImageResult.drawable)
        assertEquals(activity.getString(R.string.image_has_been_downloaded), ShadowToast.getTextOfLatestToast())
        // originalPath is written in the background, so the test polls for it.
        GalleryTestKoin.waitFor { row(activity.imagePath!!).originalPath != null }
        assertNotNull(row(activity.imagePath!!).originalPath)
    }

    @Test
    fun listsEveryFileOfAMultiResult() {
        // Two extra files under LIST_FILE_MUTIFIT must show the list and fill the adapter with two
        // items.
        val activity = open(arrayListOf(png("a.png"), png("b.png")))
        assertEquals(View.VISIBLE, activity.binding.rvResultMutifit.visibility)
        GalleryTestKoin.waitFor { activity.resultAdapter.itemCount == 2 }
        assertEquals(2, activity.resultAdapter.itemCount)
    }

    @Test
    fun downloadShowsProgressUntilSaved() {
        val activity = open()
        GalleryTestKoin.click(activity.binding.ivDownload)
        val dialog = ShadowDialog.getLatestDialog() as DownloadDialog
        // The download dialog is polled until it closes.
        GalleryTestKoin.waitFor { !dialog.isShowing }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun shareSendsTheImageThroughTheProvider() {
        val activity = open()
        GalleryTestKoin.click(activity.binding.ivShare)
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared Uri must carry the app's provider authority.
        assertEquals("com.raldalio.zoomcamera.camerahd.provider", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.authority)
    }

    @Test
    fun deleteConfirmedClosesWithOk() {
        val activity = open()
        // The toolbar's fourthView opens the delete dialog, and confirming must finish the screen
        // with RESULT_OK.
        GalleryTestKoin.click(activity.binding.toolbar.fourthView)
        GalleryTestKoin.click((ShadowDialog.getLatestDialog() as DeleteHistoryDialog).findViewById<TextView>(R.id.tvDelete))
        GalleryTestKoin.waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun backGoesHome() {
        val activity = open()
        // The toolbar's thirdView must start home and finish this screen.
        GalleryTestKoin.click(activity.binding.toolbar.thirdView)
        assertEquals(HomeHatakiActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun makeAnotherPicksAPhotoForTheEditor() {
        val activity = open()
        GalleryTestKoin.click(activity.binding.tvAnother)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.action)
        // A single picked Uri after make another goes to the photo editor.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/1")))
        assertEquals(PhotoEditHatakiActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    // After a collage the gallery copy's path goes to the collage's row, found by its path, with nothing thrown on the
    // save's worker thread; make another picks photos again and opens the collage maker with them.
    @Test
    fun makeAnotherAfterACollagePicksPhotosForTheCollageMaker() {
        // A temporary default handler collects exceptions from any thread. That way a crash on the
        // save's worker thread fails the assertion below instead of going unseen.
        val thrown = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        val activity = try {
            // Waits until either something was thrown or the collage row has its originalPath.
            open(type = "Photo Collage").also { GalleryTestKoin.waitFor { thrown.isNotEmpty() || row(it.imagePath!!, "Photo Collage").originalPath != null } }
        } finally {
            // The previous handler is put back even if open or the wait throws.
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        assertEquals(emptyList<Throwable>(), thrown)
        val copy = File(row(activity.imagePath!!, "Photo Collage").originalPath!!)
        // The copy must sit in a CameraApp folder and hold the same bytes as the result PNG.
        assertEquals("CameraApp", copy.parentFile!!.name)
        assertArrayEquals(File(activity.imagePath!!).readBytes(), copy.readBytes())
        GalleryTestKoin.click(activity.binding.tvAnother)
        val pick = shadowOf(activity).nextStartedActivityForResult
        // For a collage the picker is given a maximum count, unlike the single-photo pick.
        assertTrue(pick.intent.hasExtra(MediaStore.EXTRA_PICK_IMAGES_MAX))
        // Two solid-colour photos are made and handed back as a ClipData, as a multi-select picker
        // does.
        val photos = photoUris(app.cacheDir, "pick", listOf(Color.RED, Color.GREEN))
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().apply { clipData = clipOf(photos) })
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CollageMakerHatakiActivity::class.java.name, next.component!!.className)
        // The collage maker receives the picked Uris as strings under LIST_URI_FROM_HOME, in pick
        // order.
        assertEquals(photos.map { it.toString() }, next.getStringArrayListExtra("LIST_URI_FROM_HOME"))
        val collage = Robolectric.buildActivity(CollageMakerHatakiActivity::class.java, next).setup().get()
        // The collage maker loads its photos asynchronously and must end with one image view per
        // photo.
        GalleryTestKoin.waitFor { collage.binding.dynamicPhotoLayout.imageViews.size == 2 }
        assertEquals(2, collage.binding.dynamicPhotoLayout.imageViews.size)
    }
}
