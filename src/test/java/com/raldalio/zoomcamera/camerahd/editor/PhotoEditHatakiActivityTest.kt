/*
 * Exercises the photo editor under Robolectric with native graphics. Each test starts from open(),
 * which writes a picture to the cache folder, starts the editor with the "Photo Edit" type and
 * that file's URI, and waits for the canvas (logoView) to hold the original bitmap. Tools are
 * reached through the bottom menu rcvMenuItem by adapter position, and the helpers build on each
 * other: textPanelOn taps a text layer through tapLayer to get the text panel, pick chooses rows
 * in its lists, openDrawWithFirstBrush and stroke drive the draw panel, and galleryBackground
 * builds on the cut-out made by cutOut. Other screens are never started by the system: the test
 * takes the intent the editor started, builds that activity itself, and hands results back with
 * receiveResult. The sticker and frame tests start CatalogueServer first and wait through
 * waitForCatalogue.
 */
package com.raldalio.zoomcamera.camerahd.editor

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import app.dialog.AddTextDialog
import app.dialog.ExitConfirmDialog
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity
import app.layer.TextLayer
import app.layer.StrokeRectItem
import app.layer.FillType
import app.layer.MaskedBitmapItem
import app.layer.BitmapSticker
import app.layer.BackgroundLayer
import catalogue.CatalogueServer
import app.editor.listener.EditBackgroundFragment
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.RemoveBackgroundHatakiActivity
import app.layer.BitmapItem
import app.editor.DrawFragment
import app.editor.listener.AdjustImageFragment
import app.camera.adapter2.FilterAdapter
import com.raldalio.zoomcamera.camerahd.R
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter
import app.model2.EditStateChild
import app.editor.listener.TextStyleFragment
import app.editor.listener.TextEditFragment
import app.model.EditMode
import android.graphics.Paint
import android.view.MotionEvent
import com.raldalio.zoomcamera.camerahd.data.database.MyRoomDatabase
import com.raldalio.zoomcamera.camerahd.gallery.GalleryTestKoin
import com.raldalio.zoomcamera.camerahd.gallery.GalleryTestKoin.waitForCatalogue
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import org.junit.After
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit
import android.view.ViewGroup
import app.dialog.DeleteHistoryDialog
import com.raldalio.zoomcamera.camerahd.ui.result.GeneratingHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.result.ResultHatakiActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoEditHatakiActivityTest {
    // FileProvider keeps each authority's roots in a static map; the roots hold this test's data
    // folder, so they are dropped with the app.
    @After
    fun stopApp() {
        // Koin is stopped first; the FileProvider map is then reached by reflection on its private
        // static sCache field, so get(null) reads it without an instance.
        stopKoin()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    // The intent Home builds from the picked photo.
    private fun open(picture: Bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }): PhotoEditHatakiActivity {
        // The default picture is 40×20 red, a 2:1 ratio that the first test expects to find on the
        // canvas.
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "picked.png")
        picture.compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        val intent = Intent(app, PhotoEditHatakiActivity::class.java)
            .putExtra("TYPE_FUNCTION", "Photo Edit")
            .putExtra("URI_FROM_HOME", Uri.fromFile(photo).toString())
        val activity = Robolectric.buildActivity(PhotoEditHatakiActivity::class.java, intent).setup().get()
        // Callers rely on originalBitmap being non-null once open returns.
        GalleryTestKoin.waitFor { activity.binding.logoView.originalBitmap != null }
        return activity
    }

    @Test
    fun opensThePickedPhotoOnTheCanvas() {
        val canvas = open().binding.logoView
        val shown = canvas.originalBitmap!!
        // 40 / 20 = 2; the 0.05 tolerance allows for rounding if the shown bitmap was resized.
        assertEquals(2f, shown.width.toFloat() / shown.height, 0.05f)
        // getBitmap renders the canvas; its centre falls on the photo, so that pixel must be red.
        assertEquals(Color.RED, canvas.getBitmap().getPixel(canvas.width / 2, canvas.height / 2))
    }

    // Saved with the cut-out on the canvas (its background NONE, left out of the picture), the
    // background goes back under the other layers.
    @Test
    fun saveWritesThePngAndARowThenOpensTheResult() {
        val activity = open()
        cutOut(activity)
        activity.isProcessing = false // Save saves, not Apply
        GalleryTestKoin.click(activity.binding.tvSave)
        val db = MyRoomDatabase.getInstance(activity)
        // Queries tb_collage_maker with raw SQL through Room's open helper, pairing imgUrl with
        // type; the lambda queries afresh on every call, so the wait sees rows written later.
        val rows = { db.openHelper.readableDatabase.query("SELECT imgUrl, type FROM tb_collage_maker").use { c -> List(c.count) { c.moveToNext(); c.getString(0) to c.getString(1) } } }
        GalleryTestKoin.waitFor { rows().isNotEmpty() }
        // single() fails unless the save wrote exactly one row.
        val (path, type) = rows().single()
        assertEquals("Photo Edit", type)
        assertTrue(File(path).name.startsWith("dynamic_photo_") && File(path).length() > 0)
        // Moves the main looper three seconds ahead so posted work, including the start of the
        // next screen, runs.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals("com.raldalio.zoomcamera.camerahd.ui.result.GeneratingHatakiActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        // componentList, unlike getActualComponents, holds the background as well; its first entry
        // is expected to be the BackgroundLayer.
        assertTrue(activity.binding.logoView.componentList.first() is BackgroundLayer)
    }

    // Save → Generating → Result, each screen built from the intent the one before started.
    @Test
    fun resultKeepsTheGalleryCopyOnTheRowAndDeleteRemovesTheRow() {
        val editor = open()
        // No cut-out is made here, so tvSave saves directly.
        GalleryTestKoin.click(editor.binding.tvSave)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val generating = Robolectric.buildActivity(GeneratingHatakiActivity::class.java, shadowOf(editor).nextStartedActivity).setup().get()
        // 3100 ms of main-looper time lets the generating screen go on to start the result screen.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS)
        val result = Robolectric.buildActivity(ResultHatakiActivity::class.java, shadowOf(generating).nextStartedActivity).setup().get()
        // runBlocking calls the suspending DAO query from the test thread; each call of the lambda
        // queries again.
        val rows = { runBlocking { MyRoomDatabase.getInstance(result).getCollageDao().getByType("Photo Edit") } }
        // originalPath is set only after the result screen has opened, so the single row is polled
        // until it has one.
        GalleryTestKoin.waitFor { rows().single().originalPath != null }
        assertNotNull(rows().single().originalPath)
        // The toolbar's fourthView is the delete action, which opens DeleteHistoryDialog.
        GalleryTestKoin.click(result.binding.toolbar.fourthView)
        val dialog = ShadowDialog.getLatestDialog() as DeleteHistoryDialog
        // The dialog's window height must be WRAP_CONTENT.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, dialog.window!!.attributes.height)
        GalleryTestKoin.click(dialog.findViewById(R.id.tvDelete))
        GalleryTestKoin.waitFor { result.isFinishing }
        // Confirming deletes the row, so a query by the "Photo Edit" type comes back empty.
        assertTrue(rows().isEmpty())
    }

    @Test
    fun textMenuAddsTheTypedTextAsALayer() {
        val activity = open()
        val menu = activity.binding.rcvMenuItem
        // Menu position 1 is the text tool; the wait makes sure the menu list is bound before the
        // click.
        GalleryTestKoin.waitFor { menu.findViewHolderForAdapterPosition(1) != null }
        GalleryTestKoin.click(menu.findViewHolderForAdapterPosition(1)!!.itemView)
        val dialog = ShadowDialog.getLatestDialog() as AddTextDialog
        dialog.binding.edtText.setText("Hello")
        GalleryTestKoin.click(dialog.binding.ivDone)
        // single() also proves that the typed text added one layer and nothing else.
        assertEquals("Hello", (activity.binding.logoView.getActualComponents().single() as TextLayer).textConfig.text)
    }

    // Stickers come from the catalogue (its server stand-in): a tapped sticker becomes a layer; with
    // 50 on the canvas the next tap only shows the toast.
    @Test
    fun stickerMenuAddsTheTappedCatalogueStickerUpToFifty() {
        CatalogueServer.start()
        val activity = open()
        val menu = activity.binding.rcvMenuItem
        // Position 3 of the menu is the sticker tool, as
        // menuSelectsTheTappedToolAndClearsTheOthers also checks.
        GalleryTestKoin.waitFor { menu.findViewHolderForAdapterPosition(3) != null }
        GalleryTestKoin.click(menu.findViewHolderForAdapterPosition(3)!!.itemView)
        val stickers = activity.binding.rcvFrameData
        waitForCatalogue { stickers.findViewHolderForAdapterPosition(0) != null }
        GalleryTestKoin.click(stickers.findViewHolderForAdapterPosition(0)!!.itemView)
        val canvas = activity.binding.logoView
        // Counts only MaskedBitmapItem components, so the photo and other layers are not counted.
        val count = { canvas.getActualComponents().count { it is MaskedBitmapItem } }
        waitForCatalogue { count() == 1 }
        assertEquals(1, count())
        // 49 plain MaskedBitmapItems bring the count to 50 without going through the catalogue.
        repeat(49) { canvas.addComponent(MaskedBitmapItem()) }
        // This tap would be the 51st sticker.
        GalleryTestKoin.click(stickers.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(activity.getString(R.string.you_can_only_add_up_to_50_stickers), ShadowToast.getTextOfLatestToast())
        // The count stays at 50, so at the limit the tap adds no layer.
        assertEquals(50, count())
    }

    // A frame of the catalogue is laid over the photo and kept as the editor's frame; a cropped
    // drawing stays, also when Back from the cut-out puts copies of the layers back and lays the
    // frame anew.
    @Test
    fun frameMenuLaysTheTappedCatalogueFrameOverThePhoto() {
        CatalogueServer.start()
        val activity = open()
        val canvas = activity.binding.logoView
        // A 4×4 cropped bitmap is placed before the frame, so it must outlast both the frame and
        // the Back from the cut-out.
        canvas.placeCroppedBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 0f, 0f) {}
        val menu = activity.binding.rcvMenuItem
        GalleryTestKoin.waitFor { menu.findViewHolderForAdapterPosition(0) != null }
        // Position 0 of the menu is the frame tool.
        GalleryTestKoin.click(menu.findViewHolderForAdapterPosition(0)!!.itemView)
        val frames = activity.binding.rcvFrameData
        waitForCatalogue { frames.findViewHolderForAdapterPosition(0) != null }
        GalleryTestKoin.click(frames.findViewHolderForAdapterPosition(0)!!.itemView)
        // overlayManager stays null until a frame is laid, so the test waits for it before reading
        // its id.
        waitForCatalogue { activity.overlayManager != null }
        assertEquals(1, activity.overlayManager!!.id)
        val stickers = { canvas.getActualComponents().count { it is BitmapSticker } }
        // Six BitmapSticker components are expected once the frame is laid.
        assertEquals(6, stickers())
        cutOut(activity)
        GalleryTestKoin.click(activity.binding.ivBack)
        // Back from the cut-out shows a loading dialog; the layers are counted only after it is
        // hidden.
        waitForCatalogue { !activity.loadingDialog!!.isShowing }
        // The same count of six shows that copying the layers back and laying the frame anew
        // neither lost nor doubled any.
        assertEquals(6, stickers())
    }

    @Test
    fun backAsksThenLeavesForHome() {
        val activity = open()
        GalleryTestKoin.click(activity.binding.ivBack)
        // firstLabel of ExitConfirmDialog confirms leaving.
        GalleryTestKoin.click((ShadowDialog.getLatestDialog() as ExitConfirmDialog).binding.firstLabel)
        // Leaving starts Home and finishes the editor.
        assertEquals(HomeHatakiActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun menuSelectsTheTappedToolAndClearsTheOthers() {
        val activity = open()
        val menu = activity.binding.rcvMenuItem
        GalleryTestKoin.waitFor { menu.findViewHolderForAdapterPosition(3) != null }
        GalleryTestKoin.click(menu.findViewHolderForAdapterPosition(2)!!.itemView)
        // Tapping position 2 and then 3 must leave only position 3, STICKER, selected.
        GalleryTestKoin.click(menu.findViewHolderForAdapterPosition(3)!!.itemView)
        // The adapter is read as a property of the activity; each item of its currentList carries
        // isSelected and type.
        val selected = { activity.MenuItemHatakiAdapterHataki.currentList.filter { it.isSelected }.map { it.type } }
        GalleryTestKoin.waitFor { selected() == listOf(EditStateChild.STICKER) }
        assertEquals(listOf(EditStateChild.STICKER), selected())
    }

    @Test
    fun tappingALayerOpensItsMenuWhichRotatesThePhotoAndClosesWithTheLayer() {
        val activity = open()
        val canvas = activity.binding.logoView
        // The added BitmapItem becomes the only actual component, which tapLayer requires.
        canvas.addComponent(BitmapItem(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)))
        tapLayer(canvas)
        val menu = activity.supportFragmentManager.findFragmentByTag("MenuImageFragment") as TextStyleFragment
        // The rotate tool is checked on the background photo, not on the tapped layer: a w×h image
        // must become h×w, e.g. 40×20 turning into 20×40.
        val photo = { canvas.backgroundComponent!!.state.image!! }
        val (w, h) = photo().width to photo().height
        GalleryTestKoin.click(menu.getBinding().llRotate)
        assertEquals(h to w, photo().width to photo().height)
        // Close removes the tapped layer and the fragment tagged MenuImageFragment.
        GalleryTestKoin.click(menu.getBinding().ivClose)
        assertTrue(canvas.getActualComponents().isEmpty())
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("MenuImageFragment"))
    }

    private fun tapLayer(canvas: com.raldalio.zoomcamera.camerahd.custom.logoView.LogoView) {
        // single() makes exactly one actual component on the canvas a precondition of tapLayer.
        val layer = canvas.getActualComponents().single()
        // Maps the layer's centre through its matrix to canvas coordinates; e.g. with an identity
        // matrix a 40×20 layer is tapped at (20, 10).
        val at = FloatArray(2).also { layer.matrix.mapPoints(it, floatArrayOf(layer.width / 2, layer.height / 2)) }
        // Only an ACTION_UP is sent, at that point; a lone up event is enough for the canvas to
        // pick the layer.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0], at[1], 0))
        // Lets the work posted by the tap run before callers look for the opened fragment.
        ShadowLooper.idleMainLooper()
    }

    // A recycled row keeps its tap debounce, which counts 500 ms of the real clock.
    private fun pick(list: androidx.recyclerview.widget.RecyclerView, at: Int) {
        // The sleep comes before the click, so two picks in a row are at least 500 ms apart.
        Thread.sleep(500)
        // The row may be off screen; scrolling binds it before its view holder is looked up.
        list.scrollToPosition(at)
        GalleryTestKoin.waitFor { list.findViewHolderForAdapterPosition(at) != null }
        GalleryTestKoin.click(list.findViewHolderForAdapterPosition(at)!!.itemView)
    }

    private fun textPanelOn(activity: PhotoEditHatakiActivity, layer: TextLayer): TextEditFragment {
        activity.binding.logoView.addComponent(layer)
        tapLayer(activity.binding.logoView)
        // The text panel is found by its container id, while the image menu is found by tag.
        return activity.supportFragmentManager.findFragmentById(R.id.layoutContainer) as TextEditFragment
    }

    // A tapped text layer opens the text panel; its font, align and size tools change the layer.
    @Test
    fun textPanelSetsTheTappedTextLayersFontAlignAndSize() {
        val activity = open()
        val layer = TextLayer().apply { setText("Hi") }
        val panel = textPanelOn(activity, layer)
        // Tabs of bottomRecycler are chosen by EditMode ordinal, so the tab order must follow the
        // enum's order.
        pick(panel.binding.bottomRecycler, EditMode.FONT.ordinal)
        // The font row is found by file name; if no row has that name, indexOfFirst gives -1.
        pick(panel.binding.fontRecycler, panel.fontAdapter.currentList.indexOfFirst { it.fontName == "DejaVuSerif-Italic.ttf" })
        GalleryTestKoin.waitFor { layer.textConfig.textFont.isNotEmpty() }
        assertEquals("DejaVuSerif-Italic.ttf", layer.textConfig.textFont)
        pick(panel.binding.bottomRecycler, EditMode.ALIGN.ordinal)
        GalleryTestKoin.click(panel.binding.alignCenterIcon)
        GalleryTestKoin.waitFor { layer.fillPaint.textAlign == Paint.Align.CENTER }
        assertEquals(Paint.Align.CENTER, layer.fillPaint.textAlign)
        pick(panel.binding.bottomRecycler, EditMode.SIZE.ordinal)
        val size = panel.binding.sizeProgressBar
        // Progress is sent straight to the seek bar's listener with fromUser true; 100 is expected
        // to give the layer scale 4.
        shadowOf(size).onSeekBarChangeListener.onProgressChanged(size, 100, true)
        GalleryTestKoin.waitFor { layer.scale > 3.9f }
        assertEquals(4f, layer.scale, 0.01f)
    }

    // STYLE's underline icon (UnderlineToggle 0) turns the layer's underline on, and off again; on
    // italic text too, which stays italic.
    @Test
    fun textPanelUnderlineTogglesTheLayersUnderline() {
        val activity = open()
        // The layer starts italic through applyConfig with a copied config, so the test can see
        // italic kept after the underline.
        val layer = TextLayer().apply { setText("Hi"); applyConfig(textConfig.copy(textItalic = true), activity) }
        val panel = textPanelOn(activity, layer)
        pick(panel.binding.bottomRecycler, EditMode.STYLE.ordinal)
        GalleryTestKoin.click(panel.binding.styleUnderlineIcon)
        GalleryTestKoin.waitFor { layer.fillPaint.isUnderlineText }
        assertTrue(layer.fillPaint.isUnderlineText && layer.textConfig.textItalic)
        Thread.sleep(500) // the icon's own tap debounce
        GalleryTestKoin.click(panel.binding.styleUnderlineIcon)
        GalleryTestKoin.waitFor { !layer.fillPaint.isUnderlineText }
        assertEquals(false, layer.fillPaint.isUnderlineText)
    }

    // The picked colour goes to the part of the open tool: with STROKE open, to the stroke.
    @Test
    fun textPanelColourPickerColoursTheOpenToolsPart() {
        val activity = open()
        val layer = TextLayer().apply { setText("Hi") }
        val panel = textPanelOn(activity, layer)
        pick(panel.binding.bottomRecycler, EditMode.STROKE.ordinal)
        // With STROKE open, the none icon opens the colour picker.
        GalleryTestKoin.click(panel.binding.strokeNoneIcon)
        val picker = ShadowDialog.getLatestDialog() as app.dialog.ColorPickerDialog
        // selectedColor is set directly instead of through the picker's views before submit.
        picker.selectedColor = Color.BLUE
        GalleryTestKoin.click(picker.binding.root.findViewById(R.id.tv_submit))
        GalleryTestKoin.waitFor { layer.strokePaint.color == Color.BLUE }
        assertEquals(Color.BLUE, layer.strokePaint.color)
        // The stroke gets width 2 along with the colour, while the fill stays black: only the
        // stroke part changed.
        assertEquals(2f, layer.strokePaint.strokeWidth)
        assertEquals(Color.BLACK, layer.fillPaint.color)
    }

    @Test
    fun filterPanelAppliesAFilterAndTheSliders() {
        val activity = open()
        val menu = activity.binding.rcvMenuItem
        GalleryTestKoin.waitFor { menu.findViewHolderForAdapterPosition(2) != null }
        // Position 2 of the menu opens the filter and adjust panel.
        GalleryTestKoin.click(menu.findViewHolderForAdapterPosition(2)!!.itemView)
        val panel = activity.supportFragmentManager.findFragmentById(R.id.layoutContainer) as AdjustImageFragment
        val filters = panel.getBinding().rvDataFilter
        // Finds the invert filter by type rather than position; the result is -1 until the list
        // holds it, hence the >= 0 check.
        val invert = { (filters.adapter as FilterAdapter).currentList.indexOfFirst { it.filter is GPUImageColorInvertFilter } }
        GalleryTestKoin.waitFor { invert() >= 0 && filters.findViewHolderForAdapterPosition(invert()) != null }
        GalleryTestKoin.click(filters.findViewHolderForAdapterPosition(invert())!!.itemView)
        val photo = { activity.binding.logoView.backgroundComponent!!.state.image!!.let { it.getPixel(it.width / 2, it.height / 2) } }
        // Inverting red (255, 0, 0) gives cyan (0, 255, 255) at the photo's centre.
        assertEquals(Color.CYAN, photo())
        val brightness = panel.getBinding().customSeekBarBrightness
        // Progress 200 is followed by a stop-tracking call, the way a finished drag would end.
        shadowOf(brightness).onSeekBarChangeListener.apply { onProgressChanged(brightness, 200, true); onStopTrackingTouch(brightness) }
        GalleryTestKoin.click(panel.getBinding().ivSave)
        // Cyan becomes rgb(128, 255, 255): brightness raised the red channel from 0 while green
        // and blue stay at 255.
        assertEquals(Color.rgb(128, 255, 255), photo())
    }

    @Test
    fun drawPanelPlacesTheStrokesAsALayerAndUndoes() {
        val activity = open()
        val panel = openDrawWithFirstBrush(activity)
        // Two strokes are drawn, at y 30 and y 60.
        stroke(activity, 30f)
        stroke(activity, 60f)
        // Undo drops the later stroke, the one at y 60.
        GalleryTestKoin.click(panel.getBinding().ivUndo)
        GalleryTestKoin.click(panel.getBinding().ivDone)
        GalleryTestKoin.waitFor { activity.binding.logoView.getActualComponents().isNotEmpty() }
        val layer = activity.binding.logoView.getActualComponents().single() as BitmapItem
        // A layer shorter than 60 px holds only the stroke at y 30; with both strokes it would be
        // at least 30 px taller.
        assertTrue(layer.height < 60f)
        // Once Done places the layer, the draw view is gone from editHistory.
        assertEquals(null, activity.editHistory)
    }

    private fun openDrawWithFirstBrush(activity: PhotoEditHatakiActivity): DrawFragment {
        val menu = activity.binding.rcvMenuItem
        GalleryTestKoin.waitFor { menu.findViewHolderForAdapterPosition(3) != null }
        // Position 5 of the menu, the draw tool, may be off screen, so the list is scrolled to it
        // first.
        menu.scrollToPosition(5)
        GalleryTestKoin.waitFor { menu.findViewHolderForAdapterPosition(5) != null }
        GalleryTestKoin.click(menu.findViewHolderForAdapterPosition(5)!!.itemView)
        val panel = activity.supportFragmentManager.findFragmentById(R.id.layoutContainer) as DrawFragment
        val brushes = panel.getBinding().rvBrush
        GalleryTestKoin.waitFor { brushes.findViewHolderForAdapterPosition(0) != null }
        // The first brush is chosen so that the strokes sent next draw.
        GalleryTestKoin.click(brushes.findViewHolderForAdapterPosition(0)!!.itemView)
        return panel
    }

    /**
     * Each stroke is down, move and up at x 20, 60 and 100 and times 0, 10 and 20 ms along the
     * given y, sent straight to the draw view in editHistory.
     */
    private fun stroke(activity: PhotoEditHatakiActivity, y: Float) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
        activity.editHistory!!.dispatchTouchEvent(MotionEvent.obtain(0, i * 10L, action, 20f + i * 40f, y, 0))
    }

    // The Eraser tab alone (DrawEventHandler2 3) turns the strokes into erasing ones.
    @Test
    fun drawPanelEraserTabErasesTheStroke() {
        val activity = open()
        val panel = openDrawWithFirstBrush(activity)
        stroke(activity, 30f)
        // (40, 30) lies between the first two points of a stroke at y 30, so its alpha is above 0
        // once drawn.
        val drawn = { Color.alpha(activity.editHistory!!.drawState.bitmap!!.getPixel(40, 30)) }
        assertTrue(drawn() > 0)
        GalleryTestKoin.click(panel.getBinding().cstEraser)
        stroke(activity, 30f)
        // The same path, now erasing, brings that pixel back to alpha 0.
        assertEquals(0, drawn())
    }

    // REMOVE BG opens the screen on the canvas; once it shows the cut-out, Next brings it back.
    private fun cutOut(activity: PhotoEditHatakiActivity) {
        val menu = activity.binding.rcvMenuItem
        // Position 4 of the menu, REMOVE BG, may be off screen, so the list is scrolled to it
        // first.
        menu.scrollToPosition(4)
        GalleryTestKoin.waitFor { menu.findViewHolderForAdapterPosition(4) != null }
        GalleryTestKoin.click(menu.findViewHolderForAdapterPosition(4)!!.itemView)
        // Lets the menu's click work run so the request to start the screen is recorded.
        ShadowLooper.idleMainLooper()
        // The editor starts the remove-background screen for a result; the test takes that request
        // and builds the screen from its intent.
        val request = shadowOf(activity).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(RemoveBackgroundHatakiActivity::class.java, request.intent).setup().get()
        // currentBitmap is set once the screen shows the cut-out, so Next has something to return.
        GalleryTestKoin.waitFor { screen.currentBitmap != null }
        GalleryTestKoin.click(screen.binding.tvNext)
        // The screen's result code and intent go back to the editor under the request's intent, as
        // the system would deliver them.
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // The returned cut-out is counted as an actual component once the editor has placed it.
        GalleryTestKoin.waitFor { activity.binding.logoView.getActualComponents().isNotEmpty() }
    }

    // A red circle on a blue field, fitted into the canvas on the editor's backdrop: the cut-out
    // keeps the circle and clears the backdrop, the colour most of its border has.
    @Test
    fun removeBackgroundOpensTheScreenOnTheCanvasAndTheCutOutComesBackAsALayer() {
        // 800×600 blue with a red circle of radius 200 at its centre, so most of the border is
        // blue.
        val activity = open(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLUE)
            android.graphics.Canvas(this).drawCircle(400f, 300f, 200f, Paint().apply { color = Color.RED })
        })
        cutOut(activity)
        val cutOut = (activity.binding.logoView.getActualComponents().single() as StrokeRectItem).config.image!!
        // The centre lies inside the circle and stays red.
        assertEquals(Color.RED, cutOut.getPixel(cutOut.width / 2, cutOut.height / 2))
        // Two pixels below the top edge is outside the circle, so it is cleared to transparent.
        assertEquals(Color.TRANSPARENT, cutOut.getPixel(cutOut.width / 2, 2))
        // With a cut-out on the canvas the save button reads Apply.
        assertEquals(activity.getString(R.string.apply), activity.binding.tvSave.text)
    }

    // After the cut-out: Select → a colour of the list paints the background; done keeps it and
    // Apply merges background and cut-out into the new photo.
    @Test
    fun changeBackgroundPaintsTheChosenColourAndApplyMergesIt() {
        val activity = open()
        cutOut(activity)
        val panel = activity.supportFragmentManager.fragments.filterIsInstance<EditBackgroundFragment>().single()
        val types = panel.getBinding().rvFuntionEdit
        GalleryTestKoin.waitFor { types.findViewHolderForAdapterPosition(2) != null }
        // Position 2 of the background types lists the colours.
        GalleryTestKoin.click(types.findViewHolderForAdapterPosition(2)!!.itemView)
        val colours = panel.getBinding().rvColor
        GalleryTestKoin.waitFor { colours.findViewHolderForAdapterPosition(2) != null }
        // The third colour row is expected to hold color_border_collage_1.
        GalleryTestKoin.click(colours.findViewHolderForAdapterPosition(2)!!.itemView)
        val chosen = activity.getColor(R.color.color_border_collage_1)
        val background = { activity.binding.logoView.backgroundComponent!!.state }
        assertEquals(FillType.COLOR to chosen, background().backgroundType to background().color)
        GalleryTestKoin.click(panel.getBinding().ivDone)
        GalleryTestKoin.click(activity.binding.tvSave)
        // Apply turns the merged picture into an IMAGE background.
        GalleryTestKoin.waitFor { background().backgroundType == FillType.IMAGE }
        // The colour fill carries faint noise, so each channel is compared within a few steps.
        val pixel = background().image!!.getPixel(1, 1)
        listOf(Color::red, Color::green, Color::blue).forEach { assertEquals(it(chosen).toFloat(), it(pixel).toFloat(), 8f) }
        // After Apply the title goes back to photo_edit.
        assertEquals(activity.getString(R.string.photo_edit), activity.binding.tvTitle.text)
    }

    // After the cut-out: Upload → the gallery's pick (a photo the canvas's size, left half red,
    // right half blue) becomes the background.
    private fun galleryBackground(activity: PhotoEditHatakiActivity): EditBackgroundFragment {
        val panel = activity.supportFragmentManager.fragments.filterIsInstance<EditBackgroundFragment>().single()
        val canvas = activity.binding.logoView
        val photo = File(activity.cacheDir, "background.png")
        // Red on the left half and blue from width/2 to the right edge.
        Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.RED)
            android.graphics.Canvas(this).drawRect(width / 2f, 0f, width.toFloat(), height.toFloat(), Paint().apply { color = Color.BLUE })
        }.compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        val types = panel.getBinding().rvFuntionEdit
        GalleryTestKoin.waitFor { types.findViewHolderForAdapterPosition(1) != null }
        // Position 1 of the background types is Upload, which starts a gallery pick for a result.
        GalleryTestKoin.click(types.findViewHolderForAdapterPosition(1)!!.itemView)
        val request = shadowOf(activity).nextStartedActivityForResult
        // The pick is answered with RESULT_OK and the photo's file URI as the intent's data.
        shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        GalleryTestKoin.waitFor { canvas.backgroundComponent!!.state.backgroundType == FillType.IMAGE }
        return panel
    }

    // Apply merges the gallery photo under the cut-out: its red and blue come back in the new photo.
    @Test
    fun changeBackgroundToAGalleryPhotoAndApplyMergesThePhoto() {
        val activity = open()
        cutOut(activity)
        GalleryTestKoin.click(galleryBackground(activity).getBinding().ivDone)
        val merged = { activity.binding.logoView.backgroundComponent!!.state.image!! }
        val chosen = merged()
        GalleryTestKoin.click(activity.binding.tvSave)
        // !== compares identity, so the wait ends when Apply puts a new bitmap in place of the
        // chosen one.
        GalleryTestKoin.waitFor { merged() !== chosen }
        // (1, 1) lies in the left, red half.
        assertEquals(Color.RED, merged().getPixel(1, 1))
        // (width - 2, 1) lies in the right, blue half.
        assertEquals(Color.BLUE, merged().getPixel(merged().width - 2, 1))
    }

    // Blur on the gallery photo: the canvas shows it blurred, the edge between the halves mixed.
    @Test
    fun changeBackgroundBlurBlursTheGalleryPhoto() {
        val activity = open()
        cutOut(activity)
        val panel = galleryBackground(activity)
        val types = panel.getBinding().rvFuntionEdit
        // Position 0 of the background types is Blur.
        GalleryTestKoin.click(types.findViewHolderForAdapterPosition(0)!!.itemView)
        // The progress is set in code, with no drag on the seek bar.
        panel.getBinding().sbBlur.progress = 20
        GalleryTestKoin.waitFor { activity.binding.logoView.backgroundComponent!!.state.backgroundType == FillType.BLUR }
        val canvas = activity.binding.logoView
        // Without blur the pixel at width/2 would be pure blue, since the blue half starts there.
        val edge = canvas.getBitmap().getPixel(canvas.width / 2, 1)
        // Red and blue both strictly between 0 and 255 show the two halves mixed at the edge.
        assertTrue(Color.red(edge) in 1..254 && Color.blue(edge) in 1..254)
    }

    // STYLE's underline still turns the underline on once the text has an arc.
    @Test
    fun textPanelUnderlineWorksOnArcedText() {
        val activity = open()
        val layer = TextLayer().apply { setText("Hi") }
        val panel = textPanelOn(activity, layer)
        pick(panel.binding.bottomRecycler, EditMode.ARC.ordinal)
        val arc = panel.binding.arcProgressBar
        // Progress 80 sent to the arc listener is expected to give a non-zero textArc.
        shadowOf(arc).onSeekBarChangeListener.onProgressChanged(arc, 80, true)
        GalleryTestKoin.waitFor { layer.textConfig.textArc != 0 }
        pick(panel.binding.bottomRecycler, EditMode.STYLE.ordinal)
        GalleryTestKoin.click(panel.binding.styleUnderlineIcon)
        GalleryTestKoin.waitFor { layer.fillPaint.isUnderlineText }
        // Both together show that the arc is kept and the underline is turned on.
        assertTrue(layer.textConfig.textArc != 0 && layer.fillPaint.isUnderlineText)
    }
}
