/*
 * Routes editor UI events for the PhotoEditHataki screen into canvas and view-model changes. Each
 * PhotoEditHandler is a function object fixed to one action number; invoking it with a payload
 * casts the payload to the type that action expects, then changes the LogoView, fragments,
 * adapters or LiveData held by the activity. The top-level helpers carry the heavier paths:
 * cropToLogo and placeAt turn a finished drawing into a positioned BitmapItem, and
 * startRemoveBackground flattens the canvas into a cached PNG for the remove-background screen.
 * Much state lives on the activity and is shared across actions. isProcessing splits back and save
 * into a sub-edit branch and a top-level branch, isEdited swallows one following config or ready
 * event, and emptyText tells actions 20 and 21 which mode is open. editHistory holds the live
 * DrawView between showDrawView and the ready event that ends drawing.
 */
package app.photoedit

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import app.bitmap.BitmapScaler
import app.brush.ConfigDrawView
import app.camera.EventTracker
import app.camera.loadImage
import app.config.DrawMode
import app.config.IconConfig
import app.config.TextConfig
import app.dialog.AddTextDialog
import app.dialog.ExitConfirmDialog
import app.brush.BrushType
import app.editor.EditorFragment
import app.editor.layer.BaseComponent
import app.editor.layer.ApplyColorAction
import app.editor.layer.ResetComponentAction
import app.editor.listener.AdjustImageFragment
import app.editor.tools.FilterModel
import app.gpu.FilterTask
import app.language.FunctionCallbackWrapper
import app.layer.BackgroundLayer
import app.layer.BitmapItem
import app.layer.DrawView
import app.layer.FillType
import app.layer.MaskedBitmapItem
import app.layer.StrokeRectItem
import app.layer.TextLayer
import app.math.lerp
import app.model2.EditStateChild
import app.model2.ReadyState
import app.ratio.AspectRatio
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.raldalio.zoomcamera.camerahd.utils.ViewUtils
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.RemoveBackgroundHatakiActivity
import com.raldalio.zoomcamera.camerahd.custom.logoView.LogoView
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import com.raldalio.zoomcamera.camerahd.utils.tap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.min

/** LayoutRunnable2: the item is added to the canvas with its top left at (left, top). */
fun placeAt(logoView: LogoView, item: BaseComponent, left: Int, top: Int) {
    // postTranslate is applied after whatever the item's matrix already holds, so any existing
    // scale or rotation stays and the item is then shifted by (left, top) in canvas pixels.
    item.matrix.postTranslate(left.toFloat(), top.toFloat())
    // The item is added only after its matrix is set, so it is never drawn at the origin first.
    logoView.addComponent(item)
}

/**
 * CropCoroutine kind 1: the drawn area, widened by the margin and clamped to the view, becomes a
 * layer where it was drawn; onComplete runs on the main thread afterwards.
 */
suspend fun cropToLogo(drawView: DrawView, onComplete: () -> Unit, logoView: LogoView) {
    // The bounds come from the min and max coordinates that drawState has recorded. The margin
    // minSizePx is added on every side before clamping. For example, with minX 50, minSizePx 20
    // and width 1080, left is 30; with minX 10, left clamps from -10 to 0; with maxX 1070, right
    // clamps from 1090 to 1080.
    val drawState = drawView.drawState
    val left = max(drawState.minX - drawView.minSizePx, 0f).toInt()
    val top = max(drawState.minY - drawView.minSizePx, 0f).toInt()
    val right = min(drawState.maxX + drawView.minSizePx, drawView.width.toFloat()).toInt()
    val bottom = min(drawState.maxY + drawView.minSizePx, drawView.height.toFloat()).toInt()
    // The area test skips cropping when nothing was drawn or the clamped box collapsed, since an
    // empty or inverted rectangle cannot be cut. The crop runs on the caller's dispatcher, which
    // is IO when called from the ready event below.
    val bitmap = if (right > left && bottom > top) drawView.cropDrawing(left, top, right, bottom) else null
    // The layer list and the callback are touched on the main thread. onComplete runs even when
    // bitmap is null, so the caller's loading state is released in both cases.
    withContext(Dispatchers.Main) {
        bitmap?.let { placeAt(logoView, BitmapItem(it), left, top) }
        onComplete()
    }
}

/**
 * TaskRunnable 15: the background and the visible inserted items are drawn into
 * cacheDir/component_<ms>.png, shared through the FileProvider, and the remove-background screen
 * opens on it.
 */
