/*
 * Drives the video camera screen: it connects every control panel, tab and top-bar button to
 * numbered ClickHandler or seek-bar handler instances, and restores slider positions, grid choice
 * and the resolution highlight from the "Rolling_Icon_SharePreference" preferences. At start it
 * resets the stored amp, zoom, brightness and exposure values and several modes to the same
 * defaults the sliders read. It also requests camera permission, and a blurred screenshot passed
 * in the intent can cover the screen meanwhile. The camera manager is a lateinit field, so methods
 * that touch it need it assigned first; onStop either stops an active recording or releases the
 * camera. Helper methods keep panel visibility, tab colours and icons in step with the chosen
 * mode.
 */
package com.raldalio.zoomcamera.camerahd.ui.video.activity

import app.camera2.SeekBarProgressListener
import app.effects.EffectOptionsHandler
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
import app.camera2.CameraControlMode
import com.bumptech.glide.Glide
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import com.raldalio.zoomcamera.camerahd.databinding.ActivityVideoHatakiBinding
import extensions.gone
import extensions.show
import extensions.requestAppCameraPermissions
import app.grid.GridItem
import app.grid.GridMode
import app.camera.resetFocusMode
import app.camera.resetTimerMode
import app.camera.resetWhiteBalance
import app.camera.resetCollageLayout
import app.camera.setBooleanPref
import app.camera.setIntPref
import app.camera.MediaGestureListener
import jp.wasabeef.glide.transformations.BlurTransformation
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.camera4.FlashMode
import app.camera4.ResolutionOption
import app.camera4.WhiteBalanceMode
import app.camera.video.CameraClickHandler as ClickHandler
import app.camera.video.SeekBarChangeHandler
import app.dispatch.PhotoDetailViewModel
import app.models.CameraModel

/**
 * Screen activity whose view binding is inflated by the base class from
 * ActivityVideoHatakiBinding; the binding property used throughout comes from that base class.
 */
