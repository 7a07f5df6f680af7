/*
 * Shows a list of images joined end to end, either stacked top to bottom at the view's width or
 * placed side by side at a fixed height, and lets the user trim each one by dragging edge handles.
 * setImagesUri decodes the sources into originalBitmaps, with a full-size crop rect for each.
 * updateDisplayBitmaps crops and scales them into displayBitmaps, which onMeasure, onDraw and
 * getImageBitmap all read. onDraw records each image's on-screen rect, and onTouchEvent uses those
 * rects to select an image and find a grabbed handle; updateCrop then shifts one crop edge and the
 * display bitmaps are rebuilt. The lists are index-aligned, so they must be changed together.
 */
package com.raldalio.zoomcamera.camerahd.custom_view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.toColorInt
import androidx.core.net.toUri
import com.raldalio.zoomcamera.camerahd.R

class ConnectImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {


    /**
     * Chooses the axis the images are joined along; VERTICAL is the starting mode.
     */
    enum class Orientation { HORIZONTAL, VERTICAL }
    private var currentOrientation = Orientation.VERTICAL

    private val imageUrls = mutableListOf<String>()
    /**
     * Decoded sources, kept as loaded; every crop is cut from these, so a trimmed edge can later
     * be dragged back out.
     */
    private val originalBitmaps = mutableListOf<Bitmap>()
    /**
     * Cropped and scaled copies in the same order as originalBitmaps; their pixel sizes are the
     * on-screen sizes used for layout, drawing and export.
     */
    private val displayBitmaps = mutableListOf<Bitmap>()

    /**
     * Filled during the last onDraw in view coordinates and read by touch hit tests.
     */
    private val imageRects = mutableListOf<RectF>()       // vị trí mỗi ảnh
    /**
     * In source pixels of the matching original bitmap.
     */
    private val cropRects = mutableListOf<Rect>()         // crop hiện tại

    /**
     * Handle icons are built on first access, which only happens when a selected image is drawn or
     * touched; top and bottom handles are 24 by 9 dp, left and right handles are 9 by 24 dp.
     */
    private val resizeTopBitmap: Bitmap? by lazy {
        loadBitmapWithFallback(R.drawable.ic_resize_top, 24, 9)
    }
    private val resizeBottomBitmap: Bitmap? by lazy {
        loadBitmapWithFallback(R.drawable.ic_resize_bottom, 24, 9)
    }
    private val resizeLeftBitmap: Bitmap? by lazy {
        loadBitmapWithFallback(R.drawable.ic_resize_left, 9, 24)
    }
    private val resizeRightBitmap: Bitmap? by lazy {
        loadBitmapWithFallback(R.drawable.ic_resize_right, 9, 24)
    }

