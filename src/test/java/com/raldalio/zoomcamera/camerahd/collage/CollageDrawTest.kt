/*
 * Opens a collage from Home, selects tool 8 to show DrawFragment, picks the first brush and draws
 * two strokes on the collage's draw view. After an undo and done, it checks that the drawing lands
 * in the photo layout as one BitmapSticker, that the draw view is removed and that the main tools
 * panel returns.
 */
package com.raldalio.zoomcamera.camerahd.collage

import android.view.MotionEvent
import app.editor.DrawFragment
import app.editor.MainFunctionFragment
import app.layer.BitmapSticker
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.gallery.GalleryTestKoin
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.click
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

// The collage's draw tool (main tool 8) through DrawFragment and its handler DrawEventHandler.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CollageDrawTest {
    @After
    fun stopApp() = stopKoin()

    // Two strokes, undo, done: only the first stroke is placed on the collage as a drawing.
    @Test
    fun drawToolPlacesTheStrokeOnTheCollageAndUndoes() {
        val collage = CollageMakerHatakiActivityTest().collageFromHome()
        val bottom = { collage.supportFragmentManager.findFragmentById(R.id.fr_bottom_function) }
        collage.tapTool(8)
        val panel = bottom() as DrawFragment
        tapRow(panel.getBinding().rvBrush, 0)
        val drawView = collage.drawView!!
        // Two strokes at y = 30 and y = 60, each DOWN, MOVE, UP at x = 20, 60 and 100, with event
        // times 0, 10 and 20 ms.
        for (y in listOf(30f, 60f)) listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            drawView.dispatchTouchEvent(MotionEvent.obtain(0, i * 10L, action, 20f + i * 40f, y, 0))
        }
        // Undo drops the later stroke at y = 60; done then places what remains.
        click(panel.getBinding().ivUndo)
        click(panel.getBinding().ivDone)
        val layout = collage.binding.dynamicPhotoLayout
        GalleryTestKoin.waitFor { layout.getComponents().isNotEmpty() }
        val drawing = layout.getComponents().single() as BitmapSticker
        // A height under 60 is taken as showing the undone stroke is not part of the placed
        // bitmap.
        assertTrue(drawing.height < 60f)
        // Done must also clear the activity's draw view and empty its container.
        assertEquals(null, collage.drawView)
        assertEquals(0, collage.binding.drawContainer.childCount)
        assertTrue(bottom() is MainFunctionFragment)
    }
}
