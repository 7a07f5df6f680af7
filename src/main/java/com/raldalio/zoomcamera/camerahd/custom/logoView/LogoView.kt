package com.raldalio.zoomcamera.camerahd.custom.logoView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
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
        // The photo (the background layer's image, filtered or not) is drawn centred on it.
        backgroundComponent?.state?.takeIf { it.backgroundType == FillType.IMAGE }?.image?.let {
            canvas.drawBitmap(it, (width - it.width) / 2f, (height - it.height) / 2f, null)
        }
        getActualComponents().filter { it.visible }.forEach { it.draw(canvas) }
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
