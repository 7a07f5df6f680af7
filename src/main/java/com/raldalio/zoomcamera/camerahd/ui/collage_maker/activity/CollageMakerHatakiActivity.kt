/*
 * Hosts the collage editor. It reads a list of photo URI strings from the launching intent,
 * decodes and shrinks them off the main thread, lays them out in the dynamic photo layout, and
 * keeps mutable copies of each photo and the background. Buttons, list adapters, layout callbacks
 * and most view-model LiveData streams are each wired to a small handler object that holds this
 * activity and a numeric index, so most behaviour runs through those handlers and they read the
 * public fields here. onBeforeLayout registers result launchers and creates the adapters, while
 * bindData and initViews attach observers. Some observers are attached only after the photos are
 * loaded. Drawing sessions end through finishDrawingOrSave, and the draw view's undo and redo
 * availability is posted to the view model.
 */
package com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.adapter.CardItemAdapter
import app.adapter.ImageItemAdapter
import app.adapter.TextItemAdapter
import app.brush.DrawChangeListener
import app.camera.EventTracker
import app.collage.ActivityCollageMakerInflater
import app.collage.CollageActionHandler
import app.collage.CollageActionHandler2
import app.collage.CollageActivityCallback
import app.collage.CollageMakerSupplier
import app.collage.CollageMakerCallbacks
import app.collage.CollageMakerConsumer
import app.collage.CollageSelectionHandler
import app.collage.CollageUiHandler
import app.config.DrawMode
import app.dialog.LoadingDialog
import app.editor.ItemSelectedFragment
import app.editor.MainFunctionFragment
import app.editor.layer.BaseComponent
import app.language.BackPressedCallback
import app.language.FunctionCallbackWrapper
import app.layer.DrawView
import app.layer.cropToPhotoLayout
import app.utils.hide
import android.graphics.drawable.BitmapDrawable
import app.model2.Note
import app.ui.BaseActivity
import app.ui.adapter.BrushAdapter
import app.ui.adapter.TextAdapter
import app.ui.selector.EffectAdapter
import app.ui.selector.LabelAdapter
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import ui.binding.CollageMakerBinding
import app.border.AiArtViewModel
import app.border.BackgroundLoadTask
import app.border.CollageLoadTask
import app.border.MainViewModel
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity
import app.border.StickerLoadTask
import com.raldalio.zoomcamera.camerahd.utils.tap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import kotlin.math.max
import kotlin.math.min

/**
 * The binding comes from the inflater passed to BaseActivity. Implementing DrawChangeListener lets
 * the draw view report whether undo and redo are possible, and those flags go to viewModel.
 */
