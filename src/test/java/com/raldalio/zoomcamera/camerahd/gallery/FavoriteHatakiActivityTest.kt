/*
 * Drives the favourites screen under Robolectric against the app's own Koin graph. Rows are saved
 * through GalleryTestKoin and flagged through the repository, then the activity is built and
 * polled until its list settles. The tests cover four paths: the filter down to favourite rows,
 * the empty video tab with its message and tab-row layout, the close button's OK result, and a
 * cell tap that starts the item viewer for a result.
 */
package com.raldalio.zoomcamera.camerahd.gallery

import android.app.Activity
import android.app.Application
import android.view.View
import app.repository.CameraRepository
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.favorite.FavoriteHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class FavoriteHatakiActivityTest {

    // MyApplication starts Koin itself in the next test.
    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    /**
     * Finds the one saved row whose imgUrl is the path that save returned, and flags it by id.
     * single throws if no row or more than one row has that path, so each path must be saved only
     * once per test.
     */
    private fun favourite(path: String) = runBlocking {
        val repository = GlobalContext.get().get<CameraRepository>()
        repository.updateFavourite(repository.allList().single { it.imgUrl == path }.id, true)
    }

    private fun open(): FavoriteHatakiActivity {
        val activity = Robolectric.buildActivity(FavoriteHatakiActivity::class.java).setup().get()
        // There are two waits: first for the view model to publish a list, then for the adapter to
        // hold as many rows as that list. If the first wait runs out, the !! in the second check
        // throws and the test fails there.
        GalleryTestKoin.waitFor { activity.viewModel.mediaItems.value != null }
        GalleryTestKoin.waitFor { activity.galleryAdapter.itemCount == activity.viewModel.mediaItems.value!!.size }
        return activity
    }

    @Test
    fun listsOnlyFavouriteRowsOfTheTab() {
        GalleryTestKoin.save("a.jpg", "IMAGE")
        val liked = GalleryTestKoin.save("b.jpg", "IMAGE")
        favourite(liked)
        val activity = open()
        // Of a.jpg and b.jpg only b.jpg is flagged, so the adapter must hold exactly that one
        // path. The bottom bar stays hidden while the list has a row.
        assertEquals(listOf(liked), activity.galleryAdapter.currentList.map { it.imgUrl })
        assertEquals(View.GONE, activity.binding.bottomBar.visibility)
    }

    @Test
    fun videoTabWithoutFavouritesShowsNoData() {
        favourite(GalleryTestKoin.save("b.jpg", "IMAGE"))
        val activity = open()
        // The only favourite is an image, so after the switch through topBar no row qualifies.
        GalleryTestKoin.click(activity.binding.topBar)
        GalleryTestKoin.waitFor { activity.galleryAdapter.itemCount == 0 }
        assertEquals(View.VISIBLE, activity.binding.bottomBar.visibility)
        assertEquals(listOf(activity.getString(R.string.no_favourites_yet)), HomeTestEnv.texts(activity.binding.bottomBar))
        // constraintLayout2 must end at or before topBar's left edge and share its top, so the two
        // lie side by side in one row.
        assertTrue(activity.binding.constraintLayout2.right <= activity.binding.topBar.left)
        assertEquals(activity.binding.constraintLayout2.top, activity.binding.topBar.top)
    }

    @Test
    fun backReturnsOk() {
        val activity = open()
        GalleryTestKoin.click(activity.binding.closeButton)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun itemTapOpensViewer() {
        val liked = GalleryTestKoin.save("b.jpg", "IMAGE")
        favourite(liked)
        val activity = open()
        // measure(0, 0) passes unspecified specs. The layout pass then binds holders; with no
        // children, findViewHolderForAdapterPosition returns null.
        activity.binding.recyclerView2.measure(0, 0)
        activity.binding.recyclerView2.layout(0, 0, 1080, 1920)
        val cell = activity.binding.recyclerView2.findViewHolderForAdapterPosition(0)!!.itemView
        GalleryTestKoin.click(cell.findViewById(R.id.cvItemView))
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ItemViewPhotoDetailHatakiActivity::class.java.name, intent.component!!.className)
        // The tapped row travels as the parcelable MEDIA_ITEM_DETAIL extra, and its imgUrl must
        // match the favourited path.
        assertEquals(liked, intent.getParcelableExtra<app.models.CameraModel>("MEDIA_ITEM_DETAIL")!!.imgUrl)
        // Favourites send no TYPE_CAMERA_GALLERY: the viewer opens without its gallery button.
        val viewer = Robolectric.buildActivity(ItemViewPhotoDetailHatakiActivity::class.java, intent).setup().get()
        assertEquals(View.GONE, viewer.binding.ivGallery.visibility)
    }
}
