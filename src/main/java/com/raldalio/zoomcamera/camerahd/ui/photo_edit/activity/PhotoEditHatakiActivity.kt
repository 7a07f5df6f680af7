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
import app.brush.DrawChangeListener
import app.editor.callback.AdjustCallback
import app.editor.listener.AdjustImageFragment
import app.editor.DrawFragment
import app.layer.DrawView
import app.layer.BitmapItem
import app.layer.StrokeRectItem
import app.config.InsertConfig
import app.model2.ReadyState
import app.brush.BrushType
import app.brush.ConfigDrawView
import kotlin.math.max
import kotlin.math.min
import app.editor.listener.MenuActionHandler
import app.editor.listener.TextEditListener
import app.editor.listener.TextStyleFragment
import app.editor.listener.TextEditFragment
import app.layer.TextLayer
import app.config.TextConfig
import android.graphics.PointF
import androidx.activity.result.contract.ActivityResultContracts
import app.editor.tools.FilterModel
import app.gpu.FilterRenderer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import com.bumptech.glide.Glide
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
            // Maps a component scale onto 0..1 piecewise, so that 0.25 gives 0, 1 gives 0.5 and 4
            // gives 1. For example, 0.625 gives 0.25 and 2.5 gives 0.75. The result is not
            // clamped, so scales outside 0.25..4 fall outside 0..1.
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
            // Returns a new bitmap of the same size and config, and the source is left unchanged.
            // The source must report a non-null config, or the `!!` throws.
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
     * The launcher is registered at construction, before the activity starts. A picked photo
     * replaces the one being edited (PhotoResultCallback 0).
     */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            homeUri = uri.toString()
            ContextCompat.getDrawable(this, R.drawable.bg_empty)?.let { initialBg ->
                loadingDialog?.show()
                binding.logoView.post { loadPhoto(initialBg) }
            }
        } else {
            android.widget.Toast.makeText(this, getString(R.string.no_photos_have_been_selected_yet), android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens the remove-background screen; its result, the cut-out, comes back as a layer
     * (PhotoResultCallback 1).
     */
    val takePictureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
        if (res.resultCode == android.app.Activity.RESULT_OK) {
            val uri = Uri.parse(res.data?.getStringExtra("REMOVED_BG_URI").toString())
            binding.logoView.componentList.removeAll { it is StrokeRectItem && it.config.isInsertRemoveBackground }
            viewModel.componentsLive.value = binding.logoView.getActualComponents().map { it.copy2(this) }
            Glide.with(this).asBitmap().load(uri).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = insertCutOut(resource)
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
            binding.tvTitle.setText(getString(R.string.change_backgound))
            binding.tvSave.setText(getString(R.string.apply))
        }
    }

    val viewModel: AdjustViewModel by viewModel()

    /**
     * The values are built on first access, not when the activity is created. Each getter below
     * casts its value, so a lazy that yields another type throws ClassCastException.
     */
    val backgroundBitmapLazy = lazy(PhotoEditAction(this, 4))
    val loadingDialogLazy = lazy(PhotoEditAction(this, 2))

    val loadingDialog: LoadingDialog?
        get() = loadingDialogLazy.value as LoadingDialog?

    lateinit var originalBitmapHataki: Bitmap
    lateinit var filteredBitmapHataki: Bitmap

    /**
     * The menu adapter is assigned in onBeforeLayout and must not be used before then.
     */
    var currentOptions: List<Any> = emptyList()

    var cachedBitmap: Bitmap? = null
    var cachedBitmapHataki: Bitmap? = null
    var isProcessing = false
    var isBusy = false
    var isEdited = false

    var selectedComponent: BaseComponent? = null
    var collage: Collage? = null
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
     * Removes every fragment except EditBackgroundFragment, clears the tool container and
     * deselects all menu items. A new list is built and submitted rather than changing currentList
     * in place.
     */
    fun refreshMenu() {
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment.javaClass.simpleName != "EditBackgroundFragment") {
                supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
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
        // Deselects every component first, then refreshes the layer list on the main thread with
        // the same component list (LoadItemsCoroutine 1).
        val components = binding.logoView.getActualComponents()
        for (component in components) {
            component.selected = false
        }
        lifecycleScope.launch(Dispatchers.Main) { binding.logoView.invalidate() }
    }

    fun resetComponents() {
        binding.layoutContainer.removeAllViews()
        // Any tool view is removed and drawing is turned off.
        drawMode = DrawMode.NONE
    }

    /**
     * Selects only the item whose type matches and deselects all the others.
     */
    fun selectMenuItem(type: EditStateChild) {
        resetComponents()
        MenuItemHatakiAdapterHataki.currentList.map { item ->
            item.copy(isSelected = type == item.type)
        }.also { menuList ->
            MenuItemHatakiAdapterHataki.submitList(menuList)
        }
    }

    fun setBackgroundBitmap(bitmap: Bitmap) {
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

    /**
     * Forwards undo availability to the view model, which then drives the button state. Redo below
     * works the same way.
     */
    override fun setUndoEnabled(enabled: Boolean) {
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
        binding.ivBack.tap { confirmExit() }
        binding.tvSave.tap {
            loadingDialog?.show()
            binding.logoView.post(app.photoedit.PhotoSaveTask(0, this))
        }
        // A tapped text layer opens the text panel (TaggedDelegate 28), any other tap the layer menu.
        binding.logoView.onChangeListener = {
            (binding.logoView.selectedComponent as? TextLayer)?.let { showComponent(it) } ?: PhotoEditAction(this, 0).invoke()
        }
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = confirmExit()
        })
    }

    fun confirmExit() {
        Log.d("EventTracking", "edit_back_click")
        app.dialog.ExitConfirmDialog(this, { PhotoEditAction(this, 1).invoke() }, {}).show()
    }

    override fun onAfterLayout() {
        AppAdManager.showBannerAd(this, binding.frAdBottom)
    }

    override fun onBeforeLayout() {
        Log.d("EventTracking", "edit_view")

        // If the extra is absent, getStringExtra returns null and toString gives the text "null".
        // homeUri is then that string, not null.
        homeUri = Uri.parse(intent.getStringExtra("URI_FROM_HOME").toString()).toString()

        binding.tvTitle.setText(getString(R.string.photo_edit))

        // The loading dialog appears only when the drawable resolves. The work is posted to the
        // editor view, so it runs on a later main-thread pass after the current one.
        ContextCompat.getDrawable(this, R.drawable.bg_empty)?.let {
            loadingDialog?.show()
            binding.logoView.post { loadPhoto(it) }
        }

        // title is still null here unless it was set earlier, so the label falls back to "Photo
        // Edit".
        MenuItemHatakiAdapterHataki = MenuAdapter(title ?: "Photo Edit")

        // This list fixes which menu entries exist and in what order.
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

        viewModel.menuItems.observe(this) { MenuItemHatakiAdapterHataki.submitList(it) }
        viewModel.stickerEvent.observe(this) { showDrawView(it) }
        viewModel.textEvent.observe(this) { editHistory?.setConfigDraw(it!!) }
        viewModel.frameEvent.observe(this) { onDrawState(it) }
        // The text panel's events (PhotoEditHandler 9 with DispatchAction 3, 6, 7 and 13).
        viewModel.selectionEvent.observe(this) { onTextConfig(it) }
        viewModel.layerEvent.observe(this) { transformSelected(it, null) }
        viewModel.componentEvent.observe(this) { transformSelected(null, it) }
        viewModel.styleEvent.observe(this) {
            supportFragmentManager.findFragmentById(R.id.layoutContainer)?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
        }
        MenuItemHatakiAdapterHataki.menuCallback = { item -> onMenuItem(item) }

        // A tap outside the canvas closes the layer menu (ClickDispatcher 11).
        binding.root.setOnClickListener {
            binding.logoView.clearSelection()
            supportFragmentManager.findFragmentByTag("MenuImageFragment")?.let {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
            binding.rcvMenuItem.visibility = android.view.View.VISIBLE
        }
    }

    /**
     * A selected layer (TaggedDelegate 28, showComponent): its scale goes to the panels, and a text
     * layer opens the text panel on its style. isEdited makes the first style change, which only
     * shows the layer's own style, pass without being applied.
     */
    fun showComponent(component: BaseComponent) {
        selectedComponent = component
        viewModel.resetSignal.postValue(null)
        viewModel.componentEvent.postValue(calculateScale(this, component))
        if (component is TextLayer && !isProcessing) {
            isEdited = true
            viewModel.selectionEvent.postValue(component.textConfig)
            viewModel.textPanelVisible.postValue(true)
            if (supportFragmentManager.fragments.none { it is TextEditFragment && it.isVisible }) {
                supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in, R.anim.slide_out, 0, 0)
                    .add(binding.layoutContainer.id, TextEditFragment()).commit()
            }
            binding.layoutContainer.visibility = android.view.View.VISIBLE
        }
    }

    fun onTextConfig(config: TextConfig?) {
        isBusy = true
        if (isEdited) {
            isEdited = false
        } else {
            (selectedComponent as? TextLayer)?.let {
                it.applyConfig(config!!, this)
                binding.logoView.invalidate()
            }
        }
    }

    /**
     * Turns the selected layer to an angle, or scales it by a 0..1 size (0.5 is its own size, 0
     * a quarter, 1 four times), about its centre.
     */
    fun transformSelected(rotateTo: Float?, size: Float?) {
        val component = selectedComponent ?: return
        val centre = PointF().also { component.getCenter(it) }
        rotateTo?.let { component.matrix.postRotate(it - component.rotation, centre.x, centre.y) }
        size?.let {
            val target = if (it < 0.5f) 0.25f + it / 0.5f * 0.75f else 1f + (it - 0.5f) / 0.5f * 3f
            component.matrix.postScale(target / component.scale, target / component.scale, centre.x, centre.y)
        }
        binding.logoView.invalidate()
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
                    val originalRatio = resource.width.toFloat() / resource.height.toFloat()
                    val screenRatio: Float = targetWidth / originalRatio
                    if (screenRatio <= targetHeight.toFloat()) {
                        targetHeight = screenRatio.toInt()
                    } else {
                        targetWidth = (targetHeight.toFloat() * originalRatio).toInt()
                    }
                    logoWidth = targetWidth
                    rotationAngle = targetHeight
                    val converted = Bitmap.createScaledBitmap(resource, targetWidth, targetHeight, true)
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

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * Does nothing when no dialog was created.
     */
    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Prefers the filtered bitmap, then the original, and returns null when neither has been set.
     * The isInitialized checks avoid UninitializedPropertyAccessException on the lateinit fields.
     */
    fun getCurrentBitmap(): Bitmap? {
        if (this::filteredBitmapHataki.isInitialized) {
            return filteredBitmapHataki
        }
        if (this::originalBitmapHataki.isInitialized) {
            return originalBitmapHataki
        }
        return null
    }

    /**
     * Menu row tap: the tapped tool is selected and the others cleared; TEXT adds the typed text
     * as a layer.
     */
    fun onMenuItem(item: MenuItem) {
        item.type?.let { selectMenuItem(it) }
        when (item.type) {
            EditStateChild.TEXT -> app.dialog.AddTextDialog("", this, {}) { text ->
                binding.logoView.addComponent(app.layer.TextLayer().run { setText(text); this })
            }.show()
            EditStateChild.FILTER -> {
                val transactionList = supportFragmentManager.beginTransaction()
                val myFragment2 = AdjustImageFragment()
                transactionList.replace(
                    R.id.layoutContainer,
                    myFragment2
                )
                transactionList.commit()
            }
            EditStateChild.DRAW -> {
                binding.layoutContainer.visibility = android.view.View.VISIBLE
                val existingFragment =
                    supportFragmentManager.fragments
                        .find { it is DrawFragment && it.isVisible }
                if (existingFragment == null) {
                    val transactionList = supportFragmentManager.beginTransaction()
                    transactionList.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, 0, 0)
                    transactionList.replace(binding.layoutContainer.id, DrawFragment())
                    transactionList.commit()
                }
            }
            EditStateChild.BACKGROUND -> {
                Log.d("EventTracking", "edit_remove_bg_click")
                loadingDialog?.show()
                binding.logoView.post { startRemoveBackground(item.type!!) }
            }
            else -> {}
        }
    }

    /**
     * REMOVE BG (TaskRunnable 15): the background and the visible inserted items are drawn into
     * cacheDir/component_<ms>.png, shared through the FileProvider, and the remove-background
     * screen opens on it.
     */
    fun startRemoveBackground(child: EditStateChild) {
        emptyText = "REMOVE_BACKGROUND"
        isBusy = false
        selectMenuItem(child)
        cachedBitmap = binding.logoView.backgroundComponent?.state?.image
        isProcessing = true
        val bmp = Bitmap.createBitmap(binding.logoView.width, binding.logoView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        for (component in binding.logoView.componentList) {
            if (component is BackgroundLayer) {
                component.onDraw(canvas)
                component.state.image?.let { canvas.drawBitmap(it, (bmp.width - it.width) / 2f, (bmp.height - it.height) / 2f, null) }
            } else if (component is StrokeRectItem && component.visible) {
                component.draw(canvas)
            }
        }
        val file = java.io.File(cacheDir, "component_${System.currentTimeMillis()}.png")
        java.io.FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val fileUri = androidx.core.content.FileProvider.getUriForFile(this, "${packageName}.provider", file)
        val intent = android.content.Intent(this, RemoveBackgroundHatakiActivity::class.java)
        intent.putExtra("URI_FROM_HOME", fileUri.toString())
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
        takePictureLauncher.launch(intent)
        hideLoadingDialog()
    }

    /**
     * The cut-out becomes the inserted layer (PhotoEditCallback 2, DispatchAction 14): fitted in the
     * canvas less a 20 dp margin, fixed in place, over an emptied background.
     */
    fun insertCutOut(bitmap: Bitmap) {
        val asset = StrokeRectItem().apply { applyConfig(InsertConfig(image = bitmap, isInsertRemoveBackground = true)) }
        binding.logoView.backgroundComponent?.let { it.setBackground(it.state.copy(image = null, color = 0, backgroundType = FillType.NONE)) }
        val margin = 20 * resources.displayMetrics.density
        val vw = binding.logoView.width - margin
        val vh = binding.logoView.height - margin
        val ratio = min(vw / asset.width, vh / asset.height)
        asset.matrix.postScale(ratio, ratio)
        asset.matrix.postTranslate((vw - asset.width * ratio) / 2, (vh - asset.height * ratio) / 2)
        asset.movable = false
        asset.scalable = false
        binding.logoView.addComponent(asset)
        viewModel.backgroundState.value = binding.logoView.backgroundComponent?.state
    }

    /**
     * A brush picked in the draw panel (PhotoEditHandler 27): the DrawView is laid over the canvas
     * once, takes the brush images and the brush type.
     */
    fun showDrawView(data: Pair<List<Any?>, BrushType>) {
        drawMode = DrawMode.DRAWING
        if (editHistory == null) {
            editHistory = DrawView(this).apply {
                this.setOnChangeDrawView(this@PhotoEditHatakiActivity)
            }
            binding.drawView.addView(editHistory)
        }
        viewModel.frameEvent.value = ReadyState.READY
        editHistory?.setListDataBitmap(data.first.filterIsInstance<Bitmap>())
        viewModel.textEvent.value = ConfigDrawView(brushTypeDrawView = data.second)
    }

    /**
     * The draw panel's state (PhotoEditHandler else branch): DONE crops the strokes' bounds,
     * padded by minSizePx, into a layer placed where they were drawn; DONE and CANCEL end the
     * drawing; READY lets the DrawView take strokes.
     */
    fun onDrawState(state: ReadyState?) {
        when (state) {
            ReadyState.DONE -> {
                editHistory?.let { drawView ->
                    val drawState = drawView.drawState
                    val left = max(drawState.minX - drawView.minSizePx, 0f).toInt()
                    val top = max(drawState.minY - drawView.minSizePx, 0f).toInt()
                    val right = min(drawState.maxX + drawView.minSizePx, drawView.width.toFloat()).toInt()
                    val bottom = min(drawState.maxY + drawView.minSizePx, drawView.height.toFloat()).toInt()
                    // An empty or inverted box, for example when nothing was drawn, adds no item.
                    if (right > left && bottom > top) {
                        val item = BitmapItem(drawView.cropDrawing(left, top, right, bottom))
                        item.matrix.postTranslate(left.toFloat(), top.toFloat())
                        binding.logoView.addComponent(item)
                    }
                    binding.drawView.removeView(drawView)
                }
                refreshMenu()
                editHistory = null
            }
            ReadyState.CANCEL -> {
                editHistory?.let { binding.drawView.removeView(it) }
                refreshMenu()
                editHistory = null
            }
            ReadyState.READY -> editHistory?.ready = true
            else -> {}
        }
    }

    // AdjustCallback: the filter panel's list and sliders work on the photo on the canvas; the
    // unfiltered photo stays in originalBitmapHataki.

    override fun applyFilter() {
        currentFilter = null
        filteredBitmapHataki = originalBitmapHataki
        background(originalBitmapHataki)
    }

    override fun applyFilter(item: FilterModel) {
        currentFilter = item.filter
        filteredBitmapHataki = filterRenderer.render(originalBitmapHataki, item.filter, (viewModel.filterLevel.value ?: 100) / 100f)
        background(filteredBitmapHataki)
    }

    override fun getBitmapWithFilterApplied(): Bitmap? = getCurrentBitmap()

    override fun background(bitmap: Bitmap) {
        binding.logoView.backgroundComponent?.let {
            it.setBitmap(bitmap)
            it.setBackground(it.state.copy(image = bitmap, backgroundType = FillType.IMAGE))
        }
        binding.logoView.invalidate()
    }

    override fun clearFilters() {
        currentFilter = null
    }

    override fun applyFilters() {
        currentFilter?.let { filter -> getCurrentBitmap()?.let { background(filterRenderer.render(it, filter)) } }
    }

    /**
     * The filtered photo with the adjust sliders applied: brightness and contrast (0.5 neutral),
     * hue (0.5 neutral, 0..1 is -180..180 degrees) and saturation (1 neutral).
     */
    override fun getBitmapWithEditsApplied(): Bitmap? {
        val source = getCurrentBitmap() ?: return null
        val brightness = ((viewModel.brightness.value ?: 0.5f) - 0.5f) * 255f
        val contrast = (viewModel.contrast.value ?: 0.5f) * 2f
        val offset = 128f * (1f - contrast) + brightness
        val matrix = ColorMatrix(floatArrayOf(contrast, 0f, 0f, 0f, offset, 0f, contrast, 0f, 0f, offset, 0f, 0f, contrast, 0f, offset, 0f, 0f, 0f, 1f, 0f))
        matrix.postConcat(ColorMatrix().apply { setSaturation(viewModel.saturation.value ?: 1f) })
        val degrees = ((viewModel.hue.value ?: 0.5f) - 0.5f) * 360f
        listOf(0, 1, 2).forEach { axis -> if (degrees != 0f) matrix.postConcat(ColorMatrix().apply { setRotate(axis, degrees / 3f) }) }
        return applyColorMatrix(source, matrix)
    }

    override fun replaceBitmap(bitmap: Bitmap?) {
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
        binding.root.performClick()
    }
}
