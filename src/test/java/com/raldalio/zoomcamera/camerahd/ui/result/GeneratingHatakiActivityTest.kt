/*
 * Checks that the generating screen moves on by itself to the result screen once its progress has
 * run. It is given an image path, a function type and a collage model in its intent. It must pass
 * the same path and model on, then finish.
 */
package com.raldalio.zoomcamera.camerahd.ui.result

import android.content.Intent
import android.os.Looper
import app.models.CollageMakerModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GeneratingHatakiActivityTest {
    /**
     * Stopping Koin lets the next test's application start it again.
     */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun progressEndsOnTheResultScreenWithTheSavedCollage() {
        // The model goes in as a parcelable extra and must reach the result screen equal to this
        // one.
        val item = CollageMakerModel(name = "c", imgUrl = "/cache/c.png", type = "Photo Collage", favorite = false)
        val intent = Intent(RuntimeEnvironment.getApplication(), GeneratingHatakiActivity::class.java)
            .putExtra("image_path", "/cache/c.png").putExtra("TYPE_FUNCTION", "Photo Collage").putExtra("MEDIA_ITEM_DETAIL", item)
        val activity = Robolectric.buildActivity(GeneratingHatakiActivity::class.java, intent).setup().get()
        // 3100 ms of looper time lets the progress run to its end without sleeping for real.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.raldalio.zoomcamera.camerahd.ui.result.ResultHatakiActivity", next.component!!.className)
        assertEquals("/cache/c.png", next.getStringExtra("image_path"))
        assertEquals(item, next.getParcelableExtra("MEDIA_ITEM_DETAIL", CollageMakerModel::class.java))
        // The generating screen must be finishing once it has started the result screen.
        assertTrue(activity.isFinishing)
    }
}
