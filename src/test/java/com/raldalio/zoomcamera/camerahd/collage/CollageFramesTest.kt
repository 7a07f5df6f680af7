package com.raldalio.zoomcamera.camerahd.collage

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import app.editor.BorderFragment
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.gallery.GalleryTestKoin
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.click
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.idle
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

// The collage's frame tool and the border panel's width and colour, after Home's collage pick.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CollageFramesTest {
    @After
    fun stopApp() = stopKoin()

    // Main tools: 0 layout/border, 3 frame.
    private fun open(tool: Int): CollageMakerHatakiActivity {
        return CollageMakerHatakiActivityTest().collageFromHome().apply { tapTool(tool) }
    }

    // Frames of the catalogue (its server stand-in): the tapped frame's four corners are drawn on the collage; none clears them.
    @Test
    fun frameToolSetsTheTappedFramesCorners() {
        catalogue.CatalogueServer.start()
        val collage = open(3)
        val frames = collage.binding.rclItem
        GalleryTestKoin.waitForCatalogue { frames.findViewHolderForAdapterPosition(0) != null }
        click(frames.findViewHolderForAdapterPosition(0)!!.itemView)
        val layout = collage.binding.dynamicPhotoLayout
        GalleryTestKoin.waitForCatalogue { layout.bottomRightBitmap != null }
        // The host draws no frames by itself: the collage is drawn here as the screen would draw it.
        val frame = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)
        layout.draw(Canvas(frame))
        assertEquals(Color.rgb(255, 200, 0), frame.getPixel(2, layout.height - 2))
        assertFalse(collage.loadingDialog.isShowing)
        // "None" under the list takes the frame off.
        assertTrue(collage.binding.btnUndo.isShown)
        click(collage.binding.btnUndo)
        assertNull(layout.topLeftBitmap)
        // Close takes the lists away and brings the main tools back.
        click(collage.binding.btnLayout)
        assertFalse(frames.isShown)
        assertTrue(collage.binding.frBottomFunction.isShown)
    }

    // The lists at full size: a frame tapped there, none, then close to the main tools.
    @Test
    fun fullFrameListSetsAndClearsTheFrameThenCloses() {
        catalogue.CatalogueServer.start()
        val collage = open(3)
        val layout = collage.binding.dynamicPhotoLayout
        click(collage.binding.btnBorder)
        val frames = collage.binding.rclItemFull
        GalleryTestKoin.waitForCatalogue { frames.isShown && frames.findViewHolderForAdapterPosition(0) != null }
        assertFalse(collage.binding.rclItem.isShown)
        click(frames.findViewHolderForAdapterPosition(0)!!.itemView)
        GalleryTestKoin.waitForCatalogue { layout.bottomRightBitmap != null }
        click(collage.binding.btnRedo)
        assertNull(layout.topLeftBitmap)
        click(collage.binding.btnRatio)
        assertFalse(frames.isShown)
        assertTrue(collage.binding.frBottomFunction.isShown)
    }

    // Border tab of the layout panel: the width slider and a colour swatch draw a border round each photo.
    @Test
    fun borderWidthAndColourReachThePhotos() {
        val collage = open(0)
        val panel = collage.supportFragmentManager.findFragmentById(R.id.fr_bottom_function) as BorderFragment
        click(panel.binding.cstBorder)
        panel.binding.sbBorderThickness.progress = 50
        val colours = panel.binding.rvColorBorder
        idle(100)
        click(colours.findViewHolderForAdapterPosition(2)!!.itemView)
        idle(100)
        val layout = collage.binding.dynamicPhotoLayout
        val photo = layout.imageViews[0]
        val frame = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)
        layout.draw(Canvas(frame))
        // 50 of 100 is a 10 dp border, in the swatch's colour, inside the photo's edge.
        assertEquals(collage.getColor(R.color.color_border_collage_1), frame.getPixel(photo.left + 2, photo.top + photo.height / 2))
    }
}
