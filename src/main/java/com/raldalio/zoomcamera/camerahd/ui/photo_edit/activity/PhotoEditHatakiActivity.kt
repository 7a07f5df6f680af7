package com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity

import app.delegate.TaggedDelegate
import app.layer.BackgroundLayer
import app.layer.EditLayer
import app.layer.FillType
import app.dispatch.ClickDispatcher
import app.dispatch.ValueSupplier
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.brush.DrawChangeListener
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import app.config.BackgroundConfig
import app.config.DrawMode
import ui.binding.EditorBinding
import da.Filter
import app.task2.TaskRunnable
import f0.ViewUtils
import app.dialog.LoadingDialog
import app.language.BackPressedCallback
import app.language.FunctionCallbackWrapper
import g0.BitmapScaler
import h.d_2
import h.j_2
import k9.AdjustCallback
import k9.TextEditListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.photoedit.LoadItemsCoroutine
import app.photoedit.PhotoEditAction
import app.photoedit.PhotoEditCallback
import app.photoedit.PhotoEditHandler
import app.photoedit.PhotoEditInflater
import app.photoedit.PhotoResultCallback
import app.editor.adapter.MenuAdapter
import app.editor.listener.EditBackgroundFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.adapter.BrushAdapter
import app.ui.adapter.FilterAdapter
import app.ui.adapter.TextAdapter
import app.model2.MenuItem
import app.model2.MenuType
import app.ads2.AppAdManager
import app.collage2.Collage
import app.ui.selector.EffectAdapter
import app.ui.selector.LabelAdapter
import app.ui.selector.FilterAdapter as ToolFilterAdapter
import s9.AdjustViewModel
import app.adapter.CardItemAdapter
import app.adapter.ImageItemAdapter
import app.adapter.TextItemAdapter
import app.ui.BaseActivity
import app.border.AiArtViewModel
import app.border.BackgroundLoadTask
import app.border.CollageLoadTask
import app.border.StickerLoadTask
import app.editor.layer.BaseComponent