    /**
     * Builds a solid-colour bitmap of the given dp size, so a handle is still drawn when its icon
     * cannot be loaded.
     */
    private fun createPlaceholderBitmap(
        widthDp: Int,
        heightDp: Int,
        color: Int
    ): Bitmap {
        val widthPx = dpToPx(widthDp)
        val heightPx = dpToPx(heightDp)
        val bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            this.color = color
            style = Paint.Style.FILL
        }
        canvas.drawRect(0f, 0f, widthPx.toFloat(), heightPx.toFloat(), paint)
        return bitmap
    }

    /**
     * Rasterizes the drawable at the requested dp size. If no drawable is returned, it decodes the
     * resource as a plain bitmap and scales it. Any exception yields a red placeholder. Returns
     * null only when both lookups return null.
     */
    private fun loadBitmapWithFallback(resId: Int, widthDp: Int, heightDp: Int): Bitmap? {
        return try {
            ContextCompat.getDrawable(context, resId)?.let { drawable ->
                Bitmap.createBitmap(dpToPx(widthDp), dpToPx(heightDp), Bitmap.Config.ARGB_8888).apply {
                    val canvas = Canvas(this)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                }
            } ?: BitmapFactory.decodeResource(resources, resId)?.let { original ->
                Bitmap.createScaledBitmap(original, dpToPx(widthDp), dpToPx(heightDp), true)
            }
        } catch (e: Exception) {
            createPlaceholderBitmap(widthDp, heightDp, Color.RED)
        }
    }

    /**
     * Index of the image hit by the last touch-down, or -1 when it hit none.
     */
    private var selectedIndex = -1
    /**
     * True only while a drag that began on a resize handle is in progress.
     */
    private var dragging = false
    private var dragStartX = 0f
    private var dragStartY = 0f

    // Xác định chế độ resize
    enum class ResizeDirection { TOP, BOTTOM, LEFT, RIGHT }
    /**
     * Edge being dragged, or null when the touch-down was not on a handle.
     */
    private var resizeDirection: ResizeDirection? = null

    private var fixedWidth = 0  //Chiều rộng fix cố định cho kiểu dọc
    private var fixedHeight = 0  //Chiều cao fix cố định cho kiểu ngang

    private var fixedDimension = 0

    /**
     * Replaces all images. Each URI is opened and decoded; one that cannot be opened or decodes to
     * null throws inside the try and is skipped, so the lists hold only the images that loaded.
     * The fixed size set here is overwritten by onMeasure on the next layout pass.
     */
    fun setImagesUri(
        urisString: ArrayList<String>,
        context: Context,
        fixedDimension: Int
    ) {
        imageUrls.clear()
        originalBitmaps.clear()
        displayBitmaps.clear()
        this.fixedDimension = fixedDimension
        cropRects.clear()
        imageUrls.clear()
        val uris = urisString.map { it.toUri() }

        for (uri in uris) {
            try {
                val inputStream = context.contentResolver.openInputStream(uri)
                val bitmap = BitmapFactory.decodeStream(inputStream)  // bitmap gốc
                inputStream?.close()
                originalBitmaps.add(bitmap!!)
                imageUrls.add(uri.toString())
                // New images start uncropped.
                cropRects.add(Rect(0, 0, bitmap.width, bitmap.height))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fixedHeight = fixedDimension
        fixedWidth = fixedDimension
        // Display bitmaps are rebuilt before layout because onMeasure falls back to the parent's
        // size while they are empty.
        updateDisplayBitmaps()
        requestLayout()
        invalidate()
    }

    /**
     * The rect must lie inside the bitmap; updateCrop keeps it there by clamping.
     */
    private fun cropBitmap(bitmap: Bitmap, rect: Rect): Bitmap {
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())
    }

    /**
     * Keeps the crops but rescales every image to the other fixed axis, then remeasures and
     * redraws.
     */
    fun switchOrientationHorizontal() {
        currentOrientation = Orientation.HORIZONTAL
        updateDisplayBitmaps()
        requestLayout()
        invalidate()
    }

    fun switchOrientationVertical() {
        currentOrientation = Orientation.VERTICAL
        updateDisplayBitmaps()
        requestLayout()
        invalidate()
    }

    /**
     * Draws the display bitmaps one after another onto a new bitmap the size of the joined strip,
     * so the export matches what is shown at view resolution rather than at the originals'
     * resolution. Throws IllegalStateException when no images are loaded.
     */
    fun getImageBitmap(): Bitmap {
        if (displayBitmaps.isEmpty()) {
            throw IllegalStateException("No images to export")
        }

        val finalWidth: Int
        val finalHeight: Int

        when (currentOrientation) {
            Orientation.HORIZONTAL -> {
                // Ảnh ghép theo ngang
                finalWidth = displayBitmaps.sumOf { it.width }
                finalHeight = fixedHeight
            }

            Orientation.VERTICAL -> {
                // Ảnh ghép theo dọc
                finalWidth = fixedWidth
                finalHeight = displayBitmaps.sumOf { it.height }
            }
        }

        val result = createBitmap(finalWidth, finalHeight)
        val canvas = Canvas(result)

        // Advances by each image's size along the join axis, so the images touch without gaps.
        var offset = 0f
        displayBitmaps.forEach { mapItem ->
            when (currentOrientation) {
                Orientation.HORIZONTAL -> {
                    canvas.drawBitmap(
                        mapItem,
                        null,
                        RectF(offset, 0f, offset + mapItem.width, mapItem.height.toFloat()),
                        null
                    )
                    offset += mapItem.width
                }

                Orientation.VERTICAL -> {
                    canvas.drawBitmap(
                        mapItem,
                        null,
                        RectF(0f, offset, mapItem.width.toFloat(), offset + mapItem.height),
                        null
                    )
                    offset += mapItem.height
                }
            }
        }

        return result
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Rects are rebuilt on every draw in display order, so imageRects indices match
        // displayBitmaps.
        imageRects.clear()

        when (currentOrientation) {
            Orientation.HORIZONTAL -> drawHorizontal(canvas)
            Orientation.VERTICAL -> drawVertical(canvas)
        }
    }

    /**
     * Lays the images left to right from x 0, each at its own bitmap size. The selected image gets
     * a purple border and left and right handles, centred vertically just inside its edges.
     */
    private fun drawHorizontal(canvas: Canvas) {
        var xOffset = 0f

        displayBitmaps.forEachIndexed { index, bitmap ->

            val rect = RectF(xOffset, 0f, xOffset + bitmap.width, bitmap.height.toFloat())
            canvas.drawBitmap(bitmap, null, rect, null)
            imageRects.add(rect)
            xOffset += bitmap.width

            if (index == selectedIndex) {
                // The border Paint is created only for the selected image, once per draw.
                val border = Paint().apply {
                    color = "#A020F0".toColorInt()
                    style = Paint.Style.STROKE
                    strokeWidth = 4f
                    isAntiAlias = true
                }
                canvas.drawRect(rect, border)

                // vẽ resize handle
                resizeLeftBitmap?.let {
                    canvas.drawBitmap(it, rect.left, rect.centerY() - it.height / 2f, null)
                }
                resizeRightBitmap?.let {
                    canvas.drawBitmap(
                        it,
                        rect.right - it.width,
                        rect.centerY() - it.height / 2f,
                        null
                    )
                }
            }
        }
    }

    /**
     * Same layout as drawHorizontal but stacked from y 0, with top and bottom handles centred
     * horizontally.
     */
    private fun drawVertical(canvas: Canvas) {
        var yOffset = 0f
        displayBitmaps.forEachIndexed { index, bitmap ->
            val rect = RectF(0f, yOffset, bitmap.width.toFloat(), yOffset + bitmap.height)
            canvas.drawBitmap(bitmap, null, rect, null)
            imageRects.add(rect)
            yOffset += bitmap.height

            if (index == selectedIndex) {
                val border = Paint().apply {
                    color = "#A020F0".toColorInt()
                    style = Paint.Style.STROKE
                    strokeWidth = 4f
                    isAntiAlias = true
                }
                canvas.drawRect(rect, border)

                // vẽ resize handle
                resizeTopBitmap?.let {
                    canvas.drawBitmap(it, rect.centerX() - it.width / 2f, rect.top, null)
                }
                resizeBottomBitmap?.let {
                    canvas.drawBitmap(
                        it,
                        rect.centerX() - it.width / 2f,
                        rect.bottom - it.height,
                        null
                    )
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A touch outside all images sets -1, which removes the border and handles.
                selectedIndex = imageRects.indexOfFirst { it.contains(event.x, event.y) }

                // check resize handle
                resizeDirection = detectResizeHandle(event.x, event.y)

                if (resizeDirection != null) {
                    dragging = true
                    dragStartX = event.x
                    dragStartY = event.y
                    // Stops a scrolling parent from taking the gesture while a handle is dragged.
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                invalidate()
                // Returning true keeps the following move and up events coming to this view.
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (dragging && selectedIndex != -1) {
                    // Measured from the last point that actually moved the crop.
                    val dx = event.x - dragStartX
                    val dy = event.y - dragStartY
                    val cropBefore = Rect(cropRects[selectedIndex])
                    updateCrop(selectedIndex, dx, dy)
                    // The start point moves to the current touch only when the crop changed, so a
                    // step too small to move the crop carries over into the next event.
                    if (cropRects[selectedIndex] != cropBefore) {
                        dragStartX = event.x
                        dragStartY = event.y
                    }

                    // Images are re-cropped from the originals after every change, and the
                    // remeasure resizes the view to the new joined length.
                    updateDisplayBitmaps()

                    requestLayout()
                    invalidate()
                    return true
                }
            }

            MotionEvent.ACTION_UP -> {
                dragging = false
                resizeDirection = null
            }

            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Moves outside a drag, and up events, are not consumed.
        return false
    }

    /**
     * Returns the handle under the point on the selected image, using the same rects where the
     * icons are drawn. Vertical mode offers only top and bottom and horizontal only left and
     * right, so a crop changes only along the join axis while the other axis stays at the fixed
     * size.
     */
    private fun detectResizeHandle(x: Float, y: Float): ResizeDirection? {
        // Guards against a selected index beyond the rects from the last draw.
        if (selectedIndex == -1 || selectedIndex >= imageRects.size) return null
        val rect = imageRects[selectedIndex]

        when (currentOrientation) {
            Orientation.VERTICAL -> {
                resizeTopBitmap?.let { bmp ->
                    val handleRect = RectF(
                        rect.centerX() - bmp.width / 2f, rect.top,
                        rect.centerX() + bmp.width / 2f, rect.top + bmp.height
                    )
                    if (handleRect.contains(x, y)) return ResizeDirection.TOP
                }
                resizeBottomBitmap?.let { bmp ->
                    val handleRect = RectF(
                        rect.centerX() - bmp.width / 2f, rect.bottom - bmp.height,
                        rect.centerX() + bmp.width / 2f, rect.bottom
                    )
                    if (handleRect.contains(x, y)) return ResizeDirection.BOTTOM
                }
            }

            Orientation.HORIZONTAL -> {
                resizeLeftBitmap?.let { bmp ->
                    val handleRect = RectF(
                        rect.left, rect.centerY() - bmp.height / 2f,
                        rect.left + bmp.width, rect.centerY() + bmp.height / 2f
                    )
                    if (handleRect.contains(x, y)) return ResizeDirection.LEFT
                }
                resizeRightBitmap?.let { bmp ->
                    val handleRect = RectF(
                        rect.right - bmp.width, rect.centerY() - bmp.height / 2f,
                        rect.right, rect.centerY() + bmp.height / 2f
                    )
                    if (handleRect.contains(x, y)) return ResizeDirection.RIGHT
                }
            }
        }
        return null
    }

    /**
     * Crops each image, then scales it so its cross-axis matches the fixed size with the aspect
     * ratio kept. Example: horizontal with fixedHeight 620 and a 400 by 800 crop gives 400*620/800
     * = 310 wide. Vertical with fixedWidth 1080 and a 2160 by 1440 crop gives 1440*1080/2160 = 720
     * high. Results are truncated to whole pixels.
     */
    private fun updateDisplayBitmaps() {
        displayBitmaps.clear()

        // Luôn luôn crop dựa trên ảnh gốc
        for (i in originalBitmaps.indices) {
            val cropped = cropBitmap(originalBitmaps[i], cropRects[i])

            val scaled = when (currentOrientation) {
                Orientation.HORIZONTAL -> {
                    val newHeight = fixedHeight
                    Bitmap.createScaledBitmap(
                        cropped,
                        ((cropped.width * newHeight).toFloat() / cropped.height).toInt(),
                        newHeight,
                        true
                    )
                }

                Orientation.VERTICAL -> {
                    val newWidth = fixedWidth
                    Bitmap.createScaledBitmap(
                        cropped,
                        newWidth,
                        ((cropped.height * newWidth).toFloat() / cropped.width).toInt(),
                        true
                    )
                }
            }

            displayBitmaps.add(scaled)
        }
    }

    /**
     * Moves one edge of the stored crop in place by the drag, clamped so the crop stays inside the
     * original bitmap.
     */
    private fun updateCrop(index: Int, dx: Float, dy: Float) {
        val rect = cropRects[index]
        // The crop cannot shrink below 50 dp, counted in source pixels (at density 2.0 that is 100
        // px), or below the image's own size on that axis when that is smaller.
        val min = dpToPx(50)
        val minX = min.coerceAtMost(originalBitmaps[index].width)
        val minY = min.coerceAtMost(originalBitmaps[index].height)
        // Touch deltas are in view pixels; convert them to source pixels of the original bitmap.
        val scale = if (currentOrientation == Orientation.VERTICAL) {
            // Example: vertical with a 2000 px wide crop shown 1000 px wide gives scale 2, so a 15
            // px drag becomes 30 source pixels. Truncation toward zero turns a small step into 0,
            // which the caller carries over.
            rect.width().toFloat() / displayBitmaps[index].width
        } else {
            rect.height().toFloat() / displayBitmaps[index].height
        }
        val sx = (dx * scale).toInt()
        val sy = (dy * scale).toInt()

        when (resizeDirection) {
            ResizeDirection.LEFT -> {
                // Example: with right at 1000 and minX at 100, left can go no further than 900.
                rect.left = (rect.left + sx).coerceIn(0, rect.right - minX)
            }

            ResizeDirection.RIGHT -> {
                rect.right = (rect.right + sx).coerceIn(rect.left + minX, originalBitmaps[index].width)
            }

            ResizeDirection.TOP -> {
                rect.top = (rect.top + sy).coerceIn(0, rect.bottom - minY)
            }

            ResizeDirection.BOTTOM -> {
                rect.bottom =
                    (rect.bottom + sy).coerceIn(rect.top + minY, originalBitmaps[index].height)
            }

            // No edge moves without an active handle.
            null -> {}
        }
    }

    /**
     * Truncates, so 9 dp at density 2.75 gives 24 px, not 25.
     */
    private fun dpToPx(dp: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale).toInt()
    }

    /**
     * Sizes the view to the joined images rather than to the parent. Horizontal mode uses a 310 dp
     * height and the summed widths; vertical mode uses the parent's offered width and the summed
     * heights. Both overwrite the fixed size first and rebuild the display bitmaps, so every
     * measure pass re-crops and rescales all images.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (displayBitmaps.isEmpty()) {
            // Nếu chưa có ảnh, dùng kích thước do parent quyết định
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        when (currentOrientation) {
            Orientation.HORIZONTAL -> {
                fixedHeight = dpToPx(310)
                updateDisplayBitmaps()
                val totalWidth = displayBitmaps.sumOf { it.width }

                // Đặt kích thước khung theo ảnh, không giới hạn bởi parent
                setMeasuredDimension(totalWidth, fixedHeight)
            }

            Orientation.VERTICAL -> {
                fixedWidth = MeasureSpec.getSize(widthMeasureSpec)
                updateDisplayBitmaps()
                val totalHeight = displayBitmaps.sumOf { it.height }

                // Đặt kích thước khung theo ảnh, không giới hạn bởi parent
                setMeasuredDimension(fixedWidth, totalHeight)
            }
        }
    }
}
