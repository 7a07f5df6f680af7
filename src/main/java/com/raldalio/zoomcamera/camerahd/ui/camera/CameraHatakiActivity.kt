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
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.result.contract.ActivityResultContracts
import app.camera2.ExposureZoomSeekBarListener
import app.camera2.PhotoEditAdLambda
import app.camera2.CameraStateAction
import app.camera2.SavePhotoCallback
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

class CameraHatakiActivity : BaseActivityWithLauncher<CameraBinding>({ CameraHatakiInflater.inflater.invoke(it) as CameraBinding }) {
    var timerMode = TimerMode.OFF
    var listItem: List<CameraModel> = emptyList()
    lateinit var cameraManagerHataki: BaseCameraManager
    val dataModel: PhotoDetailViewModel by viewModel()
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.all { it.value }) openCamera()
    }
    val gridAdapter = EffectOptionsHandler()
    private val gridOverlay = CopyBitmapItem(GridOverlay.NONE, Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2f
    })

    override fun initViews() {
        val top = binding.cropPanel
        val bottom = binding.galleryPanel
        val more = binding.gyroPanel
        top.backButton.setOnClickListener { finish() }
        top.flashButton.setOnClickListener {
            val next = if (cameraManagerHataki.flashSettings.mode == FlashMode.OFF) FlashMode.ON else FlashMode.OFF
            if (cameraManagerHataki.isCameraReady()) cameraManagerHataki.setFlashMode(next)
            updateFlashUi(next)
        }
        bottom.switchCameraButton.setOnClickListener {
            if (cameraManagerHataki.isCameraReady()) {
                closePanels()
                bottom.switchCameraButton.animate().rotationBy(360f).setDuration(300)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .withEndAction {
                        cameraManagerHataki.switchCamera(binding.surfaceView.holder, binding.surfaceView,
                            { updateFlashForFacing(true) }, { updateFlashForFacing(false) })
                    }.start()
            }
        }
        binding.seekPanel.seekBar.setOnSeekBarChangeListener(ExposureZoomSeekBarListener(this, 1))
        (binding.flashPanel.trailingView as android.widget.SeekBar).setOnSeekBarChangeListener(ExposureZoomSeekBarListener(this, 0))
        top.timerButton.setOnClickListener { openTopPanel(binding.levelGroupB.root) }
        top.showFhButton.setOnClickListener { openTopPanel(binding.levelGroupA.root) }
        top.filterButton.setOnClickListener { closePanels(); binding.timerPanel.root.visibility = View.VISIBLE }
        top.moreButton.setOnClickListener {
            val open = more.root.visibility == View.VISIBLE
            closePanels()
            if (open) more.root.visibility = View.GONE else more.root.visibility = View.VISIBLE
            top.moreButton.setImageResource(if (open) R.drawable.ic_more_camera_unselect else R.drawable.ic_more_camera_select)
        }
        more.lnGrid.setOnClickListener { openSubPanel(binding.ratioPanel.root) }
        more.lnFocus.setOnClickListener { openSubPanel(binding.modePanel.root) }
        more.lnExposure.setOnClickListener { openSubPanel(binding.flashPanel.root) }
        more.lnCollage.setOnClickListener { openSubPanel(binding.gridPanel.root) }
        bottom.albumButton.setOnClickListener {
            closePanels()
            lifecycleScope.launch(Dispatchers.IO) { openLatestPhoto() }
            closeSubPanels()
        }
        bottom.captureButton.setOnClickListener { capturePhoto(it, false) }
        dataModel.mediaItems.observe(this) { items ->
            listItem = items
            items.firstOrNull()?.let { Glide.with(this).load(it.imgUrl).into(bottom.pauseButton) }
        }
        bottom.ratioButton.setOnClickListener { closePanels(); binding.aspectPanel.root.visibility = View.VISIBLE }
        bottom.settingButton.setOnClickListener { closePanels(); binding.shutterPanel.root.visibility = View.VISIBLE }
        bottom.backButton.setOnClickListener { closePanels(); binding.colorPanel.root.visibility = View.VISIBLE }
        bottom.sizeButton.setOnClickListener { closePanels(); binding.seekPanel.root.visibility = View.VISIBLE }
        bottom.modeButton.setOnClickListener { switchToVideo() }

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

        binding.ratioPanel.closeButton.setOnClickListener { closeSubPanels() }
        binding.ratioPanel.recycler.adapter = gridAdapter
        gridAdapter.listener = { selectGrid(it) }
        binding.focusOverlay.setGridHatakiManager(gridOverlay)

        val prefs = getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
        val grid = GridMode.entries.getOrNull(prefs.getInt("VALUE_GRID", 0)) ?: GridMode.NONE
        val titles = listOf(R.string.none, R.string._3x3, R.string._4x2, R.string.cross, R.string.gr_2,
            R.string.gr_4, R.string.diagonal, R.string.triangle_1, R.string.triangle_2, R.string.triangle_3)
        gridAdapter.submitList(GridMode.entries.map { GridItem(titles[it.ordinal], it, it == grid) })
        updateGridUi(grid)
        timerMode = TimerMode.entries.getOrNull(prefs.getInt("VALUE_TIMER", 0)) ?: TimerMode.OFF
        updateTimerView(timerMode)
        updateRatioView(getSavedRatio(this))
        cameraPermission.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
    }

    /** After the permission grant: a new manager opens the saved lens on the preview surface. */
    private fun openCamera() {
        cameraManagerHataki = PhotoEditAdLambda(this, 0)
        val front = getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
            .getInt("VALUE_CAMERA_FACING", 1) == 0
        updateFlashForFacing(front)
        cameraManagerHataki.initializeCamera(binding.surfaceView.holder, binding.surfaceView,
            binding.focusOverlay, binding.filterOverlay, CameraStateAction(this, 4))
    }

    fun onCameraReady() {}

    /** The shutter: a single photo is taken and saved (collage capture fills the layout's next slot). */
    fun capturePhoto(button: View?, isCollage: Boolean) {
        button?.isEnabled = false
        lifecycleScope.launch { CapturePhotoCoroutine(cameraManagerHataki, SavePhotoCallback(this@CameraHatakiActivity, button)).invoke() }
    }

    /** A photo was saved at [path]: the shutter comes back and the photo gets its gallery row. */
    fun onPhotoSaved(path: String?, button: View?) {
        binding.galleryPanel.captureButton.isEnabled = true
        binding.galleryPanel.captureButton.alpha = 1.0f
        path?.let { dataModel.downloadImage(it, "IMAGE", CameraStateAction(this, 3)) }
        button?.isEnabled = true
    }

    /** Flash starts OFF; on the front lens the button is dimmed and disabled. */
    fun updateFlashForFacing(front: Boolean) {
        updateFlashUi(FlashMode.OFF)
        binding.cropPanel.flashButton.alpha = if (front) 0.5f else 1f
        binding.cropPanel.flashButton.isEnabled = !front
    }

    fun setZoom(level: Int) {
        cameraManagerHataki.setZoomRatio(level)
    }

    fun setExposureActive(active: Boolean) {
        binding.gyroPanel.ivExposure.setImageResource(if (active) R.drawable.ic_exposure_on else R.drawable.ic_exposure_off)
    }

    private fun openTopPanel(panel: View) {
        closePanels()
        binding.cropPanel.root.visibility = View.GONE
        panel.visibility = View.VISIBLE
    }

    private fun openSubPanel(panel: View) {
        closeSubPanels()
        panel.visibility = View.VISIBLE
    }

    /**
     * The "Video" button (CameraActionHandler case 8, then TaskRunnable 16): the blurred snapshot
     * covers the preview, and 500 ms later the video screen opens with it as SCREENSHOT_BG.
     */
    fun switchToVideo() {
        closePanels()
        val latest = previewBitmap()
        binding.backIcon.visibility = View.VISIBLE
        binding.backIcon.alpha = 1f
        Glide.with(this).load(latest).transform(BlurTransformation(25, 3)).into(binding.backIcon)
        binding.backIcon.postDelayed({
            val stream = ByteArrayOutputStream()
            latest.compress(Bitmap.CompressFormat.JPEG, 50, stream)
            startActivity(Intent(this, VideoHatakiActivity::class.java).putExtra("SCREENSHOT_BG", stream.toByteArray()))
            overridePendingTransition(0, 0)
            finish()
        }, 500)
    }

    /** What the screen shows now (the camera preview itself has no pixels to read back here). */
    fun previewBitmap(): Bitmap =
        createBitmap(binding.root.width, binding.root.height).also { binding.root.draw(Canvas(it)) }

    /** A touch on the preview (ActivityTouchListener mode 0) closes the open panels. */
    fun onPreviewTouch() {
        closePanels()
    }

    /** Photos taken here open in the detail screen, else the gallery opens (CameraActivityCoroutine case 0). */
    suspend fun openLatestPhoto() {
        val intent = if (listItem.isNotEmpty()) {
            Intent(this, ItemViewPhotoDetailHatakiActivity::class.java)
                .putExtra("POSITON_DETAIL", "CAMERA")
                .putParcelableArrayListExtra("LIST_ITEM", ArrayList(listItem))
                .putExtra("TYPE_CAMERA_GALLERY", "TYPE_CAMERA_GALLERY")
        } else {
            Intent(this, GalleryHatakiActivity::class.java)
                .putExtra("TYPE_CAMERA_GALLERY", "TYPE_CAMERA_GALLERY")
                .putExtra("FROM_CAMERA", true)
        }
        withContext(Dispatchers.Main) { resultLauncher.launch(intent) }
    }

    fun selectTimer(mode: TimerMode) {
        updateTimerView(mode)
        setIntPref(this, mode.ordinal, "VALUE_TIMER")
        hideSettingOptions()
    }

    fun selectRatio(ratio: AspectRatio) {
        getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE).edit()
            .putBoolean("VALUE_RESOLUTION_PHOTO_IS_SELECTED", true).apply()
        updateRatioView(ratio)
        setIntPref(this, ratio.ordinal, "VALUE_RATIO")
        hideSettingOptions()
    }

    fun selectWhiteBalance(mode: WhiteBalanceMode) {
        if (cameraManagerHataki.isCameraReady()) cameraManagerHataki.setWhiteBalanceMode(mode)
        setIntPref(this, mode.ordinal, "VALUE_WB")
        updateWhiteBalanceView(mode)
    }

    fun selectGrid(item: GridItem) {
        setIntPref(this, item.gridType.ordinal, "VALUE_GRID")
        gridAdapter.submitList(gridAdapter.currentList.map { it.copy(selected = it.gridType == item.gridType) })
        updateGridUi(item.gridType)
    }

    fun updateGridUi(mode: GridMode) {
        gridOverlay.gridType = GridOverlay.entries[mode.ordinal]
        binding.focusOverlay.invalidate()
    }

    fun updateFlashUi(mode: FlashMode) {
        binding.cropPanel.flashButton.setImageResource(if (mode == FlashMode.ON) R.drawable.ic_flash_on else R.drawable.ic_flash_off)
    }

    fun updateTimerView(mode: TimerMode) {
        timerMode = mode
        val views = with(binding.levelGroupB) { listOf(fourthView, secondView, thirdView, firstView) }
        views.forEachIndexed { i, v -> v.isSelected = i == mode.ordinal }
        binding.cropPanel.timerButton.isSelected = mode != TimerMode.OFF
    }

    fun updateRatioView(ratio: AspectRatio) {
        val labels = with(binding.levelGroupA) { listOf(firstView, thirdView, secondView, fourthView) }
        labels.forEachIndexed { i, v -> v.isSelected = i == ratio.ordinal }
        binding.cropPanel.showFhButton.text = getString(
            listOf(R.string.cam_ratio_1_1, R.string.cam_ratio_4_3, R.string.cam_ratio_16_9, R.string.cam_ratio_full)[ratio.ordinal]
        )
    }

    fun updateWhiteBalanceView(mode: WhiteBalanceMode) {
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
        listOf(binding.ratioPanel, binding.gridPanel).forEach { it.root.visibility = View.GONE }
        listOf(binding.flashPanel).forEach { it.root.visibility = View.GONE }
        binding.modePanel.root.visibility = View.GONE
    }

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
            view.background?.mutate()?.let { bg ->
                bg.setTint(color)
                view.background = bg
            }
        }
    }
}
