/*
 * Runs the photo camera screen. initViews wires the top, bottom and more-panel buttons to a
 * CameraActionHandler picked by a numeric id. It restores the saved zoom, exposure, white balance,
 * grid, timer and ratio from the Rolling_Icon_SharePreference preferences onto the controls, fills
 * four adapters, and asks for camera and audio permission. The permission callback leaves
 * cameraManagerHataki set, and onCameraReady then pushes the saved values into that manager. Most
 * methods read cameraManagerHataki directly, so they must not run before that callback.
 */
package com.raldalio.zoomcamera.camerahd.ui.camera

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.models.CameraModel
import com.raldalio.zoomcamera.camerahd.ui.gallery.GalleryHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.graphics.createBitmap
import com.bumptech.glide.Glide
import com.raldalio.zoomcamera.camerahd.ui.video.activity.VideoHatakiActivity
import java.io.ByteArrayOutputStream
import jp.wasabeef.glide.transformations.BlurTransformation
import android.view.View
import android.view.GestureDetector
import app.camera.MediaGestureListener
import app.camera2.ActivityTouchListener
import android.widget.SeekBar
import android.widget.TextView
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.result.contract.ActivityResultContracts
import app.camera2.ExposureZoomSeekBarListener
import app.camera2.SeekBarProgressListener
import app.camera2.CameraActionHandler
import app.camera2.CameraActivityCoroutine
import app.camera2.FilterViewModel
import androidx.lifecycle.ViewModelProvider
import app.camera2.CameraControlMode
import app.camera.adapter.CategoryFilterAdapter
import app.camera.adapter.CollageAdapter
import app.camera.adapter.FilterAdapter
import app.camera4.AspectMode
import app.camera5.CollagePhotoCoroutine
import androidx.recyclerview.widget.RecyclerView
import app.camera2.CameraStateAction
import app.camera2.SavePhotoCallback
import app.camera2.PhotoEditAdLambda
import app.camera5.CapturePhotoCoroutine
import app.dispatch.PhotoDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.camera5.BaseCameraManager
import app.camera.getSavedRatio
import app.camera.setIntPref
import app.camera2.CameraHatakiInflater
import app.camera4.AspectRatio
import app.camera4.FlashMode
import app.camera4.TimerMode
import app.camera4.WhiteBalanceMode
import app.effects.EffectOptionsHandler
import app.grid.GridItem
import app.grid.GridMode
import android.graphics.Color
import android.graphics.Paint
import grid.CopyBitmapItem
import grid.GridOverlay
import app.ui.BaseActivityWithLauncher
import com.raldalio.zoomcamera.camerahd.R
import ui.binding.CameraBinding

/**
 * The binding is produced by CameraHatakiInflater's inflater and cast to CameraBinding. The
 * binding property used throughout is inherited from BaseActivityWithLauncher.
 */
