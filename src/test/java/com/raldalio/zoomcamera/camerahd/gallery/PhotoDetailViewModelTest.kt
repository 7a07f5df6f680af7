/*
 * Checks that PhotoDetailViewModel, taken from the running Koin context, lists saved media rows
 * filtered by type and still lists a row after it is marked favourite and reloaded. Two rows of
 * different types are saved first, so the type filter has something to exclude.
 */
package com.raldalio.zoomcamera.camerahd.gallery

import android.app.Application
import app.dispatch.PhotoDetailViewModel
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class PhotoDetailViewModelTest {

    // MyApplication starts Koin itself in the next test.
    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    @Test
    fun savedRowsAreListedByTypeAndFavourites() {
        val image = GalleryTestKoin.save("a.jpg", "IMAGE")
        GalleryTestKoin.save("b.mp4", "VIDEO")
        val viewModel = GlobalContext.get().get<PhotoDetailViewModel>()

        viewModel.refreshByType("IMAGE")
        // The list is filled asynchronously, so the test polls until mediaItems is set instead of
        // reading it straight after refreshByType.
        GalleryTestKoin.waitFor { viewModel.mediaItems.value != null }
        val row = viewModel.mediaItems.value!!.single()
        assertEquals(image, row.imgUrl)

        viewModel.setFavourite(row.id, true)
        // Clearing mediaItems lets the poll below tell a fresh fetch apart from the old value.
        viewModel.mediaItems.value = null
        GalleryTestKoin.waitFor {
            // fetchByType is asked again on each poll while the list is still null or empty.
            if (viewModel.mediaItems.value.isNullOrEmpty()) viewModel.fetchByType("IMAGE")
            !viewModel.mediaItems.value.isNullOrEmpty()
        }
        // The reload must still list just the one image row, with the same id as before.
        assertEquals(listOf(row.id), viewModel.mediaItems.value!!.map { it.id })
    }
}
