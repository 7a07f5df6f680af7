/*
 * Checks the double-tap zoom of the photo page in the item viewer. One saved PNG is sent as the
 * gallery would send it, and the page is laid out at a fixed size. Synthetic taps are then
 * dispatched straight to the page's ZoomImageView, and its zoom level is read back after each
 * double tap.
 */
package com.raldalio.zoomcamera.camerahd.gallery

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.editor.diff.PhotoDetailAdapter
import app.repository.CameraRepository
import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity
import com.raldalio.zoomcamera.camerahd.utils.ZoomImageView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The item viewer's photo is a ZoomImageView: a double tap zooms in, another fits it again.
@RunWith(RobolectricTestRunner::class)
class ItemViewZoomTest {
    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    /**
     * Four events share one down time at (100, 100): down at t, up at t+50, down at t+150 and up
     * at t+200. Idling 500 ms afterwards runs any delayed gesture callbacks.
     */
    private fun doubleTap(view: View) {
        val t = SystemClock.uptimeMillis()
        listOf(t to MotionEvent.ACTION_DOWN, t + 50 to MotionEvent.ACTION_UP, t + 150 to MotionEvent.ACTION_DOWN, t + 200 to MotionEvent.ACTION_UP)
            .forEach { (time, action) -> view.dispatchTouchEvent(MotionEvent.obtain(t, time, action, 100f, 100f, 0)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @Test
    fun doubleTapZoomsThePhotoAndAgainFitsIt() {
        // Overwrites the one-character file that save writes with an 8 by 8 PNG, so the page has a
        // bitmap to show.
        java.io.File(GalleryTestKoin.save("zoom.png", "IMAGE")).outputStream().use {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        val list = runBlocking { GlobalContext.get().get<CameraRepository>().allList() }
        val intent = Intent(RuntimeEnvironment.getApplication(), ItemViewPhotoDetailHatakiActivity::class.java)
            .putExtra("POSITON_DETAIL", "GALLERY")
            .putParcelableArrayListExtra("LIST_ITEM", ArrayList(list))
            .putExtra("MEDIA_ITEM_DETAIL", list[0])
            .putExtra("ITEM_POSITION", 0)
            .putExtra("TYPE_CAMERA_GALLERY", "TYPE_CAMERA_GALLERY")
        val activity = Robolectric.buildActivity(ItemViewPhotoDetailHatakiActivity::class.java, intent).setup().visible().get()
        val pager = activity.binding.rcvItemPhotoDetail
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 1500)
        // The check never holds, so this runs all 100 rounds, about two seconds of sleeps with the
        // main looper drained each time. That gives background work posted to the main thread time
        // to land.
        GalleryTestKoin.waitFor { false }
        // Page 0 holds an image, so its holder is a PhotoViewHolder whose imageDetail is the
        // ZoomImageView.
        val photo = (pager.findViewHolderForAdapterPosition(0) as PhotoDetailAdapter.PhotoViewHolder).binding.imageDetail as ZoomImageView

        doubleTap(photo)
        // The first double tap zooms to 1.75 and the second returns to 1, each within 0.01.
        assertEquals(1.75f, photo.currentZoom, 0.01f)
        doubleTap(photo)
        assertEquals(1f, photo.currentZoom, 0.01f)
    }
}
