/*
 * Exercises the gallery screen under Robolectric. Photos and videos are saved through
 * GalleryTestKoin, and the activity is opened with a FROM_CAMERA extra. open waits until the view
 * model's list and the adapter agree before any check runs. Taps go through GalleryTestKoin.click,
 * except for the favourites icon, which gets raw touch events. Started activities are read back
 * from the shadow, and results are fed in with receiveResult to drive the reload path.
 */
package com.raldalio.zoomcamera.camerahd.gallery

import android.app.Application
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import graphics.BitmapScaler
import app.models.CameraModel
import com.raldalio.zoomcamera.camerahd.ui.favorite.FavoriteHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.gallery.GalleryHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity

@RunWith(RobolectricTestRunner::class)
class GalleryHatakiActivityTest {

    // MyApplication starts Koin itself in the next test.
    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    /**
     * The default intent marks the gallery as not opened from the camera.
     * fromHomeTheViewerOpensOnTheTappedItem passes Home's real intent instead.
     */
    private fun open(intent: Intent = Intent().putExtra("FROM_CAMERA", false)): GalleryHatakiActivity {
        val activity = Robolectric.buildActivity(GalleryHatakiActivity::class.java, intent).setup().get()
        GalleryTestKoin.waitFor { activity.viewModel.mediaItems.value != null }
        // The second wait covers the gap between the view model's value arriving and the adapter
        // holding the same number of rows.
        GalleryTestKoin.waitFor { activity.galleryAdapter.itemCount == activity.viewModel.mediaItems.value!!.size }
        return activity
    }

    private fun click(view: View) = GalleryTestKoin.click(view)

    @Test
    fun emptyGalleryShowsNoData() {
        val activity = open()
        assertEquals(View.VISIBLE, activity.binding.ctlNoData.visibility)
        assertEquals(View.GONE, activity.binding.rcvItemGallery.visibility)
        // ctlPicture must end at or before ctlVideo begins, so the two lie side by side with
        // ctlPicture on the left.
        assertTrue(activity.binding.ctlPicture.right <= activity.binding.ctlVideo.left)
    }

    @Test
    fun videoTabListsVideoRows() {
        GalleryTestKoin.save("a.jpg", "IMAGE")
        val video = GalleryTestKoin.save("b.mp4", "VIDEO")
        val activity = open()
        click(activity.binding.ctlVideo)
        // Here each tab's list has one row (a.jpg and b.mp4), so a count of 1 cannot show that the
        // switch has landed. Waiting for a VIDEO row can.
        GalleryTestKoin.waitFor { activity.galleryAdapter.currentList.any { it.type == "VIDEO" } }
        assertEquals(listOf(video), activity.galleryAdapter.currentList.map { it.imgUrl })
        assertEquals(View.VISIBLE, activity.binding.rcvItemGallery.visibility)
    }

    // A finger on the favourites icon's centre (the tabs sit below the header, not over it).
    @Test
    fun favouriteButtonOpensFavourites() {
        val activity = open()
        val icon = activity.binding.ivFavorite
        val at = IntArray(2).also { icon.getLocationInWindow(it) }
        // This is the same debounce reset and clock step as GalleryTestKoin.click. It is needed
        // because these touches bypass that helper.
        BitmapScaler.lastClickTime = 0
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val t = SystemClock.uptimeMillis()
        // Down and up share time t and the icon's centre in window coordinates. Dispatching to the
        // decor view lets normal hit testing pick the view that receives the tap.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) activity.window.decorView.dispatchTouchEvent(
            MotionEvent.obtain(t, t, action, at[0] + icon.width / 2f, at[1] + icon.height / 2f, 0))
        ShadowLooper.idleMainLooper()
        assertEquals(FavoriteHatakiActivity::class.java.name,
            shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun goToCameraFromCameraReturnsOk() {
        // Built without open, since this path checks only the result and not the list.
        val activity = Robolectric.buildActivity(GalleryHatakiActivity::class.java,
            Intent().putExtra("FROM_CAMERA", true)).setup().get()
        click(activity.binding.tvGoToCamera)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun itemTapOpensViewerOnTheList() {
        val path = GalleryTestKoin.save("a.jpg", "IMAGE")
        val activity = open()
        activity.binding.rcvItemGallery.measure(0, 0)
        activity.binding.rcvItemGallery.layout(0, 0, 1080, 1920)
        val cell = activity.binding.rcvItemGallery.findViewHolderForAdapterPosition(0)!!.itemView
        click(cell.findViewById(com.raldalio.zoomcamera.camerahd.R.id.cvItemView))
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ItemViewPhotoDetailHatakiActivity::class.java.name, intent.component!!.className)
        assertEquals(path, intent.getParcelableArrayListExtra<CameraModel>("LIST_ITEM")!!.single().imgUrl)
    }

    // Home → view all → the first of three photos: the viewer opens (no TYPE_CAMERA_GALLERY) on that photo.
    @Test
    fun fromHomeTheViewerOpensOnTheTappedItem() {
        // Each save is followed by a one-second clock step, so the three saves run at different
        // clock times.
        repeat(3) { GalleryTestKoin.save("p$it.jpg", "IMAGE"); ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) }
        val home = Robolectric.buildActivity(HomeHatakiActivity::class.java).setup().get()
        HomeTestEnv.click(home.binding.ctlMyGallery)
        // Opens the gallery with the very intent Home started, so it carries Home's extras rather
        // than the test default.
        val activity = open(shadowOf(home).nextStartedActivity)
        activity.binding.rcvItemGallery.measure(0, 0)
        activity.binding.rcvItemGallery.layout(0, 0, 1080, 1920)
        click(activity.binding.rcvItemGallery.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(com.raldalio.zoomcamera.camerahd.R.id.cvItemView))
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        val viewer = Robolectric.buildActivity(ItemViewPhotoDetailHatakiActivity::class.java, intent).setup().get()
        viewer.binding.rcvItemPhotoDetail.measure(0, 0)
        viewer.binding.rcvItemPhotoDetail.layout(0, 0, 1080, 1920)
        // After layout, the viewer's current item must equal the gallery's first row, the one that
        // was tapped.
        assertEquals(activity.galleryAdapter.currentList[0], viewer.currentItem)
    }

    @Test
    fun backCloses() {
        val activity = open()
        click(activity.binding.ivBack)
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun okFromTheViewerReloadsTheList() {
        val path = GalleryTestKoin.save("a.jpg", "IMAGE")
        val activity = open()
        activity.binding.rcvItemGallery.measure(0, 0)
        activity.binding.rcvItemGallery.layout(0, 0, 1080, 1920)
        click(activity.binding.rcvItemGallery.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(com.raldalio.zoomcamera.camerahd.R.id.cvItemView))
        val launched = shadowOf(activity).nextStartedActivityForResult
        kotlinx.coroutines.runBlocking {
            val repository = org.koin.core.context.GlobalContext.get().get<app.repository.CameraRepository>()
            // The row is changed behind the gallery's back through processCamera. The test then
            // expects an empty list, which the gallery can show only after it queries again.
            repository.processCamera(repository.allList().single { it.imgUrl == path })
        }
        // Hands RESULT_OK back for the viewer's intent. This result is what makes the gallery
        // reload.
        shadowOf(activity).receiveResult(launched.intent, android.app.Activity.RESULT_OK, null)
        GalleryTestKoin.waitFor { activity.galleryAdapter.itemCount == 0 }
        assertEquals(View.VISIBLE, activity.binding.ctlNoData.visibility)
    }
}