class PhotoEditHatakiActivity :
    BaseActivity<EditorBinding>(PhotoEditInflater),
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
            val scale = component.getScale()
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
     * Both launchers are registered at construction, before the activity starts.
     */
    val takePictureLauncher = registerForActivityResult(d_2(), PhotoResultCallback(this, 0))
    val pickImageLauncher = registerForActivityResult(j_2(), PhotoResultCallback(this, 1))

    val viewModel: AdjustViewModel by viewModel()

    val editorViewModel: AiArtViewModel by inject()

    val logoListenerRes = TaggedDelegate(this, 28)

    /**
     * The values are built on first access, not when the activity is created. Each getter below
     * casts its value, so a lazy that yields another type throws ClassCastException.
     */
    val backgroundBitmapLazy = lazy(PhotoEditAction(this, 4))
    val optionAdapterLazy = lazy(ValueSupplier(25))
    val brushAdapterLazy = lazy(ValueSupplier(26))
    val textAdapterLazy = lazy(ValueSupplier(27))
    val filterAdapterLazy = lazy(ValueSupplier(16))
    val imageItemAdapterLazy = lazy(ValueSupplier(17))
    val textItemAdapterLazy = lazy(ValueSupplier(18))
    val cardItemAdapterLazy = lazy(ValueSupplier(19))
    val labelAdapterLazy = lazy(ValueSupplier(20))
    val effectAdapterLazy = lazy(ValueSupplier(21))
    val toolFilterAdapterLazy = lazy(ValueSupplier(22))
    val loadingDialogLazy = lazy(PhotoEditAction(this, 2))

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

    val loadingDialog: LoadingDialog?
        get() = loadingDialogLazy.value as LoadingDialog?

    lateinit var originalBitmapHataki: Bitmap
    lateinit var filteredBitmapHataki: Bitmap

    /**
     * The menu adapter is assigned in onBeforeLayout and must not be used before then.
     */
    var currentOptions: List<Any> = emptyList()

    var cachedBitmap: Bitmap? = null
    var isProcessing = false
    var isBusy = false
    var isEdited = false

    var selectedLayer: EditLayer? = null
    var selectedComponent: BaseComponent? = null
    var collage: Collage? = null
    var currentFilter: Filter? = null

    var title: String? = null
    var currentLabel: String = ""
    var pendingText: String? = null
    var selectedColor: Int? = null
    var startX = 0f
    var startY = 0f

    lateinit var MenuItemHatakiAdapterHataki: MenuAdapter

    var homeUri: String? = null

    var drawMode: DrawMode = DrawMode.NONE

    /**
     * Removes every fragment except EditBackgroundFragment, clears the tool container and
     * deselects all menu items. A new list is built and submitted rather than changing currentList
     * in place.
     */
    fun refreshMenu() {
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment !is EditBackgroundFragment) {
                BitmapScaler.removeFragment(this, fragment)
            }
        }
        MenuItemHatakiAdapterHataki.currentList.map { item ->
            MenuItem.withSelected(item, false)
        }.also { menuList ->
            resetComponents()
            MenuItemHatakiAdapterHataki.submitList(menuList)
        }

    }

    fun clearComponentSelection() {
        // Deselects every component first, then launches the follow-up work on the main thread
        // with the same component list.
        val components = binding.editorView.getActualComponents()
        for (component in components) {
            component.isSelected = false
        }
        ViewUtils.getScope(this)
            .launch(Dispatchers.Main, block = LoadItemsCoroutine(this, components, null, 1))
    }

    fun resetComponents() {
        binding.layoutToolContainer.removeAllViews()
        // Any tool view is removed and drawing is turned off.
        drawMode = DrawMode.NONE
    }

    /**
     * Selects only the item whose type matches and deselects all the others.
     */
    fun selectMenuItem(type: MenuType) {
        resetComponents()
        MenuItemHatakiAdapterHataki.currentList.map { item ->
            MenuItem.withSelected(item, type == item.type)
        }.also { menuList ->
            MenuItemHatakiAdapterHataki.submitList(menuList)
        }
    }

    fun setBackgroundBitmap(bitmap: Bitmap) {
        binding.editorView.setBackgroundComponent(
            BackgroundLayer((backgroundBitmapLazy.value as Bitmap?) ?: bitmap, context = this).apply {
                setBackground(
                    BackgroundConfig(
                        image = bitmap,
                        backgroundType = FillType.IMAGE
                    )
                )
            }
        )
        binding.editorView.invalidate()
    }

    /**
     * Forwards undo availability to the view model, which then drives the button state. Redo below
     * works the same way.
     */
    override fun onUndoStateChanged(z: Boolean) {
        if (z) {
            viewModel.undoEnabled.i(true)
        } else {
            viewModel.undoEnabled.i(false)
        }
    }

    override fun onRedoStateChanged(z: Boolean) {
        if (z) {
            viewModel.redoEnabled.i(true)
        } else {
            viewModel.redoEnabled.i(false)
        }
    }

    override fun initViews() {
        binding.btnBack.tap(PhotoEditHandler(this, 0))
        binding.btnSave.tap(PhotoEditHandler(this, 1))
        binding.editorView.onChangeListener = PhotoEditAction(this, 0)
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 1))
    }

    override fun bindData() {
        viewModel.editorEvent.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditHandler(this, 2))
        )
        viewModel.toolEvent.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditHandler(this, 5))
        )
        viewModel.layerEvent.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditHandler(this, 6))
        )
        viewModel.componentEvent.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditHandler(this, 7))
        )
        viewModel.optionEvent.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditHandler(this, 8))
        )
        viewModel.selectionEvent.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditHandler(this, 9))
        )
        // editorEvent is observed twice, so both handlers run on each change.
        viewModel.editorEvent.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditHandler(this, 10))
        )
        viewModel.colorEvent.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditHandler(this, 11))
        )
        viewModel.sizeEvent.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditHandler(this, 12))
        )
        viewModel.styleEvent.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditHandler(this, 13))
        )
        viewModel.actionListener = PhotoEditHandler(this, 3)
        viewModel.imageEvent.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditHandler(this, 4))
        )
    }

    override fun onAfterLayout() {
        AppAdManager.loadBanner(this, binding.layoutBanner)
    }

    override fun onBeforeLayout() {
        Log.d("EventTracking", "edit_view")

        binding.editorView.setOnLogoListener(this.logoListenerRes)

        // If the extra is absent, getStringExtra returns null and toString gives the text "null".
        // homeUri is then that string, not null.
        homeUri = Uri.parse(intent.getStringExtra("URI_FROM_HOME").toString()).toString()

        binding.tvTitle.setText(getString(R.string.photo_edit))

        // The loading dialog appears only when the drawable resolves. The work is posted to the
        // editor view, so it runs on a later main-thread pass after the current one.
        BitmapScaler.getDrawableCompat(this, R.drawable.bg_empty)?.let {
            loadingDialog?.show()
            binding.editorView.post(
                TaskRunnable(
                    14, this, it
                )
            )
        }

        // title is still null here unless it was set earlier, so the label falls back to "Photo
        // Edit".
        MenuItemHatakiAdapterHataki = MenuAdapter(title ?: "Photo Edit")

        // This list fixes which menu entries exist and in what order.
        viewModel.menuItems.i(
            listOf(
                MenuItem(R.drawable.ic_menu_frame, R.string.frame, MenuType.FRAME),
                MenuItem(R.drawable.ic_menu_text, R.string.text, MenuType.TEXT),
                MenuItem(R.drawable.ic_menu_filter, R.string.filter, MenuType.FILTER),
                MenuItem(R.drawable.ic_menu_sticker, R.string.sticker, MenuType.STICKER),
                MenuItem(
                    R.drawable.ic_menu_remove_background,
                    R.string.remove_background,
                    MenuType.BACKGROUND
                ),
                MenuItem(R.drawable.ic_menu_draw, R.string.draw, MenuType.DRAW)
            )
        )

        binding.rvMenu.setAdapter(MenuItemHatakiAdapterHataki)

        viewModel.menuItems.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditHandler(this, 16))
        )
        MenuItemHatakiAdapterHataki.onItemClick = PhotoEditHandler(this, 17)
        viewModel.selectedMenu.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditHandler(this, 26))
        )

        viewModel.applyEvent.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditCallback(this, 0))
        )
        viewModel.cancelEvent.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditHandler(this, 14))
        )
        // isEdited is reset before the result observer is attached.
        isEdited = false
        viewModel.resultEvent.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditCallback(this, 1))
        )
        viewModel.loadingEvent.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditHandler(this, 15))
        )
        viewModel.previewEvent.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditHandler(this, 25))
        )

        viewModel.stickerEvent.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditHandler(this, 27))
        )
        viewModel.textEvent.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditHandler(this, 28))
        )
        viewModel.frameEvent.observe(
            this,
            FunctionCallbackWrapper(1, PhotoEditHandler(this, 29))
        )

        // The three loads run concurrently on the IO dispatcher in the view model's scope. That
        // ties them to the model's lifetime rather than to the activity.
        editorViewModel.let { model ->
            model.viewModelScope.launch(Dispatchers.IO, block = StickerLoadTask(model, null))
        }
        editorViewModel.let { model ->
            model.viewModelScope.launch(Dispatchers.IO, block = BackgroundLoadTask(model, null))
        }
        editorViewModel.let { model ->
            model.viewModelScope.launch(Dispatchers.IO, block = CollageLoadTask(model, null))
        }

        binding.btnUndo.tap(PhotoEditHandler(this, 18))
        binding.btnRedo.tap(PhotoEditHandler(this, 19))
        binding.btnPreview.tap(PhotoEditHandler(this, 20))

        binding.btnLayers.tap(PhotoEditHandler(this, 21))
        binding.btnReset.tap(PhotoEditHandler(this, 22))
        binding.btnClear.tap(PhotoEditHandler(this, 23))

        binding.root.setOnClickListener(ClickDispatcher(this, 11))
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


}
