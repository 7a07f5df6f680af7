/*
 * Robolectric tests that open the collage maker through CollageMakerHatakiActivityTest's
 * collageFromHome, tap one of its main tools and then drive the bottom panel fragment that
 * replaces the main tools. Each test reads the result back from dynamicPhotoLayout, the activity's
 * viewModel or a toast. open and panel link the steps: open builds a fresh activity for each call,
 * and panel fetches whatever fragment fr_bottom_function holds at that moment. Rendered pixels are
 * compared against the solid colours of the picked photos, so a filter or corner change shows up
 * as a colour change at a known point.
 */
package com.raldalio.zoomcamera.camerahd.collage

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import androidx.fragment.app.Fragment
import app.collage.CollageType
import app.editor.BackgroundFragment
import app.editor.BorderFragment
import app.editor.FilterFragment
import app.editor.MainFunctionFragment
import app.layer.MaskedBitmapItem
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.gallery.GalleryTestKoin
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.click
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.idle
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import shapes.StarView

// The collage's bottom panels, opened from the main tools after Home's collage pick (red, green, blue).
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CollagePanelsTest {
    /**
     * Koin's global context outlives a test, so it is stopped here and the next test's application
     * can start it again.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * The !! fails the test with a NullPointerException when the container is empty, and the
     * callers' casts fail with ClassCastException when a different panel is showing.
     */
    private fun CollageMakerHatakiActivity.panel(): Fragment = supportFragmentManager.findFragmentById(R.id.fr_bottom_function)!!

    // Main tools: 0 border/layout, 2 background, 5 filter.
    private fun open(tool: Int): CollageMakerHatakiActivity {
        // Each call builds a new activity, so tests never share panel or layout state.
        return CollageMakerHatakiActivityTest().collageFromHome().apply { tapTool(tool) }
    }

    @Test
    fun borderPanelPicksALayoutAndItsMarginSliderReachesTheCollage() {
        val collage = open(0)
        val panel = collage.panel() as BorderFragment
        // Cell sizes are recorded before the switch, because a new layout is proven by different
        // cell sizes and not only by the reported type.
        val before = collage.binding.dynamicPhotoLayout.imageViews.map { it.width to it.height }
        tapRow(panel.binding.rvLayout, 1)
        // 100 ms of looper time lets the posted relayout run before the cells are measured again.
        idle(100)
        val layout = collage.binding.dynamicPhotoLayout
        assertEquals(CollageType.TYPE_2, layout.getCollageType())
        assertTrue(before != layout.imageViews.map { it.width to it.height })
        // The margin tab has to be opened first; the slider below belongs to it.
        click(panel.binding.cstMargin)
        // Setting progress in code still reaches the SeekBar's change listener, so this stands in
        // for a drag.
        panel.binding.sbMarginChild.progress = 20
        assertEquals("20", panel.binding.tvMarginChild.text.toString())
        // The test expects the same 20 to land in viewModel.backgroundColor.
        assertEquals(20, collage.viewModel.backgroundColor.value)
        // Done leaves the border panel and brings back the main tools.
        click(panel.binding.ivDone)
        assertTrue(collage.panel() is MainFunctionFragment)
    }

    // Two photos: the last template of their list is the star shape (shapes/StarView).
    @Test
    fun layoutTemplateGivesTwoPhotosTheStarShape() {
        val collage = CollageMakerHatakiActivityTest().collageFromHome(listOf(Color.RED, Color.GREEN))
        collage.tapTool(0)
        // With two photos, row 14 is the index this test relies on, so a longer or reordered
        // two-photo list moves it.
        tapRow((collage.panel() as BorderFragment).binding.rvLayout, 14)
        idle(100)
        // Every cell is checked, not only the first, so a half-applied template fails.
        assertTrue(collage.binding.dynamicPhotoLayout.imageViews.all { it is StarView })
    }

    // 25 photos with a margin: the 5x5 grid stays inside the collage, and the third layout gives
    // the 25th photo a cell too.
    @Test
    fun twentyFivePhotosFitTheGridAndTheThirdLayout() {
        val collage = CollageMakerHatakiActivityTest().collageFromHome(List(25) { Color.RED })
        collage.tapTool(0)
        val panel = collage.panel() as BorderFragment
        click(panel.binding.cstMargin)
        panel.binding.sbMarginChild.progress = 20
        idle(100)
        val layout = collage.binding.dynamicPhotoLayout
        // A margin that pushes any of the 25 cells past the layout's width or height fails here.
        assertTrue(layout.imageViews.all { it.right <= layout.width && it.bottom <= layout.height })
        click(panel.binding.cstLayout)
        // Row 2 of the layout list becomes TYPE_3.
        tapRow(panel.binding.rvLayout, 2)
        idle(100)
        assertEquals(CollageType.TYPE_3, layout.getCollageType())
        // Index 24 is the 25th photo, and a width above 0 shows it was given a real cell instead
        // of a zero-sized one.
        assertTrue(layout.imageViews[24].width > 0)
    }

    // The corner slider rounds each photo: its corner shows the background, its centre the photo.
    @Test
    fun cornerSliderRoundsThePhotos() {
        val collage = open(0)
        (collage.panel() as BorderFragment).binding.sbBorderChild.progress = 100
        idle(100)
        val layout = collage.binding.dynamicPhotoLayout
        val photo = layout.imageViews[0]
        // getImageBitmap renders the whole collage, corners and background included, so pixels can
        // be sampled at the cell's coordinates.
        val drawn = layout.getImageBitmap()
        assertEquals(Color.RED, drawn.getPixel(photo.left + photo.width / 2, photo.top + photo.height / 2))
        // One pixel in from the cell's corner lies inside the rounded-off area, so it must differ
        // from the red photo.
        assertTrue(drawn.getPixel(photo.left + 1, photo.top + 1) != Color.RED)
    }

    @Test
    fun backgroundPanelSwatchColoursTheCollageBackground() {
        val collage = open(2)
        val panel = collage.panel() as BackgroundFragment
        click(panel.binding.cstColor)
        tapRow(panel.binding.rvColor, 2)
        // The background is expected to be a BitmapDrawable, and the colour is read at (50, 50) of
        // its bitmap.
        val background = collage.binding.dynamicPhotoLayout.background as BitmapDrawable
        assertEquals(collage.getColor(R.color.color_border_collage_1), background.bitmap.getPixel(50, 50))
    }

    @Test
    fun filterPanelInvertsThePhotosAndNoneRestoresThem() {
        val collage = open(5)
        val panel = collage.panel() as FilterFragment
        val layout = collage.binding.dynamicPhotoLayout
        // centre() renders the collage again on every call and samples the middle of the first
        // (red) photo.
        fun centre() = layout.imageViews[0].let { layout.getImageBitmap().getPixel(it.left + it.width / 2, it.top + it.height / 2) }
        // Row 2 inverts colours: red (255, 0, 0) becomes (0, 255, 255), which is Color.CYAN.
        tapRow(panel.binding.rvDataFilter, 2)
        // waitFor returns silently after 100 rounds of 20 ms, so the assertion below is what
        // actually fails on a timeout.
        GalleryTestKoin.waitFor { idle(); centre() == Color.CYAN }
        assertEquals(Color.CYAN, centre())
        click(panel.binding.ivNone)
        GalleryTestKoin.waitFor { idle(); centre() == Color.RED }
        assertEquals(Color.RED, centre())
    }

    // Stickers of the catalogue (its server stand-in): a tapped one is placed on the collage.
    @Test
    fun stickerToolPlacesTheTappedCatalogueStickerUpToFifty() {
        catalogue.CatalogueServer.start()
        val collage = open(6)
        val stickers = collage.binding.rclItem
        // The first row exists only once the catalogue has loaded; waitForCatalogue allows up to
        // five rounds of waitFor.
        GalleryTestKoin.waitForCatalogue { stickers.findViewHolderForAdapterPosition(0) != null }
        val before = collage.binding.dynamicPhotoLayout.getComponents().size
        click(stickers.findViewHolderForAdapterPosition(0)!!.itemView)
        GalleryTestKoin.waitForCatalogue { collage.binding.dynamicPhotoLayout.getComponents().size > before }
        // Exactly one component is added for each tap.
        assertEquals(before + 1, collage.binding.dynamicPhotoLayout.getComponents().size)
        // Fifty stickers at most: the next tap only says so.
        val layout = collage.binding.dynamicPhotoLayout
        // 49 more plus the tapped sticker makes 50, which reaches the limit only if the tapped
        // sticker is itself counted as a MaskedBitmapItem.
        repeat(49) { layout.addComponent(MaskedBitmapItem()) }
        click(stickers.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(collage.getString(R.string.you_can_only_add_up_to_50_stickers), ShadowToast.getTextOfLatestToast())
        // The refused tap adds nothing, so the count stays at 50.
        assertEquals(50, layout.getComponents().count { it is MaskedBitmapItem })
    }
}
