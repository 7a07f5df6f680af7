/*
 * Runs the photo editor. onBeforeLayout reads the photo URI and connects each LiveData to a
 * numbered PhotoEditHandler or PhotoEditCallback. It posts loadPhoto so the canvas view is
 * measured before the photo is fitted to it. The photo is held in two bitmaps:
 * originalBitmapHataki is the base that filters render from, and filteredBitmapHataki is what the
 * background layer of logoView shows. The AdjustCallback filter calls render from the original, so
 * a new filter replaces the previous one instead of stacking, and the result goes through
 * background(). The menu and panel state is reset by resetComponents, refreshMenu and
 * selectMenuItem, which rebuild the menu list with new selection flags.
 */
package com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity

import app.layer.BackgroundLayer
import app.layer.FillType
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.brush.DrawChangeListener
import app.editor.callback.AdjustCallback
import app.editor.listener.AdjustImageFragment
import app.layer.DrawView
import app.editor.listener.MenuActionHandler
import app.editor.listener.TextEditListener
import app.editor.listener.TextStyleFragment
import app.editor.listener.TextEditFragment
import app.layer.TextLayer
import androidx.activity.result.contract.ActivityResultContracts
import app.editor.tools.FilterModel
import app.gpu.FilterRenderer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import com.bumptech.glide.Glide
import app.adapter.CardItemAdapter
import app.adapter.ImageItemAdapter
import app.adapter.TextItemAdapter
import app.border.AiArtViewModel
import app.border.BackgroundLoadTask
import app.border.CollageLoadTask
import app.border.StickerLoadTask
import app.photoedit.PhotoEditCallback
import app.language.BackPressedCallback
import app.photoedit.PhotoEditHandler
import app.editor.listener.EditBackgroundFragment
import app.bitmap.BitmapScaler
import app.photoedit.LoadItemsCoroutine
import app.editor.adapter.LayerAdapter
import app.photoedit.PhotoResultCallback
import app.ui.adapter.BrushAdapter
import app.ui.adapter.FilterAdapter
import app.ui.adapter.TextAdapter
import app.ui.selector.EffectAdapter
import app.ui.selector.LabelAdapter
import app.ui.selector.FilterAdapter as ToolFilterAdapter
import org.koin.android.ext.android.inject
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import app.config.BackgroundConfig
import app.config.DrawMode
import ui.binding.EditorBinding
import app.dialog.LoadingDialog
import app.language.FunctionCallbackWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.photoedit.PhotoEditAction
import app.photoedit.PhotoEditInflater
import app.editor.adapter.MenuAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.model2.MenuItem
import app.model2.EditStateChild
import app.ads2.AppAdManager
import app.collage2.Collage
import app.adjust.AdjustViewModel
import app.ui.BaseActivity
import app.editor.layer.BaseComponent