class CollageMakerHatakiActivity : BaseActivity<CollageMakerBinding>(ActivityCollageMakerInflater.INSTANCE), DrawChangeListener {
    /**
     * lateinit, so reading it before anything assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var photoUri: Uri
    var draftRepository: jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter? = null
    var isDrawingMode = false
    var callbackHolder: ItemSelectedFragment? = null
    /**
     * Assigned in onBeforeLayout, together with galleryLauncher and the nine adapters below. They
     * must not be read before that call.
     */
    lateinit var cropLauncher: ActivityResultLauncher<Intent>
    lateinit var galleryLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    lateinit var BackgroundFullHatakiAdapterHataki: BrushAdapter
    lateinit var categoryBackgroundHatakiAdapterHataki: TextAdapter
    lateinit var BackgroundHatakiAdapterHataki: app.ui.adapter.FilterAdapter
    lateinit var StickerFullHatakiAdapterHataki: ImageItemAdapter
    lateinit var stickerBackgroundHatakiAdapterHataki: TextItemAdapter
    lateinit var StickerHatakiAdapterHataki: CardItemAdapter
    lateinit var collageFullAdapterHataki: app.ui.selector.FilterAdapter
    lateinit var collageBackgroundHatakiAdapterHataki: LabelAdapter
    lateinit var CollageHatakiAdapterHataki: EffectAdapter
    var selectedComponent: BaseComponent? = null
    var isProcessing = false
    var drawView: DrawView? = null
    /** The draw view under the name DrawEventHandler's undo and redo use. */
    val collageView get() = drawView
    /**
     * Field initializers run while the activity is being constructed, which satisfies the rule
     * that registerForActivityResult is called before the activity is started. The second argument
     * tells the shared callback class which result path to take.
     */
    val pickImageLauncher = registerForActivityResult(PickVisualMedia(), CollageActivityCallback(this, 0))
    val pickMultipleLauncher = registerForActivityResult(PickVisualMedia(), CollageActivityCallback(this, 2))
    /** The text panel's image fill: the photo picked here goes to its callback. */
    private var onGalleryImage: ((Uri?) -> Unit)? = null
    /**
     * Forwards the picker result to whichever callback setImageGallery stored last. When the user
     * cancels, PickVisualMedia returns a null Uri, and that null is forwarded too.
     */
    val textImageLauncher = registerForActivityResult(PickVisualMedia()) { onGalleryImage?.invoke(it) }
    /**
     * Keyed by the maximum number of photos a launcher may return. onBeforeLayout fills keys 2
     * through maxImageCount.
     */
    val requestLaunchers = mutableMapOf<Int, ActivityResultLauncher<PickVisualMediaRequest>>()
    /**
     * Starts at -1, which is outside any list position.
     */
    var selectedIndex: Int = -1
    var editMode = DrawMode.NONE
    /**
     * Kotlin lazy, so the adapter is built on the first read of value and then reused.
     */
    val imageLoaderLazy = lazy { app.editor.adapter.LayerAdapter() }
    val maxImageCount = 25
    var typeFunction: String = ""
    /**
     * Built once on first read. updateTabSelection casts the result to a list of views.
     */
    val tabViewsLazy = lazy(CollageMakerSupplier(this, 1))
    var aspectRatio = 1f
    /**
     * viewModels() scopes the model to this activity, so its LiveData state survives configuration
     * changes.
     */
    val viewModel: MainViewModel by viewModels()
    /**
     * Koin's inject() is lazy, so the instance is resolved on first access.
     */
    val aiArtViewModel: AiArtViewModel by inject()
    val loadingDialogLazy = lazy(CollageMakerSupplier(this, 3))
    val logoListener = CollageSelectionHandler(this)
    val dynamicPhotoListener = CollageMakerCallbacks(this)

    /**
     * Casts the lazily supplied object on every read, so the supplier must produce a LoadingDialog
     * or this throws ClassCastException.
     */
    val loadingDialog: LoadingDialog
        get() = loadingDialogLazy.value as LoadingDialog

    /**
     * postValue may be called from any thread. Observers receive the value later on the main
     * thread, and when several posts happen before then, only the last one is delivered.
     */
    override fun setUndoEnabled(enabled: Boolean) {
        if (enabled) {
            viewModel.undoEnabled.postValue(true)
            return
        }
        viewModel.undoEnabled.postValue(false)
    }

    override fun setRedoEnabled(enabled: Boolean) {
        if (enabled) {
            viewModel.redoEnabled.postValue(true)
            return
        }
        viewModel.redoEnabled.postValue(false)
    }

