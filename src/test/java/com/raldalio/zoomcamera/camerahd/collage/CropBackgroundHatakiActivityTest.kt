/*
 * Drives the background-crop screen under Robolectric with native graphics. open() writes a
 * 300×300 blue PNG to the cache folder, starts the screen with that file's URI in the "uri" extra,
 * waits for the photo and the seven-row ratio list, and scrolls row 5 into view. Each test then
 * taps through the screen and reads what it handed back through the Robolectric shadow.
 */
package com.raldalio.zoomcamera.camerahd.collage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import com.raldalio.zoomcamera.camerahd.gallery.GalleryTestKoin
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CropBackgroundHatakiActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

// The collage opens this screen for a background photo with the extra "uri"; it answers URI_FROM_CROP_BG.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropBackgroundHatakiActivityTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Both tests depend on this returning with the photo shown and row 5 bound, so
     * findViewHolderForAdapterPosition(5) is not null.
     */
    private fun open(): CropBackgroundHatakiActivity {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "background.png")
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        val intent = Intent(app, CropBackgroundHatakiActivity::class.java).putExtra("uri", Uri.fromFile(photo).toString())
        val activity = Robolectric.buildActivity(CropBackgroundHatakiActivity::class.java, intent).setup().get()
        // The photo loads on the crop view's own thread.
        repeat(10) { GalleryTestKoin.waitFor { activity.binding.cropView.drawable != null && activity.binding.recycler.adapter?.itemCount == 7 } }
        // Row 5 need not be on screen at first; scrolling binds it so the tests can click its item
        // view.
        activity.binding.recycler.scrollToPosition(5)
        GalleryTestKoin.waitFor { activity.binding.recycler.findViewHolderForAdapterPosition(5) != null }
        return activity
    }

    @Test
    fun ratioThenDoneReturnsTheCroppedBackground() {
        val activity = open()
        // Row 5 is 9:16.
        GalleryTestKoin.click(activity.binding.recycler.findViewHolderForAdapterPosition(5)!!.itemView)
        GalleryTestKoin.click(activity.binding.imageView4)
        // The crop runs on the crop view's own thread.
        repeat(10) { if (!activity.isFinishing) GalleryTestKoin.waitFor { activity.isFinishing } }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val uri = Uri.parse(result.resultIntent.getStringExtra("URI_FROM_CROP_BG"))
        val cropped = activity.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        // 9/16 = 0.5625; the 0.02 tolerance absorbs rounding of the cropped width and height to
        // whole pixels.
        assertEquals(9f / 16f, cropped.width.toFloat() / cropped.height, 0.02f)
        // A blue centre shows the crop was cut from the loaded photo.
        assertEquals(Color.BLUE, cropped.getPixel(cropped.width / 2, cropped.height / 2))
    }

    @Test
    fun backReturnsNoBackground() {
        val activity = open()
        GalleryTestKoin.click(activity.binding.imageView3)
        // Back sends an empty string under URI_FROM_CROP_BG, not a missing extra.
        assertEquals("", shadowOf(activity).resultIntent.getStringExtra("URI_FROM_CROP_BG"))
        assertEquals(true, activity.isFinishing)
    }
}