fun startRemoveBackground(activity: PhotoEditHatakiActivity, child: EditStateChild) {
    // Every step runs on the main thread (the caller posts it through a main-looper Handler), so
    // drawing, PNG compression and the launch all happen in one message.
    with(activity) {
        val logoView = binding.logoView
        emptyText = "REMOVE_BACKGROUND"
        isBusy = false
        selectMenuItem(child)
        // The current background image is kept in cachedBitmap before the flattened copy is made,
        // so the activity still holds the pre-removal picture.
        cachedBitmap = logoView.backgroundComponent?.state?.image
        isProcessing = true
        // The snapshot is exactly the LogoView's measured size. Bitmap.createBitmap throws if
        // either dimension is 0, so this path needs the view to be laid out.
        val bmp = Bitmap.createBitmap(logoView.width, logoView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // Components are drawn in list order, so later entries paint over earlier ones. Only
        // BackgroundLayer and visible StrokeRectItem entries reach the snapshot; every other
        // component type is left out.
        for (component in logoView.componentList) {
            if (component is BackgroundLayer) {
                component.onDraw(canvas)
                // The background image is centred, not stretched. For a 1080x1920 snapshot and an
                // 800x600 image it lands at (140, 660). A smaller snapshot gives negative offsets,
                // and the image is cropped equally on both sides.
                component.state.image?.let { canvas.drawBitmap(it, (bmp.width - it.width) / 2f, (bmp.height - it.height) / 2f, null) }
            } else if (component is StrokeRectItem && component.visible) {
                component.draw(canvas)
            }
        }
        // The millisecond timestamp keeps earlier exports from being overwritten while another
        // screen may still be reading them.
        val file = File(cacheDir, "component_${System.currentTimeMillis()}.png")
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The authority must match a FileProvider declared for this package. getUriForFile throws
        // IllegalArgumentException when the authority or the cache path is not configured for it.
        val fileUri = FileProvider.getUriForFile(this, "${packageName}.provider", file)
        val intent = Intent(this, RemoveBackgroundHatakiActivity::class.java)
        intent.putExtra("URI_FROM_HOME", fileUri.toString())
        // The grant lets the started activity read the content URI without the app's own file
        // permissions.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        takePictureLauncher.launch(intent)
        hideLoadingDialog()
    }
}

/**
 * A function object bound to one numbered action of the edit screen, used as listener, observer or
 * callback. The action number fixes both what invoke does and the runtime type it expects p to be.
 * Each branch casts p directly, so a payload of the wrong type throws ClassCastException. Several
 * branches also apply !! to it, so a null payload throws NullPointerException. Private helpers
 * hold the longer branches 25 to 27.
 */
class PhotoEditHandler(
    val activity: PhotoEditHatakiActivity,
    val action: Int
) : (Any?) -> Unit {
    /**
     * p is a nullable Boolean: false rolls the background back to the config last stored in
     * backgroundLive, while true or null stores the current background state as the new saved
     * config.
     */
    private fun onBackgroundChanged(p: Any?) {
        with(activity) {
            binding.apply {
                val isChangeBackground = p as Boolean?
                Log.d("TAG12345", "isChangeBackground: $p")
                // Only an explicit false restores. If backgroundLive has no value yet, nothing is
                // restored and the canvas keeps its current background.
                if (isChangeBackground == false) {
                    Log.d("TAG12345", "originalBackGroundConfig: ${viewModel.backgroundLive.value}")
                    viewModel.backgroundLive.value?.let { config ->
                        logoView.backgroundComponent?.setBackground(config)
                        logoView.invalidate()
                    }
                } else {
                    // postValue delivers on a later main-thread pass, so observers do not see the
                    // saved state during this call.
                    viewModel.backgroundLive.postValue(logoView.backgroundComponent?.state)
                }
                // The flag always ends up mirroring the background type after either branch.
                // setValue updates synchronously, unlike the posted background state above it.
                if (logoView.backgroundComponent?.state?.backgroundType == FillType.IMAGE) {
                    viewModel.imageBackgroundLive.setValue(true)
                } else {
                    viewModel.imageBackgroundLive.setValue(false)
                }
            }
        }
    }

    private fun resizeLogo(p: Any?) {
        with(activity) {
            binding.apply {
                // p must be an AspectRatio. value is treated as width divided by height, since
                // width is derived as height times value.
                val ratio = p as AspectRatio
                val ratioValue = ratio.value
                val maxWidth = clView.measuredWidth
                val maxHeight = clView.measuredHeight
                // ORIGINAL fills the whole container. The layout listener, tagged 0 here and 1 for
                // fixed ratios, is registered after requestLayout so it can react once the new
                // size has been laid out.
                if (ratio == AspectRatio.ORIGINAL) {
                    logoView.layoutParams.width = maxWidth
                    logoView.layoutParams.height = maxHeight
                    logoView.requestLayout()
                    logoView.viewTreeObserver.addOnGlobalLayoutListener(
                        LogoLayoutListener(
                            activity,
                            0
                        )
                    )

                } else {
                    // The size first takes the full container width, then shrinks to fit the
                    // height. With a 1000x800 container and value 1.0, height 1000 clamps to 800
                    // and width becomes 800, giving 800x800. With value 2.0, height is 500, which
                    // fits, and width stays 1000.
                    var height = (maxWidth / ratioValue).toInt()
                    val fitHeight = if (height <= maxHeight) height else maxHeight
                    var width = maxWidth
                    val fitWidth = (fitHeight * ratioValue).toInt()
                    // When the recomputed width still fits, both fitted values are taken together.
                    // The toInt calls truncate, so sizes can end a pixel short of the exact ratio.
                    if (fitWidth <= maxWidth) {
                        width = fitWidth
                        height = fitHeight
                    }

                    logoView.layoutParams.width = width
                    logoView.layoutParams.height = height
                    logoView.requestLayout()
                    // A new listener is added on each resize. addOnGlobalLayoutListener keeps
                    // calling a listener on every later layout pass until it is removed.
                    logoView.viewTreeObserver.addOnGlobalLayoutListener(
                        LogoLayoutListener(
                            activity,
                            1
                        )
                    )
                }
            }
        }
    }

    private fun showDrawView(p: Any?) {
        with(activity) {
            binding.apply {
                // p is a Pair whose first value is a collection of bitmap data for the drawing
                // surface and whose second value is the BrushType to start with.
                val data = p as Pair<*, *>
                @Suppress("UNCHECKED_CAST")
                val listDataBitmap = (data.first as Collection<Nothing>).toMutableList()
                val brushType = data.second as BrushType
                val myFragment = EditorFragment()
                val fragmentContainerId = layoutContainer.id
                val existingFragment =
                    supportFragmentManager.fragments
                        .find { it is EditorFragment && it.isVisible }
                // A new EditorFragment is committed only when no visible one exists, so repeated
                // calls keep a single editor panel. commit is asynchronous, and the fragment
                // attaches on a later pass.
                if (existingFragment == null) {
                    val transactionList = supportFragmentManager.beginTransaction()
                    transactionList.setCustomAnimations(
                        R.anim.slide_in,
                        R.anim.slide_out,
                        0,
                        0
                    )
                    transactionList.replace(fragmentContainerId, myFragment)
                    transactionList.commit()
                }
                drawMode = DrawMode.DRAWING
                // The DrawView is created lazily and kept in editHistory until the ready event
                // nulls it. The null check stops a second overlay from being stacked inside the
                // drawView container.
                if (editHistory == null) {
                    editHistory = DrawView(activity).apply {
                        this.setOnChangeDrawView(activity)
                    }
                    drawView.addView(editHistory)
                }
                // Posting READY and the brush config last means the DrawView exists before
                // observers of these events react to them.
                viewModel.frameEvent.postValue(ReadyState.READY)
                editHistory?.setListDataBitmap(listDataBitmap)
                viewModel.textEvent.postValue(ConfigDrawView(brushTypeDrawView = brushType))
            }
        }
    }

    /**
     * The when on action is the dispatcher. Branches that read activity state depend on how the
     * other actions have left isProcessing, isEdited, emptyText and editHistory.
     */
    override fun invoke(p: Any?) {
        with(activity) {
            binding.apply {
                when (action) {
                    0 -> {
                        // isProcessing marks an open sub-editor. Outside one, back asks for
                        // confirmation to leave. Inside one, back cancels the sub-edit and
                        // rebuilds the canvas from the saved component list.
                        if (!isProcessing) {
                            EventTracker.track()
                            Log.d("EventTracking", "edit_back_click")
                            // The confirm lambda runs PhotoEditAction with action 1; the dismiss
                            // lambda does nothing.
                            val exitConfirmDialog =
                                ExitConfirmDialog(
                                    activity,
                                    { PhotoEditAction(activity, 1).invoke() },
                                    {}
                                )
                            exitConfirmDialog.show()
                        } else {
                            isBusy = true
                            isProcessing = false
                            Log.d("TAG12345", "ivBack: true")
                            // finishEditing is called before the list is rebuilt, so the component
                            // being edited is not left active over the restored copies.
                            logoView.finishEditing()
                            Log.d("TAG12345", "refreshComponnet")
                            viewModel.componentsLive.value?.let { listComponent ->
                                val listCopy = listComponent.map { item ->
                                    val copy = item.copy2(activity)
                                    Log.d("TAG12345", "originBackgroundBitmap : ${originalBackgroundBitmap}")
                                    if (copy is BackgroundLayer) {
                                        originalBackgroundBitmap?.let {
                                            copy.setBitmap(it)
                                            copy.setBackground(
                                                copy.state.copy(
                                                    image = originalBackgroundBitmap,
                                                    backgroundType = FillType.IMAGE
                                                )
                                            )
                                        }
                                    }
                                    copy
                                }
                                // DispatchAction 15: the copies replace the whole list, in order.
                                logoView.runAction {
                                    logoView.componentList.clear()
                                    // The background copy goes into the backgroundComponent slot
                                    // rather than the list. Every other copy is appended in its
                                    // original order.
                                    listCopy.forEach { if (it is BackgroundLayer) logoView.backgroundComponent = it else logoView.addComponent(it) }
                                }
                            }
                            // lifecycleScope cancels this coroutine when the activity's lifecycle
                            // is destroyed.
                            lifecycleScope.launch { PhotoEditLogoCoroutine(1, activity) }
                            tvTitle.text = getString(R.string.photo_edit)
                            tvSave.text = getString(R.string.save)
                            ViewUtils.hide(cstSmallView)
                            ViewUtils.show(rcvMenuItem)
                            supportFragmentManager.fragments.forEach {
                                BitmapScaler.removeFragment(activity, it)
                            }
                            // The snapshot taken here from editHistoryLive is the value that
                            // action 1's sub-edit branch writes back into editHistoryLive.
                            viewModel.snapshotLive.postValue(viewModel.editHistoryLive.value)
                        }
                    }

                    1 -> {
                        logoView.finishEditing()
                        // Outside a sub-editor, save shows the loading dialog and posts
                        // PhotoSaveTask as a separate main-thread message, so the dialog can
                        // appear before the task runs.
                        if (!isProcessing) {
                            EventTracker.track()
                            Log.d("EventTracking", "edit_save_click")
                            loadingDialog?.show()
                            Handler(Looper.getMainLooper()).post(PhotoSaveTask(0, activity))
                        } else {
                            isProcessing = false
                            Log.d("TAG123456", "tvSave")
                            logoView.finishEditing()
                            tvTitle.text = getString(R.string.photo_edit)
                            tvSave.text = getString(R.string.save)
                            ViewUtils.show(rcvMenuItem)
                            ViewUtils.hide(cstSmallView)
                            supportFragmentManager.fragments.forEach {
                                BitmapScaler.removeFragment(activity, it)
                            }
                            // Inside a sub-editor, save restores editHistoryLive from
                            // snapshotLive, then flattens the background and the inserted
                            // remove-background frames into one image.
                            viewModel.editHistoryLive.setValue(viewModel.snapshotLive.value)
                            // The merged image's URI is passed straight to a handler for action
                            // 24, which runs synchronously inside this call before the matrices
                            // below are rewritten.
                            val callback = PhotoEditHandler(activity, 24)
                            val width = logoView.width
                            val height = logoView.height
                            // Bitmap.createBitmap throws for a zero width or height, so the merge
                            // is skipped until the LogoView has been measured. The matrix rewrite
                            // below still runs.
                            if (width != 0 && height != 0) {
                                val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                val canvas = Canvas(resultBitmap)
                                val background = logoView.backgroundComponent
                                // A background with neither an image nor a COLOR fill is switched
                                // to TRANSPARENT before it is drawn, so the merged PNG has an
                                // empty backdrop there.
                                if (background?.state?.image == null && background?.state?.backgroundType != FillType.COLOR) {
                                    background?.setBackground(background.state!!.copy(backgroundType = FillType.TRANSPARENT))
                                }
                                // The background and the frames are drawn on separate full-size
                                // layers, then composited background first. The frames therefore
                                // always sit above it, whatever their position in componentList.
                                val backgroundBitmap =
                                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                val backgroundCanvas = Canvas(backgroundBitmap)
                                background?.onDraw(backgroundCanvas)
                                val frameBitmap =
                                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                val frameCanvas = Canvas(frameBitmap)
                                // Only StrokeRectItem entries flagged isInsertRemoveBackground are
                                // drawn, and the visible flag is not checked here.
                                logoView.componentList.forEach { component ->
                                    if (component is StrokeRectItem && component.config.isInsertRemoveBackground) {
                                        component.draw(frameCanvas)
                                    }
                                }
                                canvas.drawBitmap(backgroundBitmap, 0f, 0f, null)
                                canvas.drawBitmap(frameBitmap, 0f, 0f, null)
                                // A failure while writing the file or building the URI is only
                                // printed. Action 24 is then not invoked and the canvas keeps the
                                // current components.
                                try {
                                    val imageFile =
                                        File(cacheDir, "merged_component_${System.currentTimeMillis()}.png")
                                    val fos = FileOutputStream(imageFile)
                                    resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                                    fos.flush()
                                    fos.close()
                                    val imageUri =
                                        FileProvider.getUriForFile(
                                            activity,
                                            "${packageName}.provider",
                                            imageFile
                                        )
                                    callback(imageUri.toString())

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            var offsetX: Float
                            var offsetY: Float
                            // scale is the smaller of the two ratios, so both axes shrink or grow
                            // by the same factor.
                            val scaleX = logoView.width.toFloat() / logoWidth.toFloat()
                            val scaleY = logoView.height.toFloat() / rotationAngle.toFloat()
                            val scale = Math.min(scaleX, scaleY)
                            // Every component except the inserted frames gets its matrix reset to
                            // a pure translation. Rotation and scale held in the matrix are
                            // dropped. Translation values 2 and 5 are multiplied by scale and
                            // shifted by 10 px, so an offset of (200, 100) at scale 0.5 becomes
                            // (110, 60).
                            logoView.componentList.forEach { component ->
                                if (!(component is StrokeRectItem && component.config.isInsertRemoveBackground)) {
                                    val values = FloatArray(9)
                                    component.matrix.getValues(values)
                                    offsetX = values[2]
                                    offsetY = values[5]
                                    component.matrix.apply {
                                        reset()
                                        postTranslate(
                                            10f + (offsetX * scale),
                                            10f + (offsetY * scale)
                                        )
                                    }
                                }
                            }
                            logoView.invalidate()
                        }
                    }

                    2 -> {
                        // p is a non-null Boolean; false leaves everything unchanged. Action 10
                        // behaves the same way.
                        val isChange = p as Boolean
                        if (isChange) {
                            viewModel.editorEvent.postValue(false)
                            logoView.reloadComponents()
                        }
                    }

                    3 -> {
                        // p is a TextConfig. It is applied only when a TextLayer is selected, but
                        // it is stored in textConfigLive either way.
                        val config = p as TextConfig
                        (selectedComponent as? TextLayer)?.let {
                            // setLogoScale receives the inverse of the layer's current scale
                            // before the new config is applied. For a layer at scale 2 the value
                            // passed is 0.5.
                            logoView.setLogoScale(1 / (it.scale))
                            it.applyConfig(config, activity)
                            logoView.invalidate()
                            resetComponents()
                        }
                        viewModel.textConfigLive.postValue(config)
                        // Opacity is posted as 0.5 each time a text config arrives.
                        viewModel.opacityLive.postValue(0.5F)
                    }

                    4 -> {
                        // This resets the filter: every BackgroundLayer gets
                        // logoView.originalBitmap back, and nothing changes on the canvas when
                        // that bitmap is null.
                        typeFunction = intent.getStringExtra("TYPE_FUNCTION")
                        logoView.originalBitmap?.let {
                            logoView.componentList.forEach { item ->
                                if (item is BackgroundLayer) {
                                    item.setBitmap(it)
                                }
                            }
                            logoView.invalidate()
                            logoView.reloadComponents()
                        }
                        // filteredBitmapHataki is reset to the unfiltered source so a later filter
                        // starts from it, and the four adjustment values are each posted as 0.5.
                        filteredBitmapHataki = originalBitmapHataki
                        viewModel.brightness.postValue(0.5F)
                        viewModel.contrast.postValue(0.5F)
                        viewModel.hue.postValue(0.5F)
                        viewModel.saturation.postValue(0.5F)
                    }

                    5 -> {
                        // p is a nullable IconConfig. When isEdited is set, this one event is
                        // consumed by clearing the flag and the config is dropped.
                        val it = p as IconConfig?
                        if (isEdited) {
                            isEdited = false
                        } else {
                            // The lambda reads selectedComponent again when dispatchLater runs it,
                            // so the type is checked a second time with as?. A null payload makes
                            // !! throw only at that point.
                            if (selectedComponent is MaskedBitmapItem) {
                                // DispatchAction 2: the icon config goes to the selected sticker.
                                logoView.dispatchLater {
                                    (selectedComponent as? MaskedBitmapItem)?.applyConfig(it!!)
                                }
                            }
                        }
                    }

                    6 -> {
                        // p is an angle and must not be null once a component is selected. The
                        // negated current rotation is applied before p, so the two calls together
                        // target p rather than adding it to the existing angle.
                        val it = p as Float?
                        selectedComponent?.let { selectedComponent ->
                            logoView.rotateBy(-selectedComponent.rotation)
                            logoView.rotateBy(it!!)
                            logoView.invalidate()
                        }
                    }

                    7 -> {
                        // p is a slider fraction split at 0.5. Below the split, p / 0.5 feeds lerp
                        // with ends 1 and 0.25 (0.2 gives 0.4). Above it, (p - 0.5) / 0.5 feeds
                        // lerp with ends 4 and 1 (0.8 gives 0.6).
                        val it = p as Float?
                        selectedComponent?.let { selectedComponent ->
                            val value = if (it!! < 0.5f) {
                                lerp(1f, 0.25f, it / 0.5f, 0.25f)
                            } else {
                                val factor = (it - 0.5f) / 0.5f
                                lerp(4f, 1f, factor, 1F)
                            }
                            // The result is divided by the component's current scale before it
                            // reaches setLogoScale. For a value of 2 and a current scale of 2, the
                            // call receives 1.
                            logoView.setLogoScale(value / (selectedComponent.scale))
                            logoView.invalidate()
                        }
                    }

                    8 -> {
                        // p is a non-null Boolean that switches the background layer's visibility
                        // on the canvas.
                        val it = p as Boolean
                        logoView.setShowBackground(it)
                    }

                    9 -> {
                        // p is a nullable TextConfig. isBusy is set before the isEdited check, so
                        // it is set even when the event is swallowed.
                        val it = p as TextConfig?
                        isBusy = true
                        if (isEdited) {
                            isEdited = false
                        } else {
                            if (selectedComponent is TextLayer) {
                                // DispatchAction 3: the text config goes to the selected text layer.
                                logoView.dispatchLater {
                                    (selectedComponent as? TextLayer)?.applyConfig(it!!, activity)
                                }
                            }
                        }
                    }

                    10 -> {
                        val isChange = p as Boolean
                        if (isChange) {
                            viewModel.editorEvent.postValue(false)
                            logoView.reloadComponents()
                        }
                    }

                    11 -> {
                        // p is a FilterModel. currentFilter is stored first, which also enables
                        // action 12.
                        val it = p as FilterModel
                        currentFilter = it.filter
                        typeFunction = intent.getStringExtra("TYPE_FUNCTION")
                        // Filtering always restarts from originalBitmapHataki, so selecting a
                        // second filter replaces the first instead of stacking on it.
                        logoView.originalBitmap = originalBitmapHataki
                        val newFilter = it.filter
                        val processor = logoView.filterProcessor
                        logoView.originalBitmap?.let { bitmap ->
                            processor.renderer.setImageBitmap(bitmap)
                            processor.currentBitmap = bitmap
                            processor.filter = newFilter
                            val renderer = processor.renderer
                            // Queue the filter change on the renderer before reading the result
                            renderer.runOnDrawQueue.add(FilterTask(renderer, false, newFilter, 2))
                            // renderFilteredBitmap is read right after the task is queued. Each
                            // BackgroundLayer then gets the result, and a null result makes !!
                            // throw.
                            val filtered = processor.renderFilteredBitmap()
                            logoView.componentList.forEach { item ->
                                if (item is BackgroundLayer) {
                                    item.setBitmap(filtered!!)
                                }
                            }
                            logoView.invalidate()
                            logoView.reloadComponents()
                        }
                        logoView.filteredBitmap?.let { filteredBitmapHataki = it }
                        // filterLevel is stored as a percentage. A level of 75 becomes 0.75 for
                        // applyFilter; when no level is set, the filter keeps full strength from
                        // the render above.
                        val sliderValue = viewModel.filterLevel.value?.div(100f)
                        if (sliderValue != null) {
                            logoView.applyFilter(it.filter, sliderValue)
                        }
                    }

                    12 -> {
                        // p is the intensity fraction passed to applyFilter. It must not be null
                        // once a filter is stored, or !! throws.
                        val it = p as Float?
                        typeFunction = intent.getStringExtra("TYPE_FUNCTION")
                        // This does nothing until action 11 has stored a filter in currentFilter.
                        currentFilter?.let { it1 -> logoView.applyFilter(it1, it!!) }
                    }

                    13 -> {
                        // popBackStack is asynchronous. The container's current fragment is then
                        // also removed explicitly, and findFragmentById!! throws if the container
                        // is empty.
                        supportFragmentManager.popBackStack()
                        val fragmentTransaction = supportFragmentManager.beginTransaction()
                        val fragment = supportFragmentManager.findFragmentById(R.id.layoutContainer)
                        fragmentTransaction.remove(fragment!!)
                        fragmentTransaction.commit()
                    }

                    14 -> {
                        // p is a nullable color. Null resets through ResetComponentAction, and a
                        // value is first tried as a color resource id.
                        val it = p as Int?
                        viewModel.imageBackgroundLive.setValue(false)
                        if (it == null) {
                            logoView.runAction(ResetComponentAction(logoView, 0))
                        } else {
                            // When the int is not a resource id, getColor throws NotFoundException
                            // and the int is used as a raw ARGB color.
                            val colorHataki = try {
                                ContextCompat.getColor(activity, it)
                            } catch (e: Resources.NotFoundException) {
                                it
                            }
                            // selectedIndex receives the resolved color value rather than a list
                            // position. The color is applied at alpha 255, fully opaque.
                            selectedIndex = colorHataki
                            logoView.runAction(
                                ApplyColorAction(
                                    logoView, colorHataki, 255
                                )
                            )
                        }
                    }

                    15 -> {
                        // p is a non-null Float passed unchanged as the background blur amount.
                        val it = p as Float
                        logoView.setBlurBackground(it)
                    }

                    16 -> {
                        @Suppress("UNCHECKED_CAST")
                        val it = p as List<Nothing>?
                        activity.MenuItemHatakiAdapterHataki.submitList(it)
                    }

                    17 -> {
                        val menuType = p as EditStateChild
                        when (menuType) {
                            //Frame
                            EditStateChild.FRAME -> {
                                emptyText = "FRAME"
                                ViewUtils.show(cstSmallView)
                                ViewUtils.show(ivNone)
                                ViewUtils.show(ivNoneSmallView)
                                editorViewModel.secondaryItems.removeObservers(activity)
                                editorViewModel.secondaryItems.observe(
                                    activity,
                                    FunctionCallbackWrapper(1, PhotoEditCallback(activity, 19))
                                )
                                effectAdapter.listener = PhotoEditCallback(activity, 20)
                                toolFilterAdapter.listener = PhotoEditCallback(activity, 21)
                                labelAdapter.listener = PhotoEditCallback(activity, 22)
                            }

                            EditStateChild.FILTER -> {
                                // Active editing is finished before the adjustment panel replaces
                                // whatever is in layoutContainer.
                                logoView.finishEditing()
                                selectMenuItem(menuType)
                                val transactionList = supportFragmentManager.beginTransaction()
                                val myFragment2 = AdjustImageFragment()
                                transactionList.replace(
                                    R.id.layoutContainer,
                                    myFragment2
                                )
                                transactionList.commit()
                            }


                            //Remove background
                            EditStateChild.BACKGROUND -> {
                                EventTracker.track()
                                Log.d("EventTracking", "edit_remove_bg_click")
                                // The loading dialog is shown in this message, and the flattening
                                // work is posted behind it on the same main looper so the dialog
                                // can draw first.
                                loadingDialog?.show()
                                Handler(
                                    Looper.getMainLooper()
                                ).post { startRemoveBackground(activity, menuType) }
                            }

                            EditStateChild.TEXT -> {
                                // The dialog opens with an empty initial text; its confirm path is
                                // a handler for callback 18.
                                AddTextDialog(
                                    "",
                                    activity,
                                    {},
                                    PhotoEditCallback(activity, 18)
                                ).show()
                            }

                            // DRAW uses the same single-EditorFragment check as showDrawView, but
                            // does not create the DrawView, which showDrawView does.
                            EditStateChild.DRAW -> {
                                ViewUtils.show(layoutContainer)
                                selectMenuItem(menuType)
                                logoView.finishEditing()
                                val myFragment = EditorFragment()
                                val fragmentContainerId = layoutContainer.id
                                val existingFragment =
                                    supportFragmentManager.fragments
                                        .find { it is EditorFragment && it.isVisible }

                                if (existingFragment == null) {
                                    val transactionList = supportFragmentManager.beginTransaction()
                                    transactionList.setCustomAnimations(
                                        R.anim.slide_in,
                                        R.anim.slide_out,
                                        0,
                                        0
                                    )
                                    transactionList.replace(fragmentContainerId, myFragment)
                                    transactionList.commit()
                                }
                            }

                            EditStateChild.STICKER -> {
                                // Selections in both sticker adapters are cleared before the panel
                                // opens, so no earlier pick shows as active.
                                cardItemAdapter.setSelectedItem(null)
                                imageItemAdapter.setSelectedItem(null)
                                ViewUtils.hide(ivNone)
                                ViewUtils.hide(ivNoneSmallView)
                                selectMenuItem(menuType)
                                cstSmallView.visibility = View.VISIBLE
                                // Observers on tertiaryItems are replaced rather than added, as
                                // with FRAME above. The click handlers on the adapters and buttons
                                // are reassigned each time STICKER is chosen.
                                editorViewModel.tertiaryItems.removeObservers(activity)
                                editorViewModel.tertiaryItems.observe(
                                    activity,
                                    FunctionCallbackWrapper(1, PhotoEditCallback(activity, 10))
                                )
                                textItemAdapter.onItemClick = PhotoEditCallback(activity, 11)
                                cardItemAdapter.onItemClick = PhotoEditCallback(activity, 12)
                                imageItemAdapter.onItemClick = PhotoEditCallback(activity, 13)

                                ivMore.tap(
                                    PhotoEditCallback(
                                        activity, 14
                                    )
                                )
                                imgMoreFull.tap(
                                    PhotoEditCallback(
                                        activity, 15
                                    )
                                )
                                ivDone.tap(
                                    PhotoEditCallback(
                                        activity, 16
                                    )
                                )
                                ivDoneSmallView.tap(
                                    PhotoEditCallback(
                                        activity, 17
                                    )
                                )
                            }
                        }
                    }

                    18 -> {
                        // Actions 18 and 19 switch between the small panel and the full image
                        // picker.
                        ViewUtils.hide(cstSmallView)
                        ViewUtils.show(rootPickImageFull)
                    }

                    19 -> {
                        ViewUtils.hide(rootPickImageFull)
                        ViewUtils.show(cstSmallView)
                    }

                    20 -> {
                        //Remove background
                        if (emptyText == "REMOVE_BACKGROUND") {
                            logoView.runAction(
                                ResetComponentAction(logoView, 0)
                            )
                            brushAdapter.setSelectedItem(null)
                            filterAdapter.setSelectedItem(null)
                            return
                        }
                        //Frame
                        if (emptyText == "FRAME") {
                            // In FRAME mode, collage pieces are removed and the menu, components
                            // and both effect adapters are reset to no selection.
                            logoView.removeCollagePieces()
                            refreshMenu()
                            resetComponents()
                            logoView.invalidate()
                            effectAdapter.selectItem(null)
                            toolFilterAdapter.selectItem(null)
                        }
                    }

                    21 -> {
                        if (emptyText == "REMOVE_BACKGROUND") {
                            logoView.runAction(
                                ResetComponentAction(logoView, 0)
                            )
                            brushAdapter.setSelectedItem(null)
                            filterAdapter.setSelectedItem(null)
                            return
                        }
                        //Frame
                        if (emptyText == "FRAME") {
                            logoView.removeCollagePieces()
                            refreshMenu()
                            resetComponents()
                            logoView.invalidate()
                            effectAdapter.selectItem(null)
                            toolFilterAdapter.selectItem(null)
                        }
                    }

                    22 -> {
                        // Actions 22 and 23 do the same thing: the tool panel is shown and the
                        // current background state is published for it.
                        viewModel.toolVisibleLive.setValue(true)
                        ViewUtils.show(layoutContainer)
                        viewModel.backgroundLive.postValue(logoView.backgroundComponent?.state)
                        ViewUtils.hide(rootPickImageFull)
                        ViewUtils.hide(cstSmallView)
                    }

                    23 -> {
                        viewModel.toolVisibleLive.setValue(true)
                        ViewUtils.show(layoutContainer)
                        viewModel.backgroundLive.postValue(logoView.backgroundComponent?.state)
                        ViewUtils.hide(rootPickImageFull)
                        ViewUtils.hide(cstSmallView)
                    }

                    24 -> {
                        // p is the merged image URI string from action 1. The image is loaded
                        // through callback 7, and the inserted remove-background frames leave the
                        // list.
                        val uri = p as String
                        loadImage(activity, uri, PhotoEditCallback(activity, 7))
                        logoView.componentList.removeAll { it is StrokeRectItem && it.config.isInsertRemoveBackground }
                        // DispatchAction 17: the layers set aside come back on top.
                        logoView.runAction { components.forEach { logoView.addComponent(it) } }
                        lifecycleScope.launch { PhotoEditLogoCoroutine(0, activity) }
                    }

                    25 -> onBackgroundChanged(p)
                    26 -> resizeLogo(p)
                    27 -> showDrawView(p)
                    28 -> {
                        val it = p as ConfigDrawView?
                        editHistory?.setConfigDraw(it!!)
                    }

                    else -> {
                        // Any other action number treats p as a ReadyState. A null payload or a
                        // set isEdited only clears isEdited.
                        val it = p as ReadyState?
                        if (it != null && !isEdited) {
                            // Branches follow the enum's declaration order: ordinal 1 commits the
                            // drawing, 2 discards it, 3 marks the DrawView ready, and 0 and 4 do
                            // nothing. Any further ordinal throws NoWhenBranchMatchedException.
                            when (it.ordinal) {
                                0 -> {}
                                1 -> {
                                    // In DRAWING mode, cropping runs on the IO pool through
                                    // cropToLogo, which places the layer and then runs
                                    // PhotoEditAction 3 on the main thread. This scope is not tied
                                    // to the activity lifecycle.
                                    if (drawMode == DrawMode.DRAWING) {
                                        loadingDialog?.show()
                                        editHistory?.let { drawView ->
                                            val callback = PhotoEditAction(activity, 3)
                                            CoroutineScope(Dispatchers.IO).launch {
                                                cropToLogo(drawView, { callback.invoke() }, logoView)
                                            }
                                        }
                                    } else {
                                        // Outside DRAWING mode, the same margin and clamp as in
                                        // cropToLogo are computed inline, and the crop is placed
                                        // synchronously on the main thread.
                                        editHistory?.let { drawView ->
                                            val drawState = drawView.drawState
                                            val left =
                                                max(drawState.minX - drawView.minSizePx, 0f).toInt()
                                            val top =
                                                max(drawState.minY - drawView.minSizePx, 0f).toInt()
                                            val right = min(
                                                drawState.maxX + drawView.minSizePx,
                                                drawView.width.toFloat()
                                            )
                                                .toInt()
                                            val bottom = min(
                                                drawState.maxY + drawView.minSizePx,
                                                drawView.height.toFloat()
                                            )
                                                .toInt()

                                            if (right > left && bottom > top) {
                                                val cropBitmap = drawView.cropDrawing(left, top, right, bottom)
                                                placeAt(logoView, BitmapItem(cropBitmap), left, top)
                                            }
                                        }
                                    }
                                    // editHistory is nulled right away. The IO coroutine keeps the
                                    // DrawView it captured in let, so the crop still has its
                                    // source.
                                    clearEditor()
                                    refreshMenu()
                                    editHistory = null
                                }

                                2 -> {
                                    clearEditor()
                                    refreshMenu()
                                    editHistory = null
                                }

                                3 -> {
                                    // ready is set only on the existing DrawView; with no drawing
                                    // in progress, this event does nothing.
                                    editHistory?.ready = true
                                }

                                4 -> {}
                                else -> throw NoWhenBranchMatchedException()
                            }
                        } else {
                            isEdited = false
                        }
                    }
                }
            }
        }
    }
}