    /**
     * Registers every result launcher here rather than later, because launchers must exist before
     * the activity is started.
     */
    override fun onBeforeLayout() {
        EventTracker.track()
        Log.d("EventTracking", "collage_view")
        galleryLauncher = registerForActivityResult(PickVisualMedia(), CollageActivityCallback(this, 4))

        // The loop starts at 2 because PickMultipleVisualMedia requires a maximum above 1. With
        // maxImageCount at 25 it registers 24 launchers; for example, requestLaunchers[3] lets the
        // user pick at most three photos.
        for (i in 2..maxImageCount) {
            this.requestLaunchers[i] = registerForActivityResult(PickMultipleVisualMedia(i), CollageActivityCallback(this, 5))
        }

        // The sticker, background and frame catalogues load concurrently on the IO dispatcher.
        // They run in the injected view model's scope rather than the activity's, so they are not
        // cancelled when the activity is destroyed.
        aiArtViewModel.viewModelScope.launch(Dispatchers.IO) { StickerLoadTask(aiArtViewModel).load() }
        aiArtViewModel.viewModelScope.launch(Dispatchers.IO) { BackgroundLoadTask(aiArtViewModel).load() }
        // So does the frame catalogue, which the frame tool lists (nothing here started it).
        aiArtViewModel.viewModelScope.launch(Dispatchers.IO) { CollageLoadTask(aiArtViewModel).load() }

        binding.dynamicPhotoLayout.setOnSwapComplete(CollageUiHandler(this, 26))
        cropLauncher = registerForActivityResult(StartActivityForResult(), CollageActivityCallback(this, 1))
        BackgroundFullHatakiAdapterHataki = BrushAdapter()
        categoryBackgroundHatakiAdapterHataki = TextAdapter()
        BackgroundHatakiAdapterHataki = app.ui.adapter.FilterAdapter()
        StickerFullHatakiAdapterHataki = ImageItemAdapter()
        stickerBackgroundHatakiAdapterHataki = TextItemAdapter()
        StickerHatakiAdapterHataki = CardItemAdapter()
        collageFullAdapterHataki = app.ui.selector.FilterAdapter()
        collageBackgroundHatakiAdapterHataki = LabelAdapter()
        CollageHatakiAdapterHataki = EffectAdapter()
        // Each adapter gets a handler with its own index, so a tap in one list is routed to the
        // matching branch.
        categoryBackgroundHatakiAdapterHataki.listener = CollageUiHandler(this, 29)
        collageBackgroundHatakiAdapterHataki.listener = CollageActionHandler(this, 0)
        stickerBackgroundHatakiAdapterHataki.onItemClick = CollageActionHandler(this, 1)
        collageFullAdapterHataki.listener = CollageActionHandler(this, 2)
        CollageHatakiAdapterHataki.listener = CollageActionHandler(this, 3)
        StickerHatakiAdapterHataki.onItemClick = CollageActionHandler(this, 4)
        StickerFullHatakiAdapterHataki.onItemClick = CollageActionHandler(this, 5)
        registerForActivityResult(PickMultipleVisualMedia(25), CollageActivityCallback(this, 3))
        BackgroundHatakiAdapterHataki.listener = CollageUiHandler(this, 27)
        BackgroundFullHatakiAdapterHataki.listener = CollageUiHandler(this, 28)
        // Puts the main tool fragment into the bottom panel, replacing any fragment already there.
        supportFragmentManager.commit { replace(R.id.fr_bottom_function, MainFunctionFragment()) }
        binding.toolbar.tvTitle.text = getString(R.string.collage_maker)
    }

    fun initListener() {}

