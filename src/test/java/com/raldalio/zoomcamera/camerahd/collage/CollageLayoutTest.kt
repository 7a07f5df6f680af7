package com.raldalio.zoomcamera.camerahd.collage

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.collage.CollageType
import app.editor.ItemSelectedFragment
import app.editor.RatioFragment
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import com.raldalio.zoomcamera.camerahd.gallery.GalleryTestKoin
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.idle
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

// The collage's layout view: a tapped photo is selected and its panel's tools act on it.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CollageLayoutTest {
    @After
    fun tearDown() = stopKoin()

    private val colors = listOf(Color.RED, Color.GREEN, Color.BLUE)

    // Home's collage pick with n one-colour photos; the photos load off the main thread.
    private fun open(n: Int, w: Int = 200, h: Int = 100): CollageMakerHatakiActivity {
        val home = Robolectric.buildActivity(HomeHatakiActivity::class.java).setup().get()
        val uris = photoUris(home.cacheDir, "photo", colors.take(n), w, h)
        GalleryTestKoin.click(home.binding.ctlNextPhoto)
        val shadow = shadowOf(home)
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().apply { clipData = clipOf(uris) })
        GalleryTestKoin.waitFor { false }
        val activity = Robolectric.buildActivity(CollageMakerHatakiActivity::class.java, shadow.nextStartedActivity).setup().visible().get()
        repeat(5) { GalleryTestKoin.waitFor { activity.binding.dynamicPhotoLayout.imageViews.size == n && activity.binding.dynamicPhotoLayout.imageViews[0].width > 0 } }
        return activity
    }

    private fun colorOf(view: ImageView) = (view.drawable as BitmapDrawable).bitmap.getPixel(0, 0)

    // Clicks the shown view with this text, or its nearest clickable parent.
    private fun tap(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var view = find(root)!!
        while (!view.isClickable) view = view.parent as View
        GalleryTestKoin.click(view)
    }

    // A finger down and up on the photo's centre, through the layout.
    private fun tapPhoto(layout: DynamicPhotoLayout, photo: ImageView) {
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, action, photo.left + photo.width / 2f, photo.top + photo.height / 2f, 0))
        }
        GalleryTestKoin.waitFor { true }
    }

    @Test
    fun selectedPhotoSwapsZoomsAndFlips() {
        val activity = open(2)
        val layout = activity.binding.dynamicPhotoLayout
        val (first, second) = layout.imageViews
        tapPhoto(layout, first)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fr_bottom_function) is ItemSelectedFragment)
        tap(activity.window.decorView, activity.getString(R.string.swap))
        tapPhoto(layout, second)
        assertEquals(listOf(Color.GREEN, Color.RED), listOf(colorOf(first), colorOf(second)))
        val scale = { FloatArray(9).also { (second.tag as Matrix).getValues(it) }[Matrix.MSCALE_X] }
        val before = scale()
        val tools = activity.supportFragmentManager.findFragmentById(R.id.fr_bottom_function)!!.requireView().findViewById<RecyclerView>(R.id.rv_main)
        tools.scrollToPosition(tools.adapter!!.itemCount - 1)
        GalleryTestKoin.waitFor { false }
        tap(tools, activity.getString(R.string.zoom_in))
        assertTrue(scale() > before)
        // Vertical flip mirrors the photo inside its cell.
        tap(tools, activity.getString(R.string.vertical))
        assertTrue(FloatArray(9).also { (second.tag as Matrix).getValues(it) }[Matrix.MSCALE_Y] < 0)
    }

    // Free style sizes a photo by the collage's width, so a tall one in a 16:9 collage is taller than it.
    @Test
    fun freeStyleLaysOutAPhotoTallerThanTheCollage() {
        val activity = open(1, 100, 400)
        activity.tapTool(1)
        tapRow((activity.supportFragmentManager.findFragmentById(R.id.fr_bottom_function) as RatioFragment).binding.rvRatio, 6)
        idle(100)
        val layout = activity.binding.dynamicPhotoLayout
        layout.setCollageType(CollageType.FREE_STYLE)
        GalleryTestKoin.waitFor { layout.imageViews[0].height > 0 }
        assertTrue(layout.imageViews[0].height > layout.height)
    }

    // Free style zooms the photo's view itself: the export shows it shrunk inside its frame.
    @Test
    fun freeStyleZoomOutShowsInTheExport() {
        val activity = open(1)
        val layout = activity.binding.dynamicPhotoLayout
        layout.setCollageType(CollageType.FREE_STYLE)
        GalleryTestKoin.waitFor { layout.imageViews[0].width > 0 }
        val photo = layout.imageViews[0]
        tapPhoto(layout, photo)
        val tools = activity.supportFragmentManager.findFragmentById(R.id.fr_bottom_function)!!.requireView().findViewById<RecyclerView>(R.id.rv_main)
        tools.scrollToPosition(tools.adapter!!.itemCount - 1)
        GalleryTestKoin.waitFor { false }
        tap(tools, activity.getString(R.string.zoom_out))
        // A point near the left edge of the unzoomed, turned frame: no longer covered by the photo.
        val edge = floatArrayOf(photo.width / 20f, photo.height / 2f)
        Matrix().apply { setRotate(photo.rotation, photo.pivotX, photo.pivotY) }.mapPoints(edge)
        assertNotEquals(Color.RED, layout.getImageBitmap().getPixel(photo.left + edge[0].toInt(), photo.top + edge[1].toInt()))
    }
}
