/*
 * Checks the image-crop screen under Robolectric with native graphics. open() writes a 200×100 red
 * PNG and returns the ActivityController after setup, so a test can recreate the screen through
 * it. pickSquare() taps the 1:1 ratio and moves the main looper 500 ms ahead so the change
 * settles. done() taps done and decodes the PNG that comes back under IMAGE_CROP, the same key the
 * screen was opened with.
 */
package com.raldalio.zoomcamera.camerahd.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import com.raldalio.zoomcamera.camerahd.gallery.GalleryTestKoin
import com.raldalio.zoomcamera.camerahd.ui.crop.CropImageHatakiActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

// Nothing in the app starts the crop screen: it is opened with the extra it reads, "IMAGE_CROP".
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropImageHatakiActivityTest {
    @After
    fun stopApp() = stopKoin()

    /**
     * A getter, so each use fetches the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(): org.robolectric.android.controller.ActivityController<CropImageHatakiActivity> {
        val photo = File(app.cacheDir, "to_crop.png")
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        val intent = Intent(app, CropImageHatakiActivity::class.java).putExtra("IMAGE_CROP", Uri.fromFile(photo).toString())
        return Robolectric.buildActivity(CropImageHatakiActivity::class.java, intent).setup()
    }

    // Taps done and reads the returned PNG.
    private fun done(activity: CropImageHatakiActivity): Bitmap {
        GalleryTestKoin.click(activity.binding.ivDoneCrop)
        // The done path ends with the activity finishing; the result is read only after that.
        GalleryTestKoin.waitFor { activity.isFinishing }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val uri = Uri.parse(result.resultIntent.getStringExtra("IMAGE_CROP"))
        return app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
    }

    private fun pickSquare(activity: CropImageHatakiActivity) {
        GalleryTestKoin.click(activity.binding.tvRatio11)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @Test
    fun ratioThenDoneReturnsTheCroppedPngAsImageCrop() {
        val activity = open().get()
        pickSquare(activity)
        assertEquals(true, activity.binding.tvRatio11.isSelected)
        val cropped = done(activity)
        // In a 200×100 picture a 1:1 frame is at most 100 px on each side, the full height, which
        // is what is expected here.
        assertEquals(100, cropped.width)
        assertEquals(100, cropped.height)
        // The whole source is red, so (50, 50) is red wherever the square sits horizontally.
        assertEquals(Color.RED, cropped.getPixel(50, 50))
    }

    // The crop view saves its frame through CropSavedState, so a recreated screen keeps the square.
    @Test
    fun theChosenFrameSurvivesRecreation() {
        val controller = open()
        pickSquare(controller.get())
        val view = controller.recreate().get().binding.cropImageView
        // Lets posted main-thread work on the recreated screen run before the view is drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Draws the recreated view once onto an offscreen bitmap of its own size before frameRect
        // is read.
        view.draw(android.graphics.Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        // Width and height within 1 px of each other means the 1:1 frame came back.
        assertEquals(view.frameRect.width(), view.frameRect.height(), 1f)
    }
}
