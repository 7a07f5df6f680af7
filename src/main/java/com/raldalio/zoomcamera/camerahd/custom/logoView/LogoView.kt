package com.raldalio.zoomcamera.camerahd.custom.logoView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import app.collage2.Collage
import app.gpu.FilterProcessor
import com.bumptech.glide.Glide
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.editor.layer.BaseComponent
import app.layer.BackgroundLayer
import app.layer.BitmapSticker
import app.layer.FillType
import app.layer.PlaceholderImageItem
import app.layer.StrokeRectItem

/**
 * Editing canvas: draws the background layer, then every other component in list order.
 */
class LogoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    val componentList: MutableList<BaseComponent> = mutableListOf()

    /** The ids of the pieces of the catalogue frame shown now; their copies keep them. */
    private val collagePieceIds: MutableSet<String> = mutableSetOf()

    /** Called when a tap selects a layer (the editor opens the layer's menu). */
    var onChangeListener: () -> Unit = {}

    var selectedComponent: BaseComponent? = null

    /** The photo being edited, drawn centred over the background layer. */
    var originalBitmap: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }

    var backgroundComponent: BackgroundLayer? = null
        set(value) {
            backgroundComponent?.let { componentList.remove(it) }
            field = value
            if (value != null) {
                value.setSize(width.toFloat(), height.toFloat())
                componentList.add(0, value)
            }
            invalidate()
        }

    fun getActualComponents(): List<BaseComponent> = componentList.filter { it !is BackgroundLayer }

    /** Every layer, the background included, in drawing order. */
    fun getOriginalListComponent(): List<BaseComponent> = componentList.toList()

    /** The layers other than the background and the remove-background cut-out. */
    fun getComponentsExceptInsertAndBackground(): List<BaseComponent> =
        componentList.filter { it !is BackgroundLayer && !(it is StrokeRectItem && it.config.isInsertRemoveBackground) }

    val filterProcessor = FilterProcessor()

    /** The photo with the last filter of applyFilter. */
    var filteredBitmap: Bitmap? = null

    /** Runs a change of the layers now, or once the view is laid out. */
    fun runAction(action: () -> Unit) {
        if (isLaidOut) action() else post { action() }
        invalidate()
    }

    /** Runs a change of the layers after the current main-thread message. */
    fun dispatchLater(action: () -> Unit) {
        post { action(); invalidate() }
    }

    /** Ends the edit of the selected layer. */
    fun finishEditing() = clearSelection()

    fun reloadComponents() = invalidate()

    /** Turns the selected layer about its centre by degrees. */
    fun rotateBy(degrees: Float) {
        selectedComponent?.let {
            val center = PointF().also { point -> it.getCenter(point) }
            it.matrix.postRotate(degrees, center.x, center.y)
        }
    }

    /** Scales the selected layer about its centre by factor. */
    fun setLogoScale(factor: Float) {
        selectedComponent?.let {
            val center = PointF().also { point -> it.getCenter(point) }
            it.matrix.postScale(factor, factor, center.x, center.y)
        }
    }

    fun setShowBackground(show: Boolean) {
        backgroundComponent?.visible = show
        invalidate()
    }

    /** Blurs the background's image with the given radius. */
    fun setBlurBackground(radius: Float) {
        backgroundComponent?.let {
            if (it.state.image != null) it.setBackground(it.state.copy(blurRadius = radius, backgroundType = FillType.BLUR))
        }
        invalidate()
    }

    /** The photo through filter at intensity 0..1 becomes the background's image. */
    fun applyFilter(filter: GPUImageFilter, intensity: Float) {
        val source = originalBitmap ?: return
        filteredBitmap = filterProcessor.renderer.render(source, filter, intensity)
        backgroundComponent?.setBitmap(filteredBitmap!!)
        invalidate()
    }

    /**
     * Lays a catalogue frame over the canvas: its background stretched over the whole view and
     * its four corner pieces in the corners, in place of the frame shown before; onLoaded runs
     * once they are shown.
     */
    suspend fun loadCollage(collage: Collage, onLoaded: () -> Any?) {
        val load = { url: String -> runCatching { Glide.with(context).asBitmap().load(url).submit().get() }.getOrNull() }
        val pieces = withContext(Dispatchers.IO) {
            listOf(collage.background, collage.topLeft, collage.topRight, collage.bottomLeft, collage.bottomRight).map { if (it.isEmpty()) null else load(it) }
        }
        removeCollagePieces()
        pieces.forEachIndexed { index, bitmap ->
            bitmap ?: return@forEachIndexed
            val piece = if (index == 0) Bitmap.createScaledBitmap(bitmap, width.coerceAtLeast(1), height.coerceAtLeast(1), true) else bitmap
            val sticker = BitmapSticker(piece)
            val x = if (index == 2 || index == 4) width - piece.width else 0
            val y = if (index == 3 || index == 4) height - piece.height else 0
            sticker.matrix.postTranslate(x.toFloat(), y.toFloat())
            sticker.movable = false
            collagePieceIds.add(sticker.id)
            addComponent(sticker)
        }
        onLoaded()
    }

    /** Removes the pieces of the catalogue frame shown now, leaving the user's stickers. */
    fun removeCollagePieces() {
        componentList.removeAll { it is BitmapSticker && it.id in collagePieceIds }
        collagePieceIds.clear()
    }

    fun getImagesTemplateComponent(): List<PlaceholderImageItem> = componentList.filterIsInstance<PlaceholderImageItem>()

    fun getInsertAfterRemoveComponent(): StrokeRectItem? = componentList.filterIsInstance<StrokeRectItem>().firstOrNull()

    fun addComponent(component: BaseComponent) {
        componentList.add(component)
        invalidate()
    }

    /**
     * Places a cropped drawing as a sticker with its top-left corner at (x, y), once the view is
     * laid out; onComplete runs first.
     */
    fun placeCroppedBitmap(bitmap: Bitmap, x: Float, y: Float, onComplete: () -> Unit) {
        onComplete()
        val sticker = BitmapSticker(bitmap)
        val place = {
            sticker.matrix.postTranslate(x, y)
            addComponent(sticker)
        }
        if (isLaidOut) place() else post { place() }
    }

    /** Drops the selection without opening anything. */
    fun clearSelection() {
        selectedComponent?.selected = false
        selectedComponent = null
        invalidate()
    }

    /**
     * A tap selects the topmost layer under the finger, if any, and reports the tap.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            clearSelection()
            getActualComponents().lastOrNull { it.visible && it.containsPoint(event.x, event.y) }?.let {
                it.selected = true
                selectedComponent = it
            }
            onChangeListener()
        }
        return true
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        backgroundComponent?.setSize(w.toFloat(), h.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        backgroundComponent?.takeIf { it.visible }?.draw(canvas)
        getActualComponents().filter { it.visible }.forEach { it.draw(canvas) }
    }

    companion object {
        /** Scales the bitmap to fit inside maxWidth x maxHeight, keeping its aspect ratio. */
        fun scaleToWidth(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
            val scale = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
            return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
        }
    }

    /**
     * Renders the canvas at its current size.
     */
    fun getBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }
}
