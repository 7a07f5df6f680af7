/*
 * Lays out photo views for a collage and edits the overlay components drawn on top of them. Each
 * photo view holds its bitmap and a Matrix stored as its tag. Touch listeners and layout listeners
 * edit that same Matrix, and refreshImageMatrices reapplies it. In grid types, onMeasure sizes the
 * layout from the aspect ratio and hands the inner size to the strategy's sizer. onLayout then
 * hands the inner rectangle to its placer, while free style places the views at random fractional
 * positions. Components are drawn over the child views in list order, with slot 0 treated as the
 * background layer, and each change pushes a deep-copied snapshot onto the undo stack. The
 * tempPoint scratch field carries the focused component's centre between getCenter, the shift
 * helpers and the scale and rotate helpers, so a component's centre must be loaded into it before
 * those helpers run.
 */
package com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.collage.CollageActionHandler
import app.collage.CollageMakerCallbacks
import app.collage.CollageMakerConsumer
import app.collage.CollageSelectionHandler
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import app.editor.layer.BaseComponent
import app.config.DrawMode
import app.dialog.LoadingDialog
import app.editor.BackgroundFragment
import app.editor.MainFunctionFragment
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import app.gesture.AddListener
import gesture.AspectSizer
import app.gesture.BitmapListener
import app.gesture.DeleteListener
import app.gesture.DynamicLayoutStrategy
import app.gesture.DynamicPhotoListener
import gesture.FilterCoroutine
import gesture.HandleTouchListener
import app.gesture.ImageSelectedListener
import app.gesture.ImageTouchListener
import app.gesture.LayoutListener
import app.gesture.LayoutRunnable
import app.gesture.LayoutRunnable2
import app.layer.BitmapSticker
import app.collage2.Background
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import gesture.LayoutStrategy
import app.gesture.BorderView
import gesture.OutlineProvider
import app.gesture.PatternFactory
import gesture.ScaleListener
import gesture.ViewLayoutListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.layer.BackgroundLayer
import app.layer.DrawableItem
import app.layer.MaskedBitmapItem
import app.ratio.AspectRatio
import app.collage.CollageType
import model.Direction
import app.collage.measure.PhotoPlacer
import shapes.DiamondView
import shapes.HeartView
import shapes.HexagonView
import shapes.RoundedSquareView
import shapes.StarView
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.sqrt

/**
 * A ViewGroup that arranges ImageView items in configurable photo-collage patterns, supports
 * touch-based resize/move of the items, draws movable components with gesture handles, keeps
 * an undo history of the components and renders the final composite into a Bitmap.
 */
class DynamicPhotoLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Photo views in collage order, kept in step with the child list by setImages and addImage. A
     * view's index here is the index its touch listener is given and the index of its entry in
     * positions during free-style layout.
     */
    @JvmField val imageViews = mutableListOf<ImageView>()
    /**
     * Resize handles currently shown as children. showHandles, clearSelection and an intercepted
     * touch remove all of them before the list is cleared.
     */
    @JvmField val handleViews = mutableListOf<ImageView>()
    /**
     * Corner decorations. When set, dispatchDraw and getImageBitmap draw each one into a square
     * whose side is half the layout's shorter side, in the matching corner.
     */
    var topLeftBitmap: Bitmap? = null
    var topRightBitmap: Bitmap? = null
    var bottomLeftBitmap: Bitmap? = null
    var bottomRightBitmap: Bitmap? = null
    /**
     * Makes readyCallback fire at most once, on the first draw where all four corner bitmaps are
     * present.
     */
    var readyCallbackFired: Boolean = false
    /**
     * While false, the next free-style onLayout draws fresh random positions for every view and
     * lays them all out. setImages and addImage reset it so that a changed photo set is placed
     * again.
     */
    var freeStyleLaidOut = false
    /**
     * Eyedropper modes. onTouchEvent checks these flags in declaration order on move events, and
     * only the first flag that is true is served.
     */
    var isBackgroundColorPicking: Boolean = false
    var backgroundColorConsumer: CollageMakerConsumer? = null
    var isOverlayColorPicking: Boolean = false
    var overlayColorConsumer: CollageMakerConsumer? = null
    var isFrameColorPicking = false
    var frameColorHandler: CollageActionHandler? = null
    var isBorderColorPicking = false
    var borderColorHandler: CollageActionHandler? = null
    var isPrimaryColorPicking = false
    var primaryColorHandler: CollageActionHandler? = null
    /**
     * Photo view that setSelectedBitmap and setFrameRotation act on. clearSelection and
     * onInterceptTouchEvent reset it to null.
     */
    var selectedView: ImageView? = null
    /**
     * While true, grid-type onLayout skips the strategy placer, so bounds set directly by
     * adjustHorizontal and adjustVertical survive later layout passes. setCollageType,
     * setItemMargin and setOuterMargin set it back to false.
     */
    var layoutDirtyFlag = false
    /** Swap mode of the selected photo: the next photo tapped trades places with it. */
    var manualCrop = false
    /**
     * Gap between neighbouring photos in pixels. The neighbour tests accept a measured gap within
     * 10 px of this value.
     */
    private var itemMargin = dp(0)
    /**
     * Inset in pixels between the layout edge and the photo area, applied on every side in
     * onMeasure and onLayout.
     */
    private var outerMargin = dp(0)
    var cornerRadius: Int = dp(0)
    private var itemBorderWidth: Int = dp(0)
    private var itemBorderColor: Int = Color.BLACK
    private val extraViews = mutableListOf<Any>()
    private val labelViews = mutableListOf<View>()
    private val patternFactory: PatternFactory = PatternFactory
    /**
     * Free-style slots, as fractions of layout width and height plus a rotation in whole degrees.
     * The first version of randomPositions fills 30 of them.
     */
    var positions = randomPositions()
    private var collageType: CollageType = CollageType.TYPE_1
    private var aspectRatioValue: AspectRatio = AspectRatio.RATIO_1_1
    /**
     * Overlay items drawn after the child views. Later entries are drawn on top and hit-tested
     * first. getActualComponents drops entry 0 and getBackgroundComponent reads entry 0 as the
     * background layer.
     */
    private val components: MutableList<BaseComponent> = mutableListOf()
    /**
     * Component with focus. When it is also locked and multi-select is off, dispatchDraw outlines
     * it and draws its four handles.
     */
    private var focusedComponent: BaseComponent? = null
    /**
     * Component hit on the last down event. onInterceptTouchEvent keeps intercepting while it is
     * set, and the up event clears it.
     */
    private var dragComponent: BaseComponent? = null
    /**
     * Handle drawables for the focused component. drawHandle repositions each one on every frame,
     * and handleTouchDown tests touches against them.
     */
    private val deleteHandle: DrawableItem =
        DrawableItem(ContextCompat.getDrawable(context, R.drawable.ic_delete))
    private val duplicateHandle: DrawableItem =
        DrawableItem(ContextCompat.getDrawable(context, R.drawable.ic_duplicate))
    private val rotateHandle: DrawableItem =
        DrawableItem(ContextCompat.getDrawable(context, R.drawable.ic_rotation))
    private val flipHandle: DrawableItem =
        DrawableItem(ContextCompat.getDrawable(context, R.drawable.ic_flip))
    /**
     * Run parallel to groupComponents: entry i belongs to groupComponents[i]. They are added
     * together on an up event and removed together when a group member is deleted.
     */
    private val deleteHitItems: MutableList<DrawableItem> = mutableListOf<DrawableItem>()
    private val duplicateHitItems: MutableList<DrawableItem> = mutableListOf<DrawableItem>()
    /**
     * Each entry is a full set of copy2 copies of the components, so later edits to the live
     * matrices do not change recorded states. pushUndoState clears redoStack on every push.
     */
    private val undoStack: MutableList<List<BaseComponent>> =
        mutableListOf<List<BaseComponent>>()
    private val redoStack: MutableList<List<BaseComponent>> =
        mutableListOf<List<BaseComponent>>()
    /**
     * Members of the multi-select group. One drag moves every member by the same delta.
     */
    private val groupComponents: MutableList<BaseComponent> =
        mutableListOf<BaseComponent>()
    /**
     * Only true when more than one component exists, because setMultiSelect enforces that.
     */
    private var isMultiSelect: Boolean = false
    /**
     * Pointer position at the previous move event. Moves are applied as the difference from it.
     */
    private var lastTouchX: Float = 0f
    private var lastTouchY: Float = 0f
    /**
     * Span and angle recorded at the previous scale or rotate step. The next step scales by the
     * ratio of the new span to lastDistance and rotates by the change in angle.
     */
    private var lastDistance: Float = 0f
    private var lastAngle: Float = 0f
    /**
     * Current gesture kind. It is set on down or pointer-down and reset to NONE on up.
     */
    private var drawMode: DrawMode = DrawMode.NONE
    /**
     * Set once in init and again by setLayoutStrategy. getLayoutStrategy asserts it is non-null.
     */
    private var layoutStrategyValue: LayoutStrategy? = null
    /**
     * Scratch point, usually the focused component's centre. shiftHorizontal maps it to clamp
     * moves, and single-handle rotation measures distance and angle from it.
     */
    private val tempPoint: PointF = PointF()
    private val tempCenter: PointF = PointF()
    /**
     * Page count that multiplies the measured height in shiftVertical's bound check.
     */
    private var page: Int = 1
    /**
     * Source image for setBlur and getBackgroundCustom. Only setBackgroundFromValue writes it, so
     * a blurred result never replaces it.
     */
    private var backgroundBitmap: Bitmap? = null
    private val touchDownPoint: PointF = PointF()
    /**
     * Four mapped corners as x,y pairs, filled by transformPoints in dispatchDraw and reused on
     * every frame.
     */
    private val transformedCorners: FloatArray =
        FloatArray(8)
    private val cornerPaint: Paint
    @JvmField var selectionListener: LayoutListener? = null

    // ----- LoadingDialog -----
    private val loadingDialogLazy: Lazy<LoadingDialog> = lazy { LoadingDialog(context) }
    private var deleteListener: DeleteListener? = null
    private var swapCompleteCallback: ((Boolean) -> Unit)? = null
    @JvmField var addListener: AddListener? = null
    /**
     * Views already shifted during the current edge drag. adjustHorizontal and adjustVertical skip
     * any neighbour listed here, which keeps their recursion from revisiting a view. Nothing in
     * this class clears it.
     */
    val movedViews: MutableList<ImageView>
    private var dynamicPhotoListener: DynamicPhotoListener? = null
    @JvmField var bitmapListener: BitmapListener? = null
    @JvmField var imageSelectedListener: ImageSelectedListener? = null
    var readyCallback: (() -> Unit)? = null
    /**
     * Set by move events that changed a component. On the following up event exactly one undo
     * snapshot is pushed for the whole gesture.
     */
    private var pendingUpdate: Boolean = false
    /**
     * downTime of the down event that onInterceptTouchEvent already passed to handleTouchDown.
     * onTouchEvent compares against it so the same down is not handled twice.
     */
    private var handledDownTime: Long = -1L
    var unusedFlag: Boolean = false

    init {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 72f, Resources.getSystem().getDisplayMetrics()
        )
        this.setWillNotDraw(false)
        // 1 dp rounded stroke used to outline the focused component in dispatchDraw.
        val canvasPaint = Paint().apply {
            this.setStyle(Paint.Style.STROKE)
            this.setStrokeCap(Paint.Cap.ROUND)
            this.setColor(context.getColor(R.color.color_111111))
            this.setStrokeWidth(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().getDisplayMetrics()
                )
            )
        }
        this.cornerPaint = canvasPaint
        val offset = this.aspectRatioValue.value
        // Clickable and focusable so the view receives the whole touch stream and performClick
        // works.
        this.setClickable(true)
        this.setFocusable(true)
        val strategyFactory = PhotoPlacer(this, 2)
        // Initial strategy built from the default 1:1 ratio. updateLayoutStrategy replaces it once
        // photos are set.
        this.setLayoutStrategy(DynamicLayoutStrategy(AspectSizer(offset), strategyFactory))
        if (attrs != null) {
            // Styled attribute index 1 supplies the item margin and index 0 a background resource.
            // A missing or zero resource falls back to the default collage background.
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.DynamicPhotoLayout
            )
            this.itemMargin = typedArray.getDimensionPixelSize(
                1,
                this.itemMargin
            )
            val bgRes = typedArray.getResourceId(0, 0)
            if (bgRes != 0) {
                this.setBackgroundResource(bgRes)
            } else {
                this.setBackgroundResource(R.drawable.bg_collage_default)
            }
            // TypedArray instances are pooled, so it is returned once both values are read.
            typedArray.recycle()
        } else {
            this.setBackgroundResource(R.drawable.bg_collage_default)
        }
        val retarget_b = ArrayList<ImageView>()
        this.movedViews = retarget_b
    }

    val loadingDialog: LoadingDialog
        get() = loadingDialogLazy.value

    var aspectRatio: AspectRatio
        get() = this.aspectRatioValue
        set(value) {
            this.aspectRatioValue = value
            this.requestLayout()
            this.post(LayoutRunnable(this, 5))
        }

    /**
     * Converts dp to pixels by truncation. Example: density 2.75 and value 10 give 27.5, stored as
     * 27.
     */
    private fun dp(value: Int): Int {
        return (value.toFloat() * resources.displayMetrics.density).toInt()
    }

    private fun setPage(page: Int) {
        this.page = page
    }

    fun setPageIndex(page: Int) {
        setPage(page)
    }

    /**
     * Moves the item by deltaX while keeping tempPoint inside 0..width. Example: width 1000,
     * tempPoint.x 980 and deltaX 50 map to 1030, so the shift becomes 50 − 30 = 20. With x 50 and
     * deltaX −80 the mapped x is −30 and the shift becomes −50. Callers must load tempPoint with
     * the item's centre first.
     */
    fun shiftHorizontal(deltaX: Float, item: BaseComponent) {
        var localMatrix = Matrix().apply {
            this.postTranslate(deltaX, 0f)
        }
        val mapped = FloatArray(2)
        val x = this.tempPoint.x
        val y = this.tempPoint.y
        localMatrix.mapPoints(mapped, floatArrayOf(x, y))
        var px = mapped[0]
        var shiftedDx = deltaX
        if (px < 0f) {
            shiftedDx -= px
        } else if (px > this.getWidth()) {
            val px2 = mapped[0]
            val width = this.getWidth()
            shiftedDx -= px2 - width
        }
        item.matrix.postTranslate(shiftedDx, 0f)
    }

    /**
     * Applies deltaY to the item's matrix.
     */
    fun shiftVertical(deltaY: Float, item: BaseComponent) {
        var localMatrix = Matrix().apply {
            this.postTranslate(0f, deltaY)
        }
        val mapped = FloatArray(2)
        val x = this.tempPoint.x
        val y = this.tempPoint.y
        localMatrix.mapPoints(mapped, floatArrayOf(x, y))
        val py = mapped[1]
        // The vertical bound is only checked; the shift is always applied unchanged.
        if (!(py < 0f) && py > this.getMeasuredHeight() * this.page) {
            this.getMeasuredHeight()
        }
        item.matrix.postTranslate(0f, deltaY)
    }

    /**
     * Handles a down event in this order: the per-member delete and duplicate items in
     * multi-select, then the focused component's delete, duplicate, flip and rotate handles, then
     * a top-down hit test. It returns true when a handle or component took the touch and null when
     * nothing did. A touch on the delete handle with no focused component still returns true.
     */
    fun handleTouchDown(event: MotionEvent): Boolean? {
        val longPressy2 = event.y + 0f
        val maskedList = this.groupComponents
        var index: Int
        if (this.isMultiSelect) {
            val x = event.x
            // deleteHitItems[i] and duplicateHitItems[i] pair with groupComponents[i], so a hit at
            // i acts on that member.
            for ((i, item) in this.deleteHitItems.withIndex()) if (item.containsPoint(
                    x,
                    longPressy2
                )
            ) {
                val maskedItem =
                    this.groupComponents.get(i)
                // The member leaves both the component list and the group, the mode is checked
                // again against the smaller list, and the parallel handle entries at i are
                // dropped.
                this.components.remove(maskedItem)
                maskedList.remove(maskedItem)
                setMultiSelect(this.isMultiSelect)
                this.deleteHitItems.removeAt(i)
                this.duplicateHitItems.removeAt(i)
                val listener = this.selectionListener
                if (listener != null) {
                    val listenerHandler = listener as CollageSelectionHandler
                    listenerHandler.showBottomFunctionFragment()
                }
                pushUndoState()
                this.invalidate()
                return true
            }
            for ((k, item) in this.duplicateHitItems.withIndex()) if (item.containsPoint(
                    x,
                    longPressy2
                )
            ) {
                // The duplicate is inserted at the original's index, which pushes the original one
                // slot up. The copy is therefore drawn just beneath it. When the id is not found,
                // the copy is appended on top.
                val duplicateItem =
                    this.groupComponents.get(k)
                index = -1
                for ((l, it) in this.components.withIndex()) {
                    if (it.id == duplicateItem.id) {
                        index = l
                        break
                    }
                }
                val duplicated = duplicateItem.duplicate(getContext())
                if (index != -1) {
                    this.components.add(index, duplicated)
                } else {
                    this.components.add(duplicated)
                }
                val listener = this.selectionListener
                if (listener != null) {
                    val listenerHandler = listener as CollageSelectionHandler
                    listenerHandler.setComponents(getActualComponents())
                }
                pushUndoState()
                this.invalidate()
                return true
            }
        }
        if (this.deleteHandle.containsPoint(event.x, longPressy2)) {
            if (this.focusedComponent != null) {
                val item = focusedComponent!!
                this.focusedComponent = null
                this.components.remove(item)
                maskedList.remove(item)
                val listener = this.selectionListener
                if (listener != null) {
                    val listenerHandler = listener as CollageSelectionHandler
                    listenerHandler.showBottomFunctionFragment()
                }
                setMultiSelect(this.isMultiSelect)
                pushUndoState()
                this.invalidate()
            }
        } else if (this.duplicateHandle.containsPoint(event.x, longPressy2)) {
            // Counts masked bitmap components. Only duplicating a masked item is refused at 50,
            // and other kinds are not limited here.
            var maskedCount = 0
            if (this.components.isEmpty()) {
                maskedCount = 0
            } else {
                for (comp in this.components) {
                    if (comp is MaskedBitmapItem) maskedCount++
                }
            }
            if (this.focusedComponent is MaskedBitmapItem && maskedCount >= 50) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(
                    getContext(),
                    getContext().getString(R.string.you_can_only_add_up_to_50_stickers),
                    0
                ).show()
            } else {
                // The copy goes on top of the stack and takes focus, and one snapshot is recorded.
                val duplicatedComp =
                    if (this.focusedComponent != null) focusedComponent!!.duplicate(getContext()) else null
                if (duplicatedComp != null) {
                    this.components.add(duplicatedComp)
                    val listener = this.selectionListener
                    if (listener != null) {
                        val listenerHandler = listener as CollageSelectionHandler
                        listenerHandler.setComponents(getActualComponents())
                    }
                    this.focusedComponent = duplicatedComp
                    pushUndoState()
                }
                this.invalidate()
            }
        } else if (this.flipHandle.containsPoint(event.x, longPressy2)) {
            if (this.focusedComponent != null) {
                val item = focusedComponent!!
                // selected serves as the flip flag here. dispatchDraw reads it to swap the left
                // and right handle corners. preScale mirrors about the component's own centre, so
                // with width 200 local x 0 maps to 200 and the item stays in place.
                item.selected = !item.selected
                val pivot = this.tempCenter
                pivot.set(item.width / 2f, item.height / 2f)
                item.matrix.preScale(-1f, 1f, pivot.x, pivot.y)
                pushUndoState()
                this.invalidate()
            }
        } else {
            var longPressy3 = event.y + 0f
            // The rotate handle starts a single-finger scale and rotate. The finger's distance and
            // angle from the component centre are recorded, and later moves compare against them.
            // In multi-select the handle does not end handling, and the hit test below also runs.
            if (this.rotateHandle.containsPoint(event.x, longPressy3)) {
                if (this.focusedComponent != null) {
                    val item = focusedComponent!!
                    item.getCenter(this.tempPoint)
                    this.lastDistance = distance(
                        this.tempPoint.x,
                        this.tempPoint.y,
                        event.x,
                        longPressy3
                    )
                    // Angle of the vector from the finger to the centre. Move events compute it
                    // the same way, so only the difference matters.
                    val cx = this.tempPoint.x
                    this.lastAngle =
                        Math.toDegrees(
                            Math.atan2(
                                (this.tempPoint.y - longPressy3).toDouble(),
                                (cx - event.x).toDouble()
                            )
                        ).toFloat()
                    this.drawMode = DrawMode.ZOOM_AND_ROTATION_SINGLE
                }
                this.invalidate()
                if (!this.isMultiSelect) {
                    return true
                }
            }
            val longPressx = event.x
            longPressy3 = event.y + 0f
            this.touchDownPoint.set(longPressx, event.y)
            // Searches from the topmost component down. Background layers and hidden items are
            // skipped, so a touch on empty canvas does not start a drag.
            var i = this.components.size - 1
            while (-1 < i) {
                val item = this.components.get(i)
                if (item.containsPoint(
                        longPressx, longPressy3
                    ) && item !is BackgroundLayer && item.visible
                ) {
                    this.drawMode = DrawMode.DRAG
                    this.lastTouchX = longPressx
                    this.lastTouchY = longPressy3
                    this.dragComponent = item
                    this.invalidate()
                    return true
                }
                --i
            }
            // A null return tells onInterceptTouchEvent not to take the gesture, so it reaches the
            // photo views underneath.
            this.dragComponent = null
            this.invalidate()
            return null
        }
        return true
    }

    /**
     * Intensity is clamped to 0..1, and the filter work runs in FilterCoroutine on the Default
     * dispatcher while the loading dialog is shown.
     */
    fun applyFilter(filter: GPUImageFilter, intensity: Float) {
        val factor = intensity.coerceIn(0f, 1f)
        this.loadingDialog.show()
        val scope1 = CoroutineScope(Dispatchers.Default)
        scope1.launch(block = FilterCoroutine(this, filter, factor))
    }

    /**
     * Swaps the bitmap in the selected view and refits it with fitMatrix. The result is also
     * copied into the view's tag Matrix, so refreshImageMatrices and the gesture listeners
     * continue from the new fit.
     */
    fun setSelectedBitmap(bitmap: Bitmap) {
        if (selectedView != null) {
            selectedView!!.setImageBitmap(bitmap)
        }
        val targetWidth = selectedView!!.getWidth()
        val targetHeight = selectedView!!.getHeight()
        val scaleMatrix = fitMatrix(targetWidth, targetHeight, bitmap.width, bitmap.height)
        selectedView!!.setImageMatrix(scaleMatrix)
        (selectedView!!.getTag() as? Matrix)?.set(scaleMatrix)
        this.post(LayoutRunnable(this, 7))
    }

    /**
     * Moves one horizontal edge of anchor by gap and carries the seam to the photos across it.
     * With ordinal 1 the right edge grows, and views whose left edge sits one margin past it are
     * called with Direction.LEFT. With ordinal 0 the left edge moves, and views whose right edge
     * sits one margin before it are called with Direction.RIGHT. Other ordinals do nothing.
     */
    fun adjustHorizontal(anchor: ImageView, gap: Float, edge: Direction) {
        val direction = edge.ordinal
        val movedList = this.movedViews
        if (direction != 0) {
            if (direction == 1) {
                val gapIndex = ArrayList<ImageView>()
                for (allImageViews in this.imageViews) {
                    // Neighbour test. Example: margin 12, anchor.right 500 and neighbour.left 515
                    // give |515 − 500 − 12| = 3, which is under 10, so the neighbour is collected
                    // if it also overlaps vertically and has not moved yet.
                    if (allImageViews != anchor && Math.abs(allImageViews.left - anchor.right - this.itemMargin) < 10 && this.overlapsVertically(
                            allImageViews,
                            anchor
                        ) && !movedList.contains(allImageViews)
                    ) {
                        gapIndex.add(allImageViews)
                    }
                }
                // Bounds are set straight through layout(), so a later onLayout replaces them
                // unless layoutDirtyFlag is true.
                anchor.layout(anchor.left, anchor.top, anchor.right + gap.toInt(), anchor.bottom)
                movedList.add(anchor)
                for (itemTopIndex in gapIndex) {
                    this.adjustHorizontal(itemTopIndex, gap, Direction.LEFT)
                }
            }
        } else {
            val gapIndex =
                ArrayList<ImageView>()
            for (allImageViews in this.imageViews) {
                if (allImageViews != anchor && Math.abs(anchor.left - allImageViews.right - this.itemMargin) < 10 && this.overlapsVertically(
                        allImageViews,
                        anchor
                    ) && !movedList.contains(allImageViews)
                ) {
                    gapIndex.add(allImageViews)
                }
            }
            anchor.layout(anchor.left + gap.toInt(), anchor.top, anchor.right, anchor.bottom)
            movedList.add(anchor)
            for (itemTopIndex in gapIndex) {
                this.adjustHorizontal(itemTopIndex, gap, Direction.RIGHT)
            }
        }
    }

    /**
     * Vertical counterpart of adjustHorizontal. Ordinal 3 grows the bottom edge and passes
     * Direction.TOP to views directly below. Ordinal 2 moves the top edge and passes
     * Direction.BOTTOM to views directly above. movedViews stops each view from being moved twice.
     */
    fun adjustVertical(anchor: ImageView, gap: Float, edge: Direction) {
        val direction = edge.ordinal
        val movedList = this.movedViews
        if (direction != 2) {
            if (direction == 3) {
                val gapIndex = ArrayList<ImageView>()
                for (allImageViews in this.imageViews) {
                    if (this.isBelowNeighbor(
                            allImageViews,
                            anchor
                        ) && !movedList.contains(allImageViews)
                    ) {
                        gapIndex.add(allImageViews)
                    }
                }
                anchor.layout(anchor.left, anchor.top, anchor.right, anchor.bottom + gap.toInt())
                movedList.add(anchor)
                for (itemTopIndex in gapIndex) {
                    this.adjustVertical(itemTopIndex, gap, Direction.TOP)
                }
            }
        } else {
            val gapIndex =
                ArrayList<ImageView>()
            for (allImageViews in this.imageViews) {
                if (this.isAboveNeighbor(
                        allImageViews,
                        anchor
                    ) && !movedList.contains(allImageViews)
                ) {
                    gapIndex.add(allImageViews)
                }
            }
            anchor.layout(anchor.left, anchor.top + gap.toInt(), anchor.right, anchor.bottom)
            movedList.add(anchor)
            for (itemTopIndex in gapIndex) {
                this.adjustVertical(itemTopIndex, gap, Direction.BOTTOM)
            }
        }
    }

    /**
     * Deep-copies every component with copy2 into a new history entry, then empties the redo
     * stack, so any new edit discards redo states.
     */
    fun pushUndoState() {
        val snapshot = ArrayList<BaseComponent>(this.components.size)
        for (comp in this.components) {
            val hydrated = comp.copy2(getContext())
            snapshot.add(hydrated)
        }
        this.undoStack.add(snapshot)
        this.redoStack.clear()
    }

    /**
     * A Bitmap becomes the background as-is and the callback gets true. An Int colour is painted
     * into a 100×100 bitmap and the callback gets false. Any other value, including null, changes
     * nothing and never calls the callback.
     */
    fun setBackgroundFromValue(background: Any?, callback: (Boolean) -> Unit) {
        if (background is Bitmap) {
            this.backgroundBitmap = background
            this.setBackground(
                BitmapDrawable(
                    this.getResources(),
                    background
                )
            )
            callback.invoke(true)
        } else if (background is Int) {
            try {
                // A colour background is kept as a bitmap as well, so setBlur, colorAt and
                // getBackgroundCustom can still read pixels from it.
                val solid = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(solid)
                canvas.drawColor(background)
                this.backgroundBitmap = solid
                val drawable = BitmapDrawable(this.getResources(), solid)
                this.background = drawable
                callback.invoke(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The photos and background as they were loaded, kept so filters start from them and a reset
     * can bring them back; entry i belongs to image view i.
     */
    val originalBitmaps: MutableList<Bitmap?> = mutableListOf()
    var originalBackground: Bitmap? = null

    fun getBitmaps(): List<Bitmap?> = originalBitmaps

    fun getBackgroundBitmap(): Bitmap? = originalBackground

    /** True once the layout has been laid out, so a background can be sized to it. */
    val isReady: Boolean
        get() = isLaidOut

    /** Sets the catalogue background's image (loaded from its URL) as the collage background. */
    fun applyBackground(background: Background) {
        // Glide loads the image asynchronously. The result reaches setBackgroundFromValue with an
        // empty callback, so the Bitmap-or-colour flag is ignored.
        Glide.with(this).asBitmap().load(background.urlImage).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                setBackgroundFromValue(resource) {}
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /** The full list's pick: the same catalogue background. */
    fun applyBackgroundToAll(background: Background) {
        applyBackground(background)
    }

    /** Applies a saved collage's layout template. */
    fun applyLayout(layout: CollageType) {
        setCollageType(layout)
    }

    /**
     * Places a cropped drawing as a sticker with its top-left corner at (x, y), once the layout is
     * laid out, and hands the components to the selection listener.
     */
    fun placeCroppedBitmap(bitmap: Bitmap, x: Float, y: Float, onComplete: () -> Unit) {
        // Placement runs through LayoutRunnable2 with the sticker and the given point.
        val layoutRunnable = LayoutRunnable2(this, BitmapSticker(bitmap), x, y, 0)
        // Placement runs immediately only when the layout has already been laid out.
        if (isLaidOut) {
            layoutRunnable.invoke()
        } else {
            post { layoutRunnable.invoke() }
        }
        (selectionListener as CollageSelectionHandler?)?.setComponents(getActualComponents())
    }

    /**
     * Rebuilds every photo view from the bitmaps, at most 25. Each view gets its own Matrix tag,
     * scale detector and touch listener. The strategy is then recreated for the new count and a
     * layout is requested. onComplete and a matrix refresh are posted to the message queue.
     */
    fun setImages(bitmaps: List<Bitmap>, count: Int, onComplete: () -> Unit) {
        for (view in this.imageViews) removeView(view)
        this.imageViews.clear()
        this.imageViews.clear()
        // Free style needs one slot per bitmap and a fresh placement pass.
        if (this.collageType == CollageType.FREE_STYLE) {
            this.positions = randomPositions(bitmaps.size)
            this.freeStyleLaidOut = false
        }
        var index = 0
        for (bitmap in bitmaps.take(25)) {
            val drawableType = collageType
            val view: ImageView
            // The shape class depends on both count and type. Example: count 4 with TYPE_10 gives
            // a RoundedSquareView tagged "4LeafImage". Tagged shapes are drawn with view.draw in
            // getImageBitmap, and only untagged views get the rounded clip and border stroke
            // there.
            if (count == 1 && drawableType == CollageType.TYPE_9) {
                view = HeartView(getContext())
                view.setImageBitmap(bitmap)
                view.setTag(R.id.image_view_type_tag, "heart")
            } else if (count == 1 && drawableType == CollageType.TYPE_7) {
                view = DiamondView(getContext())
                view.setImageBitmap(bitmap)
                view.setTag(R.id.image_view_type_tag, "DiamondImage")
            } else if (count == 1 && drawableType == CollageType.TYPE_8) {
                view = StarView(getContext())
                view.setImageBitmap(bitmap)
                view.setTag(R.id.image_view_type_tag, "StarImage")
            } else if (count == 2 && drawableType == CollageType.TYPE_10) {
                view = StarView(getContext())
                view.setImageBitmap(bitmap)
                view.setTag(R.id.image_view_type_tag, "2StarImage")
            } else if (count == 4 && drawableType == CollageType.TYPE_10) {
                view = RoundedSquareView(getContext())
                view.setImageBitmap(bitmap)
                view.setTag(R.id.image_view_type_tag, "4LeafImage")
            } else if (count == 1 && drawableType == CollageType.TYPE_10) {
                view = HexagonView(getContext())
                view.setImageBitmap(bitmap)
                view.setTag(R.id.image_view_type_tag, "Hexagon")
            } else {
                view = ImageView(getContext())
                view.setImageBitmap(bitmap)
            }
            // This one Matrix is shared by the tag, ScaleListener, ViewLayoutListener and
            // ImageTouchListener, so gesture edits and later refreshes act on the same object.
            val matrix = Matrix()
            view.setTag(matrix)
            // FIT_CENTER ignores the image matrix, so free-style photos are just fitted. Every
            // other type lets the shared Matrix position the bitmap.
            view.scaleType = if (collageType == CollageType.FREE_STYLE) {
                ImageView.ScaleType.FIT_CENTER
            } else {
                ImageView.ScaleType.MATRIX
            }
            this.setClipToPadding(true)
            // Mutable cells shared with the touch listener, which keep gesture state between its
            // events.
            val startX = Ref.FloatRef()
            val startY = Ref.FloatRef()
            val lastScaleFactor = Ref.FloatRef()
            val lastScaleRotate = Ref.FloatRef()
            val lastScale = Ref.BooleanRef()
            val scaleDetector =
                ScaleGestureDetector(getContext(), ScaleListener(view, this, matrix))
            // A view created just above has not been laid out, so the layout-change listener is
            // the usual path. The immediate fit only runs for a view that already has a size.
            if (!view.isLaidOut() || view.isLayoutRequested()) {
                view.addOnLayoutChangeListener(ViewLayoutListener(view, this, matrix))
            } else {
                val drawable = view.getDrawable()
                var savedMatrix = view.getTag() as? Matrix
                if (savedMatrix != null && !savedMatrix.isIdentity()) {
                    view.setImageMatrix(savedMatrix)
                } else {
                    matrix.set(
                        fitMatrix(
                            view.getWidth(),
                            view.getHeight(),
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight()
                        )
                    )
                    view.setImageMatrix(matrix)
                    view.setTag(matrix)
                }
            }
            // The view's index and a final 1 are passed here, whereas attachTouchListener passes
            // 0.
            view.setOnTouchListener(
                ImageTouchListener(
                    scaleDetector,
                    this,
                    view,
                    startX,
                    startY,
                    lastScaleFactor,
                    lastScaleRotate,
                    lastScale,
                    matrix,
                    index,
                    1
                )
            )
            this.imageViews.add(view)
            this.addView(view)
            this.applyOutlines()
            this.applyBorders()
            ++index
        }
        // The pattern depends on the number of views, so it is rebuilt after the loop has filled
        // imageViews.
        this.updateLayoutStrategy()
        this.requestLayout()
        post {
            onComplete()
            refreshImageMatrices()
        }
    }

    /**
     * Gives a view a touch listener and scale detector that share its tag Matrix, creating and
     * storing one when the tag holds none. Gesture state then continues from the matrix already
     * applied to that view.
     */
    fun attachTouchListener(image: ImageView, index: Int) {
        val x1 = Ref.FloatRef()
        val y1 = Ref.FloatRef()
        val x2 = Ref.FloatRef()
        val y2 = Ref.FloatRef()
        val moved = Ref.BooleanRef()
        var savedMatrix = image.getTag() as? Matrix
        if (savedMatrix == null) {
            savedMatrix = Matrix()
            image.setTag(savedMatrix)
        }
        val scaleDetector =
            ScaleGestureDetector(getContext(), ScaleListener(image, this, savedMatrix))
        image.setOnTouchListener(
            ImageTouchListener(
                scaleDetector,
                this,
                image,
                x1,
                y1,
                x2,
                y2,
                moved,
                savedMatrix,
                index,
                0
            )
        )
    }

    /**
     * Shows a resize handle on each side of the view that has an adjacent photo. Each handle is
     * 14×22 dp and centred on that edge's midpoint, and the top and bottom handles are rotated
     * 90°.
     */
    fun showHandles(view: ImageView) {
        for (handleListener in this.handleViews) removeView(handleListener)
        this.handleViews.clear()
        val handleW = (14 * getContext().getResources().getDisplayMetrics().density).toInt()
        val handleH = (22 * getContext().getResources().getDisplayMetrics().density).toInt()
        val viewLeft = view.left
        val viewTop = view.top
        val viewRight = view.right
        val viewBottom = view.bottom
        val centerX = (viewLeft + viewRight) / 2
        val centerY = (viewTop + viewBottom) / 2
        // Left and right adjacency use a looser test than the vertical helpers: edges at most
        // margin + 10 apart. Example: margin 12 gives threshold 22, so neighbour.right 480 against
        // viewLeft 500 (distance 20) counts.
        val threshold = this.itemMargin + 10
        val allImageViews = this.imageViews
        val hasTopAdjacent = allImageViews.any { this.isAboveNeighbor(it, view) }
        val hasBottomAdjacent = allImageViews.any { this.isBelowNeighbor(it, view) }
        var hasLeftAdjacent = false

        for (neighbor in this.imageViews) {
            if (neighbor != view && Math.abs(neighbor.right - viewLeft) <= threshold && this.overlapsVertically(
                    neighbor,
                    view
                )
            ) {
                hasLeftAdjacent = true
                break
            }
        }

        var hasRightAdjacent = false
        for (neighbor in this.imageViews) {
            if (neighbor != view && Math.abs(neighbor.left - viewRight) <= threshold && this.overlapsVertically(
                    neighbor,
                    view
                )
            ) {
                hasRightAdjacent = true
                break
            }
        }
        if (hasTopAdjacent) {
            this.addHandle(centerX - handleW / 2, viewTop - handleH / 2, 90f, Direction.TOP)
        }
        if (hasBottomAdjacent) {
            this.addHandle(centerX - handleW / 2, viewBottom - handleH / 2, 90f, Direction.BOTTOM)
        }
        if (hasLeftAdjacent) {
            this.addHandle(viewLeft - handleW / 2, centerY - handleH / 2, 0f, Direction.LEFT)
        }
        if (hasRightAdjacent) {
            this.addHandle(
                viewRight - handleW / 2,
                centerY - handleH / 2,
                0f,
                Direction.RIGHT
            )
        }
    }

    /**
     * Unlocking the component stops dispatchDraw from outlining it and drawing its handles.
     */
    fun clearComponentFocus() {
        if (this.focusedComponent != null) {
            focusedComponent!!.locked = false
        }
        focusedComponent = null
        invalidate()
    }

    /**
     * Restores the plain border on the previously selected view and removes the handles. The
     * image-selected listener is then told to show its fallback screen.
     */
    fun clearSelection() {
        if (this.selectedView != null) {
            selectedView!!.setForeground(this.createBorderDrawable())
        }
        selectedView = null
        for (handleListener in this.handleViews) removeView(handleListener)
        this.handleViews.clear()
        val fallbackListener = this.imageSelectedListener
        if (fallbackListener != null) {
            (fallbackListener as CollageMakerCallbacks).showFallbackFragment()
        }
    }

    /**
     * A stored tag Matrix always wins, so gesture-adjusted crops survive relayouts. Only a view
     * without a Matrix tag is fitted with fitMatrix and given the result as its tag. A view with
     * no drawable is skipped.
     */
    fun refreshImageMatrices() {
        for (view in this.imageViews) {
            val stored = view.getTag() as? Matrix
            if (stored != null) {
                view.setImageMatrix(stored)
                continue
            }
            val drawable = view.getDrawable() ?: continue
            val fitted = fitMatrix(
                view.getWidth(),
                view.getHeight(),
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight()
            )
            view.setImageMatrix(fitted)
            view.setTag(fitted)
        }
    }

    /**
     * Draw order is child views first, then visible components in list order, then the four corner
     * bitmaps above everything. The one-time ready callback comes last.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val visibleComponents = ArrayList<BaseComponent>()
        for (componentRef in this.components) {
            if (componentRef.visible) {
                visibleComponents.add(componentRef)
            }
        }
        for (componentRef in visibleComponents) {
            componentRef.draw(canvas)
            val focusedComp = this.focusedComponent
            // The outline and handles are drawn only for the focused component, only while it is
            // locked, and never in multi-select.
            if (!(this.isMultiSelect) && componentRef == focusedComp && componentRef.locked) {
                // The mapped corners form a closed quadrilateral: edges 0→1, 1→2, 2→3 and 3→0.
                val corners = componentRef.corners
                componentRef.transformPoints(this.transformedCorners, corners)
                val mappedCorners = this.transformedCorners
                val mapStartX = mappedCorners[0]
                val mapStartY = mappedCorners[1]
                val mapEndX = mappedCorners[2]
                val mapEndY = mappedCorners[3]
                val paint = this.cornerPaint
                canvas.drawLine(mapStartX, mapStartY, mapEndX, mapEndY, paint)
                canvas.drawLine(
                    mappedCorners[2],
                    mappedCorners[3],
                    mappedCorners[4],
                    mappedCorners[5],
                    paint
                )
                canvas.drawLine(
                    mappedCorners[4],
                    mappedCorners[5],
                    mappedCorners[6],
                    mappedCorners[7],
                    paint
                )
                canvas.drawLine(
                    mappedCorners[6],
                    mappedCorners[7],
                    mappedCorners[0],
                    mappedCorners[1],
                    paint
                )
                // A flipped component swaps its left and right handle corners.
                val rotatePos = if (componentRef.selected) Pair(
                    mappedCorners[2],
                    mappedCorners[3]
                ) else Pair(
                    mappedCorners[0], mappedCorners[1]
                )
                // Unflipped, delete sits at corner 0, duplicate at 1, rotate at 2 and flip at 3. A
                // flipped component swaps 0 with 1 and 2 with 3.
                val rotateX = rotatePos.first
                val rotateY = rotatePos.second
                val duplicatePos = if (componentRef.selected) Pair(
                    mappedCorners[0],
                    mappedCorners[1]
                ) else Pair(
                    mappedCorners[2], mappedCorners[3]
                )
                val duplicateX = duplicatePos.first
                val duplicateY = duplicatePos.second
                val toggleRotatePos = if (componentRef.selected) Pair(
                    mappedCorners[6],
                    mappedCorners[7]
                ) else Pair(
                    mappedCorners[4], mappedCorners[5]
                )
                val toggleRotateX = toggleRotatePos.first
                val toggleRotateY = toggleRotatePos.second
                val flipPos = if (componentRef.selected) Pair(
                    mappedCorners[4],
                    mappedCorners[5]
                ) else Pair(
                    mappedCorners[6], mappedCorners[7]
                )
                val flipX = flipPos.first
                val flipY = flipPos.second
                // The delete handle is drawn at rotateX,rotateY, and the rotate handle at
                // toggleRotateX,toggleRotateY.
                drawHandle(canvas, this.deleteHandle, rotateX, rotateY)
                drawHandle(canvas, this.flipHandle, flipX, flipY)
                drawHandle(canvas, this.rotateHandle, toggleRotateX, toggleRotateY)
                if (!(this.isMultiSelect)) {
                    drawHandle(canvas, this.duplicateHandle, duplicateX, duplicateY)
                }
            }
        }

        // Example: a 1000×800 layout gives corner squares of 400, with the top-right one spanning
        // x 600..1000.
        val shortestSide = Math.min(this.getWidth(), this.getHeight())
        val cornerSize = shortestSide / 2
        if (this.topLeftBitmap != null) {
            canvas.drawBitmap(
                this.topLeftBitmap!!, null as Rect?, Rect(0, 0, cornerSize, cornerSize), null as Paint?
            )
        }
        if (this.topRightBitmap != null) {
            canvas.drawBitmap(
                this.topRightBitmap!!, null as Rect?, Rect(
                    this.getWidth() - cornerSize, 0, this.getWidth(), cornerSize
                ), null as Paint?
            )
        }
        if (this.bottomLeftBitmap != null) {
            canvas.drawBitmap(
                this.bottomLeftBitmap!!, null as Rect?, Rect(
                    0, this.getHeight() - cornerSize, cornerSize, this.getHeight()
                ), null as Paint?
            )
        }
        if (this.bottomRightBitmap != null) {
            canvas.drawBitmap(
                this.bottomRightBitmap!!, null as Rect?, Rect(
                    this.getWidth() - cornerSize,
                    this.getHeight() - cornerSize,
                    this.getWidth(),
                    this.getHeight()
                ), null as Paint?
            )
        }
        // Fires only once all four corners are set, then drops the callback so it is not held.
        if (!(this.readyCallbackFired) && this.topLeftBitmap != null && this.topRightBitmap != null && this.bottomLeftBitmap != null && this.bottomRightBitmap != null) {
            this.readyCallbackFired = true
            this.readyCallback?.invoke()
            this.readyCallback = null
        }
    }

    /**
     * Focuses the new component, centres it on the layout, appends it on top, records an undo
     * state and notifies the listener. The centring needs real width and height, so before the
     * first layout the block is posted instead of run.
     */
    fun addComponent(component: BaseComponent) {
        val updateRunnable = {
            focusedComponent?.locked = false
            focusedComponent = component
            component.locked = true
            // tempPoint is reused as an out-parameter. getCenter overwrites it with the
            // component's centre.
            val point = tempPoint
            component.getCenter(point)
            // Moves the component so its centre lands on the layout centre. Example: width
            // 1000 and centre x 300 gives a shift of 200.
            shiftHorizontal(width / 2f - point.x, component)
            shiftVertical(measuredHeight / 2f - point.y + 0f, component)
            component.getCenter(point)
            components.add(component)
            pushUndoState()
            invalidate()
            (selectionListener as CollageSelectionHandler?)?.onComponentSelected(component)
            invalidate()
        }
        if (this.isLaidOut()) {
            updateRunnable.invoke()
        } else {
            post { updateRunnable.invoke() }
        }

        // When the block is posted, this call runs first, so the list handed over does not yet
        // hold the new component.
        val listener = this.selectionListener
        if (listener != null) {
            val listenerHandler = listener as CollageSelectionHandler
            listenerHandler.setComponents(getActualComponents())
        }
    }

    /**
     * Matches by id. A match is overwritten in place, which keeps its draw position, and an
     * unknown id is appended on top. No undo state is pushed and no redraw is requested.
     */
    fun replaceOrAddComponent(modified: BaseComponent) {
        val components = this.components
        var replaceIndex = -1
        for ((i, comp) in components.withIndex()) {
            if (comp.id == modified.id) {
                replaceIndex = i
                break
            }
        }
        if (replaceIndex == -1) {
            components.add(modified)
        } else {
            components[replaceIndex] = modified
        }
    }

    /**
     * Copies the components without entry 0, the slot getBackgroundComponent reads as background.
     */
    fun getActualComponents(): List<BaseComponent> {
        val retarget_dups = ArrayList<BaseComponent>()
        retarget_dups.addAll(this.components)
        retarget_dups.removeAt(0)
        return retarget_dups
    }

    /**
     * Returns null when the list is empty or entry 0 is not a BackgroundLayer.
     */
    fun getBackgroundComponent(): BackgroundLayer? {
        return components.firstOrNull() as? BackgroundLayer
    }

    /**
     * Scans column by column and returns the bitmap as soon as any pixel differs from pixel (0,0).
     * A uniform bitmap comes back as that one colour Int, so a colour set by
     * setBackgroundFromValue reads back as a colour. A 100×100 solid fill costs 10,000 reads.
     */
    fun getBackgroundCustom(): Any? {
        val bitmap = this.backgroundBitmap ?: return null
        val colorAtFirstPixel = bitmap.getPixel(0, 0)
        for (x in 0 until bitmap.width) {
            for (y in 0 until bitmap.height) {
                if (bitmap.getPixel(x, y) != colorAtFirstPixel) {
                    return bitmap
                }
            }
        }
        return colorAtFirstPixel
    }

    fun getCollageType(): CollageType {
        return this.collageType
    }

    fun getComponents(): List<BaseComponent> {
        return this.components
    }

    /**
     * Unlike backgroundBitmap, this returns what is shown now, including a blurred result from
     * setBlur.
     */
    fun getCurrentBackgroundBitmap(): Bitmap? {
        val background = this.getBackground()
        if (background is BitmapDrawable) {
            return background.bitmap
        }
        return null
    }

    fun getCurrentImageCount(): Int {
        return this.imageViews.size
    }

    fun getFocusedComponent(): BaseComponent? {
        return this.focusedComponent
    }

    fun getImageBitmap(): Bitmap {
        // Hide selection decorations while rendering and restore them afterwards.
        val drawableList = this.imageViews.map { it.foreground }
        val dirtyList = components.map { it.locked }
        val handleList = handleViews.map { it.visibility }
        val labelList = labelViews.map { it.visibility }
        this.imageViews.forEach { it.foreground = null }
        components.forEach { it.locked = false }
        handleViews.forEach { it.visibility = View.GONE }
        labelViews.forEach { it.visibility = View.GONE }
        // When the default collage background is showing, it is swapped for plain white (-1)
        // before rendering. The view keeps the white background afterwards.
        val constantState = this.background.getConstantState()
        if (constantState != null) {
            val defaultDrawable = ContextCompat.getDrawable(
                getContext(),
                R.drawable.bg_collage_default
            )
            if (constantState == defaultDrawable?.getConstantState()) {
                setBackgroundColor(-1)
            }
        }
        // The bitmap matches the view's size, and the background drawable is drawn at its current
        // bounds.
        val collageBitmap = Bitmap.createBitmap(
            this.getWidth(), getHeight(), Bitmap.Config.ARGB_8888
        )
        val pixelCanvas = Canvas(collageBitmap)
        this.getBackground()?.draw(pixelCanvas)

        for (imageViewh in imageViews) {
            val drawable = imageViewh.getDrawable()
            val bitmapDrawable = drawable as? BitmapDrawable
            if (bitmapDrawable != null) {
                val itemBitmap = bitmapDrawable.bitmap
                val imageRect = Rect(
                    imageViewh.left,
                    imageViewh.top,
                    imageViewh.right,
                    imageViewh.bottom
                )
                // getHitRect overwrites the rect with the view's transformed bounds in this
                // layout's coordinates. For a rotated view that is the axis-aligned box around it.
                imageViewh.getHitRect(imageRect)
                val typeTag = imageViewh.getTag(R.id.image_view_type_tag)
                val typeName = typeTag as? String ?: "default"
                pixelCanvas.save()
                if (typeName in listOf(
                        "Hexagon",
                        "2StarImage",
                        "StarImage",
                        "heart",
                        "DiamondImage",
                        "4LeafImage"
                    )
                ) {
                    // Shaped views are centred inside their hit box. Example: hit box width 300
                    // and view width 200 give offsetX 50. view.draw paints in the view's own
                    // coordinates, so the canvas supplies the position.
                    val left = imageRect.left.toFloat()
                    val offsetX = (imageRect.width() - imageViewh.getWidth()) / 2f
                    val top = imageRect.top.toFloat()
                    val offsetY = (imageRect.height() - imageViewh.getHeight()) / 2f
                    pixelCanvas.translate(offsetX + left, offsetY + top)
                    imageViewh.draw(pixelCanvas)
                } else {
                    // A plain view is drawn by hand. The canvas moves to the view's origin,
                    // applies the view's transform, clips to a rounded rect of cornerRadius, then
                    // applies the image matrix and draws the bitmap at its natural size.
                    val image_path = Path()
                    pixelCanvas.translate(imageViewh.left.toFloat(), imageViewh.top.toFloat())
                    pixelCanvas.concat(imageViewh.matrix)
                    image_path.addRoundRect(
                        RectF(0f, 0f, imageViewh.width.toFloat(), imageViewh.height.toFloat()), this.cornerRadius.toFloat(), this.cornerRadius.toFloat(),
                        Path.Direction.CW
                    )
                    pixelCanvas.clipPath(image_path)
                    val imageLayer = imageViewh.getImageMatrix()
                    pixelCanvas.save()
                    pixelCanvas.concat(imageLayer)
                    bitmapDrawable.setBounds(0, 0, itemBitmap.width, itemBitmap.height)
                    bitmapDrawable.draw(pixelCanvas)
                    pixelCanvas.restore()
                }
                pixelCanvas.restore()
            }
        }
        // The stroke matches applyBorders: rounded when cornerRadius > 0, square otherwise. It is
        // drawn only for untagged plain views.
        if (this.itemBorderWidth > 0) {
            val borderPaint_ = Paint()
            borderPaint_.setColor(this.itemBorderColor)
            borderPaint_.setStyle(Paint.Style.STROKE)
            borderPaint_.setStrokeWidth(this.itemBorderWidth.toFloat())
            borderPaint_.setAntiAlias(true)
            for (imageViewg in imageViews) {
                val typeTag = imageViewg.getTag(R.id.image_view_type_tag)
                val typeName = (typeTag as? String) ?: "default"
                if (typeName == "default") {
                    val radius = this.cornerRadius
                    pixelCanvas.save()
                    pixelCanvas.translate(imageViewg.left.toFloat(), imageViewg.top.toFloat())
                    pixelCanvas.concat(imageViewg.matrix)
                    if (radius > 0) {
                        pixelCanvas.drawRoundRect(
                            0f,
                            0f,
                            imageViewg.width.toFloat(),
                            imageViewg.height.toFloat(),
                            radius.toFloat(),
                            radius.toFloat(),
                            borderPaint_
                        )
                    } else {
                        pixelCanvas.drawRect(
                            0f,
                            0f,
                            imageViewg.width.toFloat(),
                            imageViewg.height.toFloat(),
                            borderPaint_
                        )
                    }
                    pixelCanvas.restore()
                }
            }
        }
        // Restores foregrounds, lock flags and visibilities by index from the saved lists, which
        // must still line up with the current views and components.
        for ((itemIndex, imageViewf) in imageViews.withIndex()) {
            imageViewf.setForeground(drawableList[itemIndex])
        }
        for ((componentIndex, baseComp) in components.withIndex()) {
            baseComp.locked = dirtyList[componentIndex]
        }
        for ((handleIndex, imageViewe) in handleViews.withIndex()) {
            imageViewe.visibility = handleList[handleIndex]
        }
        for ((labelIndex, renameDialogAction) in labelViews.withIndex()) {
            renameDialogAction.visibility = labelList[labelIndex]
        }
        // Corner bitmaps are scaled to the same square size dispatchDraw uses.
        val cornerSize = Math.min(getWidth(), getHeight()) / 2
        val topLeft = this.topLeftBitmap
        if (topLeft != null) {
            val scaledTopLeft = Bitmap.createScaledBitmap(topLeft, cornerSize, cornerSize, true)
            pixelCanvas.drawBitmap(scaledTopLeft, 0f, 0f, null as Paint?)
        }
        val topRight = this.topRightBitmap
        if (topRight != null) {
            val topRightScaledBitmap = Bitmap.createScaledBitmap(topRight, cornerSize, cornerSize, true)
            pixelCanvas.drawBitmap(
                topRightScaledBitmap,
                (this.getWidth() - cornerSize).toFloat(),
                0f,
                null as Paint?
            )
        }
        val bottomLeft = this.bottomLeftBitmap
        if (bottomLeft != null) {
            val bottomLeftScaledBitmap = Bitmap.createScaledBitmap(bottomLeft, cornerSize, cornerSize, true)
            pixelCanvas.drawBitmap(
                bottomLeftScaledBitmap,
                0f,
                (getHeight() - cornerSize).toFloat(),
                null as Paint?
            )
        }
        val bottomRight = this.bottomRightBitmap
        if (bottomRight != null) {
            val bottomRightScaledBitmap = Bitmap.createScaledBitmap(bottomRight, cornerSize, cornerSize, true)
            pixelCanvas.drawBitmap(
                bottomRightScaledBitmap,
                (this.getWidth() - cornerSize).toFloat(),
                (getHeight() - cornerSize).toFloat(),
                null as Paint?
            )
        }
        // Components come last here, over the corner bitmaps, which reverses the on-screen order
        // where the corners sit above them.
        for (component in components) component.draw(pixelCanvas)
        return collageBitmap
    }

    fun getImageViews(): List<ImageView> {
        return this.imageViews
    }

    fun getLayoutStrategy(): LayoutStrategy {
        return layoutStrategyValue!!
    }

    fun getOnSwapComplete(): ((Boolean) -> Unit)? {
        return this.swapCompleteCallback
    }

    /**
     * Creates a handle view, adds it as a child and lays it out directly at the given spot. The
     * view is moved to the front of the child order, and a HandleTouchListener is attached for the
     * given direction.
     */
    fun addHandle(
        left: Int,
        top: Int,
        rotationDeg: Float,
        direction: Direction
    ) {
        val imageView = ImageView(this.getContext())
            .apply {
                setImageResource(R.drawable.ic_resize_handle)
                setScaleType(ImageView.ScaleType.FIT_CENTER)
                setRotation(rotationDeg)
                this@DynamicPhotoLayout.addView(this)
                val handleW = (14 * getContext().getResources().getDisplayMetrics().density).toInt()
                val handleH = (22 * getContext().getResources().getDisplayMetrics().density).toInt()
                layout(left, top, handleW + left, handleH + top)
                bringToFront()
            }
        this.handleViews.add(imageView)

        imageView.setOnTouchListener(HandleTouchListener(this, direction, imageView))
    }

    /**
     * Appends a photo. Any current shaped view, one whose class is not exactly ImageView, is first
     * replaced in the same slot by a plain ImageView with the same bitmap. The new view is then
     * added, free style gets a start slot, and the strategy is rebuilt for the new count. The host
     * activity receives the count.
     */
    fun addImage(incomingBitmap: Bitmap) {
        val center = 0.5f
        for (index in this.imageViews.indices) {
            val currentImage = this.imageViews[index]
            val matrixtype = currentImage.drawable as? BitmapDrawable
            val currentBitmap = matrixtype?.getBitmap() ?: continue
            // Exact class comparison, so every ImageView subclass, such as the shape views, is
            // replaced.
            if (currentImage.javaClass != ImageView::class.java) {
                val smallBitmap = ImageView(this.getContext())
                    .apply {
                        setImageBitmap(currentBitmap)
                        setScaleType(ImageView.ScaleType.MATRIX)
                        setTag(Matrix())
                        // Overrides the MATRIX set two lines above, so a free-style replacement
                        // uses FIT_CENTER.
                        setScaleType(if (this@DynamicPhotoLayout.collageType == CollageType.FREE_STYLE) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.MATRIX)
                    }

                if (!smallBitmap.isLaidOut() || smallBitmap.isLayoutRequested()) {
                    smallBitmap.addOnLayoutChangeListener(ViewLayoutListener(smallBitmap, this, smallBitmap.getTag() as Matrix))
                } else {
                    val matrix = fitMatrix(
                        smallBitmap.getWidth(), smallBitmap.getHeight(),
                        smallBitmap.getDrawable().getIntrinsicWidth(),
                        smallBitmap.getDrawable().getIntrinsicHeight()
                    )
                    (smallBitmap.getTag() as Matrix).set(matrix)
                    smallBitmap.setImageMatrix(matrix)
                }

                attachTouchListener(smallBitmap, index)
                this.removeView(currentImage)
                this.addView(smallBitmap, index)
                this.imageViews.set(index, smallBitmap)
            }
        }

        val largeBitmap = ImageView(this.getContext())
            .apply {
                setImageBitmap(incomingBitmap)
                setScaleType(if (collageType == CollageType.FREE_STYLE) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.MATRIX)
                setTag(Matrix())
            }

        if (!largeBitmap.isLaidOut() || largeBitmap.isLayoutRequested()) {
            largeBitmap.addOnLayoutChangeListener(ViewLayoutListener(largeBitmap, this, largeBitmap.getTag() as Matrix))
        } else {
            val matrix = fitMatrix(
                largeBitmap.getWidth(), largeBitmap.getHeight(),
                largeBitmap.getDrawable().getIntrinsicWidth(),
                largeBitmap.getDrawable().getIntrinsicHeight()
            )
            (largeBitmap.getTag() as Matrix).set(matrix)
            largeBitmap.setImageMatrix(matrix)
        }

        // Free style makes one slot per view including the new one and uses the last slot, falling
        // back to the centre. Example: 1000×800 at (0.3, 0.6) gives centre 300,480 and a 250
        // square at left 175, top 355, clamped within 0..750 and 0..550. The requestLayout below
        // runs onLayout with freeStyleLaidOut false, which places every view again.
        if (this.collageType == CollageType.FREE_STYLE) {
            this.positions = randomPositions(this.imageViews.size + 1)
            this.freeStyleLaidOut = false
            val pos: Triple<Float, Float, Int> =
                this.positions.getOrNull(this.imageViews.size) ?: Triple(center, center, 0)
            val x = (this.getWidth() * pos.first).toInt()
            val y = (this.getHeight() * pos.second).toInt()
            val rotation = pos.third
            val startSize = this.getWidth() / 4
            val halfSize = startSize / 2

            val startLeft = (x - halfSize).coerceIn(
                0,
                this.getWidth() - startSize
            )
            val startTop = (y - halfSize).coerceIn(
                0,
                this.getHeight() - startSize
            )
            largeBitmap.layout(startLeft, startTop, startLeft + startSize, startSize + startTop)
            largeBitmap.setRotation(rotation.toFloat())
        }

        // The index is the current count, which is the slot the view takes when it is added next.
        attachTouchListener(largeBitmap, this.imageViews.size)
        this.imageViews.add(largeBitmap)
        this.addView(largeBitmap)
        this.applyOutlines()
        this.applyBorders()
        this.updateLayoutStrategy()
        this.requestLayout()
        post(LayoutRunnable(this, 2))
        val afterListener = this.addListener
        if (afterListener != null) {
            val imageCount = this.imageViews.size
            val imageViewStickerStaticActivity: CollageMakerHatakiActivity =
                (afterListener as CollageMakerCallbacks).activity
            imageViewStickerStaticActivity.viewModel.imageCount
                .postValue(imageCount)
            // Adding a photo in the "Photo Collage" function switches both this layout and the
            // view model back to TYPE_1. setCollageType then rebuilds all views through setImages.
            if (imageViewStickerStaticActivity.typeFunction == "Photo Collage") {
                val collageLayout =
                    imageViewStickerStaticActivity.binding.dynamicPhotoLayout
                val photoCollageType = CollageType.TYPE_1
                collageLayout.setCollageType(photoCollageType)
                imageViewStickerStaticActivity.viewModel.collageType
                    .setValue(photoCollageType)
            }
        }
    }

    /**
     * BorderView photos get the width and colour as properties. Every other view gets a new
     * stroked GradientDrawable as its foreground, which replaces whatever foreground it had,
     * selection highlight included.
     */
    fun applyBorders() {
        for (imageView in this.imageViews) {
            if (imageView is BorderView) {
                val maskedView = imageView
                maskedView.borderWidth = this.itemBorderWidth.toFloat()
                maskedView.borderColor = this.itemBorderColor
            } else {
                val borderDrawable = GradientDrawable()
                borderDrawable.setStroke(this.itemBorderWidth, this.itemBorderColor)
                borderDrawable.setCornerRadius(this.cornerRadius.toFloat())
                imageView.setForeground(borderDrawable)
            }
        }
    }

    /**
     * Clips each photo to the outline from OutlineProvider. invalidateOutline makes a changed
     * corner radius or size take effect.
     */
    fun applyOutlines() {
        for (imageViewApply in this.imageViews) {
            imageViewApply.setClipToOutline(true)
            imageViewApply.setOutlineProvider(
                OutlineProvider(this, 0)
            )
            imageViewApply.invalidateOutline()
        }
    }

    /**
     * Chooses the pattern from the current view count and collage type. setLayoutStrategy then
     * requests a new layout.
     */
    fun updateLayoutStrategy() {
        val imageCount = this.imageViews.size
        this.setLayoutStrategy(patternFactory.createPattern(imageCount, this.collageType))
    }

    /**
     * Shape 0 is a rectangle and colour 0 is transparent, so only the stroke shows. Padding equal
     * to the border width keeps content inside it.
     */
    fun createBorderDrawable(): GradientDrawable {
        val border = GradientDrawable()
        border.setShape(0)
        border.setColor(0)
        border.setStroke(this.itemBorderWidth, this.itemBorderColor)
        border.setCornerRadius(this.cornerRadius.toFloat())
        val padding = this.itemBorderWidth
        border.setPadding(padding, padding, padding, padding)
        return border
    }

    /**
     * On a down event, handleTouchDown decides the outcome: any non-null result takes the gesture
     * from the photos. Later events are taken only while a component is being dragged. The down
     * time is recorded so onTouchEvent does not repeat the handling.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val action = ev?.actionMasked
        // A down event is taken when it hits a component; later events while a component is dragged.
        val consume = if (action == null || action != 0) dragComponent != null else handleTouchDown(
            ev!!
        ) != null
        if (action == 0) this.handledDownTime = ev!!.downTime
        // When nothing is taken, component focus is cleared and the photos receive the touch.
        if (!consume) {
            clearComponentFocus()
            return consume
        }
        // Taking the gesture for a component clears the photo selection: the highlight foreground
        // is removed outright, the handles go, and the fallback screen is requested.
        if (this.selectedView != null) {
            selectedView!!.setForeground(null)
        }
        this.selectedView = null
        for (handleListener in this.handleViews) removeView(handleListener)
        this.handleViews.clear()
        val fallbackListener = this.imageSelectedListener
        if (fallbackListener != null) {
            (fallbackListener as CollageMakerCallbacks).showFallbackFragment()
        }
        return consume
    }

    /**
     * Free style places each view once per reset, at a random slot. Grid types pass the inner
     * rectangle and item margin to the strategy's placer. Outlines are reapplied because the sizes
     * may have changed.
     */
    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        if (this.collageType == CollageType.FREE_STYLE) {
            if (!(this.freeStyleLaidOut)) {
                this.positions = randomPositions(this.imageViews.size)
                for ((index, view) in this.imageViews.withIndex()) {
                    val pos: Triple<Float, Float, Int>? = positions.getOrNull(index)
                    if (pos != null) {
                        val (x, y, rotation) = pos
                        val actualX = (this.getWidth() * x).toInt()
                        val actualY = (this.getHeight() * y).toInt()
                        val bitmap = view.drawable?.toBitmap()
                        if (bitmap != null) {
                            // Width shrinks as photos are added: 90% of the layout, divided by (n
                            // − 1) × 0.35 + 1, with a floor of 60. Example: width 1000 and 3
                            // photos give 900 / 1.7 = 529.
                            val maxWidth = (this.getWidth() * 0.9).toInt()
                            var imageCount = this.imageViews.size
                            if (imageCount < 1) {
                                imageCount = 1
                            }
                            var scaledWidth =
                                (maxWidth * (1.0f / ((imageCount - 1) * 0.35f + 1.0f))).toInt()
                            if (scaledWidth < 60) {
                                scaledWidth = 60
                            }
                            // The longer side keeps the computed size. Example: a 400×300 bitmap
                            // at 529 becomes 529×396, and a 300×400 bitmap becomes 396×529.
                            val aspect = bitmap.width.toFloat() / bitmap.height
                            val scaledHeight: Int
                            if (aspect > 1f) {
                                scaledHeight = (scaledWidth / aspect).toInt()
                            } else {
                                scaledHeight = scaledWidth
                                scaledWidth = (scaledWidth * aspect).toInt()
                            }
                            // Clamped so the view stays inside the layout. One larger than the
                            // layout is pinned at 0.
                            val childLeft =
                                (actualX - scaledWidth / 2).coerceAtMost(this.getWidth() - scaledWidth).coerceAtLeast(0)
                            val childTop = (actualY - scaledHeight / 2).coerceAtMost(
                                this.getHeight() - scaledHeight
                            ).coerceAtLeast(0)
                            view.layout(childLeft, childTop, scaledWidth + childLeft, scaledHeight + childTop)
                            view.setRotation(rotation.toFloat())
                        }
                    }
                }

                this.freeStyleLaidOut = true
            }
        } else {
            val margin = this.outerMargin
            // The photo area is inset by outerMargin on all four sides.
            val layoutRight = this.getWidth() - this.outerMargin
            val layoutBottom = this.getHeight() - this.outerMargin
            if (!(this.layoutDirtyFlag)) {
                val currentLayoutStrategy = this.getLayoutStrategy() as DynamicLayoutStrategy
                currentLayoutStrategy.placer(
                    this,
                    margin,
                    margin,
                    layoutRight,
                    layoutBottom,
                    this.itemMargin
                )
            }
        }
        this.applyOutlines()
    }

    /**
     * Height is capped at 480 dp. Width comes from the spec, and height from the inner width
     * divided by the ratio value plus margins. Example at density 3 (cap 1440) with width 1080 and
     * no margin: value 1.5 gives 1080×720. Value 0.5 would need 2160, so the layout becomes
     * height-limited at 720×1440. The sizer always gets the inner size.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val width = View.MeasureSpec.getSize(widthSpec)
        val defaultSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 480f, resources.getDisplayMetrics()
        ).toInt()
        var height = View.MeasureSpec.getSize(heightSpec)
        if (height > defaultSize) {
            height = defaultSize
        }
        val margins = this.outerMargin * 2
        val newWidth = width - margins
        val aspect = this.aspectRatioValue.value
        val calculatedHeight = (newWidth / aspect).toInt()
        val fullHeight = margins + calculatedHeight
        if (fullHeight > height) {
            val newHeight = height - margins
            val fromHeight = (newHeight * aspect).toInt()
            this.setMeasuredDimension(margins + fromHeight, height)
            val currentLayoutStrategy = this.getLayoutStrategy() as DynamicLayoutStrategy
            currentLayoutStrategy.sizer.invoke(
                this,
                fromHeight,
                newHeight,
                this.itemMargin
            )
            return
        }
        this.setMeasuredDimension(width, fullHeight)
        val currentLayoutStrategy = this.getLayoutStrategy() as DynamicLayoutStrategy
        currentLayoutStrategy.sizer.invoke(
            this,
            newWidth,
            calculatedHeight,
            this.itemMargin
        )
    }

    /**
     * An eyedropper mode samples the background on move events only and sends the colour on.
     * Otherwise the event drives component focus, dragging, pinching and single-handle rotation.
     * Every path returns true, so this view keeps the whole gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (this.isBackgroundColorPicking && event.action == 2) {
            val color = colorAt(event.x.toInt(), event.y.toInt())
            if (color != null) {
                // colorAt yields "#RRGGBB" with the alpha removed, so the parsed colour is always
                // opaque.
                val colorInt = Color.parseColor(color)
                val consumer = this.backgroundColorConsumer
                consumer?.invoke(colorInt)

                // The background becomes a plain colour, no longer a BitmapDrawable. Later moves
                // in the same pick find no bitmap in colorAt and pick nothing.
                this.setBackgroundColor(colorInt)
                return true
            }
        } else if (this.isOverlayColorPicking && event.action == 2) {
            val color = colorAt(event.x.toInt(), event.y.toInt())
            if (color != null) {
                val colorInt = Color.parseColor(color)
                val callback = this.overlayColorConsumer
                if (callback != null) {
                    callback.invoke(colorInt)
                    return true
                }

            }
        } else if (this.isFrameColorPicking && event.action == 2) {
            val color = colorAt(event.x.toInt(), event.y.toInt())
            if (color != null) {
                val colorInt = Color.parseColor(color)
                val action = this.frameColorHandler
                if (action != null) {
                    action.invoke(colorInt)
                    return true
                }

            }
        } else if (this.isBorderColorPicking && event.action == 2) {
            val color = colorAt(event.x.toInt(), event.y.toInt())
            if (color != null) {
                val colorInt = Color.parseColor(color)
                val action = this.borderColorHandler
                if (action != null) {
                    action.invoke(colorInt)
                    return true
                }

            }
        } else if (this.isPrimaryColorPicking && event.action == 2) {
            val color = colorAt(event.x.toInt(), event.y.toInt())
            if (color != null) {
                val colorInt = Color.parseColor(color)
                val action = this.primaryColorHandler
                if (action != null) {
                    action.invoke(colorInt)
                    return true
                }

            }
        } else {
            event.y
            val componentY = 0
            val nonDeletedComponents = this.components
            for (component in nonDeletedComponents) component.onAttached(
                this
            )
            val actionY = componentY + event.y
            for (component in nonDeletedComponents) component.onAttached(
                this
            )
            this.focusedComponent?.onAttached(this)
            val actionDown = event.actionMasked
            // Down: the topmost component under the finger takes focus and lock. handleTouchDown
            // runs only when onInterceptTouchEvent has not already processed this same down.
            if (actionDown == 0) {
                var focusedComponentTemp: BaseComponent? = null
                val iterator = nonDeletedComponents.listIterator(nonDeletedComponents.size)
                while (iterator.hasPrevious()) {
                    val component = iterator.previous()
                    if (component.containsPoint(
                            event.x,
                            actionY
                        )
                    ) {
                        focusedComponentTemp = component
                        break
                    }
                }

                if (focusedComponentTemp != null) {
                    val oldFocused = this.focusedComponent
                    oldFocused?.locked = false
                    this.focusedComponent = focusedComponentTemp
                    focusedComponentTemp.locked = true
                    this.invalidate()
                    if (event.downTime != this.handledDownTime) handleTouchDown(event)
                }
                return true
            } else {
                val isMultiSelectGroup = this.groupComponents
                // Up: at most one snapshot is recorded for the whole gesture. Releasing on the
                // dragged component selects it, or adds it to the group in multi-select. Releasing
                // elsewhere clears focus, leaves multi-select and returns the bottom panel to the
                // main function screen.
                if (actionDown == 1) {
                    if (this.pendingUpdate) {
                        this.pendingUpdate = false
                        this.pushUndoState()
                    }
                    when (this.drawMode) {
                        DrawMode.ZOOM_AND_ROTATION, DrawMode.ZOOM_AND_ROTATION_SINGLE -> {
                        }

                        else -> {
                            if (this.dragComponent != null && this.dragComponent!!.containsPoint(
                                    event.x,
                                    event.y + 0f
                                )
                            ) {
                                for (component in nonDeletedComponents) component.locked = false
                                if (this.isMultiSelect) {
                                    // A member is added only once, and its delete and duplicate
                                    // items are appended so the parallel lists stay aligned with
                                    // the group.
                                    val groupIds = isMultiSelectGroup.map { it2 -> it2.id }
                                    if (!(groupIds.contains(
                                            this.dragComponent?.id
                                        ))
                                    ) {
                                        val draggedComp = dragComponent
                                        draggedComp?.locked = true
                                        isMultiSelectGroup.add(draggedComp!!)
                                        deleteHitItems.add(DrawableItem(this.deleteHandle.drawable))
                                        duplicateHitItems.add(
                                            DrawableItem(this.duplicateHandle.drawable)
                                        )
                                    }

                                } else {

                                    this.focusedComponent = dragComponent
                                    focusedComponent?.locked = true
                                    this.focusedComponent?.getCenter(this.tempPoint)
                                    val mainListener = this.selectionListener

                                    if (mainListener != null) {
                                        val listener_handler = mainListener as CollageSelectionHandler
                                        listener_handler.onComponentSelected(
                                            this.focusedComponent!!
                                        )
                                    }

                                }
                            } else {
                                this.focusedComponent?.locked = false
                                this.focusedComponent = null
                                if (this.isMultiSelect) {
                                    this.setMultiSelect(false)
                                }

                                val listen = this.selectionListener

                                if (listen != null) {
                                    val mainActivity: CollageMakerHatakiActivity =
                                        (listen as CollageSelectionHandler).activity

                                    val currentFragment = mainActivity.getSupportFragmentManager()
                                        .findFragmentById(R.id.fr_bottom_function)

                                    // During the first load of the background screen the panel is
                                    // left in place. Otherwise any screen other than
                                    // MainFunctionFragment is replaced by it and background colour
                                    // picking is switched off.
                                    if (currentFragment is BackgroundFragment && BackgroundFragment.isFirstLoad) {
                                        Log.v("TAG", "Color Fragment ")
                                    } else if (currentFragment !is MainFunctionFragment) {
                                        val supportFragmentManager =
                                            mainActivity.getSupportFragmentManager()

                                        val fragmentTransaction =
                                            supportFragmentManager.beginTransaction()

                                        fragmentTransaction.replace(
                                            R.id.fr_bottom_function, MainFunctionFragment()
                                        )
                                        fragmentTransaction.commit()

                                        mainActivity.binding
                                            .dynamicPhotoLayout.isBackgroundColorPicking = false
                                    }
                                }
                            }
                        }
                    }
                    this.dragComponent = null
                    this.lastDistance = 0f
                    this.drawMode = DrawMode.NONE
                    this.invalidate()
                    this.performClick()
                    return true
                } else if (actionDown != 2) {
                    // Pointer-down is action 5. Other actions are passed to the base class. A
                    // second finger on the focused component starts a pinch by recording the span
                    // and angle between the two fingers.
                    if (actionDown != 5) {
                        super.onTouchEvent(event)
                        return true
                    }

                    if (this.focusedComponent != null && this.focusedComponent!!.containsPoint(
                            event.getX(1),
                            event.getY(1) + 0f
                        )
                    ) {
                        val lastT: Float =
                            if (event.pointerCount < 2) 0.0f else distance(
                                event.getX(0),
                                event.getY(0),
                                event.getX(1),
                                event.getY(1)
                            )
                        this.lastDistance = lastT
                        var startAngle = 0f
                        if (event.pointerCount >= 2) {
                            val getx0 = event.getX(0)
                            val gety0 = event.getY(0)
                            val getx1 = event.getX(1)
                            val gety1 = event.getY(1)
                            startAngle = Math.toDegrees(
                                Math.atan2(
                                    (gety0 - gety1).toDouble(),
                                    (getx0 - getx1).toDouble()
                                )
                            ).toFloat()
                        }
                        this.lastAngle = startAngle
                        this.drawMode = DrawMode.ZOOM_AND_ROTATION
                        return true
                    }
                } else {
                    // A drag of a group member in multi-select moves every member by the same
                    // delta.
                    val groupComponentId = isMultiSelectGroup.map { component -> component.id }
                    val groupContainsDrag = groupComponentId.contains(
                        dragComponent?.id
                    )
                    if (groupContainsDrag && this.isMultiSelect) {
                        val moveY = event.y + 0f
                        for (component in isMultiSelectGroup) {
                            shiftHorizontal(event.x - lastTouchX, component)
                            shiftVertical(moveY - lastTouchY, component)
                        }
                        lastTouchX = event.x
                        lastTouchY = moveY
                        invalidate()
                        return true
                    }
                    val focusedTemp =
                        focusedComponent
                    if (focusedTemp != null) {
                        // Single-handle mode scales by the ratio of new to old distance from the
                        // centre held in tempPoint and rotates by the change in angle. Example:
                        // distance 100 → 120 scales by 1.2.
                        if (drawMode == DrawMode.ZOOM_AND_ROTATION_SINGLE) {
                            pendingUpdate = true
                            val moveY = event.y + componentY
                            val lastdis =
                                distance(
                                    tempPoint.x,
                                    tempPoint.y,
                                    event.x,
                                    moveY
                                )
                            scaleComponent(this, Math.abs(lastdis / lastDistance))
                            lastDistance = lastdis
                            val newAngle = Math.toDegrees(
                                Math.atan2(
                                    (tempPoint.y - moveY).toDouble(),
                                    (tempPoint.x - event.x).toDouble()
                                )
                            ).toFloat()
                            rotateComponent(this, newAngle - lastAngle)
                            lastAngle = newAngle
                            invalidate()
                            return true
                        } else if (focusedTemp == dragComponent) {
                            pendingUpdate = true
                            val ordinal = drawMode.ordinal
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    pendingUpdate = true
                                } else {
                                    var lastT2: Float
                                    val lastT22 =
                                        if (event.pointerCount < 2) 0.0f else distance(
                                            event.getX(0),
                                            event.getY(0),
                                            event.getX(1),
                                            event.getY(1)
                                        )
                                    scaleComponent(this, Math.abs(lastT22 / lastDistance))
                                    lastDistance = lastT22
                                    if (event.pointerCount >= 2) {
                                        if (event.pointerCount >= 2) {
                                            lastT2 = Math.toDegrees(
                                                Math.atan2(
                                                    (event.getY(0) - event.getY(1)).toDouble(),
                                                    (event.getX(
                                                        0
                                                    ) - event.getX(1)).toDouble()
                                                )
                                            )
                                                .toFloat()
                                        } else {
                                            lastT2 = 0.0f
                                        }
                                        rotateComponent(this, lastT2 - lastAngle)
                                        lastAngle = lastT2
                                    }
                                }
                            } else {
                                val focusedComponentTemp = this.focusedComponent!!
                                val moveY = event.y + 0f
                                this.shiftHorizontal(event.x - this.lastTouchX, focusedComponentTemp)
                                this.shiftVertical(
                                    moveY - this.lastTouchY,
                                    focusedComponentTemp
                                )
                                focusedComponentTemp.getCenter(this.tempPoint)
                                this.lastTouchX = event.x
                                this.lastTouchY = moveY
                            }
                            this.invalidate()
                            return true
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Stacks the stroked border under the bg_image_border drawable. Later layers paint over
     * earlier ones.
     */
    fun createLayerDrawable(): LayerDrawable {
        return LayerDrawable(
            arrayOf<Drawable?>(
                this.createBorderDrawable(),
                ContextCompat.getDrawable(getContext(), R.drawable.bg_image_border)
            )
        )
    }

    /**
     * The mode is accepted only with more than one component. Turning it off empties the group and
     * its parallel handle lists.
     */
    fun setMultiSelect(isMulti: Boolean) {
        val z = isMulti && components.size > 1
        this.isMultiSelect = z
        if (!(z)) {
            this.groupComponents.clear()
            this.deleteHitItems.clear()
            this.duplicateHitItems.clear()
        }
        this.invalidate()
    }

    fun setAddListener(listener: AddListener) {
        this.addListener = listener
    }

    fun setBitmapListener(listener: BitmapListener) {
        this.bitmapListener = listener
    }

    /**
     * Blurs a copy of backgroundBitmap rather than the shown drawable, so repeated calls do not
     * compound: each call starts again from the unblurred source. The radius is clamped to 1..25,
     * the range ScriptIntrinsicBlur accepts. Errors are printed and the background is left
     * unchanged.
     */
    fun setBlur(radius: Int) {
        val currentBitmap = this.backgroundBitmap
        if (currentBitmap == null || currentBitmap.isRecycled()) return
        val radiusUpdate: Int = radius.coerceIn(1, 25)
        try {
            val radiusF = radiusUpdate.toFloat()

            val blurred: Bitmap
            if (Build.VERSION.SDK_INT >= 31) {
                val bitmapPaint = Bitmap.Config.ARGB_8888
                val mClearListener = currentBitmap.copy(bitmapPaint, true)
                blurred = Bitmap.createBitmap(
                    mClearListener.width, mClearListener.height, bitmapPaint
                )
                val renderScript = RenderScript.create(context)
                val allocationInput = Allocation.createFromBitmap(renderScript, mClearListener)
                val allocationOutput = Allocation.createFromBitmap(renderScript, blurred)
                val scriptBlur = ScriptIntrinsicBlur.create(
                    renderScript, Element.U8_4(renderScript)
                )
                scriptBlur.setRadius(radiusF)
                scriptBlur.setInput(allocationInput)
                scriptBlur.forEach(allocationOutput)
                allocationOutput.copyTo(blurred)
                renderScript.destroy()
            } else {
                val afterBitMapPaint = Bitmap.Config.ARGB_8888
                val mClearListener = currentBitmap.copy(afterBitMapPaint, true)
                blurred = Bitmap.createBitmap(
                    mClearListener.width, mClearListener.height, afterBitMapPaint
                )
                val afterRenderScript = RenderScript.create(context)
                val afterAllocationInput =
                    Allocation.createFromBitmap(afterRenderScript, mClearListener)
                val afterAllocationOutput =
                    Allocation.createFromBitmap(afterRenderScript, blurred)
                val afterScriptBlur = ScriptIntrinsicBlur.create(
                    afterRenderScript, Element.U8_4(afterRenderScript)
                )
                afterScriptBlur.setRadius(radiusF)
                afterScriptBlur.setInput(afterAllocationInput)
                afterScriptBlur.forEach(afterAllocationOutput)
                afterAllocationOutput.copyTo(blurred)
                afterRenderScript.destroy()
            }
            this.setBackground(BitmapDrawable(resources, blurred))
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    /**
     * Rebuilds the photo views from their current bitmaps so the new type can pick shapes and a
     * strategy. A view whose drawable is not a BitmapDrawable is dropped.
     */
    fun setCollageType(value: CollageType) {
        this.collageType = value
        this.layoutDirtyFlag = false
        val imagesList = ArrayList<Bitmap>()

        for (mappedImage in this.imageViews) {
            val implicitDrawable = mappedImage.getDrawable() as? BitmapDrawable
            val bitmapFromDrawable = implicitDrawable?.bitmap
            if (bitmapFromDrawable != null) {
                imagesList.add(bitmapFromDrawable)
            }
        }

        this.setImages(imagesList, imagesList.size) {}
    }

    fun setDeleteListener(listener: DeleteListener) {
        this.deleteListener = listener
    }

    fun setDynamicPhotoListener(listener: DynamicPhotoListener) {
        this.dynamicPhotoListener = listener
    }

    fun setDynamicPhotoLogoListener(listener: LayoutListener) {
        this.selectionListener = listener
    }

    /**
     * Only free style rotates a whole frame. The angle is clamped to −180..180 and set as the
     * view's rotation rather than in its image matrix. The view keeps a Matrix tag either way.
     */
    fun setFrameRotation(angle: Int) {
        if (this.collageType != CollageType.FREE_STYLE) return
        val safeAngle = angle.coerceIn(-180, 180).toFloat()
        val currentMatrix = this.selectedView
        if (currentMatrix != null) {
            currentMatrix.setRotation(safeAngle)
            val frameRotationUpdate = currentMatrix.getTag() as? Matrix

            currentMatrix.setTag(
                frameRotationUpdate ?: Matrix()
            )
        }
    }

    fun setItemBorderColor(color: Int) {
        this.itemBorderColor = color
        this.applyBorders()
        this.invalidate()
    }

    /**
     * Maps 0..100 to 0..20 dp. Example: 50 gives 10 dp. Existing views are restyled through
     * applyBorders.
     */
    fun setItemBorderWidth(value: Int) {
        val safeValue = value.coerceIn(0, 100)
        this.itemBorderWidth = this.dp(
            (safeValue.toFloat() * 20.0f / 100.0f).toInt()
        )
        this.applyBorders()
    }

    /**
     * Maps 0..100 to 0..60 dp. Example: 25 gives 15 dp. Outlines and borders are both refreshed so
     * the clip and the stroke share the radius.
     */
    fun setItemCornerRadius(value: Int) {
        val safeValue = value.coerceIn(0, 100)
        this.cornerRadius = this.dp(
            (safeValue.toFloat() * 60.0f / 100.0f).toInt()
        )
        this.applyOutlines()
        this.applyBorders()
    }

    /**
     * Maps 0..100 to 0..30 dp and re-runs layout with the placer re-enabled.
     */
    fun setItemMargin(value: Int) {
        this.layoutDirtyFlag = false
        val itemMarginSize = value.coerceIn(0, 100)
        this.itemMargin = this.dp(
            (itemMarginSize.toFloat() * 30.0f / 100.0f).toInt()
        )
        this.requestLayout()
        post(LayoutRunnable(this, 4))
    }

    /**
     * Replaces all components and resets history to a single snapshot of the new set, so undo
     * cannot go past this point.
     */
    fun setLayerData(data: List<BaseComponent>) {
        this.components.clear()
        this.undoStack.clear()
        this.redoStack.clear()
        this.components.addAll(data)
        this.pushUndoState()
        this.invalidate()
    }

    fun setLayoutStrategy(layoutStrategy: LayoutStrategy) {
        this.layoutStrategyValue = layoutStrategy
        this.requestLayout()
        post(LayoutRunnable(this, 0))
    }

    fun setOnSwapComplete(callback: ((Boolean) -> Unit)?) {
        this.swapCompleteCallback = callback
    }

    /**
     * Maps 0..100 to 0..60 dp. Example: 50 gives 30 dp, which is 60 px at density 2.
     */
    fun setOuterMargin(value: Int) {
        this.layoutDirtyFlag = false
        val outerMarginValue = value.coerceIn(0, 100)
        this.outerMargin = this.dp((outerMarginValue.toFloat() * 60.0f / 100.0f).toInt())
        this.requestLayout()
        post(LayoutRunnable(this, 6))
    }

    fun setimageSelectedListener(listener: ImageSelectedListener) {
        this.imageSelectedListener = listener
    }

    /**
     * A null from the factory changes nothing. Otherwise the result replaces the component with
     * the same id or goes on top, without an undo snapshot.
     */
    fun addComponentFrom(create: () -> BaseComponent?) {
        val newComponent = create() ?: return
        val oldIndex = components.indexOfFirst { it.id == newComponent.id }
        if (oldIndex == -1) {
            components.add(newComponent)
        } else {
            components[oldIndex] = newComponent
        }

        this.invalidate()
    }

    /**
     * Maps view coordinates proportionally onto the background bitmap. Example: a 1000-wide view
     * over a 100-wide bitmap maps x 555 to 55. Null comes back when the background is not a
     * BitmapDrawable or the point lies outside either bounds.
     */
    fun colorAt(x: Int, y: Int): String? {
        val currentImage = background
        val bitmapFromDrawable = currentImage as? BitmapDrawable
        val bitmap = bitmapFromDrawable?.bitmap ?: return null

        if (x < 0 || x >= width || y < 0 || y >= height) return null

        val imageX = (x.toFloat() / this.getWidth() * bitmap.width).toInt()
        val imageY = (y.toFloat() / this.getHeight() * bitmap.height).toInt()

        if (imageX < 0 || imageX >= bitmap.width || imageY < 0 || imageY >= bitmap.height) return null

        val selectedPixel = bitmap.getPixel(imageX, imageY)
        return String.format("#%06X", selectedPixel and 16777215)
    }

    /**
     * Euclidean distance, computed in double and returned as Float.
     */
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val dx = (x1 - x2).toDouble()
        val dy = (y1 - y2).toDouble()
        return sqrt(dy * dy + dx * dx).toFloat()
    }

    /**
     * Resets the item's matrix so it is centred on (x, y), then draws it. The matrix keeps that
     * position after drawing.
     */
    fun drawHandle(
        canvas: Canvas,
        item: DrawableItem,
        x: Float,
        y: Float
    ) {
        item.matrix.reset()
        item.matrix.postTranslate(
            x - item.width / 2f,
            y - item.height / 2f
        )
        item.draw(canvas)
    }

    /**
     * True when a sits directly below b: a's top lies within 10 px of b.bottom plus the margin,
     * and the two overlap horizontally. Example: margin 12, b.bottom 400 and a.top 410 give 2.
     */
    fun isBelowNeighbor(a: ImageView, b: ImageView): Boolean {
        return a != b
                && Math.abs(a.top - b.bottom - this.itemMargin) < 10
                && a.right > b.left
                && a.left < b.right
    }

    /**
     * Mirror of isBelowNeighbor: true when a sits directly above b with a margin-sized gap and
     * horizontal overlap.
     */
    fun isAboveNeighbor(a: ImageView, b: ImageView): Boolean {
        return a != b
                && Math.abs(b.top - a.bottom - this.itemMargin) < 10
                && a.right > b.left
                && a.left < b.right
    }

    /**
     * Strict overlap, so views that only touch at an edge do not count.
     */
    fun overlapsVertically(a: ImageView, b: ImageView): Boolean {
        return a.bottom > b.top && a.top < b.bottom
    }

    /**
     * A step is refused when it would take the scale outside 0.25..4 or when the factor is NaN or
     * zero. Example: scale 3.5 × 1.2 = 4.2 is ignored. A previous span of 0 gives an infinite or
     * NaN factor, so that step is dropped.
     */
    fun scaleComponent(layout: DynamicPhotoLayout, factor: Float) {
        val focused = layout.focusedComponent ?: return
        val newScale = focused.scale * factor
        if (newScale > 4.0f || newScale < 0.25f || factor.isNaN()) return
        if (factor == 0.0f) return
        focused.getCenter(layout.tempPoint)
        val pointX = layout.tempPoint.x
        val pointY = layout.tempPoint.y
        focused.matrix.postScale(factor, factor, pointX, pointY)
        layout.invalidate()
    }

    /**
     * Rotates around the component's current centre, which is reloaded into tempPoint first.
     */
    fun rotateComponent(layout: DynamicPhotoLayout, angleDegrees: Float) {
        val focused = layout.focusedComponent ?: return
        focused.getCenter(layout.tempPoint)
        focused.matrix.postRotate(angleDegrees, layout.tempPoint.x, layout.tempPoint.y)
        layout.invalidate()
    }

    companion object {
        /**
         * Generates 30 free-style slots in 0.2..0.8, each at least 0.25 from the others, within
         * 1000 attempts. Any shortfall is filled with unspaced points in the same range. Rotation
         * is a whole number from −30 to 30 inclusive.
         */
        fun randomPositions(): ArrayList<Triple<Float, Float, Int>> {
            val list = ArrayList<Triple<Float, Float, Int>>()
            val h_list = 0.2f
            val half_list = 1f - h_list * 2f
            var tries = 0
            while (list.size < 30 && tries < 1000) {
                val x = (h_list + Math.random() * half_list).toFloat()
                val y = (h_list + Math.random() * half_list).toFloat()
                val rotation = (-30..30).random()
                val tooClose = list.any { (px, py, _) ->
                    sqrt((x - px) * (x - px) + (y - py) * (y - py)) < 0.25f
                }
                if (!tooClose) list.add(Triple(x, y, rotation))
                tries++
            }
            while (list.size < 30) list.add(
                Triple(
                    (h_list + Math.random() * half_list).toFloat(),
                    (h_list + Math.random() * half_list).toFloat(),
                    (-30..30).random()
                )
            )
            return list
        }

        /**
         * Same as the version above but with a count, a 0.15 spacing and a wider 0.1..0.9 range
         * for fallback points. A count of 0 or less returns an empty list.
         */
        fun randomPositions(maxCount: Int): ArrayList<Triple<Float, Float, Int>> {
            val list = ArrayList<Triple<Float, Float, Int>>()
            val h_list = 0.2f
            val half_list = 1f - h_list * 2f
            var tries = 0
            while (list.size < maxCount && tries < 1000) {
                val x = (h_list + Math.random() * half_list).toFloat()
                val y = (h_list + Math.random() * half_list).toFloat()
                val rotation = (-30..30).random()
                val tooClose = list.any { (px, py, _) ->
                    sqrt((x - px) * (x - px) + (y - py) * (y - py)) < 0.15f
                }
                if (!tooClose) list.add(Triple(x, y, rotation))
                tries++
            }
            while (list.size < maxCount) list.add(
                Triple(
                    (0.1f + Math.random() * 0.8f).toFloat(),
                    (0.1f + Math.random() * 0.8f).toFloat(),
                    (-30..30).random()
                )
            )
            return list
        }

        /**
         * Centre-crop fit: the larger scale makes the image cover the view, and the overflow is
         * split evenly. Example: view 300×300, image 600×400 gives scales 0.5 and 0.75, so 0.75 is
         * used. The image becomes 450×300, shifted by dx −75 and dy 0.
         */
        fun fitMatrix(
            viewW: Int,
            viewH: Int,
            imageW: Int,
            imageH: Int
        ): Matrix {
            val m = Matrix()
            val scale = max(
                viewW.toFloat() / imageW,
                viewH.toFloat() / imageH
            )
            m.setScale(scale, scale)
            val dx = (viewW - imageW * scale) / 2f
            val dy = (viewH - imageH * scale) / 2f
            m.postTranslate(dx, dy)
            return m
        }
    }
}
