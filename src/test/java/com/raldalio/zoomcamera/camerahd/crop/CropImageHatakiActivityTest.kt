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

    @Test
    fun ratioThenDoneReturnsTheCroppedPngAsImageCrop() {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "to_crop.png")
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        val intent = Intent(app, CropImageHatakiActivity::class.java).putExtra("IMAGE_CROP", Uri.fromFile(photo).toString())
        val activity = Robolectric.buildActivity(CropImageHatakiActivity::class.java, intent).setup().get()

        GalleryTestKoin.click(activity.binding.tvRatio11)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(true, activity.binding.tvRatio11.isSelected)
        GalleryTestKoin.click(activity.binding.ivDoneCrop)
        GalleryTestKoin.waitFor { activity.isFinishing }

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val uri = Uri.parse(result.resultIntent.getStringExtra("IMAGE_CROP"))
        val cropped = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(100, cropped.width)
        assertEquals(100, cropped.height)
        assertEquals(Color.RED, cropped.getPixel(50, 50))
    }
}