class VideoHatakiActivity :
    BaseActivity<ActivityVideoHatakiBinding>(ActivityVideoHatakiBinding::inflate) {

    /**
     * Read directly by onStop, applyZoom, selectWhiteBalance and selectVideoResolution, which
     * expect it to be assigned; reading it earlier throws UninitializedPropertyAccessException,
     * which the getter below avoids.
     */
    lateinit var baseVideoManagerHataki: BaseCameraManager
    /** The camera manager, or null while the permission result has not set it up yet. */
    val baseVideoManagerHatakiOrNull get() = if (::baseVideoManagerHataki.isInitialized) baseVideoManagerHataki else null
    val viewModel: PhotoDetailViewModel by viewModel()
    /**
     * Cleared together with isRecording when stopping a recording in onStop throws.
     */
    var isPaused = false
    var items = ArrayList<CameraModel>()
    /**
     * applyZoom computes its own local zoomLevel and does not write this field.
     */
    var zoomLevel = 0f
    var scaleAnimator: ValueAnimator? = null
    var alphaAnimator: ValueAnimator? = null
    val gridAdapterHataki by lazy { EffectOptionsHandler() }
    var pendingZoom = 0f


    companion object {
        fun tintBackground(color: Int, view: View) {
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other views sharing the same background resource; a view without a background is
            // left untouched.
            view.background?.mutate()?.let { bg ->
                bg.setTint(color)
                view.background = bg
            }
        }


        @JvmField
        var isRecording = false
    }

    override fun initViews() {
        binding.topBar.imageView1.tap(ClickHandler(this, 9))
        binding.topBar.imageView3.tap(ClickHandler(this, 11))
        // The amp slider runs 0 to 100 and starts at the stored value, 28 when unset; the label
        // shows it as a percent, so 28 gives "28%".
        val savedAmp = getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE)
            .getInt("VALUE_AMP", 28)
        val ampControl = binding.ampPanel
        (ampControl.trailingView as SeekBar).apply {
            max = 100
            min = 0
            progress = savedAmp
        }
        (ampControl.mainView as TextView).text = "$savedAmp%"
        (ampControl.trailingView as SeekBar).setOnSeekBarChangeListener(
            SeekBarProgressListener(3, this, ampControl)
        )
        (ampControl.leadingView as ImageView).tap(ClickHandler(this, 12))
        binding.bottomBar.cameraName.tap(ClickHandler(this, 13))
        binding.bottomBar.modeTitle.tap(ClickHandler(this, 22))

        // Each white-balance label is tied to one mode; highlightWeather uses the same
        // view-to-mode pairing, so both lists must change together.
        listOf(
            binding.whiteBalancePanel.secondView to WhiteBalanceMode.DEFAULT,
            binding.whiteBalancePanel.thirdView to WhiteBalanceMode.FOGGY,
            binding.whiteBalancePanel.firstView to WhiteBalanceMode.DAYLIGHT,
            binding.whiteBalancePanel.fifthView to WhiteBalanceMode.SPIKE,
            binding.whiteBalancePanel.fourthView to WhiteBalanceMode.GLOAM
        ).forEach { (tv, mode) ->
            tv.tap { selectWhiteBalance(mode) }
        }
        binding.bottomBar.timerDetail.tap(ClickHandler(this, 3))

        // The zoom slider spans 1 to 100 with 1 as the default, so a zoom of 0 cannot be picked.
        val savedZoom = getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE)
            .getInt("VALUE_ZOOM", 1)
        binding.zoomPanel.seekBar.apply {
            max = 100
            min = 1
            progress = savedZoom
        }
        binding.zoomPanel.seekBar.setOnSeekBarChangeListener(SeekBarChangeHandler(this, 1))

        binding.bottomBar.imageView2.tap(ClickHandler(this, 6))


        // The brightness slider spans 0 to 100 and defaults to 100; its percent label sits in
        // leadingView, unlike the amp panel, which uses mainView.
        val savedBrightness =
            getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE).getInt(
                "VALUE_BRIGHTNESS",
                100
            )
        val brightControl = binding.brightnessPanel
        (brightControl.trailingView as SeekBar).apply {
            max = 100
            min = 0
            progress = savedBrightness
        }
        (brightControl.leadingView as TextView).text = "$savedBrightness%"
        (brightControl.trailingView as SeekBar).setOnSeekBarChangeListener(
            SeekBarProgressListener(4, this, brightControl)
        )

        binding.bottomBar.imageView3.tap(ClickHandler(this, 19))
        binding.bottomBar.imageView4.tap(ClickHandler(this, 20))
        binding.bottomBar.imageView5.tap(ClickHandler(this, 21))

        binding.topBar.imageView5.tap(ClickHandler(this, 5))
        // Each resolution label passes its preference key, option and pixel height to
        // selectVideoResolution, which may substitute another option when the encoder rejects this
        // one.
        listOf(
            binding.topBar.modeTitle to Triple("RESOLUTION_VIDEO_720P", ResolutionOption.RES_720P, 720),
            binding.topBar.cameraName to Triple("RESOLUTION_VIDEO_1080P", ResolutionOption.RES_1080P, 1080),
            binding.topBar.cameraZoomTitle to Triple("RESOLUTION_VIDEO_4K", ResolutionOption.RES_4K, 2160)
        ).forEach { (tv, option) -> tv.tap { selectVideoResolution(option) } }

        binding.topBar.imageView2.tap(ClickHandler(this, 1))
        binding.exposurePanel.leadingView.tap(ClickHandler(this, 2))

        // The exposure slider spans -20 to 20 with 0 as the neutral default; unlike the other
        // sliders it has no percent label.
        val savedExposure =
            getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE).getInt(
                "VALUE_EXPOSURE",
                0
            )
        (binding.exposurePanel.trailingView as SeekBar).apply {
            max = 20
            min = -20
            progress = savedExposure
        }
        (binding.exposurePanel.trailingView as SeekBar).setOnSeekBarChangeListener(SeekBarChangeHandler(this, 0))
        // Touches on the focus overlay go through ActivityTouchListener, which is given a
        // GestureDetector built on MediaGestureListener.
        val gestureDetector = GestureDetector(this, MediaGestureListener(this, 2))

        this.binding.focusOverlay.setOnTouchListener(
            ActivityTouchListener(
                gestureDetector,
                this
            )
        )

        binding.topBar.imageView4.tap(ClickHandler(this, 7))
        binding.gridPanel.closeButton.tap(ClickHandler(this, 8))

        // The grid mode is stored as an enum ordinal; getOrNull maps a value outside the entries,
        // such as 42, to NONE instead of throwing. A mode argument of 0 is the same as
        // MODE_PRIVATE.
        val savedGridMode = getSharedPreferences("Rolling_Icon_SharePreference", 0)
            .getInt("VALUE_GRID", 0)
                .let { GridMode.entries.getOrNull(it) ?: GridMode.NONE }

        // The saved mode is marked by copying each item with selected set when its grid type
        // matches, so the adapter gets the highlight inside the list itself.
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

            ).map { it.copy(selected = it.gridType == savedGridMode) }

        // The adapter is attached before the list is submitted, and each tapped item is forwarded
        // to a new ClickHandler of kind 10.
        binding.gridPanel.recycler.adapter = gridAdapterHataki
        gridAdapterHataki.submitList(gridModeList)
        gridAdapterHataki.listener = { ClickHandler(this, 10)(it) }


        binding.bottomBar.zoomSlider.tap(ClickHandler(this, 4))
        binding.bottomBar.cameraZoomTitle.tap(ClickHandler(this, 14))
    }

    override fun bindData() {
        // Every emission of mediaItems goes to a new ClickHandler of kind 18, observed with this
        // activity as lifecycle owner.
        viewModel.mediaItems.observe(this) { ClickHandler(this, 18)(it) }
    }

    override fun onAfterLayout() {
        AppAdManager.showBannerAd(this, binding.adContainer)
    }

    override fun onBeforeLayout() {
        Log.d(
            "EventTracking",
            "camera_view: " + mapOf("camera_name" to "video")
        )
        // The callback is registered with this activity as lifecycle owner, so it is removed when
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, VideoBackPressedCallback(this))

        // Each screen start overwrites the stored controls with the same defaults initViews falls
        // back to: amp 28, zoom 1, brightness 100, exposure 0, with auto amp on. Earlier slider
        // positions are not carried over.
        setBooleanPref(this, "AUTO_AMP", true)
        setBooleanPref(this, "USE_MANUAL_AMP", true)
        setIntPref(this, 28, "VALUE_AMP")
        resetWhiteBalance(this)
        setIntPref(this, 1, "VALUE_ZOOM")
        resetFocusMode(this)
        resetTimerMode(this)
        setIntPref(this, 100, "VALUE_BRIGHTNESS")
        resetCollageLayout(this)
        setIntPref(this, 0, "VALUE_EXPOSURE")
        // When the launching intent carries encoded image bytes under SCREENSHOT_BG, they are
        // decoded and shown blurred (radius 25, downsampled by 3) on the overlay at full opacity,
        // the same treatment as showBlurredBackground.
        intent.getByteArrayExtra("SCREENSHOT_BG")?.let { data ->
            val bmp = BitmapFactory.decodeByteArray(data, 0, data.size)
            with(binding.blurOverlay) {
                visibility = View.VISIBLE
                alpha = 1f
                Glide.with(this@VideoHatakiActivity).load(bmp)
                    .transform(BlurTransformation(25, 3)).into(this)
            }
        }

        // The flash control is enabled only when the stored facing value is 1, which is also the
        // default when nothing is stored; any other value dims and disables it.
        val backFacing =
            getSharedPreferences("Rolling_Icon_SharePreference", 0).getInt("VALUE_CAMERA_FACING", 1)
        setFlashEnabled(backFacing == 1)

        // The result of the permission request is handled by ClickHandler kind 15.
        requestAppCameraPermissions(ClickHandler(this, 15))

        val currentGrid =
            getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE).getInt("VALUE_GRID", 0)
                .let { GridMode.entries.getOrNull(it) ?: GridMode.NONE }

        // The grid button shows the off icon only for NONE; every other stored mode shows the on
        // icon.
        binding.topBar.imageView4.setImageResource(if (currentGrid == GridMode.NONE) R.drawable.ic_grid_off else R.drawable.ic_grid_on)

    }

    override fun onResume() {
        super.onResume()
        // The view model reloads on each resume, so data changed while the screen was hidden
        // reaches the mediaItems observer.
        viewModel.reload()
    }

    override fun onStop() {
        super.onStop()
        // The UI is reset first, so the panels are closed whichever branch follows.
        resetUiState()
        // While recording, stopRecording receives a ClickHandler of kind 0. If it throws, the
        // views are restored and both flags are cleared, so later code does not treat a recording
        // as still running.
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
            // Otherwise the camera resources are released and the manager's flags are set to
            // match: not started, released, not capturing.
            baseVideoManagerHataki.releaseResources()
            baseVideoManagerHataki.isStarted = false
            baseVideoManagerHataki.isCameraReleased = true
            baseVideoManagerHataki.isCapturing = false
        }
    }


    /**
     * Hides all six setting panels and the top-bar zoom slider, shows both bars, clears tab
     * highlights, shows the flash icon as off and redraws the grid icon from the stored grid mode.
     */
    fun resetUiState() = with(binding) {
        this.ampPanel.rootView.gone()
        this.whiteBalancePanel.rootView.gone()
        this.zoomPanel.rootView.gone()
        this.brightnessPanel.rootView.gone()
        this.gridPanel.rootView.gone()
        this.exposurePanel.rootView.gone()
        this.topBar.zoomSlider.gone()
        this.topBar.zoomGroup.show()
        this.topBar.rootView.show()
        this.bottomBar.rootView.show()
        highlightTab(CameraControlMode.NONE)
        updateFlashIcon(FlashMode.OFF)
        val gridMode =
            getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE).getInt("VALUE_GRID", 0)
                .let { GridMode.entries.getOrNull(it) ?: GridMode.NONE }
        binding.topBar.imageView4.setImageResource(if (gridMode == GridMode.NONE) R.drawable.ic_grid_off else R.drawable.ic_grid_on)
    }


    /**
     * Runs resetUiState first, then sets the zoom groups and the timer and slider visibility;
     * INVISIBLE on the bottom imageView5 keeps its space in the layout, unlike GONE.
     */
    fun restoreViews() = with(binding) {
        resetUiState()
        topBar.timerDetail.visibility = View.GONE
        topBar.zoomGroup.visibility = View.VISIBLE
        topBar.zoomSlider.visibility = View.GONE
        bottomBar.zoomGroup.visibility = View.VISIBLE
        bottomBar.imageView5.visibility = View.INVISIBLE
    }

    /**
     * Only the tab that matches is drawn in color_second or with its on icon; passing NONE, as
     * resetUiState does, shows all four as inactive.
     */
    fun highlightTab(tab: CameraControlMode) = with(binding.bottomBar) {
        cameraName.setTextColor(getColor(if (tab == CameraControlMode.AMP) R.color.color_second else R.color.white))
        modeTitle.setTextColor(getColor(if (tab == CameraControlMode.WB) R.color.color_second else R.color.white))
        timerDetail.setTextColor(getColor(if (tab == CameraControlMode.ZOOM) R.color.color_second else R.color.white))
        imageView2.setImageResource(if (tab == CameraControlMode.BRIGHTNESS) R.drawable.ic_brightness_on else R.drawable.ic_brightness_off)
    }

    /**
     * Only the exact string "EXPOSURE" lights the exposure icon; any other value turns it off. The
     * grid icon is also refreshed from preferences.
     */
    fun updateExposureIcon(tab: String) = with(binding) {
        this.topBar.imageView2.setImageResource(if (tab == "EXPOSURE") R.drawable.ic_exposure_on else R.drawable.ic_exposure_off)
        val gridMode =
            getSharedPreferences("Rolling_Icon_SharePreference", MODE_PRIVATE).getInt("VALUE_GRID", 0)
                .let { GridMode.entries.getOrNull(it) ?: GridMode.NONE }
        binding.topBar.imageView4.setImageResource(if (gridMode == GridMode.NONE) R.drawable.ic_grid_off else R.drawable.ic_grid_on)
    }

    fun selectResolution(resType: String) {
        with(binding.topBar) {
            // Maps a resolution preference key to its quality icon, its label and the highlight
            // style; an unknown key changes nothing.
            val resolutions = mapOf(
                "RESOLUTION_VIDEO_720P" to Triple(
                    R.drawable.ic_video_quality_720p,
                    modeTitle,
                    R.drawable.bg_corner_10_stroke_color_second to R.color.color_second
                ),
                "RESOLUTION_VIDEO_1080P" to Triple(
                    R.drawable.ic_video_quality_1080p,
                    cameraName,
                    R.drawable.bg_corner_10_stroke_color_second to R.color.color_second
                ),
                "RESOLUTION_VIDEO_4K" to Triple(
                    R.drawable.ic_video_quality_4k,
                    cameraZoomTitle,
                    R.drawable.bg_corner_10_stroke_color_second to R.color.color_second
                ),
            )
            resolutions[resType]?.let { (drawableRes, tv, style) ->
                imageView5.setImageResource(drawableRes)
                // All three labels are cleared first, so only the chosen one keeps the stroke
                // background and color_second text; background resource 0 removes the background.
                listOf(modeTitle, cameraName, cameraZoomTitle).forEach { tv ->
                    tv.setBackgroundResource(0)
                    tv.setTextColor(getColor(R.color.white))
                }
                tv.setBackgroundResource(style.first)
                tv.setTextColor(getColor(style.second))
            }
        }
    }

    fun updateAutoIcon(isAutoEnabled: Boolean) = with(binding.ampPanel) {
        val autoButton = leadingView as ImageView
        val seekBar = trailingView as SeekBar

        // When auto is on, the manual slider is disabled and drawn at half opacity; turning auto
        // off restores both.
        autoButton.setImageResource(if (isAutoEnabled) R.drawable.ic_auto_on else R.drawable.ic_auto_off)
        seekBar.isEnabled = !isAutoEnabled
        seekBar.alpha = if (isAutoEnabled) 0.5f else 1f
    }

    fun highlightWeather(mode: WhiteBalanceMode) = with(binding.whiteBalancePanel) {
        // Colours only the label whose mode matches; the pairing mirrors the one in initViews.
        listOf(
            secondView to WhiteBalanceMode.DEFAULT,
            thirdView to WhiteBalanceMode.FOGGY,
            firstView to WhiteBalanceMode.DAYLIGHT,
            fifthView to WhiteBalanceMode.SPIKE,
            fourthView to WhiteBalanceMode.GLOAM
        ).forEach { (tv, m) ->
            (tv as TextView).setTextColor(
                this@VideoHatakiActivity.getColor(
                    if (mode == m) R.color.color_second else R.color.white
                )
            )
        }
    }

    fun showBlurredBackground(bitmap: Bitmap) {
        with(binding.blurOverlay) {
            visibility = View.VISIBLE
            alpha = 1f
            Glide.with(this@VideoHatakiActivity).load(bitmap)
                .transform(BlurTransformation(25, 3)).into(this)
        }
    }

    /**
     * Draws the current root layout into a new bitmap of its size. The view must already be laid
     * out, because a zero width or height makes bitmap creation throw IllegalArgumentException.
     */
    fun captureScreenshot(): Bitmap {
        val view = binding.main
        val bmp = createBitmap(view.width, view.height)
        view.draw(Canvas(bmp))
        return bmp
    }

    fun updateFlashIcon(mode: FlashMode) {
        binding.topBar.imageView3.setImageResource(
            when (mode) {
                FlashMode.OFF -> R.drawable.ic_flash_off
                FlashMode.ON -> R.drawable.ic_flash_on
            }
        )
    }

    /**
     * Dims the flash button to half opacity and disables it when not allowed; in both cases the
     * icon is reset to off.
     */
    fun setFlashEnabled(isEnabled: Boolean) {
        binding.topBar.imageView3.apply {
            alpha = if (isEnabled) 1f else 0.5f
            this.isEnabled = isEnabled
        }
        updateFlashIcon(FlashMode.OFF)
    }

    /**
     * Shows the requested value as a label, so 3 becomes "3x", and sets it on the camera. When the
     * returned ratio exceeds zoomState.maxZoom, the preview container is scaled by their quotient:
     * a ratio of 12 against a max of 8 gives a scale of 1.5 on both axes. At or below the max the
     * scale is 1. The local zoomLevel shadows the field, which stays unchanged.
     */
    fun applyZoom(zoom: Int) = with(binding) {
        bottomBar.timerDetail.text = "${zoom}x"
        val zoomLevel = baseVideoManagerHataki.setZoomRatio(zoom)
        val previewSize = baseVideoManagerHataki.zoomState.maxZoom
        previewContainer.scaleX = if (zoomLevel <= previewSize) 1F else zoomLevel / previewSize
        previewContainer.scaleY = previewContainer.scaleX
    }



    /** selector.ClickHandler kind 6: white balance, saved by ordinal and highlighted. */
    fun selectWhiteBalance(item: WhiteBalanceMode) {
        // The camera is changed only when ready; the choice is stored regardless.
        if (baseVideoManagerHataki.isCameraReady()) {
            baseVideoManagerHataki.setWhiteBalanceMode(item)
        }
        // The choice is stored as the enum ordinal, so reordering the WhiteBalanceMode entries
        // would change which mode a saved value means.
        getSharedPreferences("Rolling_Icon_SharePreference", 0).edit().putInt("VALUE_WB", item.ordinal).apply()
        highlightWeather(item)
    }

    /**
     * selector.ClickHandler kind 7: an option the encoder cannot record falls back to the first
     * recordable of 4K, 1080p, 720p, else 720p; the chosen one is saved.
     */
    fun selectVideoResolution(choice: Triple<String, ResolutionOption, Int>) {
        val (key, option, _) = choice
        val manager = baseVideoManagerHataki
        var selected = option
        // Support is checked at 30 fps with each option's own size and bit rate. Example: if 1080p
        // and 4K are both rejected but 720p passes, 720p is used; if every candidate fails, 720p
        // is kept anyway.
        if (!manager.isRecordingSupported(option.width, option.height, 30, option.bitRate)) {
            selected = listOf(ResolutionOption.RES_4K, ResolutionOption.RES_1080P, ResolutionOption.RES_720P).firstOrNull { candidate ->
                manager.isRecordingSupported(candidate.width, candidate.height, 30, candidate.bitRate)
            } ?: ResolutionOption.RES_720P
        }
        // The key name comes from the option actually selected, not from the tapped label's key,
        // so the highlight and the saved name follow any fallback.
        val fakeName = when (selected) {
            ResolutionOption.RES_720P -> "RESOLUTION_VIDEO_720P"
            ResolutionOption.RES_1080P -> "RESOLUTION_VIDEO_1080P"
            ResolutionOption.RES_4K -> "RESOLUTION_VIDEO_4K"
        }
        // The ordinal and the key name are saved in one apply; the label highlight is then updated
        // and all panels are closed.
        getSharedPreferences("Rolling_Icon_SharePreference", 0).edit().putInt("VALUE_RESOLUTION", selected.ordinal)
            .putString("VALUE_RESOLUTION_FAKE", fakeName).apply()
        selectResolution(fakeName)
        resetUiState()
    }
}