    /**
     * Each observer is bound to this activity's lifecycle, so it only receives values while the
     * activity is at least started.
     */
    override fun bindData() {
        viewModel.textConfig.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 5)))
        viewModel.iconConfig.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 14)))
        viewModel.rotation.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 24)))
        viewModel.scaleProgress.observe(this, FunctionCallbackWrapper(5, CollageActionHandler2(this, 5)))
        viewModel.eraserEvent.observe(this, FunctionCallbackWrapper(5, CollageActionHandler2(this, 16)))
        viewModel.drawSaveEvent.observe(this, FunctionCallbackWrapper(5, CollageUiHandler(this, 10)))
        viewModel.drawUndoEvent.observe(this, FunctionCallbackWrapper(5, CollageUiHandler(this, 20)))
        viewModel.drawRedoEvent.observe(this, FunctionCallbackWrapper(5, CollageUiHandler(this, 24)))
        viewModel.drawResetEvent.observe(this, FunctionCallbackWrapper(5, CollageUiHandler(this, 25)))
    }

    /**
     * get() blocks until Glide finishes, which is why the call runs on the IO dispatcher. submit()
     * without a size loads the image at its original dimensions. runCatching turns any exception
     * into a null result.
     */
    suspend fun loadFromPath(context: Context, path: String): Bitmap? =
        withContext(Dispatchers.IO) {
            // PathLoadTask, written here: the image at the path or URL, through Glide; null when it fails
            // to load (loadCollageBitmaps leaves that corner empty).
            runCatching { com.bumptech.glide.Glide.with(context).asBitmap().load(path).submit().get() }.getOrNull()
        }

    /**
     * Opens the photo picker for the text panel; [onPicked] gets the picked photo.
     */
    fun setImageGallery(current: Any?, onPicked: (Uri?) -> Unit) {
        // Only one callback is kept. A second call before the picker returns replaces the first,
        // and only the newer caller receives the result.
        onGalleryImage = onPicked
        textImageLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
    }

    /**
     * Stores the saved collage as a tb_collage_maker row.
     */
    suspend fun saveFile(model: app.models.CollageMakerModel) {
        // Suspends the caller while the DAO insert runs. Any exception from the database
        // propagates to the caller.
        com.raldalio.zoomcamera.camerahd.data.database.MyRoomDatabase.getInstance(applicationContext).getCollageDao().insert(model)
    }

    /**
     * TaskCoroutine.loadBitmapsFromUris, written here: each uri decoded and scaled to fit 1080 x 1080;
     * uris that cannot be opened or decoded are skipped.
     */
    fun loadBitmapsFromUris(uris: Iterable<Uri>): ArrayList<Bitmap?> {
        // The returned list can be shorter than uris because failures are skipped. Positions in it
        // therefore do not always match positions in the input.
        val photoList: ArrayList<Bitmap?> = ArrayList()
        for (uri in uris) {
            val bmp = try {
                // openInputStream can return null and decodeStream returns null for data it cannot
                // decode. Both cases, like a thrown exception, reach continue below.
                contentResolver.openInputStream(uri)?.use { android.graphics.BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: continue
            val size = 1080
            // Only images with a side of at least 1080 are rescaled. A 500 x 600 photo is added as
            // decoded. A 1080 x 720 photo is recreated at the same 1080 x 720 size.
            if (bmp.width >= size || bmp.height >= size) {
                val aspectRatio = bmp.width.toFloat() / bmp.height.toFloat()
                // A ratio below 1 means portrait, so the height becomes 1080. For 3000 x 4000 the
                // ratio is 0.75 and 1080 / 0.75 = 1440, which is above 1080, giving 810 x 1080.
                // For 4000 x 3000 the ratio is 1.333 and 1080 / 1.333 = 810, giving 1080 x 810. A
                // square photo gives 1080 x 1080.
                val (newWidth, newHeight) =
                    if (size / aspectRatio > size) ((size * aspectRatio).toInt() to size)
                    else (size to (size / aspectRatio).toInt())
                photoList.add(Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true))
            } else {
                photoList.add(bmp)
            }
        }
        return photoList
    }

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun initViews() {
        viewModel.layoutBorderClick.observe(this, FunctionCallbackWrapper(5, CollageActionHandler(this, 17)))
        viewModel.ratioClick.observe(this, FunctionCallbackWrapper(5, CollageActionHandler(this, 18)))
        viewModel.backgroundClick.observe(this, FunctionCallbackWrapper(5, CollageActionHandler(this, 19)))
        viewModel.frameClick.observe(this, FunctionCallbackWrapper(5, CollageActionHandler(this, 20)))
        viewModel.stickerClick.observe(this, FunctionCallbackWrapper(5, CollageActionHandler(this, 21)))
        viewModel.textClick.observe(this, FunctionCallbackWrapper(5, CollageActionHandler(this, 22)))
        viewModel.filterClick.observe(this, FunctionCallbackWrapper(5, CollageActionHandler(this, 23)))
        viewModel.addClick.observe(this, FunctionCallbackWrapper(5, CollageActionHandler(this, 24)))
        viewModel.drawClick.observe(this, FunctionCallbackWrapper(5, CollageActionHandler(this, 25)))
        // The dialog is shown before the photos start decoding.
        loadingDialog.show()

        val uriList = intent.getStringArrayListExtra("LIST_URI_FROM_HOME")
        intent.getStringExtra("TYPE_FUNCTION")

        // A missing extra gives an empty list. The coroutine below then decodes nothing and skips
        // the layout block.
        val images = uriList?.map { Uri.parse(it) } ?: emptyList()
        if (uriList != null) {
            // The count is the number of URI strings received, including any that later fail to
            // decode.
            viewModel.imageCount.postValue(uriList.size)
        }

        // The image list is loaded asynchronously, so none of the collage is ready when initViews
        // returns.
        // MultiTaskSuspendLambda case 4, written here: decode on IO, lay the photos out, keep editable
        // copies, then register the border panel's observers.
        lifecycleScope.launch {
            // Decoding and scaling run on IO. The coroutine resumes on the main thread to touch
            // views, and it is cancelled if the activity's lifecycle ends first.
            val photos = withContext(Dispatchers.IO) { loadBitmapsFromUris(images) }
            if (uriList != null) {
                val layout = binding.dynamicPhotoLayout
                val loaded = CollageMakerSupplier(this@CollageMakerHatakiActivity, 7)
                // Receives only the bitmaps that decoded, plus the original URI count. The two can
                // differ when some photos failed.
                layout.setImages(photos.filterNotNull(), uriList.size) { loaded() }
                // Keep editable copies of the current photos and background
                val originals = layout.originalBitmaps
                originals.clear()
                for (view in layout.imageViews) {
                    val bitmap = (view.drawable as? BitmapDrawable)?.bitmap
                    // A view without a BitmapDrawable adds a null entry, which keeps originals
                    // aligned with imageViews by position.
                    originals.add(bitmap?.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true))
                }
                val background = (layout.background as? BitmapDrawable)?.bitmap
                layout.originalBackground = background?.copy(background.config ?: Bitmap.Config.ARGB_8888, true)
                viewModel.headerTitle.postValue("Photo Collage")
                binding.toolbar.tvTitle.text = getString(R.string.collage_maker)
                // Hidden only inside this branch, so when the intent has no URI list the loading
                // view stays as it was.
                binding.loadingView.hide()
            }
            val owner = this@CollageMakerHatakiActivity
            // These observers are attached only after the layout has been filled. LiveData sends
            // each new observer the current value once it is active, so these handlers first run
            // against a layout that already holds the photos.
            viewModel.photoList.observe(owner, FunctionCallbackWrapper(5, CollageActionHandler2(owner, 20)))
            viewModel.layoutRatio.observe(owner, FunctionCallbackWrapper(5, CollageActionHandler2(owner, 21)))
            viewModel.backgroundColor.observe(owner, FunctionCallbackWrapper(5, CollageActionHandler2(owner, 22)))
            viewModel.borderWidth.observe(owner, FunctionCallbackWrapper(5, CollageActionHandler2(owner, 23)))
            viewModel.cornerRadius.observe(owner, FunctionCallbackWrapper(5, CollageActionHandler2(owner, 24)))
            viewModel.spacing.observe(owner, FunctionCallbackWrapper(5, CollageActionHandler2(owner, 25)))
            viewModel.selectedTemplate.observe(owner, FunctionCallbackWrapper(5, CollageActionHandler2(owner, 26)))
        }

        // Unlike the block above, these observers are attached at once and can fire before the
        // photos finish loading.
        viewModel.layoutChanged.observe(this, FunctionCallbackWrapper(5, CollageActionHandler2(this, 14)))
        viewModel.ratioChanged.observe(this, FunctionCallbackWrapper(5, CollageActionHandler2(this, 15)))
        viewModel.borderChanged.observe(this, FunctionCallbackWrapper(5, CollageUiHandler(this, 0)))
        viewModel.spacingChanged.observe(this, FunctionCallbackWrapper(5, CollageUiHandler(this, 1)))
        viewModel.cornerChanged.observe(this, FunctionCallbackWrapper(5, CollageUiHandler(this, 2)))
        viewModel.backgroundChanged.observe(this, FunctionCallbackWrapper(5, CollageUiHandler(this, 3)))
        viewModel.backgroundColorChanged.observe(this, FunctionCallbackWrapper(5, CollageUiHandler(this, 4)))
        viewModel.backgroundBlurChanged.observe(this, FunctionCallbackWrapper(5, CollageUiHandler(this, 5)))
        viewModel.backgroundGradientChanged.observe(this, FunctionCallbackWrapper(5, CollageUiHandler(this, 6)))
        viewModel.stickerAdded.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 3)))
        viewModel.stickerRemoved.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 12)))
        viewModel.textAdded.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 13)))
        viewModel.textEdited.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 15)))
        viewModel.textRemoved.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 16)))
        viewModel.drawOpened.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 17)))
        // Colour changes made inside the layout are reported through these consumers, not through
        // LiveData.
        binding.dynamicPhotoLayout.overlayColorConsumer = CollageMakerConsumer(this, 18)
        binding.dynamicPhotoLayout.backgroundColorConsumer = CollageMakerConsumer(this, 19)
        viewModel.drawClosed.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 20)))
        viewModel.logoAdded.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 21)))
        viewModel.logoRemoved.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 4)))
        viewModel.saveRequested.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 6)))
        // ModuleLambda 23: sharing does nothing here.
        viewModel.shareRequested.observe(this) {}
        viewModel.exportCompleted.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 7)))
        viewModel.draftSaved.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 8)))
        viewModel.draftLoaded.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 9)))
        viewModel.draftDeleted.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 10)))
        viewModel.toolSelected.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 11)))
        binding.btnLayout.tap(CollageUiHandler(this, 8))
        binding.btnRatio.tap(CollageUiHandler(this, 9))
        binding.btnBorder.tap(CollageUiHandler(this, 11))
        binding.btnBackground.tap(CollageUiHandler(this, 12))
        viewModel.backgroundCategories.observe(this, FunctionCallbackWrapper(5, CollageActionHandler(this, 26)))
        viewModel.backgroundItems.observe(this, FunctionCallbackWrapper(5, CollageActionHandler(this, 27)))
        viewModel.backgroundFullItems.observe(this, FunctionCallbackWrapper(5, CollageActionHandler(this, 28)))
        viewModel.stickerCategories.observe(this, FunctionCallbackWrapper(5, CollageActionHandler(this, 29)))
        viewModel.stickerItems.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 0)))
        viewModel.stickerFullItems.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 1)))
        viewModel.collageCategories.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 2)))
        viewModel.collageItems.observe(this, FunctionCallbackWrapper(5, CollageMakerConsumer(this, 23)))

        binding.dynamicPhotoLayout.setDynamicPhotoListener(CollageMakerCallbacks(this))
        viewModel.collageFullItems.observe(this, FunctionCallbackWrapper(5, CollageActionHandler2(this, 4)))
        viewModel.frameItems.observe(this, FunctionCallbackWrapper(5, CollageActionHandler2(this, 6)))
        viewModel.fontItems.observe(this, FunctionCallbackWrapper(5, CollageActionHandler2(this, 7)))
        viewModel.colorItems.observe(this, FunctionCallbackWrapper(5, CollageActionHandler2(this, 8)))
        binding.dynamicPhotoLayout.setDeleteListener(CollageMakerCallbacks(this))
        binding.dynamicPhotoLayout.setAddListener(CollageMakerCallbacks(this))
        binding.dynamicPhotoLayout.setBitmapListener(CollageMakerCallbacks(this))
        viewModel.filterItems.observe(this, FunctionCallbackWrapper(5, CollageActionHandler2(this, 9)))
        binding.btnSticker.tap(CollageActionHandler2(this, 10))
        binding.btnText.tap(CollageActionHandler2(this, 11))
        binding.btnDraw.tap(CollageActionHandler2(this, 12))
        binding.btnFilter.tap(CollageActionHandler2(this, 13))
        binding.btnAddPhoto.tap(CollageMakerConsumer(this, 25))
        binding.btnReplace.tap(CollageMakerConsumer(this, 26))
        binding.btnFlip.tap(CollageMakerConsumer(this, 27))
        binding.btnRotate.tap(CollageMakerConsumer(this, 28))
        binding.btnDelete.tap(CollageMakerConsumer(this, 29))
        viewModel.bottomMenuVisible.observe(this, FunctionCallbackWrapper(5, CollageActionHandler2(this, 0)))
        viewModel.topMenuVisible.observe(this, FunctionCallbackWrapper(5, CollageActionHandler2(this, 1)))
        viewModel.loadingVisible.observe(this, FunctionCallbackWrapper(5, CollageActionHandler2(this, 2)))
        viewModel.adjustPanelVisible.observe(this, FunctionCallbackWrapper(5, CollageActionHandler2(this, 3)))
        viewModel.selectedComponent.observe(this, FunctionCallbackWrapper(5, CollageActionHandler(this, 14)))
        viewModel.componentCount.observe(this, FunctionCallbackWrapper(5, CollageActionHandler(this, 15)))
        viewModel.swapMode.observe(this, FunctionCallbackWrapper(5, CollageActionHandler(this, 16)))

        binding.dynamicPhotoLayout.setimageSelectedListener(CollageMakerCallbacks(this))

        binding.btnPreview.tap(CollageActionHandler(this, 6))
        binding.toolbar.ivBack.tap(CollageActionHandler(this, 7))

        // The callback is tied to this activity's lifecycle and is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 2))

        // The template turns a missing extra into the text "null", so typeFunction is
        // never empty after this line.
        typeFunction = "${intent.getStringExtra("TYPE_FUNCTION")}"
        binding.toolbar.tvAction.tap(CollageActionHandler(this, 8))

        val currentIntent = intent
        // From API 33 the type-safe getParcelable(key, Class) is used on the extras bundle. Older
        // versions use the deprecated getParcelableExtra. A missing key gives null either way.
        val draft: Note? = if (currentIntent != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                val extras = currentIntent.extras
                if (extras != null) {
                    extras.getParcelable("KEY_DRAFT", Note::class.java)
                } else {
                    null
                }
            } else {
                currentIntent.getParcelableExtra<Note>("KEY_DRAFT")
            }
        } else {
            null
        }

        // Nothing in the app puts KEY_DRAFT, and the restore it would run (SuspendBlock 3) is not in
        // the sources, so a draft is only read here.
        Log.d("CollageMaker", "draft: ${draft?.name}")

        binding.dynamicPhotoLayout.setDynamicPhotoLogoListener(logoListener)
        binding.btnUndo.tap(CollageActionHandler(this, 9))

        binding.btnRedo.tap(CollageActionHandler(this, 10))

        binding.dynamicPhotoLayout.frameColorHandler = CollageActionHandler(this, 11)

        binding.dynamicPhotoLayout.borderColorHandler = CollageActionHandler(this, 12)

        binding.dynamicPhotoLayout.primaryColorHandler = CollageActionHandler(this, 13)
    }

    /**
     * When saveAndBack is false, the drawing is dropped: the container is cleared and the mode
     * reset with nothing saved. When it is true, the branch is chosen by editMode.
     */
    fun finishDrawingOrSave(saveAndBack: Boolean) {
        if (saveAndBack) {
            if (editMode == DrawMode.DRAWING) {
                val drawView = this.drawView
                if (drawView != null) {
                    val photoFrame: DynamicPhotoLayout = binding.dynamicPhotoLayout
                    // This scope is not tied to the activity lifecycle, so the save keeps running
                    // even if the activity finishes first. DrawingSaveTask 0 is the draw view's
                    // cropToPhotoLayout; its completion (ScreenSupplier 8) does nothing.
                    CoroutineScope(Dispatchers.IO).launch {
                        drawView.cropToPhotoLayout({}, photoFrame)
                    }
                }
            } else {
                val drawView = this.drawView
                if (drawView != null) {
                    val photoFrame: DynamicPhotoLayout = binding.dynamicPhotoLayout
                    val drawState = drawView.drawState
                    val padding = drawView.padding

                    // Bounds of the drawn area grown by the padding and clamped to the view
                    val startX = max(drawState.minX - padding, 0f).toInt()
                    val startY = max(drawState.minY - padding, 0f).toInt()
                    val endX = min(drawState.maxX + padding, drawView.width.toFloat()).toInt()
                    val endY = min(drawState.maxY + padding, drawView.height.toFloat()).toInt()

                    // Cropping is skipped when the padded bounds enclose no area, so an empty or
                    // inverted rectangle never reaches cropDrawing.
                    if (endX > startX && endY > startY) {
                        val croppedBitmap: Bitmap = drawView.cropDrawing(startX, startY, endX, endY)
                        // LayoutRunnable2 0: the cropped drawing placed on the frame at its position.
                        val layoutAction = { photoFrame.placeCroppedBitmap(croppedBitmap, startX.toFloat(), startY.toFloat()) {} }
                        // Before the frame's first layout its size is unknown, so placement is
                        // posted to run later on the UI thread. Otherwise it runs at once.
                        if (photoFrame.isLaidOut) {
                            layoutAction.invoke()
                        } else {
                            photoFrame.post { layoutAction.invoke() }
                        }
                        val listener = photoFrame.selectionListener
                        if (listener != null) {
                            val actualComponents: List<BaseComponent> = photoFrame.getActualComponents()
                            (listener as CollageSelectionHandler).setComponents(actualComponents)
                        }
                    }
                }
            }
        }
        // Runs on every path, including saveAndBack false and the case with no draw view. Leaving
        // this method always returns the editor to DrawMode.NONE.
        binding.drawContainer.removeAllViews()
        editMode = DrawMode.NONE
    }

    /**
     * Styles every tab in the lazily built list. The tab identical to selected gets the highlight
     * and every other tab is reset. Views that are neither TextView nor ImageView are left
     * unchanged.
     */
    fun updateTabSelection(selected: View) {
        (tabViewsLazy.value as List<View>).forEach { tab ->
            val isSelected = tab == selected

            if (tab is TextView) {
                tab.isSelected = isSelected
                // A selected text tab shows white text on a primary tint, and the others show
                // black text on the color_111111_28 tint.
                tab.setTextColor(
                    ContextCompat.getColor(
                        this,
                        if (isSelected) R.color.white else R.color.black
                    )
                )
                tab.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        if (isSelected) R.color.primary else R.color.color_111111_28
                    )
                )
            } else if (tab is ImageView) {
                tab.isSelected = isSelected
                // SRC_IN keeps the icon's alpha and replaces its colour, so the icon shape stays
                // while its colour becomes primary or color_111111_28.
                tab.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        if (isSelected) R.color.primary else R.color.color_111111_28
                    ),
                    PorterDuff.Mode.SRC_IN
                )
                tab.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        if (isSelected) R.color.primary else R.color.color_111111_28
                    )
                )
            }
        }
    }
}
