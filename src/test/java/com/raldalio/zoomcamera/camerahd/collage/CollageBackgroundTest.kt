package com.raldalio.zoomcamera.camerahd.collage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import app.editor.BackgroundFragment
import app.editor.ItemSelectedFragment
import app.editor.MainFunctionFragment
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.gallery.GalleryTestKoin
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.click
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.idle
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CropBackgroundHatakiActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

// The background panel (main tool 2) after Home's collage pick.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CollageBackgroundTest {
    @After
    fun stopApp() = stopKoin()

    private fun CollageMakerHatakiActivity.panel() = supportFragmentManager.findFragmentById(R.id.fr_bottom_function)

    // Main tool 2 opens the background panel.
    private fun open(collage: CollageMakerHatakiActivity): BackgroundFragment {
        collage.tapTool(2)
        return collage.panel() as BackgroundFragment
    }

    private fun CollageMakerHatakiActivity.backgroundAt(x: Int, y: Int) = binding.dynamicPhotoLayout.let { layout ->
        (layout.background as BitmapDrawable).bitmap.let { it.getPixel(x * it.width / layout.width, y * it.height / layout.height) }
    }

    // A tapped catalogue background (the server stand-in's red one) becomes the collage background.
    @Test
    fun templateItemBecomesTheBackground() {
        catalogue.CatalogueServer.start()
        val collage = CollageMakerHatakiActivityTest().collageFromHome()
        val panel = open(collage)
        click(panel.binding.cstTemplate)
        val items = collage.binding.rclItem
        GalleryTestKoin.waitForCatalogue { items.findViewHolderForAdapterPosition(0) != null }
        click(items.findViewHolderForAdapterPosition(0)!!.itemView)
        GalleryTestKoin.waitForCatalogue { idle(200); collage.binding.dynamicPhotoLayout.background is BitmapDrawable }
        assertEquals(Color.RED, collage.backgroundAt(5, 5))
    }

    // Upload: the picked photo (left red, right blue) goes through the crop screen; its crop becomes the
    // background. Then blur softens it, the eyedropper picks a colour off it, and "no colour" restores the default.
    @Test
    fun galleryPhotoCroppedBecomesTheBackgroundThenBlurEyedropperAndDefault() {
        val collage = CollageMakerHatakiActivityTest().collageFromHome()
        val panel = open(collage)
        val photo = File(collage.cacheDir, "bg.png")
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.RED)
            for (x in 100 until 200) for (y in 0 until 200) setPixel(x, y, Color.BLUE)
        }.compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        click(panel.binding.cstUpload)
        val shadow = shadowOf(collage)
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val cropIntent = shadow.nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(CropBackgroundHatakiActivity::class.java, cropIntent).setup().get()
        repeat(10) { GalleryTestKoin.waitFor { crop.binding.cropView.drawable != null } }
        GalleryTestKoin.click(crop.binding.imageView4)
        repeat(10) { if (!crop.isFinishing) GalleryTestKoin.waitFor { crop.isFinishing } }
        val result = shadowOf(crop)
        shadow.receiveResult(cropIntent, result.resultCode, result.resultIntent)
        val layout = collage.binding.dynamicPhotoLayout
        GalleryTestKoin.waitForCatalogue { idle(200); layout.background is BitmapDrawable }
        assertEquals(Color.RED, collage.backgroundAt(10, 10))
        assertEquals(Color.BLUE, collage.backgroundAt(layout.width - 10, 10))
        // Blur: the edge between the halves mixes.
        click(panel.binding.cstBlur)
        panel.binding.sbBlur.progress = 20
        val edge = collage.backgroundAt(layout.width / 2, 10)
        assertTrue(Color.red(edge) in 1..254 && Color.blue(edge) in 1..254)
        // Close, reopen, eyedropper: a drag on the right half makes the background its blue.
        click(panel.binding.ivClose)
        val picker = open(collage)
        click(picker.binding.cstPicker)
        val t = SystemClock.uptimeMillis()
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, layout.width - 5f, 10f, 0))
        assertEquals(Color.BLUE, (layout.background as ColorDrawable).color)
        assertEquals(Color.BLUE, picker.binding.ivPickColor.backgroundTintList!!.defaultColor)
        // Colour, "no colour" (row 0): the default background is back.
        click(picker.binding.cstColor)
        idle(100)
        click(picker.binding.rvColor.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(collage.getDrawable(R.drawable.bg_collage_default)!!.constantState, layout.background.constantState)
    }

    // Eyedropper: a finger across the green photo picks its green; done brings the main tools back with picking
    // off, so a tap on the red photo selects it and leaves the background green.
    @Test
    fun eyedropperDoneEndsPickingSoATapSelectsAPhoto() {
        val collage = CollageMakerHatakiActivityTest().collageFromHome()
        val picker = open(collage)
        click(picker.binding.cstPicker)
        val layout = collage.binding.dynamicPhotoLayout
        fun touch(photo: android.view.View, vararg actions: Int) = actions.forEach {
            val t = SystemClock.uptimeMillis()
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, it, photo.left + photo.width / 2f, photo.top + photo.height / 2f, 0))
        }
        touch(layout.imageViews[1], MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)
        assertEquals(Color.GREEN, collage.backgroundAt(5, 5))
        click(picker.binding.ivDone)
        assertTrue(collage.panel() is MainFunctionFragment)
        touch(layout.imageViews[0], MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)
        idle(100)
        assertTrue(collage.panel() is ItemSelectedFragment)
        assertEquals(Color.GREEN, collage.backgroundAt(5, 5))
    }
}
