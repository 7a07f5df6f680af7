package com.raldalio.zoomcamera.camerahd.ui.video.activity

import adapter.GridAdapter
import app.ads2.AppAdManager
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.graphics.createBitmap
import app.ui.BaseActivity
import app.camera2.ActivityTouchListener
import app.camera5.BaseCameraManager
import camera.CameraControlMode
import camera.PanelSeekBarListener
import com.bumptech.glide.Glide
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import databinding.ActivityVideoHatakiBinding
import extensions.makeGone
import extensions.makeVisible
import extensions.requestAppCameraPermissions
import grid.GridItem
import grid.GridMode
import app.camera.MediaGestureListener
import helpers.PreferenceManager
import jp.wasabeef.glide.transformations.BlurTransformation
import org.koin.androidx.viewmodel.ext.android.viewModel
import selection.ModeClickHandler
import settings.FlashMode
import app.camera4.ResolutionOption
import app.camera4.WhiteBalanceMode
import app.ui.selector.ClickHandler
import app.camera.video.SeekBarChangeHandler
import viewmodel.ObserverAdapter
import app.dispatch.PhotoDetailViewModel

class VideoHatakiActivity :
    BaseActivity<ActivityVideoHatakiBinding>(ActivityVideoHatakiBinding::inflate) {

    lateinit var baseVideoManagerHataki: BaseCameraManager
    val viewModel: PhotoDetailViewModel by viewModel()
    var isPaused = false
    var items = ArrayList<GridItem>()
    var zoomLevel = 0f
    var scaleAnimator: ValueAnimator? = null
    var alphaAnimator: ValueAnimator? = null
    val gridAdapterHataki by lazy { GridAdapter() }
    var pendingZoom = 0f


    companion object {
        fun tintBackground(color: Int, view: View) {
            // The drawable is mutated first so the tint does not spread to other views sharing the
            // same drawable state.
            view.background?.mutate()?.let { bg ->
                bg.setTint(color)
                view.background = bg
            }
        }


        /**
         * Held in the companion, so the flag is shared by every instance of this activity and
         * outlives a recreated activity within the same process.
         */
        var isRecording = false
    }

    override fun initViews() {
        binding.topBar.actionButton.tap(ClickHandler(this, 9))
        binding.topBar.toggleIcon.tap(ClickHandler(this, 11))
        val savedAmp = getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE)
            .getInt("VALUE_AMP", 28)
        val ampControl = binding.ampPanel
        (ampControl.slider as SeekBar).apply {
            // Amp runs from 0 to 100 and is shown as a percentage beside the slider.
            max = 100
            min = 0
            progress = savedAmp
        }
        (ampControl.valueText as TextView).text = "$savedAmp%"
        (ampControl.slider as SeekBar).setOnSeekBarChangeListener(
            PanelSeekBarListener(3, this, ampControl)
        )
        (ampControl.autoToggle as ImageView).tap(ClickHandler(this, 12))
        binding.bottomBar.centerLabel.tap(ClickHandler(this, 13))
        binding.bottomBar.startLabel.tap(ClickHandler(this, 22))

        listOf(
            binding.whiteBalancePanel.defaultText to WhiteBalanceMode.DEFAULT,
            binding.whiteBalancePanel.foggyText to WhiteBalanceMode.FOGGY,
            binding.whiteBalancePanel.daylightText to WhiteBalanceMode.DAYLIGHT,
            binding.whiteBalancePanel.spikeText to WhiteBalanceMode.SPIKE,
            binding.whiteBalancePanel.gloamText to WhiteBalanceMode.GLOAM
        ).forEach { (tv, mode) ->
            tv.tap(ModeClickHandler(6, this, mode))
        }
        binding.bottomBar.valueLabel.tap(ClickHandler(this, 3))

        val savedZoom = getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE)
            .getInt("VALUE_ZOOM", 1)
        binding.zoomPanel.slider.apply {
            max = 100
            // Zoom starts at 1, never 0, so the label set from it in applyZoom reads at least
            // "1x".
            min = 1
            progress = savedZoom
        }
        binding.zoomPanel.slider.setOnSeekBarChangeListener(SeekBarChangeHandler(this, 1))

        binding.bottomBar.lightIcon.tap(ClickHandler(this, 6))


        val savedBrightness =
            getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE).getInt(
                "VALUE_BRIGHTNESS",
                100
            )
        val brightControl = binding.brightnessPanel
        (brightControl.slider as SeekBar).apply {
            max = 100
            min = 0
            progress = savedBrightness
        }
        (brightControl.valueText as TextView).text = "$savedBrightness%"
        (brightControl.slider as SeekBar).setOnSeekBarChangeListener(
            PanelSeekBarListener(4, this, brightControl)
        )

        binding.bottomBar.toggleIcon.tap(ClickHandler(this, 19))
        binding.bottomBar.optionIcon.tap(ClickHandler(this, 20))
        binding.bottomBar.modeIcon.tap(ClickHandler(this, 21))

        binding.topBar.modeIcon.tap(ClickHandler(this, 5))
        listOf(
            binding.topBar.startLabel to Triple("RESOLUTION_VIDEO_720P", ResolutionOption.RES_720P, 720),
            binding.topBar.centerLabel to Triple("RESOLUTION_VIDEO_1080P", ResolutionOption.RES_1080P, 1080),
            binding.topBar.endLabel to Triple("RESOLUTION_VIDEO_4K", ResolutionOption.RES_4K, 2160)
        ).forEach { (tv, option) -> tv.tap(ModeClickHandler(7, option, this)) }

        binding.topBar.lightIcon.tap(ClickHandler(this, 1))
        binding.exposurePanel.closeButton.tap(ClickHandler(this, 2))

        val savedExposure =
            getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE).getInt(
                "VALUE_EXPOSURE",
                0
            )
        (binding.exposurePanel.slider as SeekBar).apply {
            // Exposure is centred on 0 with 20 steps either side, so the saved default of 0 sits
            // in the middle of the bar.
            max = 20
            min = -20
            progress = savedExposure
        }
        binding.exposurePanel.slider.setOnSeekBarChangeListener(SeekBarChangeHandler(this, 0))
        val gestureDetector = GestureDetector(this, MediaGestureListener(this, 2))

        this.binding.touchLayer.setOnTouchListener(
            ActivityTouchListener(
                gestureDetector,
                this
            )
        )

        binding.topBar.optionIcon.tap(ClickHandler(this, 7))
        binding.gridPanel.closeButton.tap(ClickHandler(this, 8))

        // The grid setting is stored as an index into GridMode.entries, so reordering that enum
        // changes what saved values mean; an index out of range falls back to NONE.
        val savedGridMode = getSharedPreferences("Rolling_Icon_SharePreference", 0)
            .getInt("VALUE_GRID", 0)
                .let { GridMode.entries.getOrNull(it) ?: GridMode.NONE }

        val gridModeList = listOf<GridItem>(
            GridItem(R.string.none, GridMode.NONE),
            GridItem(R.string._3x3, GridMode.THREE_BY_THREE),
            GridItem(R.string._4x2, GridMode.FOUR_BY_TWO),
            GridItem(R.string.cross, GridMode.CROSSHAIR),
            GridItem(R.string.gr_2, GridMode.GOLDEN_RATIO_2),
            GridItem(R.string.gr_4, GridMode.GOLDEN_RATIO_4),
            GridItem(R.string.diagonal, GridMode.DIAGONAL),
            GridItem(R.string.triangle_1, GridMode.TRIANGLE_1),
            GridItem(R.string.triangle_2, GridMode.TRIANGLE_2),
            GridItem(R.string.triangle_3, GridMode.TRIANGLE_3)

            ).map { it.copy(isSelected = it.gridMode == savedGridMode) }

        binding.gridPanel.recyclerView.adapter = gridAdapterHataki
        gridAdapterHataki.submitItems(gridModeList)
        gridAdapterHataki.onItemClick = ClickHandler(this, 10)


        binding.bottomBar.actionButton.tap(ClickHandler(this, 4))
        binding.bottomBar.endLabel.tap(ClickHandler(this, 14))
    }

    override fun bindData() {
        // Events from the view model are routed to the same click handler used by the on-screen
        // controls.
        viewModel.events.observe(this, ObserverAdapter(6, ClickHandler(this, 18)))
    }

    override fun onAfterLayout() {
        AppAdManager.loadBanner(this, binding.adContainer)
    }

    override fun onBeforeLayout() {
        Log.d(
            "EventTracking",
            "camera_view: " + com.applovin.impl.mediation.ads.e_2.e("camera_name", "video")
        )
        onBackPressedDispatcher.addCallback(this, VideoBackPressedCallback(this))

        // Every entry into this screen overwrites the saved camera settings with their defaults
        // (amp 28, zoom 1, brightness 100, exposure 0), the same values initViews uses as
        // fallbacks.
        PreferenceManager.saveBoolean(this, "AUTO_AMP", true)
        PreferenceManager.saveBoolean(this, "USE_MANUAL_AMP", true)
        PreferenceManager.saveInt(this, 28, "VALUE_AMP")
        PreferenceManager.saveDefaultWhiteBalance(this)
        PreferenceManager.saveInt(this, 1, "VALUE_ZOOM")
        PreferenceManager.saveDefaultFocus(this)
        PreferenceManager.saveDefaultTimer(this)
        PreferenceManager.saveInt(this, 100, "VALUE_BRIGHTNESS")
        PreferenceManager.saveDefaultAspect(this)
        PreferenceManager.saveInt(this, 0, "VALUE_EXPOSURE")
        intent.getByteArrayExtra("SCREENSHOT_BG")?.let { data ->
            val bmp = BitmapFactory.decodeByteArray(data, 0, data.size)
            with(binding.blurBackground) {
                visibility = View.VISIBLE
                alpha = 1f
                Glide.with(this@VideoHatakiActivity).load(bmp)
                    .transform(BlurTransformation(25, 3)).into(this)
            }
        }

        val backFacing =
            getSharedPreferences("Rolling_Icon_SharePreference", 0).getInt("VALUE_CAMERA_FACING", 1)
        // The flash toggle is enabled only when VALUE_CAMERA_FACING is 1, which is also the
        // default when nothing is saved.
        setFlashEnabled(backFacing == 1)

        requestAppCameraPermissions(ClickHandler(this, 15))

        val currentGrid =
            getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE).getInt("VALUE_GRID", 0)
                .let { GridMode.entries.getOrNull(it) ?: GridMode.NONE }

        binding.topBar.optionIcon.setImageResource(if (currentGrid == GridMode.NONE) R.drawable.ic_grid_off else R.drawable.ic_grid_on)

    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    /**
     * When a recording is running, stopping the activity ends it, and a failure while stopping
     * still clears both flags so the next start does not think a recording is live. Both branches
     * read baseVideoManagerHataki, so it must be assigned before the first onStop.
     */
    override fun onStop() {
        super.onStop()
        resetUiState()
        if (isRecording) {
            try {
                restoreViews()
                baseVideoManagerHataki.stopRecording(ClickHandler(this, 0))
            } catch (e: Exception) {
                restoreViews()
                isRecording = false
                isPaused = false
            }
        } else {
            // With no recording, the camera is closed and the manager's flags are set by hand so a
            // later resume sees it as closed and idle.
            baseVideoManagerHataki.closeCamera()
            baseVideoManagerHataki.isPreviewing = false
            baseVideoManagerHataki.isClosed = true
            baseVideoManagerHataki.isCapturing = false
        }
    }


    /**
     * Closes every settings panel, shows both bars again and re-reads the grid setting so its icon
     * matches what is saved.
     */
    fun resetUiState() = with(binding) {
        this.ampPanel.container.makeGone()
        this.whiteBalancePanel.container.makeGone()
        this.zoomPanel.container.makeGone()
        this.brightnessPanel.container.makeGone()
        this.gridPanel.container.makeGone()
        this.exposurePanel.container.makeGone()
        this.topBar.expandedPanel.makeGone()
        this.topBar.content.makeVisible()
        this.topBar.frame.makeVisible()
        this.bottomBar.frame.makeVisible()
        // Passing NONE clears the highlight from every bottom tab.
        highlightTab(CameraControlMode.NONE)
        updateFlashIcon(FlashMode.OFF)
        val gridMode =
            getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE).getInt("VALUE_GRID", 0)
                .let { GridMode.entries.getOrNull(it) ?: GridMode.NONE }
        binding.topBar.optionIcon.setImageResource(if (gridMode == GridMode.NONE) R.drawable.ic_grid_off else R.drawable.ic_grid_on)
    }


    fun restoreViews() = with(binding) {
        // Runs the full panel reset first, then hides the extra top-bar label and keeps the
        // bottom-bar mode icon's space while hiding it.
        resetUiState()
        topBar.valueLabel.visibility = View.GONE
        topBar.content.visibility = View.VISIBLE
        topBar.expandedPanel.visibility = View.GONE
        bottomBar.content.visibility = View.VISIBLE
        bottomBar.modeIcon.visibility = View.INVISIBLE
    }

    fun highlightTab(tab: CameraControlMode) = with(binding.bottomBar) {
        // The active tab is drawn in color_second, all others in white.
        centerLabel.setTextColor(getColor(if (tab == CameraControlMode.AMP) R.color.color_second else R.color.white))
        startLabel.setTextColor(getColor(if (tab == CameraControlMode.WB) R.color.color_second else R.color.white))
        valueLabel.setTextColor(getColor(if (tab == CameraControlMode.ZOOM) R.color.color_second else R.color.white))
        lightIcon.setImageResource(if (tab == CameraControlMode.BRIGHTNESS) R.drawable.ic_brightness_on else R.drawable.ic_brightness_off)
    }

    /**
     * Only the literal "EXPOSURE" shows the exposure icon as on; any other value shows it off.
     */
    fun updateExposureIcon(tab: String) = with(binding) {
        this.topBar.lightIcon.setImageResource(if (tab == "EXPOSURE") R.drawable.ic_exposure_on else R.drawable.ic_exposure_off)
        val gridMode =
            getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE).getInt("VALUE_GRID", 0)
                .let { GridMode.entries.getOrNull(it) ?: GridMode.NONE }
        binding.topBar.optionIcon.setImageResource(if (gridMode == GridMode.NONE) R.drawable.ic_grid_off else R.drawable.ic_grid_on)
    }

    fun selectResolution(resType: String) {
        with(binding.topBar) {
            val resolutions = mapOf(
                "RESOLUTION_VIDEO_720P" to Triple(
                    R.drawable.ic_video_quality_720p,
                    startLabel,
                    R.drawable.bg_corner_10_stroke_color_second to R.color.color_second
                ),
                "RESOLUTION_VIDEO_1080P" to Triple(
                    R.drawable.ic_video_quality_1080p,
                    centerLabel,
                    R.drawable.bg_corner_10_stroke_color_second to R.color.color_second
                ),
                "RESOLUTION_VIDEO_4K" to Triple(
                    R.drawable.ic_video_quality_4k,
                    endLabel,
                    R.drawable.bg_corner_10_stroke_color_second to R.color.color_second
                ),
            )
            // An unknown key changes nothing; otherwise all three labels are cleared first so only
            // the chosen one stays highlighted.
            resolutions[resType]?.let { (drawableRes, tv, style) ->
                modeIcon.setImageResource(drawableRes)
                listOf(startLabel, centerLabel, endLabel).forEach { tv ->
                    tv.setBackgroundResource(0)
                    tv.setTextColor(getColor(R.color.white))
                }
                tv.setBackgroundResource(style.first)
                tv.setTextColor(getColor(style.second))
            }
        }
    }

    fun updateAutoIcon(isAutoEnabled: Boolean) = with(binding.ampPanel) {
        val autoButton = autoToggle as ImageView
        val seekBar = slider as SeekBar

        autoButton.setImageResource(if (isAutoEnabled) R.drawable.ic_auto_on else R.drawable.ic_auto_off)
        // While auto is on, the manual slider is disabled and dimmed to half opacity.
        seekBar.isEnabled = !isAutoEnabled
        seekBar.alpha = if (isAutoEnabled) 0.5f else 1f
    }

    fun highlightWeather(mode: WhiteBalanceMode) = with(binding.whiteBalancePanel) {
        listOf(
            defaultText to WhiteBalanceMode.DEFAULT,
            foggyText to WhiteBalanceMode.FOGGY,
            daylightText to WhiteBalanceMode.DAYLIGHT,
            spikeText to WhiteBalanceMode.SPIKE,
            gloamText to WhiteBalanceMode.GLOAM
        ).forEach { (tv, m) ->
            tv.setTextColor(
                this@VideoHatakiActivity.getColor(
                    if (mode == m) R.color.color_second else R.color.white
                )
            )
        }
    }

    fun showBlurredBackground(bitmap: Bitmap) {
        with(binding.blurBackground) {
            visibility = View.VISIBLE
            alpha = 1f
            Glide.with(this@VideoHatakiActivity).load(bitmap)
                .transform(BlurTransformation(25, 3)).into(this)
        }
    }

    fun captureScreenshot(): Bitmap {
        val view = binding.main
        // Bitmap creation throws when the view has zero width or height, so this is only usable
        // after the view has been laid out.
        val bmp = createBitmap(view.width, view.height)
        view.draw(Canvas(bmp))
        return bmp
    }

    fun updateFlashIcon(mode: FlashMode) {
        binding.topBar.toggleIcon.setImageResource(
            when (mode) {
                FlashMode.OFF -> R.drawable.ic_flash_on
                FlashMode.ON -> R.drawable.ic_flash_off
            }
        )
    }

    fun setFlashEnabled(isEnabled: Boolean) {
        binding.topBar.toggleIcon.apply {
            // A disabled toggle is dimmed to half opacity, and the icon is always reset to the OFF
            // state.
            alpha = if (isEnabled) 1f else 0.5f
            this.isEnabled = isEnabled
        }
        // Called from onBeforeLayout, so the flash icon always starts in the OFF state.
        updateFlashIcon(FlashMode.OFF)
    }

    fun applyZoom(zoom: Int) = with(binding) {
        bottomBar.valueLabel.text = "${zoom}x"
        val zoomLevel = baseVideoManagerHataki.getZoomRatio(zoom)
        val previewSize = baseVideoManagerHataki.zoomState.minRatio
        // The preview is scaled by how far the zoom ratio exceeds the minimum ratio, e.g. ratio
        // 4.0 with minRatio 2.0 gives scale 2.0; any ratio at or below the minimum keeps scale 1.
        previewContainer.scaleX = if (zoomLevel <= previewSize) 1F else zoomLevel / previewSize
        previewContainer.scaleY = previewContainer.scaleX
    }


}
