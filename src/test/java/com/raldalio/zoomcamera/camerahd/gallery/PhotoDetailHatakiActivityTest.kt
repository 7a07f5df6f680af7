/*
 * Covers the single-item viewer, opened directly with one repository row as MEDIA_ITEM_DETAIL. It
 * checks that a photo shows in the image view with the video view hidden. It also checks that the
 * favourite button writes to the row, and that a confirmed delete removes both row and file before
 * the screen closes.
 */
package com.raldalio.zoomcamera.camerahd.gallery

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import app.repository.CameraRepository
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.gallery.PhotoDetailHatakiActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File

// Nothing in the app starts the single-item viewer: it is opened with the extra it reads.
@RunWith(RobolectricTestRunner::class)
class PhotoDetailHatakiActivityTest {
    private val repository get() = GlobalContext.get().get<CameraRepository>()

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    /**
     * Expects exactly one saved row, since single throws otherwise. The file at path is first
     * overwritten with an 8 by 8 PNG so the image view has a real picture.
     */
    private fun open(path: String): PhotoDetailHatakiActivity {
        File(path).outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val row = runBlocking { repository.allList() }.single()
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoDetailHatakiActivity::class.java)
            .putExtra("MEDIA_ITEM_DETAIL", row)
        return Robolectric.buildActivity(PhotoDetailHatakiActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsThePhotoAndTogglesItsFavourite() {
        val activity = open(GalleryTestKoin.save("one.png", "IMAGE"))
        assertEquals(View.VISIBLE, activity.binding.imageViewDetail.visibility)
        assertEquals(View.GONE, activity.binding.videoViewDetail.visibility)

        GalleryTestKoin.click(activity.binding.ctlFavorite)
        // The write is asynchronous, so the test polls the row. The activity's own isFavorite flag
        // must follow as well.
        GalleryTestKoin.waitFor { runBlocking { repository.allList() }.single().favorite }
        assertTrue(runBlocking { repository.allList() }.single().favorite)
        assertTrue(activity.isFavorite)
    }

    @Test
    fun deleteConfirmRemovesTheFileAndItsRowThenCloses() {
        val path = GalleryTestKoin.save("one.png", "IMAGE")
        val activity = open(path)
        // Delete goes through the confirmation dialog's tvDelete. The test then waits for the
        // screen to finish before checking the row and the file.
        GalleryTestKoin.click(activity.binding.ctlDelete)
        GalleryTestKoin.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete))
        GalleryTestKoin.waitFor { activity.isFinishing }
        assertTrue(runBlocking { repository.allList() }.isEmpty())
        assertFalse(File(path).exists())
    }
}