class PhotoEditHatakiActivity :
    BaseActivity<EditorBinding>(PhotoEditInflater.inflaterInstance),
    AdjustCallback, TextEditListener, DrawChangeListener {

    companion object {
        const val DEFAULT_INT = 0

        /**
         * Hàm tiện ích để tính toán tỷ lệ thu phóng.
         */
        @JvmStatic
        fun calculateScale(
            activity: PhotoEditHatakiActivity,
            component: BaseComponent
        ): Float {
            // Maps a layer's scale onto a 0..1 value with scale 1 at the midpoint: 0.25..1 spreads
            // over 0..0.5, and 1..4 spreads over 0.5..1. For example, 0.625 gives 0.375/0.75*0.5 =
            // 0.25, and 2.5 gives 0.5 + 1.5/3*0.5 = 0.75. Scales outside 0.25..4 give values
            // outside 0..1.
            val scale = component.scale
            return if (scale < 1.0f) {
                (scale - 0.25f) / (1f - 0.25f) * 0.5f
            } else {
                0.5f + (scale - 1f) / (4.0f - 1f) * 0.5f
            }
        }

        /**
         * Áp dụng ColorMatrix để tạo hiệu ứng cho Bitmap.
         */
        @JvmStatic
        fun applyColorMatrix(sourceBitmap: Bitmap, matrix: ColorMatrix): Bitmap {
            // Draws the source once through a ColorMatrixColorFilter into a new bitmap of the same
            // size and config, leaving the source untouched. A source whose config is null makes
            // the !! throw.
            val paint = Paint()
            paint.colorFilter = ColorMatrixColorFilter(matrix)
            val result =
                Bitmap.createBitmap(sourceBitmap.width, sourceBitmap.height, sourceBitmap.config!!)
            val canvas = Canvas(result)
            canvas.drawBitmap(sourceBitmap, 0f, 0f, paint)
            return result
        }
    }


    /**
     * Both launchers are registered at construction, before the activity starts: the remove-
     * background screen (its cut-out comes back) and the photo picker (a picked photo replaces the
     * one being edited).
     */
    val takePictureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PhotoResultCallback(this, 1)::onActivityResult)
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), PhotoResultCallback(this, 0)::onActivityResult)

    val viewModel: AdjustViewModel by viewModel()

    val editorViewModel: AiArtViewModel by inject()

    /**
     * backgroundBitmapLazy and loadingDialogLazy are built by PhotoEditAction the first time value
     * is read. setBackgroundBitmap and the loadingDialog getter read them.
     */
    val backgroundBitmapLazy = lazy(PhotoEditAction(this, 4))
    val optionAdapterLazy = lazy<Any> { LayerAdapter() }
    // ValueSupplier 16-22 and 26-27: the adapters of the frame, sticker and background catalogue
    // lists, built on first use.
    val brushAdapterLazy = lazy<Any> { BrushAdapter() }
    val textAdapterLazy = lazy<Any> { TextAdapter() }
    val filterAdapterLazy = lazy<Any> { FilterAdapter() }
    val imageItemAdapterLazy = lazy<Any> { ImageItemAdapter() }
    val textItemAdapterLazy = lazy<Any> { TextItemAdapter() }
    val cardItemAdapterLazy = lazy<Any> { CardItemAdapter() }
    val labelAdapterLazy = lazy<Any> { LabelAdapter() }
    val effectAdapterLazy = lazy<Any> { EffectAdapter() }
    val toolFilterAdapterLazy = lazy<Any> { ToolFilterAdapter() }
    val loadingDialogLazy = lazy(PhotoEditAction(this, 2))

    /**
     * Each typed getter casts its Any-typed lazy. The first read builds the adapter, and later
     * reads return the same instance.
     */
    val brushAdapter: BrushAdapter
        get() = brushAdapterLazy.value as BrushAdapter

    val filterAdapter: FilterAdapter
        get() = filterAdapterLazy.value as FilterAdapter

    val textAdapter: TextAdapter
        get() = textAdapterLazy.value as TextAdapter

    val effectAdapter: EffectAdapter
        get() = effectAdapterLazy.value as EffectAdapter

    val labelAdapter: LabelAdapter
        get() = labelAdapterLazy.value as LabelAdapter

    val toolFilterAdapter: ToolFilterAdapter
        get() = toolFilterAdapterLazy.value as ToolFilterAdapter

    val textItemAdapter: TextItemAdapter
        get() = textItemAdapterLazy.value as TextItemAdapter

    val imageItemAdapter: ImageItemAdapter
        get() = imageItemAdapterLazy.value as ImageItemAdapter

    val cardItemAdapter: CardItemAdapter
        get() = cardItemAdapterLazy.value as CardItemAdapter

    /**
     * This is a nullable cast, so the ?. calls on loadingDialog do nothing when the lazy produced
     * null.
     */
    val loadingDialog: LoadingDialog?
        get() = loadingDialogLazy.value as LoadingDialog?

    lateinit var originalBitmapHataki: Bitmap
    /**
     * loadPhoto sets both bitmaps, with filteredBitmapHataki starting as the same object as the
     * original. Reading either one before the photo has loaded throws; getCurrentBitmap avoids
     * this with isInitialized.
     */
    lateinit var filteredBitmapHataki: Bitmap

    var currentOptions: List<Any> = emptyList()

    var cachedBitmap: Bitmap? = null
    var cachedBitmapHataki: Bitmap? = null
    /**
     * While this is true, showComponent does not open the text panel for a text layer.
     */
    var isProcessing = false
    var isBusy = false
    var isEdited = false

    var selectedComponent: BaseComponent? = null
    /** The frame shown on the canvas (PhotoEditAdLambda), loaded again after a change is undone. */
    var overlayManager: Collage? = null
    /**
     * Kept so that applyFilters can render again at a new level. null means the original is shown.
     */
    var currentFilter: GPUImageFilter? = null

    var title: String? = null
    var currentLabel: String = ""
    var pendingText: String? = null
    var selectedColor: Int? = null
    var startX = 0f
    var startY = 0f

    lateinit var MenuItemHatakiAdapterHataki: MenuAdapter

    var homeUri: String? = null

    var drawMode: DrawMode = DrawMode.NONE

    // Read by the handlers: the canvas size the photo was fitted to, the draw panel's DrawView, the
    // tool the "none" buttons act on, the background before a change, and the layers kept aside
    // while the background is changed.
    var logoWidth = 0
    var rotationAngle = 0
    var emptyText = ""
    var typeFunction: String? = null
    var selectedIndex: Int? = null
    var originalBackgroundBitmap: Bitmap? = null
    var components: List<BaseComponent> = emptyList()
    val filterRenderer = FilterRenderer()
    var editHistory: DrawView? = null

    /**
     * Removes every fragment except EditBackgroundFragment through BitmapScaler.removeFragment and
     * then empties layoutContainer. It submits copies of the menu items with isSelected false, so
     * the adapter receives a new list instead of having its current items changed in place.
     */
    fun refreshMenu() {
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment !is EditBackgroundFragment) {
                BitmapScaler.removeFragment(this, fragment)
            }
        }
        MenuItemHatakiAdapterHataki.currentList.map { item ->
            item.copy(isSelected = false)
        }.also { menuList ->
            resetComponents()
            MenuItemHatakiAdapterHataki.submitList(menuList)
        }

    }

    fun clearComponentSelection() {
        val components = binding.logoView.getActualComponents()
        for (component in components) {
            component.selected = false
        }
        // The deselected components go to LoadItemsCoroutine on the main dispatcher within
        // lifecycleScope, so the job is cancelled when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) { LoadItemsCoroutine(this@PhotoEditHatakiActivity, components, null, 1).invoke(this, null) }
    }

    /** Takes the draw panel's DrawView off the canvas. */
    fun clearEditor() {
        editHistory?.let { binding.drawView.removeView(it) }
    }

    fun resetComponents() {
        // refreshMenu and selectMenuItem both call this before submitting the menu again, so no
        // panel view or draw mode is left over from the previous tool.
        binding.layoutContainer.removeAllViews()
        drawMode = DrawMode.NONE
    }

    fun selectMenuItem(type: EditStateChild) {
        resetComponents()
        // Only items whose type equals the given one come back selected. For example, TEXT marks
        // the text entry and clears all the others.
        MenuItemHatakiAdapterHataki.currentList.map { item ->
            item.copy(isSelected = type == item.type)
        }.also { menuList ->
            MenuItemHatakiAdapterHataki.submitList(menuList)
        }
    }

    fun setBackgroundBitmap(bitmap: Bitmap) {
        // The layer is built on the bitmap from backgroundBitmapLazy, or on the given bitmap when
        // that is null. Its background config always shows the given bitmap as an image fill, and
        // invalidate redraws the canvas.
        binding.logoView.backgroundComponent =
            BackgroundLayer((backgroundBitmapLazy.value as Bitmap?) ?: bitmap, context = this).apply {
                setBackground(
                    BackgroundConfig(
                        image = bitmap,
                        backgroundType = FillType.IMAGE
                    )
                )
            }
        binding.logoView.invalidate()
    }

    override fun setUndoEnabled(enabled: Boolean) {
        // Undo and redo state reach the buttons through LiveData. Assigning value off the main
        // thread throws, so this must be called on the main thread.
        if (enabled) {
            viewModel.undoEnabled.value = true
        } else {
            viewModel.undoEnabled.value = false
        }
    }

    override fun setRedoEnabled(enabled: Boolean) {
        if (enabled) {
            viewModel.redoEnabled.value = true
        } else {
            viewModel.redoEnabled.value = false
        }
    }

    override fun initViews() {
        binding.ivBack.tap(PhotoEditHandler(this, 0))
        binding.tvSave.tap(PhotoEditHandler(this, 1))
        // A tapped layer goes to showComponent (TaggedDelegate 28); any tap but one on a text layer
        // opens the layer menu.
        binding.logoView.onChangeListener = {
            binding.logoView.selectedComponent?.let { showComponent(it) }
            if (binding.logoView.selectedComponent !is TextLayer) PhotoEditAction(this, 0).invoke()
        }
        // Registered with this activity as the lifecycle owner, so the callback is active only
        // while the activity is at least STARTED and is removed when it is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 1))
    }

    override fun bindData() {
        // Each observer stops with this activity's lifecycle. editorEvent is observed twice, by
        // handlers 2 and 10, so both run on every value.
        viewModel.editorEvent.observe(this, FunctionCallbackWrapper(1, PhotoEditHandler(this, 2)))
        viewModel.toolEvent.observe(this, FunctionCallbackWrapper(1, PhotoEditHandler(this, 5)))
        viewModel.layerEvent.observe(this, FunctionCallbackWrapper(1, PhotoEditHandler(this, 6)))
        viewModel.componentEvent.observe(this, FunctionCallbackWrapper(1, PhotoEditHandler(this, 7)))
        viewModel.optionEvent.observe(this, FunctionCallbackWrapper(1, PhotoEditHandler(this, 8)))
        viewModel.selectionEvent.observe(this, FunctionCallbackWrapper(1, PhotoEditHandler(this, 9)))
        viewModel.editorEvent.observe(this, FunctionCallbackWrapper(1, PhotoEditHandler(this, 10)))
        viewModel.colorEvent.observe(this, FunctionCallbackWrapper(1, PhotoEditHandler(this, 11)))
        viewModel.sizeEvent.observe(this, FunctionCallbackWrapper(1, PhotoEditHandler(this, 12)))
        viewModel.styleEvent.observe(this, FunctionCallbackWrapper(1, PhotoEditHandler(this, 13)))
        // This is a plain field rather than an observer, so the view model keeps this handler, and
        // through it the activity, until the field is replaced.
        viewModel.actionListener = PhotoEditHandler(this, 3)
        viewModel.imageEvent.observe(this, FunctionCallbackWrapper(1, PhotoEditHandler(this, 4)))
    }

    override fun onAfterLayout() {
        AppAdManager.showBannerAd(this, binding.frAdBottom)
    }

    override fun onBeforeLayout() {
        Log.d("EventTracking", "edit_view")

        // If the extra is missing, getStringExtra returns null and toString turns it into the text
        // "null", which loadPhoto then tries to load.
        homeUri = Uri.parse(intent.getStringExtra("URI_FROM_HOME").toString()).toString()

        binding.tvTitle.setText(getString(R.string.photo_edit))

        // The dialog is shown before the load starts. loadPhoto is posted to logoView so it runs
        // after layout, once the view's width and height are measured. If bg_empty resolves to
        // null, neither step happens.
        ContextCompat.getDrawable(this, R.drawable.bg_empty)?.let {
            loadingDialog?.show()
            binding.logoView.post { loadPhoto(it) }
        }

        MenuItemHatakiAdapterHataki = MenuAdapter(title ?: "Photo Edit")

        // This is set before handler 16 starts observing. LiveData gives a new observer the latest
        // value, so that handler still receives these six entries.
        viewModel.menuItems.value =
            listOf(
                MenuItem(R.drawable.ic_menu_frame, R.string.frame, EditStateChild.FRAME),
                MenuItem(R.drawable.ic_menu_text, R.string.text, EditStateChild.TEXT),
                MenuItem(R.drawable.ic_menu_filter, R.string.filter, EditStateChild.FILTER),
                MenuItem(R.drawable.ic_menu_sticker, R.string.sticker, EditStateChild.STICKER),
                MenuItem(
                    R.drawable.ic_menu_remove_background,
                    R.string.remove_background,
                    EditStateChild.BACKGROUND
                ),
                MenuItem(R.drawable.ic_menu_draw, R.string.draw, EditStateChild.DRAW)
            )

        binding.rcvMenuItem.setAdapter(MenuItemHatakiAdapterHataki)

        viewModel.menuItems.observe(this, FunctionCallbackWrapper(1, PhotoEditHandler(this, 16)))
        // A menu tap passes only the item's type to handler 17.
        MenuItemHatakiAdapterHataki.menuCallback = { item -> PhotoEditHandler(this, 17).invoke(item.type) }
        viewModel.selectedMenu.observe(this, FunctionCallbackWrapper(1, PhotoEditHandler(this, 26)))

        viewModel.applyEvent.observe(this, FunctionCallbackWrapper(1, PhotoEditCallback(this, 0)))
        viewModel.cancelEvent.observe(this, FunctionCallbackWrapper(1, PhotoEditHandler(this, 14)))
        isEdited = false
        viewModel.resultEvent.observe(this, FunctionCallbackWrapper(1, PhotoEditCallback(this, 1)))
        viewModel.loadingEvent.observe(this, FunctionCallbackWrapper(1, PhotoEditHandler(this, 15)))
        viewModel.previewEvent.observe(this, FunctionCallbackWrapper(1, PhotoEditHandler(this, 25)))

        viewModel.stickerEvent.observe(this, FunctionCallbackWrapper(1, PhotoEditHandler(this, 27)))
        viewModel.textEvent.observe(this, FunctionCallbackWrapper(1, PhotoEditHandler(this, 28)))
        viewModel.frameEvent.observe(this, FunctionCallbackWrapper(1, PhotoEditHandler(this, 29)))

        // The three catalogue loads run as separate coroutines on the IO dispatcher in the view
        // model's scope. They therefore proceed in parallel and are not cancelled by this
        // activity's lifecycle.
        editorViewModel.let { model -> model.viewModelScope.launch(Dispatchers.IO) { StickerLoadTask(model).load() } }
        editorViewModel.let { model -> model.viewModelScope.launch(Dispatchers.IO) { BackgroundLoadTask(model).load() } }
        editorViewModel.let { model -> model.viewModelScope.launch(Dispatchers.IO) { CollageLoadTask(model).load() } }

        binding.ivMore.tap(PhotoEditHandler(this, 18))
        binding.imgMoreFull.tap(PhotoEditHandler(this, 19))
        binding.ivNone.tap(PhotoEditHandler(this, 20))

        binding.ivNoneSmallView.tap(PhotoEditHandler(this, 21))
        binding.ivDone.tap(PhotoEditHandler(this, 22))
        binding.ivDoneSmallView.tap(PhotoEditHandler(this, 23))

        // A tap outside the canvas closes the layer menu (ClickDispatcher 11).
        binding.root.setOnClickListener {
            // This is also the close path for onDeleteObject, which reaches it through
            // performClick after removing a layer.
            binding.logoView.clearSelection()
            supportFragmentManager.findFragmentByTag("MenuImageFragment")?.let {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
            binding.rcvMenuItem.visibility = android.view.View.VISIBLE
        }
    }

    /**
     * A selected layer (TaggedDelegate 28, showComponent): its scale goes to the panels, a text
     * layer opens the text panel on its style, and a sticker closes the text panel or layer menu.
     * isEdited makes the first style change, which only shows the layer's own style, pass without
     * being applied.
     */
    fun showComponent(component: BaseComponent) {
        selectedComponent = component
        // postValue delivers on the main thread later, in posting order, so observers see the
        // reset before the new scale. If one LiveData gets several quick posts, only the last
        // value is delivered.
        viewModel.resetSignal.postValue(null)
        viewModel.componentEvent.postValue(calculateScale(this, component))
        if (component is TextLayer && !isProcessing) {
            isEdited = true
            viewModel.selectionEvent.postValue(component.textConfig)
            viewModel.textPanelVisible.postValue(true)
            // A TextEditFragment is added only when none is visible, so repeated taps on text
            // layers do not stack panels.
            if (supportFragmentManager.fragments.none { it is TextEditFragment && it.isVisible }) {
                supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in, R.anim.slide_out, 0, 0)
                    .add(binding.layoutContainer.id, TextEditFragment()).commit()
            }
            binding.layoutContainer.visibility = android.view.View.VISIBLE
        } else if (component is app.layer.MaskedBitmapItem || component is app.layer.BitmapSticker && !isProcessing) {
            supportFragmentManager.findFragmentById(binding.layoutContainer.id)
                ?.takeIf { it is TextEditFragment || it is TextStyleFragment }
                ?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
        }
    }

    /**
     * Loads the picked photo, scales it to fit the canvas and sets it as the background layer
     * (TaskRunnable 14 and i1_2 3).
     */
    fun loadPhoto(empty: Drawable) {
        Glide.with(this).asBitmap().load(homeUri).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                try {
                    var targetWidth = binding.logoView.width
                    var targetHeight = binding.logoView.height
                    // Fits the photo inside the view while keeping its ratio. For example, a
                    // 1080x1500 view and a 4000x3000 photo (ratio 1.333) give 1080/1.333 = 810,
                    // which is ≤ 1500, so the result is 1080x810. A 1000x4000 photo (ratio 0.25)
                    // gives 4320 > 1500, so the width becomes 1500*0.25 = 375 and the result is
                    // 375x1500.
                    val originalRatio = resource.width.toFloat() / resource.height.toFloat()
                    val screenRatio: Float = targetWidth / originalRatio
                    if (screenRatio <= targetHeight.toFloat()) {
                        targetHeight = screenRatio.toInt()
                    } else {
                        targetWidth = (targetHeight.toFloat() * originalRatio).toInt()
                    }
                    logoWidth = targetWidth
                    rotationAngle = targetHeight
                    // createScaledBitmap throws if the view was not measured and a size is 0. The
                    // finally block still dismisses the dialog, and the exception propagates.
                    val converted = Bitmap.createScaledBitmap(resource, targetWidth, targetHeight, true)
                    // These are two separate copies: layerBitmap goes to the background layer, and
                    // originalBitmapHataki stays as the filter base, so pixel changes to one never
                    // reach the other. Neither copy is Glide's resource, which is why
                    // onLoadCleared has nothing to release.
                    val layerBitmap = converted.copy(converted.config ?: Bitmap.Config.ARGB_8888, true)
                    originalBitmapHataki = converted.copy(converted.config ?: Bitmap.Config.ARGB_8888, true)
                    filteredBitmapHataki = originalBitmapHataki
                    binding.logoView.originalBitmap = originalBitmapHataki
                    cachedBitmapHataki = originalBitmapHataki
                    originalBackgroundBitmap = layerBitmap
                    binding.logoView.backgroundComponent = BackgroundLayer(empty.toBitmap(), context = this@PhotoEditHatakiActivity).apply {
                        setBitmap(layerBitmap)
                        setBackground(BackgroundConfig(layerBitmap, backgroundType = FillType.IMAGE))
                    }
                } finally {
                    hideLoadingDialog()
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                hideLoadingDialog()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    fun getCurrentBitmap(): Bitmap? {
        // The filtered bitmap is checked first; before any filter, it is the original itself. The
        // result is null only until loadPhoto has finished.
        if (this::filteredBitmapHataki.isInitialized) {
            return filteredBitmapHataki
        }
        if (this::originalBitmapHataki.isInitialized) {
            return originalBitmapHataki
        }
        return null
    }

    // AdjustCallback: the filter panel's list and sliders work on the photo on the canvas; the
    // unfiltered photo stays in originalBitmapHataki.

    override fun applyFilter() {
        // Clears the filter and shows the unfiltered original again.
        currentFilter = null
        filteredBitmapHataki = originalBitmapHataki
        background(originalBitmapHataki)
    }

    override fun applyFilter(item: FilterModel) {
        currentFilter = item.filter
        // Rendered from the original at the level in filterLevel, which defaults to 100. For
        // example, a level of 75 passes 0.75, so switching filters replaces the old one instead of
        // layering on it.
        filteredBitmapHataki = filterRenderer.render(originalBitmapHataki, item.filter, (viewModel.filterLevel.value ?: 100) / 100f)
        background(filteredBitmapHataki)
    }

    override fun getBitmapWithFilterApplied(): Bitmap? = getCurrentBitmap()

    override fun background(bitmap: Bitmap) {
        // When no background layer exists yet, this does nothing but still invalidates.
        binding.logoView.backgroundComponent?.let {
            it.setBitmap(bitmap)
            it.setBackground(it.state.copy(image = bitmap, backgroundType = FillType.IMAGE))
        }
        binding.logoView.invalidate()
    }

    override fun clearFilters() {
        // This only forgets the filter. The canvas keeps its picture until applyFilter() or
        // another render runs.
        currentFilter = null
    }

    override fun applyFilters() {
        // Renders the remembered filter again at the current level, for example after the level
        // changes. It does nothing when no filter is set.
        currentFilter?.let { filter ->
            filteredBitmapHataki = filterRenderer.render(originalBitmapHataki, filter, (viewModel.filterLevel.value ?: 100) / 100f)
            background(filteredBitmapHataki)
        }
    }

    /**
     * The filtered photo with the adjust sliders applied: brightness and contrast (0.5 neutral),
     * hue (0.5 neutral, 0..1 is -180..180 degrees) and saturation (1 neutral).
     */
    override fun getBitmapWithEditsApplied(): Bitmap? {
        val source = getCurrentBitmap() ?: return null
        // For example, brightness 0.6 adds 25.5 to each channel. Contrast 0.75 scales each channel
        // by 1.5, and the offset 128*(1-1.5) = -64 keeps mid-grey at 128 before brightness is
        // added. Hue 0.75 is 90 degrees, applied after saturation as a 30-degree rotation about
        // each colour axis.
        val brightness = ((viewModel.brightness.value ?: 0.5f) - 0.5f) * 255f
        val contrast = (viewModel.contrast.value ?: 0.5f) * 2f
        val offset = 128f * (1f - contrast) + brightness
        val matrix = ColorMatrix(floatArrayOf(contrast, 0f, 0f, 0f, offset, 0f, contrast, 0f, 0f, offset, 0f, 0f, contrast, 0f, offset, 0f, 0f, 0f, 1f, 0f))
        matrix.postConcat(ColorMatrix().apply { setSaturation(viewModel.saturation.value ?: 1f) })
        val degrees = ((viewModel.hue.value ?: 0.5f) - 0.5f) * 360f
        listOf(0, 1, 2).forEach { axis -> if (degrees != 0f) matrix.postConcat(ColorMatrix().apply { setRotate(axis, degrees / 3f) }) }
        // Returns a new bitmap; the source and the stored bitmaps are unchanged.
        return applyColorMatrix(source, matrix)
    }

    override fun replaceBitmap(bitmap: Bitmap?) {
        // A null bitmap is ignored. The original is not touched, so the next applyFilter or
        // applyFilters renders from the original and replaces this bitmap. Nothing is redrawn
        // here.
        bitmap ?: return
        filteredBitmapHataki = bitmap
        cachedBitmapHataki = bitmap
    }

    // TextEditListener: the object menu (TextStyleFragment) opened by a tap on the canvas. Replace,
    // rotate and the flips are MenuActionHandler 0-3; the close button removes the tapped layer, if
    // any, and closes the menu.

    fun menuAction(kind: Int) {
        (supportFragmentManager.findFragmentByTag("MenuImageFragment") as? TextStyleFragment)?.let {
            MenuActionHandler(it, kind).invoke(binding.root)
        }
    }

    override fun onReplce() = menuAction(0)

    override fun onRotate(angle: Float) = menuAction(1)

    override fun onFlipV() = menuAction(2)

    override fun onFlipH() = menuAction(3)

    override fun onDeleteObject() {
        binding.logoView.selectedComponent?.let { binding.logoView.componentList.remove(it) }
        binding.logoView.clearSelection()
        // performClick runs the root click listener, which clears the selection again, removes the
        // menu fragment and shows the menu list.
        binding.root.performClick()
    }
}
