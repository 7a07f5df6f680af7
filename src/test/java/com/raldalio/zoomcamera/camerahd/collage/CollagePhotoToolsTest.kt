/*
 * Robolectric tests for growing the collage and for the tools of a selected photo, on a collage
 * built lazily from the picked colours. The add tool is answered through Robolectric's activity
 * shadow with solid yellow photos, either as a multi-pick ClipData or as a single data URI. The
 * replace, delete and crop tools are reached by tapping the first photo, which swaps the bottom
 * panel to ItemSelectedFragment, and then clicking the row whose visible text matches the tool's
 * label. colorOf identifies each photo by its solid colour, so list order and content can be
 * asserted as colour lists. picked must be set before the first use of collage or layout, because
 * that first use builds the activity.
 */
package com.raldalio.zoomcamera.camerahd.collage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.widget.ImageView
import app.collage.CollageType
import app.dialog.DeleteImageDialog
import app.editor.BorderFragment
import app.editor.ItemSelectedFragment
import app.editor.MainFunctionFragment
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.gallery.GalleryTestKoin
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.click
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.idle
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.texts
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import shapes.StarView

// Adding photos and the selected photo's tools, after Home's collage pick (red, green, blue).
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CollagePhotoToolsTest {
    /**
     * Koin's global context outlives a test, so it is stopped here and each test's application can
     * start it again.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * This is a var so a test can choose other photos before the lazy collage below is created.
     */
    private var picked = listOf(Color.RED, Color.GREEN, Color.BLUE)
    /**
     * The activity is built on first access and then kept, so changing picked after that first
     * access has no effect.
     */
    private val collage by lazy { CollageMakerHatakiActivityTest().collageFromHome(picked) }
    /**
     * The getter re-reads the binding on every use instead of caching the view.
     */
    private val layout get() = collage.binding.dynamicPhotoLayout

    // The photo picker (multiple or single) answers with [count] yellow photos.
    private fun pickYellow(multiple: Boolean, count: Int = 1) {
        val uris = photoUris(collage.cacheDir, "yellow", List(count) { Color.YELLOW })
        val shadow = shadowOf(collage)
        // A multi-pick answer carries every URI in ClipData, while a single pick puts only the
        // first URI in data.
        val result = if (multiple) Intent().apply { clipData = clipOf(uris) } else Intent().setData(uris[0])
        // This takes the picker intent the tool just launched, and it throws if the tool launched
        // nothing.
        val picker = shadow.nextStartedActivityForResult.intent
        // Only the multi-photo picker carries EXTRA_PICK_IMAGES_MAX, so this checks which picker
        // the app chose for the number of free places.
        assertEquals(multiple, picker.hasExtra(MediaStore.EXTRA_PICK_IMAGES_MAX))
        shadow.receiveResult(picker, Activity.RESULT_OK, result)
    }

    /**
     * The photos are solid colours, so the top-left pixel is enough to tell which photo sits in a
     * cell.
     */
    private fun colorOf(view: ImageView) = (view.drawable as BitmapDrawable).bitmap.getPixel(0, 0)

    // A finger down and up on the first photo, which selects it.
    private fun selectFirstPhoto() {
        val photo = layout.imageViews[0]
        val time = SystemClock.uptimeMillis()
        // Down and up at the same time and the same point form a tap, not a drag.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, action, photo.left + photo.width / 2f, photo.top + photo.height / 2f, 0))
        }
        idle(100)
    }

    // The first photo selected, then the tool with this label in its panel.
    private fun selectedPhotoTool(label: Int) {
        selectFirstPhoto()
        // After the selection the bottom container must hold ItemSelectedFragment; any other panel
        // fails this cast.
        val tools = (collage.supportFragmentManager.findFragmentById(R.id.fr_bottom_function) as ItemSelectedFragment).binding.rvMain
        val text = collage.getString(label)
        // Only rows that are currently laid out are searched, and first throws
        // NoSuchElementException when no visible text matches the label.
        val row = (0 until tools.childCount).map { tools.getChildAt(it) }
            .first { row -> texts(row).contains(text) }
        click(row)
    }

    @Test
    fun addToolAddsThePickedPhoto() {
        collage.tapTool(7)
        pickYellow(true)
        // The three picked photos plus one yellow photo make 4.
        GalleryTestKoin.waitFor { layout.imageViews.size == 4 }
        assertEquals(Color.YELLOW, colorOf(layout.imageViews[3]))
        assertEquals(4, collage.viewModel.imageCount.value)
    }

    // With one of the 25 places left the picker takes a single photo; with none the tool says so.
    @Test
    fun addToolPicksOnePhotoForTheLastPlaceThenReportsTheLimit() {
        collage.tapTool(7)
        // 3 + 21 = 24, which leaves exactly one of the 25 places.
        pickYellow(true, 21)
        GalleryTestKoin.waitFor { layout.imageViews.size == 24 }
        collage.tapTool(7)
        // With one place left the picker must be the single one; pickYellow asserts the missing
        // EXTRA_PICK_IMAGES_MAX.
        pickYellow(false)
        GalleryTestKoin.waitFor { layout.imageViews.size == 25 }
        assertEquals(25, layout.imageViews.size)
        // At 25 photos the tool shows a toast instead of opening a picker.
        collage.tapTool(7)
        assertEquals("Limit reached", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun replacePutsThePickedPhotoInPlaceOfTheSelectedOne() {
        selectedPhotoTool(R.string.replace)
        pickYellow(false)
        GalleryTestKoin.waitFor { colorOf(layout.imageViews[0]) == Color.YELLOW }
        // Only the first cell changes, and the other two keep their colours and order.
        assertEquals(listOf(Color.YELLOW, Color.GREEN, Color.BLUE), layout.imageViews.map { colorOf(it) })
    }

    @Test
    fun deleteAsksThenRemovesTheSelectedPhoto() {
        selectedPhotoTool(R.string.delete)
        // secondLabel is the dialog's confirming choice.
        click((ShadowDialog.getLatestDialog() as DeleteImageDialog).binding.secondLabel)
        idle(100)
        // Red, the selected first photo, is gone and the rest keep their order.
        assertEquals(listOf(Color.GREEN, Color.BLUE), layout.imageViews.map { colorOf(it) })
    }

    // Two photos in the star template: delete still removes the selected one.
    @Test
    fun deleteRemovesTheSelectedStarShapedPhoto() {
        // Set before the next line's first access to layout, which builds the collage with these
        // two photos.
        picked = listOf(Color.RED, Color.GREEN)
        // TYPE_10 is the star template used for two photos.
        layout.setCollageType(CollageType.TYPE_10)
        idle(100)
        selectedPhotoTool(R.string.delete)
        click((ShadowDialog.getLatestDialog() as DeleteImageDialog).binding.secondLabel)
        idle(100)
        assertEquals(listOf(Color.GREEN), layout.imageViews.map { colorOf(it) })
    }

    // With a border set in the border panel, the selected star photo still shows its outline.
    @Test
    fun selectedStarShapedPhotoShowsItsOutlineOverTheBorder() {
        picked = listOf(Color.RED, Color.GREEN)
        layout.setCollageType(CollageType.TYPE_10)
        collage.tapTool(0)
        (collage.supportFragmentManager.findFragmentById(R.id.fr_bottom_function) as BorderFragment).binding.sbBorderThickness.progress = 50
        idle(100)
        selectFirstPhoto()
        val star = layout.imageViews[0] as StarView
        // The star is drawn on its own bitmap, so only the view's drawing is searched for the
        // outline colour.
        val drawn = Bitmap.createBitmap(star.width, star.height, Bitmap.Config.ARGB_8888).also { star.draw(Canvas(it)) }
        val outline = collage.getColor(R.color.primary)
        assertTrue(star.isSelected && (0 until star.height).any { y -> (0 until star.width).any { drawn.getPixel(it, y) == outline } })
    }

    @Test
    fun cropAtOneToOneGivesTheSelectedPhotoASquareCrop() {
        selectedPhotoTool(R.string.crop)
        assertEquals(collage.getString(R.string.crop), collage.binding.toolbar.tvTitle.text.toString())
        click(collage.binding.tvRatio11)
        idle(300)
        // btnDelete is the control this flow taps to finish the crop.
        assertTrue(collage.binding.btnDelete.isShown)
        click(collage.binding.btnDelete)
        val bitmap = (layout.imageViews[0].drawable as BitmapDrawable).bitmap
        // 30 by 30 is below the 40-pixel width that backInCropMode asserts for the untouched
        // photo, so the crop did cut the bitmap, and its corner stays red.
        assertEquals(listOf(30, 30, Color.RED), listOf(bitmap.width, bitmap.height, bitmap.getPixel(0, 0)))
        // Finishing the crop returns the bottom panel to the main tools.
        assertTrue(collage.supportFragmentManager.findFragmentById(R.id.fr_bottom_function) is MainFunctionFragment)
    }

    // Back in crop mode leaves it: the collage and its panel come back, the photo untouched.
    @Test
    fun backInCropModeLeavesItWithThePhotoAsItWas() {
        selectedPhotoTool(R.string.crop)
        click(collage.binding.toolbar.ivBack)
        // Back hides the crop view and shows the collage view and the bottom panel again.
        assertFalse(collage.binding.clCrop.isShown)
        assertTrue(collage.binding.clView.isShown && collage.binding.frBottomFunction.isShown)
        assertEquals(collage.getString(R.string.collage_maker), collage.binding.toolbar.tvTitle.text.toString())
        // A width of 40 means the first photo's bitmap was left uncropped.
        assertEquals(40, (layout.imageViews[0].drawable as BitmapDrawable).bitmap.width)
    }
}