class CameraHatakiActivity : BaseActivityWithLauncher<CameraBinding>({ CameraHatakiInflater.inflater.invoke(it) as CameraBinding }) {
    // Kept in step by updateTimerView and copied into the manager by onCameraReady, so a timer
    // restored before the manager existed still reaches it.
    var timerMode = TimerMode.OFF
    // Replaced on every dataModel.mediaItems emission and empty until the first one.
    var listItem: List<CameraModel> = emptyList()
    // Set by the end of the permission callback at the latest; reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var cameraManagerHataki: BaseCameraManager
    /** The camera manager, or null while the permission result has not set it up yet. */
    val cameraManagerHatakiOrNull get() = if (::cameraManagerHataki.isInitialized) cameraManagerHataki else null
    val dataModel: PhotoDetailViewModel by viewModel()
    val viewModel by lazy { ViewModelProvider(this)[FilterViewModel::class.java] }
    // The result passes true only when the map is non-empty and every entry is granted. For
    // example, {CAMERA=true, RECORD_AUDIO=false} gives false, and an empty map also gives false.
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        CameraActionHandler(this, 0).invoke(result.isNotEmpty() && result.all { it.value })
        // On a refusal no camera opens, but the controls still find a manager (never ready).
        if (!::cameraManagerHataki.isInitialized) cameraManagerHataki = PhotoEditAdLambda(this, 0)
    }
    // These adapters are created once with the activity. initViews attaches them to their
    // RecyclerViews and sets their click callbacks.
    val gridAdapter = EffectOptionsHandler()
    val categoryAdapter = CategoryFilterAdapter()
    val filterAdapter = FilterAdapter()
    val collageAdapter = CollageAdapter()
    // A getter, so each access casts timerPanel.trailingView again.
    val filterList get() = binding.timerPanel.trailingView as RecyclerView
    // Starts with no grid and a white two-pixel stroke. updateGridUi changes only gridType, and
    // initViews hands this object to focusOverlay.
    private val gridOverlay = CopyBitmapItem(GridOverlay.NONE, Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2f
    })

    override fun initViews() {
        val top = binding.cropPanel
        val bottom = binding.galleryPanel
        val more = binding.gyroPanel
        // Each pair maps a view to the id given to CameraActionHandler. For example, a tap on
        // bottom.captureButton runs CameraActionHandler(this, 6) with that button. The ids are
        // unique in this list; 13, 14, 25 and 27 go to the adapter callbacks below, and 0 goes to
        // the permission result.
        val handlers = listOf(top.backButton to 9, top.flashButton to 10, top.timerButton to 7, top.showFhButton to 17,
            top.filterButton to 12, top.moreButton to 18, bottom.switchCameraButton to 15, bottom.albumButton to 16,
            bottom.captureButton to 6, bottom.cancelTimerButton to 5, bottom.modeButton to 8, bottom.ratioButton to 1,
            bottom.settingButton to 2, bottom.backButton to 3, bottom.sizeButton to 11, binding.colorPanel.leadingView to 4,
            more.lnResolution to 19, more.lnGrid to 20, more.lnFocus to 21, more.lnExposure to 22, more.lnCollage to 23,
            binding.ratioPanel.closeButton to 26, binding.gridPanel.closeButton to 28)
        // A new handler is built on every click and invoked with the clicked view.
        handlers.forEach { (view, id) -> view.setOnClickListener { CameraActionHandler(this, id).invoke(it) } }
        // The saved zoom, exposure and white balance show on their controls (the manager gets them in onCameraReady).
        val saved = getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
        // Defaults apply when nothing is saved: zoom 1 and exposure 0.
        binding.seekPanel.seekBar.progress = saved.getInt("VALUE_ZOOM", 1)
        (binding.flashPanel.trailingView as android.widget.SeekBar).progress = saved.getInt("VALUE_EXPOSURE", 0)
        // The exposure icon shows as on for any saved value except 0, for example -3 or 5.
        setExposureActive(saved.getInt("VALUE_EXPOSURE", 0) != 0)
        // Indexes the enum directly by the saved ordinal, unlike grid and timer below, which fall
        // back through getOrNull.
        updateWhiteBalanceView(WhiteBalanceMode.entries[saved.getInt("VALUE_WB", WhiteBalanceMode.DEFAULT.ordinal)])
        (binding.colorPanel.trailingView as SeekBar).setOnSeekBarChangeListener(SeekBarProgressListener(0, this, binding.colorPanel))
        (binding.shutterPanel.trailingView as SeekBar).setOnSeekBarChangeListener(SeekBarProgressListener(1, this, binding.shutterPanel))
        // Zoom and exposure share ExposureZoomSeekBarListener, told apart by 1 and 0. colorPanel
        // and shutterPanel use SeekBarProgressListener with 0 and 1.
        binding.seekPanel.seekBar.setOnSeekBarChangeListener(ExposureZoomSeekBarListener(this, 1))
        (binding.flashPanel.trailingView as android.widget.SeekBar).setOnSeekBarChangeListener(ExposureZoomSeekBarListener(this, 0))
        dataModel.mediaItems.observe(this) { items ->
            listItem = items
            // Only the first item's imgUrl is loaded into pauseButton; an empty list leaves the
            // current image in place.
            items.firstOrNull()?.let { Glide.with(this).load(it.imgUrl).into(bottom.pauseButton) }
        }
        dataModel.reload()

        // Panel order as the inflater binds them: timer 10s/3s/5s/off, ratio 1:1/16:9/4:3/full,
        // white balance daylight/default/foggy/gloam/spike.
        val timers = listOf(TimerMode.S_10, TimerMode.S_3, TimerMode.S_5, TimerMode.OFF)
        with(binding.levelGroupB) { listOf(firstView, secondView, thirdView, fourthView) }
            .forEachIndexed { i, v -> v.setOnClickListener { selectTimer(timers[i]) } }
        val ratios = listOf(AspectRatio.RATIO_1_1, AspectRatio.RATIO_16_9, AspectRatio.RATIO_4_3, AspectRatio.FULL)
        with(binding.levelGroupA) { listOf(firstView, secondView, thirdView, fourthView) }
            .forEachIndexed { i, v -> v.setOnClickListener { selectRatio(ratios[i]) } }
        val wbs = listOf(WhiteBalanceMode.DAYLIGHT, WhiteBalanceMode.DEFAULT, WhiteBalanceMode.FOGGY, WhiteBalanceMode.GLOAM, WhiteBalanceMode.SPIKE)
        with(binding.aspectPanel) { listOf(firstView, secondView, thirdView, fourthView, fifthView) }
            .forEachIndexed { i, v -> v.setOnClickListener { selectWhiteBalance(wbs[i]) } }

        // gridAdapter fills ratioPanel's recycler and its taps run action 27, while collageAdapter
        // fills gridPanel's recycler.
        binding.ratioPanel.recycler.adapter = gridAdapter
        gridAdapter.listener = { CameraActionHandler(this, 27).invoke(it) }
        (binding.timerPanel.leadingView as RecyclerView).adapter = categoryAdapter
        filterList.adapter = filterAdapter
        binding.gridPanel.recycler.adapter = collageAdapter
        categoryAdapter.idProvider = { CameraActionHandler(this, 13).invoke(it) }
        filterAdapter.idProvider = { CameraActionHandler(this, 14).invoke(it) }
        collageAdapter.idProvider = { CameraActionHandler(this, 25).invoke(it) }
        binding.focusOverlay.setGridHatakiManager(gridOverlay)
        binding.surfaceView.setOnTouchListener(ActivityTouchListener(this, GestureDetector(this, MediaGestureListener(this, 1))))

        val prefs = getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
        // A saved ordinal outside GridMode falls back to NONE.
        val grid = GridMode.entries.getOrNull(prefs.getInt("VALUE_GRID", 0)) ?: GridMode.NONE
        // Titles are indexed by GridMode ordinal, so GridMode can have at most these ten entries;
        // for example, ordinal 1 gets R.string._3x3.
        val titles = listOf(R.string.none, R.string._3x3, R.string._4x2, R.string.cross, R.string.gr_2,
            R.string.gr_4, R.string.diagonal, R.string.triangle_1, R.string.triangle_2, R.string.triangle_3)
        // Only the saved mode is marked selected in the submitted list.
        gridAdapter.submitList(GridMode.entries.map { GridItem(titles[it.ordinal], it, it == grid) })
        updateGridUi(grid)
        timerMode = TimerMode.entries.getOrNull(prefs.getInt("VALUE_TIMER", 0)) ?: TimerMode.OFF
        updateTimerView(timerMode)
        // Only the label and panel selection are set from the saved ratio here; the camera is not
        // touched.
        updateRatioView(getSavedRatio(this))
        // Runs in lifecycleScope, so it is cancelled if the activity is destroyed.
        lifecycleScope.launch { CameraActivityCoroutine(this@CameraHatakiActivity, 3).run() }
        // Requested last, after the controls and saved values are in place.
        cameraPermission.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
    }

    /** Once the camera is ready (CameraStateAction 4): the chosen timer reaches the manager. */
    fun onCameraReady() {
        // Copies timerMode, which initViews may have restored before the manager existed.
        cameraManagerHataki.zoomSettings.timerMode = timerMode
        val saved = getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
        val manager = cameraManagerHataki
        // White balance, zoom and exposure are set in this order, and updatePreview runs only
        // after all three.
        manager.setWhiteBalanceMode(WhiteBalanceMode.entries[saved.getInt("VALUE_WB", WhiteBalanceMode.DEFAULT.ordinal)])
        manager.setZoomRatio(saved.getInt("VALUE_ZOOM", 1))
        // Clamped to -20..20, so a saved 35 becomes 20.0.
        manager.exposureSettings.compensation = saved.getInt("VALUE_EXPOSURE", 0).toFloat().coerceIn(-20f, 20f)
        manager.updatePreview()
        // If updateFlashForFacing(true) has disabled the button, the saved flash is skipped and
        // the OFF icon it set stays.
        if (binding.cropPanel.flashButton.isEnabled) {
            val flash = FlashMode.entries[saved.getInt("VALUE_FLASH", FlashMode.OFF.ordinal)]
            manager.setFlashMode(flash)
            updateFlashUi(flash)
        }
        // Repeats the filter step here because applySelectedFilter skips the manager while the
        // camera is not ready.
        applySelectedFilter()
        // The saved collage layout (VALUE_COLLAGE, 7 = none) fills its slots from the next shot.
        val collage = AspectMode.entries.getOrNull(saved.getInt("VALUE_COLLAGE", 7)) ?: AspectMode.NONE
        manager.effectSettings.collageMode = collage
        updateCollageUi(collage)
    }

    /** The shutter: a single photo is taken and saved (collage capture fills the layout's next slot). */
    fun capturePhoto(button: View?, isCollage: Boolean) {
        // Both branches launch in lifecycleScope, so a shot in progress is cancelled along with
        // the activity.
        if (isCollage) lifecycleScope.launch {
            // Each shot fills a slot; the composite is saved like a photo once the layout is full.
            CollagePhotoCoroutine(cameraManagerHataki) { onPhotoSaved(it, button) }.invoke(this)
            // Re-enabled once invoke returns, whether or not onPhotoSaved ran.
            button?.isEnabled = true
        } else lifecycleScope.launch { CapturePhotoCoroutine(cameraManagerHataki, SavePhotoCallback(this@CameraHatakiActivity, button)).invoke() }
    }

    /** A photo was saved at [path]: the shutter comes back and the photo gets its gallery row (i1_2 case 7). */
    fun onPhotoSaved(path: String?, button: View?) {
        // The shutter gets back enabled state and full alpha even when path is null. Only a
        // non-null path goes to downloadImage, as IMAGE with CameraStateAction mode 3.
        binding.galleryPanel.captureButton.isEnabled = true
        binding.galleryPanel.captureButton.alpha = 1.0f
        path?.let { dataModel.downloadImage(it, "IMAGE", CameraStateAction(this, 3)) }
        button?.isEnabled = true
    }

    /** The video screen, over a snapshot of the preview (TaskRunnable case 16). */
    fun openVideo(screenshot: Bitmap) {
        // The snapshot travels as JPEG bytes at quality 50 under SCREENSHOT_BG; the low quality
        // keeps the intent extras small.
        val stream = ByteArrayOutputStream()
        screenshot.compress(Bitmap.CompressFormat.JPEG, 50, stream)
        startActivity(Intent().setClassName(this, "com.raldalio.zoomcamera.camerahd.ui.video.activity.VideoHatakiActivity")
            .putExtra("SCREENSHOT_BG", stream.toByteArray()))
        // Zero animations make the switch instant, and finish removes this screen so Back does not
        // return to it.
        overridePendingTransition(0, 0)
        finish()
    }

    fun previewBitmap(): Bitmap {
        val view = binding.surfaceView
        // Each side is raised to at least 1 because Bitmap.createBitmap throws on 0. A view not
        // yet laid out (0x0) gives a 1x1 bitmap.
        return Bitmap.createBitmap(maxOf(1, view.width), maxOf(1, view.height), Bitmap.Config.ARGB_8888)
            .also { view.draw(Canvas(it)) }
    }

    fun selectControlMode(mode: CameraControlMode) {
        val bottom = binding.galleryPanel
        // At most one of the four buttons ends up selected: AMP selects backButton, WB
        // ratioButton, ZOOM sizeButton and BRIGHTNESS settingButton. Any other mode clears all
        // four.
        bottom.backButton.isSelected = mode == CameraControlMode.AMP
        bottom.ratioButton.isSelected = mode == CameraControlMode.WB
        bottom.sizeButton.isSelected = mode == CameraControlMode.ZOOM
        bottom.settingButton.isSelected = mode == CameraControlMode.BRIGHTNESS
    }

    fun updateAutoAmpUi(auto: Boolean) {
        // Only the selected state changes; the manager is not touched.
        binding.colorPanel.leadingView.isSelected = auto
    }

    /** After a countdown: every control is usable again. */
    fun enableControls() {
        // Enables five top buttons and nine bottom buttons, pauseButton included, and leaves their
        // alpha as it is.
        with(binding.cropPanel) { listOf(showFhButton, flashButton, timerButton, filterButton, moreButton) }
            .forEach { it.isEnabled = true }
        with(binding.galleryPanel) { listOf(albumButton, modeButton, sizeButton, ratioButton, pauseButton, switchCameraButton, settingButton, backButton, captureButton) }
            .forEach { it.isEnabled = true }
    }

    fun updateCollageUi(mode: AspectMode) {
        // Any mode other than NONE marks the collage icon selected.
        binding.gyroPanel.ivCollage.isSelected = mode != AspectMode.NONE
    }

    /** Flash starts OFF; on the front lens the button is dimmed and disabled. */
    fun updateFlashForFacing(front: Boolean) {
        // The icon is reset to OFF for either lens, but the manager's flash mode is not changed
        // here.
        updateFlashUi(FlashMode.OFF)
        binding.cropPanel.flashButton.alpha = if (front) 0.5f else 1f
        binding.cropPanel.flashButton.isEnabled = !front
    }

    fun setZoom(level: Int) {
        // Passes the level straight through, so the manager must already be set.
        cameraManagerHataki.setZoomRatio(level)
    }

    fun setExposureActive(active: Boolean) {
        // Only swaps the icon, for example when initViews finds a nonzero saved exposure.
        binding.gyroPanel.ivExposure.setImageResource(if (active) R.drawable.ic_exposure_on else R.drawable.ic_exposure_off)
    }

    /** A touch on the preview (ActivityTouchListener mode 0) closes the open panels. */
    fun onPreviewTouch() {
        closePanels()
    }

    /** Photos taken here open in the detail screen, else the gallery opens. */
    suspend fun openLatestPhoto() = CameraActivityCoroutine(this, 0).run()

    /** The selected filter of the list reaches the manager (preview overlay and saved photos). */
    fun applySelectedFilter() {
        // Uses the first item flagged as selected; if none is selected, it returns without
        // touching the manager.
        val item = filterAdapter.currentList.firstOrNull { it.isSelected } ?: return
        // The colorMatrix is applied only when the manager exists and reports ready.
        if (::cameraManagerHataki.isInitialized && cameraManagerHataki.isCameraReady()) cameraManagerHataki.setColorFilter(item.colorMatrix)
    }

    fun selectTimer(mode: TimerMode) {
        // Updates the panel, the manager and VALUE_TIMER, then closes the options. The manager
        // must be initialized, but it is not checked for readiness.
        updateTimerView(mode)
        cameraManagerHataki.zoomSettings.timerMode = mode
        setIntPref(this, mode.ordinal, "VALUE_TIMER")
        hideSettingOptions()
    }

    fun selectRatio(ratio: AspectRatio) {
        // apply() writes this flag asynchronously.
        getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE).edit()
            .putBoolean("VALUE_RESOLUTION_PHOTO_IS_SELECTED", true).apply()
        // The camera is resized only when ready. The label, the panel and VALUE_RATIO change in
        // every case, so the next initViews shows this ratio.
        if (cameraManagerHataki.isCameraReady()) {
            cameraManagerHataki.setAspectRatio(ratio, binding.surfaceView.holder, binding.surfaceView)
        }
        updateRatioView(ratio)
        setIntPref(this, ratio.ordinal, "VALUE_RATIO")
        hideSettingOptions()
    }

    fun selectWhiteBalance(mode: WhiteBalanceMode) {
        // The choice is saved even when the camera is not ready; onCameraReady reads VALUE_WB and
        // applies it then.
        if (cameraManagerHataki.isCameraReady()) cameraManagerHataki.setWhiteBalanceMode(mode)
        setIntPref(this, mode.ordinal, "VALUE_WB")
        updateWhiteBalanceView(mode)
    }

    fun updateGridUi(mode: GridMode) {
        // GridMode and GridOverlay are matched by ordinal, so GridMode ordinal 3 draws
        // GridOverlay.entries[3]. invalidate makes focusOverlay redraw with the new type.
        gridOverlay.gridType = GridOverlay.entries[mode.ordinal]
        binding.focusOverlay.invalidate()
    }

    fun updateFlashUi(mode: FlashMode) {
        // Only ON shows the on icon; every other FlashMode shows the off icon.
        binding.cropPanel.flashButton.setImageResource(if (mode == FlashMode.ON) R.drawable.ic_flash_on else R.drawable.ic_flash_off)
    }

    fun updateTimerView(mode: TimerMode) {
        timerMode = mode
        // Views are listed fourth, second, third, first, and the one whose index equals the
        // ordinal is selected. So ordinal 0 selects fourthView, ordinal 3 selects firstView, and
        // any higher ordinal selects none.
        val views = with(binding.levelGroupB) { listOf(fourthView, secondView, thirdView, firstView) }
        views.forEachIndexed { i, v -> v.isSelected = i == mode.ordinal }
        binding.cropPanel.timerButton.isSelected = mode != TimerMode.OFF
    }

    fun updateRatioView(ratio: AspectRatio) {
        // Labels are listed first, third, second, fourth, and the strings 1:1, 4:3, 16:9, full.
        // Both are indexed by the ratio's ordinal, so ordinal 1 selects thirdView and writes
        // cam_ratio_4_3 on showFhButton.
        val labels = with(binding.levelGroupA) { listOf(firstView, thirdView, secondView, fourthView) }
        labels.forEachIndexed { i, v -> v.isSelected = i == ratio.ordinal }
        binding.cropPanel.showFhButton.text = getString(
            listOf(R.string.cam_ratio_1_1, R.string.cam_ratio_4_3, R.string.cam_ratio_16_9, R.string.cam_ratio_full)[ratio.ordinal]
        )
    }

    fun updateWhiteBalanceView(mode: WhiteBalanceMode) {
        // Views are listed second, third, first, fifth, fourth. Ordinal 0 selects secondView and
        // ordinal 2 selects firstView, and every other view is cleared.
        val views = with(binding.aspectPanel) { listOf(secondView, thirdView, firstView, fifthView, fourthView) }
        views.forEachIndexed { i, v -> v.isSelected = i == mode.ordinal }
    }

    /** Closes the option panels opened from the top bar and shows the top bar again. */
    fun hideSettingOptions() {
        binding.levelGroupA.root.visibility = View.GONE
        binding.levelGroupB.root.visibility = View.GONE
        binding.cropPanel.root.visibility = View.VISIBLE
    }

    fun closeSubPanels() {
        // Hides ratioPanel, gridPanel, flashPanel and modePanel, and leaves the top bar as it is.
        listOf(binding.ratioPanel, binding.gridPanel).forEach { it.root.visibility = View.GONE }
        listOf(binding.flashPanel).forEach { it.root.visibility = View.GONE }
        binding.modePanel.root.visibility = View.GONE
    }

    // After closeSubPanels and hideSettingOptions, it also hides gyroPanel and five more panels.
    // cropPanel is the only one made visible, and galleryPanel is not touched.
    fun closePanels() {
        closeSubPanels()
        hideSettingOptions()
        binding.gyroPanel.root.visibility = View.GONE
        listOf(binding.aspectPanel.root, binding.shutterPanel.root, binding.colorPanel.root, binding.seekPanel.root, binding.timerPanel.root)
            .forEach { it.visibility = View.GONE }
    }

    companion object {
        const val DEFAULT_INT = 0
        const val DEFAULT_VALUE = 0
        const val DEFAULT_CODE = 0

        @JvmStatic
        fun applyTint(color: Int, view: View) {
            // mutate gives this view its own drawable state, so the tint does not spread to other
            // views that share the background. A view with no background is left alone.
            view.background?.mutate()?.let { bg ->
                bg.setTint(color)
                view.background = bg
            }
        }
    }
}
