/*
 * Drives one Camera2 camera for a screen. It opens the device on its own handler thread, keeps the
 * session, preview request, ImageReader and MediaRecorder in mutable fields, and tears them down
 * through releaseResources. User settings live in settings objects, and applyCaptureSettings turns
 * them into a full request for preview, photo and recording alike. Most setters return early
 * unless isCameraReady sees a live session, device, image reader, preview builder and valid
 * surface, so none applies before startPreview has built the first preview request. Starting,
 * switching, recording and tap focus run as coroutines in the lifecycle owner's scope, and the
 * companion holds the shared capture, session and recorder steps.
 */
package app.camera5

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorMatrix
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.params.MeteringRectangle
import android.media.Image
import android.media.ImageReader
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaActionSound
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.camera.video.CameraClickHandler
import app.camera.MediaSaveCoroutine
import app.camera.getSavedPhotoResolution
import app.camera.ui.OrientationLiveData
import app.camera4.*
import com.raldalio.zoomcamera.camerahd.camera_utils.AutoFitSurfaceView
import com.raldalio.zoomcamera.camerahd.camera_utils.FilterOverlayView
import com.raldalio.zoomcamera.camerahd.camera_utils.FocusOverlayView
import app.grid.GridMode
import app.sensors.OrientationCallback
import java.io.Closeable
import java.io.File
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex

/**
 * Subclasses supply the preview surface through getSurfaceHolder and updateSurface. imageFormat is
 * the pixel format handed to ImageReader.newInstance in setupImageReader, and context serves the
 * system services and the shared preferences read in initializeCamera and applyCaptureSettings.
 */
abstract class BaseCameraManager(
    val context: Context, val lifecycleOwner: LifecycleOwner, val imageFormat: Int
) : DefaultLifecycleObserver {
    var handler: Handler? = null
    var cameraState = 0
    /**
     * Set only by startOrientationListener, and cleared in onDestroy after the listener has been
     * unregistered from it.
     */
    private var sensorManager: SensorManager? = null
    var orientationListener: OrientationListener? = null

    var cameraId: String? = null
    var cameraCharacteristics: CameraCharacteristics? = null
    /**
     * These objects are built in stages: both threads in initializeCamera, the device through
     * openCamera, the session through createCaptureSession. releaseResources clears the device and
     * session but leaves the threads, which only onDestroy stops.
     */
    var cameraDevice: CameraDevice? = null
    var captureSession: CameraCaptureSession? = null
    var cameraThread: HandlerThread? = null
    var cameraHandler: Handler? = null
    var imageReaderThread: HandlerThread? = null
    var imageReaderHandler: Handler? = null
    /**
     * Holds at most 3 images, the maxImages given in setupImageReader. Each acquired Image has to
     * be closed, or further acquires fail once 3 are held.
     */
    @JvmField var imageReader: ImageReader? = null
    var orientationLiveData: OrientationLiveData? = null
    /**
     * Kept so that later tweaks in unlockAeAf and handleLockFocus can change the running request
     * and submit it again. takePhoto overwrites it with its still-capture builder, and
     * restorePreview builds a preview one again.
     */
    var previewRequestBuilder: CaptureRequest.Builder? = null
    var mediaRecorder: MediaRecorder? = null
    /**
     * Cleared by releaseResources. stopRecording does nothing unless this is true and a recorder
     * exists.
     */
    var isRecording = false
    var stopRequested = false
    // Ticks the recording time to the screen; stopped when the recording stops.
    var recordingTimerHandler: Handler? = null
    var outputFile: File? = null
    @JvmField var focusOverlay: FocusOverlayView? = null
    var filterOverlay: FilterOverlayView? = null
    var colorFilter: ColorMatrix? = null
    /**
     * Part of both isCameraReady and isReadyForRequest. onStart resets it to false before it
     * restarts the camera.
     */
    var isCameraReleased = false
    /**
     * Created for the first shutter sound and released in onDestroy.
     */
    private var captureSound: MediaActionSound? = null

    init {
        // Registering here ties onStart, onDestroy and the other callbacks to the owner's
        // lifecycle, with no call needed from outside.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Resolved by the first getCameraManager call. isCameraReady and isReadyForRequest treat a
     * lazy that isn't resolved yet as not ready.
     */
    private val cameraManagerLazy =
        lazy { context.getSystemService(Context.CAMERA_SERVICE) }

    var previewSize = Size(1920, 1080)

    var isStarted = false
    var isStarting = false
    /**
     * Guards takePhoto against a second capture. takePhoto sets it to true, and its catch blocks
     * set it back to false.
     */
    @JvmField var isCapturing = false

    val zoomSettings = ShutterDelay()
    val flashSettings = FlashSettings()

    private val gridSettings = GridSettings()

    private val focusSettings = CameraSettings()

    /**
     * Only its compensation is read, in applyCaptureSettings, when the manual-exposure preference
     * is off.
     */
    val exposureSettings = ExposureController()
    private val sensorSettings = SupportedSizes()
    val meteringSettings = PreviewSizeSelector(context)

    /**
     * When the USE_MANUAL_AMP preference is on, enabled true keeps auto exposure, while false
     * applies level as a fixed ISO and exposure time.
     */
    private val manualExposureSettings = ManualExposureSettings()

    /**
     * Holds a CONTROL_AWB_MODE constant rather than a WhiteBalanceMode; setWhiteBalanceMode does
     * the mapping.
     */
    private val whiteBalanceSettings = WhiteBalanceSettings()

    // Stores current zoom state, including parameters and cropping factor
    val zoomState = ZoomState()
    val videoSettings = ResolutionProvider(context)


    val effectSettings = EffectSettings()
    private val aeLockSettings = AeLockSettings()

    // Thread-safe queue for capturing images asynchronously
    @JvmField val imageQueue = ArrayBlockingQueue<Image>(3)

    val cameraMutex = Mutex()

    fun setAspectRatio(aspectRatio: AspectRatio, holder: SurfaceHolder, view: AutoFitSurfaceView) {
        // The change is launched in lifecycleScope only while the owner is RESUMED. Otherwise it
        // is dropped with a warning, not queued for later.
        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            lifecycleOwner.lifecycleScope.launch {
                applyAspectRatio(
                    this@BaseCameraManager,
                    aspectRatio,
                    view,
                    holder
                )
            }
        } else {
            Log.w("BaseCameraManager", "Lifecycle not in RESUMED state, aborting setAspectRatio")
        }
    }

    /** The preview surface is back (after an aspect-ratio change): the camera starts on it again. */
    fun surfaceCreated(holder: SurfaceHolder) = startCamera {}


    // The names SeekBarProgressListener (the amp and brightness sliders) calls.
    fun isReady() = isCameraReady()
    fun setAmp(level: Int) = setManualExposure(level)
    fun setBrightness(activity: android.app.Activity, value: Int) = setScreenBrightness(activity, value)

    fun setManualExposure(level: Int) {
        if (!isCameraReady()) return
        // Choosing a level also switches enabled off, which selects the fixed-value branch in
        // applyCaptureSettings. For example, a level of 150 is stored as 100.
        manualExposureSettings.enabled = false
        manualExposureSettings.level = level.coerceIn(0, 100)
        // updatePreview rebuilds the whole repeating request from every settings object, not just
        // from exposure.
        updatePreview()
    }

    fun setManualExposureEnabled(enabled: Boolean) {
        if (!isCameraReady()) return
        // Unlike setManualExposure, this keeps the stored level: true hands exposure back to AE,
        // and false applies the last level again.
        if (enabled) {
            manualExposureSettings.enabled = true
        } else {
            manualExposureSettings.enabled = false
        }
        updatePreview()
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    /**
     * Only the shutter click is played here. One MediaActionSound is created on first use and
     * reused until onDestroy releases it.
     */
    fun vibrateAndPlayCaptureSound() {
        (captureSound ?: MediaActionSound().also { captureSound = it }).play(MediaActionSound.SHUTTER_CLICK)
    }

    // Set filter color
    @JvmName("applyColorFilter")
    fun setColorFilter(matrix: ColorMatrix?) {
        // Stored even when no overlay is attached. A null matrix clears the overlay's filter, and
        // Java callers see this method as applyColorFilter.
        colorFilter = matrix
        if (matrix != null) {
            filterOverlay?.setFilter(matrix)
        } else {
            filterOverlay?.setFilter(null)
        }
    }


    /**
     * Set the flash mode
     * @param mode The new flash mode
     */
    fun setFlashMode(mode: FlashMode) {
        // Returns before storing the mode when the camera isn't ready, so the mode only takes hold
        // once a preview is running.
        if (!isCameraReady()) return
        flashSettings.mode = mode
        updatePreview()
    }


    /**
     * Set the grid type for the overlay
     * @param gridType The grid type to set
     */
    fun setGridType(gridType: GridMode) {
        // No readiness check is made here, so the grid is stored and drawn even while the camera
        // is closed.
        gridSettings.gridType = gridType
        // The overlay draws the grid it is handed (GridOverlay lists the same grids in GridMode's order).
        focusOverlay?.setGridHatakiManager(grid.CopyBitmapItem(grid.GridOverlay.entries[gridType.ordinal],
            android.graphics.Paint().apply { color = android.graphics.Color.WHITE; style = android.graphics.Paint.Style.STROKE; strokeWidth = 2f }))
        focusOverlay?.invalidate()
    }

    // Movement detection
    fun startOrientationListener(listener: OrientationCallback) {
        // A rotation-vector sensor is required. On a device without one nothing is registered, and
        // orientationListener keeps its earlier value.
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        if (sensor != null) {
            orientationListener = OrientationListener(listener).also {
                // SENSOR_DELAY_UI is the rate meant for UI updates; onDestroy unregisters this
                // listener.
                sensorManager?.registerListener(it, sensor, SensorManager.SENSOR_DELAY_UI)
            }
        }
    }

    fun setWhiteBalanceMode(mode: WhiteBalanceMode) {
        if (!isCameraReady()) return
        // Several app modes share one Camera2 mode: FOGGY uses cloudy daylight, SPIKE uses
        // fluorescent and GLOAM uses incandescent. The when has no else, so a new WhiteBalanceMode
        // entry won't compile until it is mapped.
        val safeValue = when (mode) {
            WhiteBalanceMode.AUTO, WhiteBalanceMode.DEFAULT -> CameraMetadata.CONTROL_AWB_MODE_AUTO
            WhiteBalanceMode.CLOUDY, WhiteBalanceMode.FOGGY -> CameraMetadata.CONTROL_AWB_MODE_CLOUDY_DAYLIGHT
            WhiteBalanceMode.DAYLIGHT -> CameraMetadata.CONTROL_AWB_MODE_DAYLIGHT
            WhiteBalanceMode.FLUORESCENT, WhiteBalanceMode.SPIKE -> CameraMetadata.CONTROL_AWB_MODE_FLUORESCENT
            WhiteBalanceMode.INCANDESCENT, WhiteBalanceMode.GLOAM -> CameraMetadata.CONTROL_AWB_MODE_INCANDESCENT
        }
        whiteBalanceSettings.mode = safeValue
        updatePreview()
    }

    /**
     * Set zoom level by ratio between 1x and the zoom limit
     * Limits overzoom.
     */
    fun setZoomRatio(level: Int): Float {
        // Returns 1f without storing anything when the camera isn't ready.
        if (!isCameraReady()) return 1f
        val zoom = zoomState // object lưu characteristics, maxZoom

        val safeLevel = level.coerceIn(1, 100)
        // Example with zoomLimit 100: level 1 gives 1.0, level 50 gives 1 + 1 × 49 = 50, and level
        // 100 gives 100.
        val max = zoom.zoomLimit

        // Linear scaling from 1.0 to the zoom limit
        var newRatio = 1f + ((max - 1f) / 99f) * (safeLevel - 1)

        // Limit overzoom
        newRatio = newRatio.coerceIn(1f, max)
        zoom.zoomRatio = newRatio

        // Calculate crop when overzoom (> maxZoom)
        zoom.cropFactor = if (zoom.zoomRatio > zoom.maxZoom) {
            // With maxZoom 10 and a ratio of 50, cropFactor is 5. The crop region that
            // applyCaptureSettings builds never goes past maxZoom itself.
            zoom.zoomRatio / zoom.maxZoom
        } else {
            1f
        }

        updatePreview() // Apply preview according to zoom
        return newRatio
    }

    fun startCamera(callback: () -> Unit) {
        // This method only sets isStarting. Until the flag is cleared again, every further call
        // returns here.
        if (isStarting) {
            Log.w("BaseCameraManager", "Camera is already starting...")
            return
        }
        isStarting = true
        // Runs on Main in the owner's scope. It is therefore cancelled along with the owner, and
        // also by the cancelChildren calls in startRecording and stopRecording.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // The body is MediaSaveCoroutine's startCamera extension (named argument: not this member).
            with(MediaSaveCoroutine()) { this@BaseCameraManager.startCamera(onInitComplete = callback) }
        }
    }

    /**
     * Start recording video from the camera
     */
    fun startRecording(clickHandler: CameraClickHandler) {
        val scope = lifecycleOwner.lifecycleScope

        // Cancel all child coroutines before starting the new task
        val oldJob = scope.coroutineContext[Job]
        // cancelChildren cancels every coroutine launched in lifecycleScope, not only an earlier
        // recording task. A camera start, switch or tap-focus job that is still running gets
        // cancelled too.
        oldJob?.cancelChildren()
        scope.launch(Dispatchers.IO) {
            StartRecordingTask(this@BaseCameraManager, clickHandler).run()
        }
    }

    fun stopRecording(callback: (Any?) -> Any) {
        // Returns without calling callback when there is nothing to stop.
        if (!isRecording || mediaRecorder == null) {
            Log.w("BaseCameraManager", "Not recording or mediaRecorder null")
            return
        }

        val scope = lifecycleOwner.lifecycleScope

        // Cancel all child coroutines before starting the new task
        val oldJob = scope.coroutineContext[Job]
        // This is the same scope-wide cancel that startRecording performs.
        oldJob?.cancelChildren()

        scope.launch(Dispatchers.IO) {
            StopRecordingTask(this@BaseCameraManager, callback).stop()
        }
    }

    fun switchCamera(
        holder: SurfaceHolder,
        view: AutoFitSurfaceView,
        onSwitched: () -> Unit,
        onFailed: () -> Unit
    ) {
        // As with setAspectRatio, a switch requested outside RESUMED is dropped, and neither
        // onSwitched nor onFailed is called.
        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                cameraSwitchCoroutine(
                    this@BaseCameraManager,
                    view,
                    holder,
                    onSwitched,
                    onFailed
                )
            }
        } else {
            Log.w("BaseCameraManager", "Lifecycle not in RESUMED state, aborting switchCamera")
        }
    }


    /**
     * Unlock AE/AF to resume automatic metering, maintaining the continuous picture autofocus mode.
     */
    fun unlockAeAf() {
        // Unlike updatePreview, this reuses previewRequestBuilder and changes only the AF trigger,
        // the AF mode and the AE lock. Every other field of the current request stays as it was.
        if (!isCameraReady()) {
            Log.w("BaseCameraManager", "Camera not ready, cannot unlock AE/AF")
            return
        }
        try {
            // Cancel the AF trigger, restore continuous AF and release the AE lock
            previewRequestBuilder?.apply {
                set(
                    CaptureRequest.CONTROL_AF_TRIGGER,
                    CaptureRequest.CONTROL_AF_TRIGGER_CANCEL
                )
                set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                set(CaptureRequest.CONTROL_AE_LOCK, false)
            }
            // The builder was edited in place, so only submitting it again as the repeating
            // request makes the changes take effect.
            captureSession?.setRepeatingRequest(
                previewRequestBuilder!!.build(),
                null,
                cameraHandler
            )

        } catch (e: Exception) {
            Log.e("BaseCameraManager", "Error unlocking AE/AF: ${e.message}", e)
            // Any failure here closes the whole camera, not just the request.
            releaseResources()
        }
    }

    /**
     * Every readiness check and request target goes through this holder, so its surface has to be
     * one of the outputs the session was configured with.
     */
    abstract fun getSurfaceHolder(): SurfaceHolder

    abstract fun updateSurface()

    fun updatePreview() {
        // Unlike the setters, a missing device, session or surface here tears down the remaining
        // camera objects through releaseResources.
        if (cameraDevice == null || captureSession == null || getSurfaceHolder().surface?.isValid != true) {
            Log.w("BaseCameraManager", "Camera components not ready for preview update")
            releaseResources()
            return
        }
        // isCameraReady also needs previewRequestBuilder and imageReader, so this path only runs
        // after startPreview has set the builder once.
        val previewRequest = if (!isCameraReady()) {
            Log.w("BaseCameraManager", "Camera not ready for preview request")
            null
        } else {
            cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                addTarget(getSurfaceHolder().surface)

                // A fresh TEMPLATE_PREVIEW request gets every setting from the settings objects,
                // so values stored earlier also show up here.
                applyCaptureSettings(this)
            }
        }
        if (previewRequest == null) {
            Log.w("BaseCameraManager", "Failed to create preview request")
            return
        }
        // Stored so that unlockAeAf and handleLockFocus edit the request that is now running.
        previewRequestBuilder = previewRequest
        try {
            captureSession!!.setRepeatingRequest(
                previewRequestBuilder!!.build(),
                PreviewCaptureCallback(this, 2),
                cameraHandler
            )
        } catch (e: Exception) {
            Log.e("BaseCameraManager", "Failed to update preview request: ${e.message}", e)
            releaseResources()
        }
    }

    /**
     * Apply capture settings
     */
    fun applyCaptureSettings(builder: CaptureRequest.Builder) {
        // Handle flash
        when (flashSettings.mode) {
            // The torch keeps the LED on for every frame of the repeating request. The AE mode set
            // in either branch is overwritten later by the exposure block, so only FLASH_MODE
            // survives from here.
            FlashMode.ON -> {
                // Torch mode uses AE ON + FLASH_TORCH
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                builder.set(
                    CaptureRequest.FLASH_MODE,
                    CaptureRequest.FLASH_MODE_TORCH
                ) // Manual flash ON
                Log.d("FlashHatakiManager", "Mode: ON | AE_MODE=ON, FLASH_MODE=TORCH")
            }

            FlashMode.OFF -> {
                // Disable flash & disable auto flash
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                builder.set(
                    CaptureRequest.FLASH_MODE,
                    CaptureRequest.FLASH_MODE_OFF
                ) // Force OFF + prevent AUTO
                Log.d("FlashHatakiManager", "Mode: OFF | AE_MODE=ON, FLASH_MODE=OFF")
            }
        }

        // cameraCharacteristics must already have been set by initializeCamera; otherwise the !!
        // throws a NullPointerException.
        val characteristics = cameraCharacteristics!!
        val focusSettings = focusSettings
        // Clear old AF/AE automatic regions & face detection mode
        builder.set(CaptureRequest.CONTROL_AF_REGIONS, null)
        builder.set(CaptureRequest.CONTROL_AE_REGIONS, null)
        builder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, null)
        // Clear manual focus setting
        builder.set(CaptureRequest.LENS_FOCUS_DISTANCE, null)
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER, null)
        when (focusSettings.mode) {
            FocusMode.AUTO -> {
                // Both branches end in CONTROL_AF_MODE_AUTO. AE and face detection are also set
                // only when AUTO is listed as available.
                val available = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES) ?: intArrayOf()
                if (available.contains(CaptureRequest.CONTROL_AF_MODE_AUTO)) {
                    builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)

                    // Face detection if supported
                    val faceModes = characteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES)
                        ?: intArrayOf()
                    // FULL is preferred over SIMPLE when both are listed. With neither, face
                    // detection stays cleared.
                    if (faceModes.contains(CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE) ||
                        faceModes.contains(CaptureRequest.STATISTICS_FACE_DETECT_MODE_FULL)) {
                        builder.set(
                            CaptureRequest.STATISTICS_FACE_DETECT_MODE,
                            if (faceModes.contains(CaptureRequest.STATISTICS_FACE_DETECT_MODE_FULL)) CaptureRequest.STATISTICS_FACE_DETECT_MODE_FULL
                            else CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE
                        )
                    }
                } else {
                    builder.set(
                        CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_AUTO
                    )
                }

                // Clear manual focus
                builder.set(CaptureRequest.LENS_FOCUS_DISTANCE, null)
            }

            FocusMode.AUTO_SINGLE_SHOOT -> {
                val available = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)
                    ?: intArrayOf()

                // Macro AF gets a START trigger in the same request, so every request built from
                // this builder asks for a new focus scan.
                if (available.contains(CaptureRequest.CONTROL_AF_MODE_MACRO)) {
                    builder.set(
                        CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_MACRO
                    )
                    builder.set(
                        CaptureRequest.CONTROL_AF_TRIGGER,
                        CaptureRequest.CONTROL_AF_TRIGGER_START
                    ) // trigger AF
                } else {
                    // Fallback: dùng focus MF với khoảng cách gần (macro) nếu có min dist
                    val minDist = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE) ?: 0f
                    // LENS_INFO_MINIMUM_FOCUS_DISTANCE is in diopters, so the value is the closest
                    // focus the lens supports. A value of 0 means a fixed-focus lens, which falls
                    // back to AUTO.
                    if (minDist > 0f) {
                        builder.set(
                            CaptureRequest.CONTROL_AF_MODE,
                            CaptureRequest.CONTROL_AF_MODE_OFF
                        )
                        builder.set(CaptureRequest.LENS_FOCUS_DISTANCE, minDist)
                    } else {
                        // Fallback: no minimum focus distance, use AUTO
                        builder.set(
                            CaptureRequest.CONTROL_AF_MODE,
                            CaptureRequest.CONTROL_AF_MODE_AUTO
                        )
                    }
                }
            }


            FocusMode.MANUAL -> {
                builder.set(
                    CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_OFF
                )
                // 0f is far; increasing closer
                builder.set(CaptureRequest.LENS_FOCUS_DISTANCE, 0f)

            }

            FocusMode.TOUCH_TO_FOCUS -> {
                val available = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)
                    ?: intArrayOf()

                if (available.contains(CaptureRequest.CONTROL_AF_MODE_AUTO)) {
                    builder.set(
                        CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_AUTO
                    )

                    // Get the active crop area of the sensor
                    val sensorRect =
                        characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
                    if (sensorRect != null) {
                        // The 200x200 AF region is centred on the active array; for 4000x3000 it
                        // starts at 1900,1400. Without an active-array size, no region is set.
                        val centerX = sensorRect.width() / 2
                        val centerY = sensorRect.height() / 2
                        val halfTouchWidth = 100
                        val halfTouchHeight = 100
                        val focusArea = MeteringRectangle(
                            centerX - halfTouchWidth,
                            centerY - halfTouchHeight,
                            halfTouchWidth * 2,
                            halfTouchHeight * 2,
                            MeteringRectangle.METERING_WEIGHT_MAX
                        )

                        // AF region by sensor coordinate
                        builder.set(CaptureRequest.CONTROL_AF_REGIONS, arrayOf(focusArea))
                    }
                } else {
                    builder.set(
                        CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_AUTO
                    )
                }

                // Clear manual focus
                builder.set(CaptureRequest.LENS_FOCUS_DISTANCE, null)
            }

            else -> {
            }
        }

        Log.d("FocusHatakiManager", "Applied focus mode: ${focusSettings.mode}")


        // Check manual exposure
        val useManualExposure = context
            .getSharedPreferences(
                "Rolling_Icon_SharePreference",
                Context.MODE_PRIVATE
            )
            .getBoolean("USE_MANUAL_AMP", false)

        // The preference is read on every call, so switching it takes effect with the next request
        // built. When it is off, the slider state is ignored and AE compensation applies.
        if (useManualExposure) {
            // enabled true leaves AE on, and no compensation is set in this branch.
            if (manualExposureSettings.enabled) {
                builder.set(
                    CaptureRequest.CONTROL_AE_MODE,
                    CaptureRequest.CONTROL_AE_MODE_ON
                )
            } else {
                // === Manually adjusted with slider 0–100 ===
                val level = manualExposureSettings.level

                // Map % to real values

                // ISO: 100 .. 3200 (tuỳ máy),  exposure 5ms .. 100ms
                val exposureNs = 5_000_000L + (level * (100L * 1_000_000L - 5_000_000L) / 100L)

                // Disable AE & set manual
                builder.set(
                    CaptureRequest.CONTROL_AE_MODE,
                    CaptureRequest.CONTROL_AE_MODE_OFF
                )
                // The level maps linearly: 0 gives ISO 100 and 5 ms, 50 gives ISO 1650 and
                // 52,500,000 ns, and 100 gives ISO 3200 and 100 ms.
                builder.set(
                    CaptureRequest.SENSOR_SENSITIVITY,
                    (100 + (level / 100f) * 3100).toInt()
                )
                builder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, exposureNs)
            }


        } else {
            // The stored compensation is passed as an Int, counted in the device's
            // exposure-compensation steps.
            val calculatedExposure = exposureSettings.compensation.toInt()
            builder.apply {
                set(
                    CaptureRequest.CONTROL_AE_MODE,
                    CaptureRequest.CONTROL_AE_MODE_ON
                )
                set(
                    CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION,
                    calculatedExposure
                )
            }

        }

        // Handle white balance
        builder.set(
            CaptureRequest.CONTROL_AWB_MODE,
            whiteBalanceSettings.mode
        )

        // Handle zoom according to cropping if zooming over 1x
        val zoom = zoomState
        // zoomState.characteristics is set by initializeCamera; before that, no crop region is
        // set.
        zoom.characteristics?.let { chars ->
            chars.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)?.let { fullRect ->
                val factor = if (zoom.zoomRatio > zoom.maxZoom) zoom.maxZoom else zoom.zoomRatio

                val centerX = fullRect.centerX()
                val centerY = fullRect.centerY()

                // The crop is centred and covers 1/factor of each side, with factor capped at
                // maxZoom. For a 4000x3000 array at ratio 2, deltaX 1000 and deltaY 750 give
                // Rect(1000, 750, 3000, 2250). Any ratio above maxZoom crops the same as maxZoom.
                val deltaX = (0.5f * fullRect.width() / factor).toInt()
                val deltaY = (0.5f * fullRect.height() / factor).toInt()

                val cropRegion = Rect(
                    centerX - deltaX,
                    centerY - deltaY,
                    centerX + deltaX,
                    centerY + deltaY
                )

                builder.set(
                    CaptureRequest.SCALER_CROP_REGION,
                    cropRegion
                )
            }
        }
        // These two are set last: AE is always unlocked, and continuous-picture AF is applied only
        // for focus modes without a branch above, so the AF mode a branch chose stays in the request.
        builder.set(CaptureRequest.CONTROL_AE_LOCK, false)
        if (focusSettings.mode !in setOf(FocusMode.AUTO, FocusMode.AUTO_SINGLE_SHOOT, FocusMode.MANUAL, FocusMode.TOUCH_TO_FOCUS)) builder.set(
            CaptureRequest.CONTROL_AF_MODE,
            CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
        )
    }

    fun initializeCamera(
        holder: SurfaceHolder,
        view: AutoFitSurfaceView,
        focusOverlay: FocusOverlayView,
        filterOverlay: FilterOverlayView,
        onReady: () -> Unit
    ) {
        val context = context
        try {
            Log.w("BaseCameraManager", "initializeCamera")
            this.focusOverlay = focusOverlay
            this.filterOverlay = filterOverlay
            // Both threads start first so that cameraHandler and imageReaderHandler exist for
            // every later callback; onDestroy quits and joins them.
            cameraThread = HandlerThread("CameraThread").apply { start() }
            cameraHandler = Handler(cameraThread!!.looper)
            imageReaderThread = HandlerThread("ImageReaderThread").apply { start() }
            imageReaderHandler = Handler(imageReaderThread!!.looper)
            // The facing saved in preferences picks the first camera that matches it. If none
            // matches, the first id is used. With no cameras at all, first() throws and the catch
            // releases resources.
            val facing = context.getSharedPreferences(
                "Rolling_Icon_SharePreference",
                Context.MODE_PRIVATE
            )
                .getInt("VALUE_CAMERA_FACING", CameraCharacteristics.LENS_FACING_BACK)

            cameraId = getCameraManager().cameraIdList.firstOrNull { id ->
                val chars = getCameraManager().getCameraCharacteristics(id)
                chars.get(CameraCharacteristics.LENS_FACING) == facing
            } ?: getCameraManager().cameraIdList.first()

            cameraCharacteristics = getCameraManager().getCameraCharacteristics(cameraId!!)

            // Save zoom state and capabilities
            zoomState.characteristics = cameraCharacteristics

            // Get zoom limit from camera characteristics
            val maxZoom =
                cameraCharacteristics?.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
                    ?: 1f
            zoomState.maxZoom = maxZoom
            // zoomLimit is at least 100, so the slider always spans 1x to 100x even when digital
            // zoom stops at maxZoom. A device that reports a larger maxZoom uses that value
            // instead.
            zoomState.zoomLimit = maxOf(100f, maxZoom)
            // Zoom resets to 1x on every initialization.
            zoomState.zoomRatio = 1f
            zoomState.cropFactor = 1f

            // Load supported sizes
            sensorSettings.loadSupportedSizes(cameraCharacteristics!!)
            // The callback is added to getSurfaceHolder(), and it is handed onReady.
            getSurfaceHolder().addCallback(SurfaceHolderCallback(this, view, onReady))
            // --- Observe orientation with LiveData ---
            orientationLiveData = OrientationLiveData(context, cameraCharacteristics!!).apply {
                // The empty observer makes the LiveData active while the owner is started.
                // prepareRecorder later reads its value as the orientation hint.
                observe(
                    lifecycleOwner,
                    Observer { _ ->
                    }
                )
            }
        } catch (e: Exception) {
            // Any failure in this sequence is logged and releases whatever camera objects exist;
            // onReady is not called from here.
            Log.e("BaseCameraManager", "Error initializing camera: ${e.message}", e)
            releaseResources()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Only the listener, the sound and the two threads are handled here. The device and
        // session are closed by releaseResources, which this method doesn't call.
        try {
            // --- delete listener ---
            sensorManager?.unregisterListener(orientationListener)
            sensorManager = null
            orientationListener = null
            captureSound?.release()
            captureSound = null

            // --- delete thread camera ---
            cameraThread?.quitSafely()
            cameraThread?.join()
            cameraThread = null
            cameraHandler = null

            // --- delete thread imageReader ---
            imageReaderThread?.quitSafely()
            imageReaderThread?.join()
            imageReaderThread = null
            imageReaderHandler = null
        } catch (e: Exception) {
            Log.e("BaseCameraManager", "Error clearing camera resources", e)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // The flag is reset before the start. The camera restarts only if the surface already
        // exists; otherwise no start is issued from here.
        isCameraReleased = false
        if (getSurfaceHolder().surface?.isValid == true) {
            startCamera {}
        }
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }


    /**
     * Check if recording is supported for a given resolution and frame rate
     * @param width Frame width
     * @param height Frame height
     * @param frameRate Frames per second
     * @param bitRate Video bit rate
     * @return True if recording is supported, false otherwise
     */
    fun isRecordingSupported(width: Int, height: Int, frameRate: Int, bitRate: Int): Boolean {
        // Also returns false when the camera isn't ready, even though the codec check itself
        // doesn't need the camera.
        if (!isCameraReady()) return false

        // Iterate through all available codecs
        val codecList = MediaCodecList(MediaCodecList.ALL_CODECS)
        // The first AVC encoder that meets size, frame rate and bitrate ends the search with true.
        // An AVC encoder that throws is skipped, and the search goes on with the rest.
        codecList.codecInfos.forEach { codecInfo ->
            if (codecInfo.isEncoder && codecInfo.name.contains("avc", ignoreCase = true)) {
                try {
                    // Check for H.264 video encoders
                    val videoCapabilities =
                        codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).videoCapabilities

                    // Check if the given resolution, frame rate, and bitrate are supported
                    val isSizeSupported = videoCapabilities.isSizeSupported(width, height)
                    // Example: 1920x1080 at 60 passes only if 60.0 lies in the encoder's
                    // frame-rate range for that size. prepareRecorder uses this check to pick 60
                    // or 30 fps.
                    val isFrameRateSupported =
                        videoCapabilities.getSupportedFrameRatesFor(width, height)
                      .contains(frameRate.toDouble())
                    val isBitrateSupported = videoCapabilities.bitrateRange.contains(bitRate)

                    if (isSizeSupported && isFrameRateSupported && isBitrateSupported) {
                        return true
                    }
                } catch (e: Exception) {
                    Log.e("TAG1234", "Error checking codec ${codecInfo.name}: ${e.message}")
                    return@forEach
                }
            }
        }
        return false
    }

    /**
     * Release the session, camera device, image reader and media recorder
     */
    fun releaseResources() {
        try {
            // The session closes before the device, and the recorder is released last. The handler
            // threads and isCameraReleased are left as they are, so the camera can be opened
            // again.
            captureSession?.close()
            captureSession = null

            cameraDevice?.close()
            cameraDevice = null

            imageReader?.close()
            imageReader = null

            // Clearing the builder makes isCameraReady false, which disables every setter until a
            // new preview is started.
            previewRequestBuilder = null

            mediaRecorder?.release()
            mediaRecorder = null

            isRecording = false
            // isStarted is cleared here, but isStarting is not.
            isStarted = false
        } catch (e: Exception) {
            Log.e("BaseCameraManager", "Error cleaning up resources: ${e.message}", e)
        }
    }

    fun getCameraManager(): CameraManager {
        // CAMERA_SERVICE returns a CameraManager, so this cast holds.
        return cameraManagerLazy.value as CameraManager
    }

    /**
     * Handle focus tap event from AutoFitSurfaceView
     * @param event MotionEvent from focus tap
     * @param view AutoFitSurfaceView that captured the touch event
     */
    fun handleFocusTap(event: MotionEvent, view: AutoFitSurfaceView) {
        if (!isCameraReady()) {
            Log.w("BaseCameraManager", "Camera not ready, cannot handle focus")
            return
        }

        // Run focus handling off the UI thread
        val scope = lifecycleOwner.lifecycleScope

        // FocusTapCoroutine runs on Default and takes the tap event and the view with it.
        scope.launch(Dispatchers.Default) {
            FocusTapCoroutine(event, view, this@BaseCameraManager).run()
        }
    }

    /**
     * Turns touch points in view pixels into fractions of the holder's current surface frame; for
     * example, x 540 on a 1080-wide frame gives 0.5. Points outside the frame give fractions below
     * 0 or above 1, which toMeteringRectangle clamps.
     */
    class SurfaceTouchMapper(
        private val holder: SurfaceHolder
    ) {

        // Convert x,y view → normalized (0f–1f) dựa trên kích thước surface HIỆN TẠI
        fun toNormalizedPoint(localX: Float, localY: Float): Pair<Float, Float> {
            // A zero-size surface frame makes these divisions yield Infinity or NaN rather than
            // throw. toMeteringRectangle then clamps Infinity to the array's edge, and NaN converts
            // to 0, its left or top edge.
            val surfaceW = holder.surfaceFrame.width().toFloat()
            val surfaceH = holder.surfaceFrame.height().toFloat()

            val normX = localX / surfaceW
            val normY = localY / surfaceH

            return normX to normY
        }
    }

        /**
     * Handle lock focus event.
     */
        fun handleLockFocus(event: MotionEvent, view: AutoFitSurfaceView) {
            if (!isCameraReady()) {
                Log.w("BaseCameraManager", "Camera not ready, cannot handle lock focus")
                return
            }
            try {
                val x = event.x
                val y = event.y

                // Focus animation on the UI thread
                view.post(FocusAnimationTask(x, y, this))

                // The touch coordinates come from the event relative to the view, and they are
                // scaled by the surface frame rather than by the view's size.
                val holder = view.holder
                val mapper = SurfaceTouchMapper(holder)
                val (normX, normY) = mapper.toNormalizedPoint(x,y)
                // A missing SENSOR_INFO_ACTIVE_ARRAY_SIZE throws at the !! and lands in the catch,
                // which releases the camera.
                val afRect = toMeteringRectangle(normX, normY, cameraCharacteristics!!.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)!!)

                // unlockAeAf first puts the repeating request back to continuous AF with AE
                // unlocked. The one-shot captures below then run on top of that request.
                unlockAeAf()

                previewRequestBuilder?.set(
                    CaptureRequest.CONTROL_AF_TRIGGER,
                    CaptureRequest.CONTROL_AF_TRIGGER_CANCEL
                )
                // A single CANCEL capture resets any AF scan still running before the new START is
                // sent.
                captureSession?.capture(previewRequestBuilder!!.build(), null, cameraHandler)

                // Truyền focus vào preview request
                previewRequestBuilder?.apply {
                    set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
                    set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
                    set(CaptureRequest.CONTROL_AF_REGIONS, arrayOf(afRect))
                    set(CaptureRequest.CONTROL_AE_REGIONS, arrayOf(afRect))
                    set(CaptureRequest.CONTROL_AE_LOCK, false)
                    set(
                        CaptureRequest.CONTROL_AF_TRIGGER,
                        CaptureRequest.CONTROL_AF_TRIGGER_START
                    )
                }
                // Only this one request carries the regions and the START trigger. The repeating
                // request keeps running as unlockAeAf left it, while the builder keeps these
                // values for the next time it is built.
                captureSession?.capture(
                    previewRequestBuilder!!.build(),
                    PreviewCaptureCallback(this, 0),
                    cameraHandler
                )
            } catch (e: Exception) {
                Log.e("BaseCameraManager", "Error handling lock focus: ${e.message}", e)
                releaseResources()
            }
        }


        /**
         * Check if camera is ready for use
         */
        fun isCameraReady(): Boolean {
            // Stricter than isReadyForRequest: it also needs the image reader and a preview
            // builder, so it only turns true once the preview has started.
            val ready = captureSession != null &&
                    cameraDevice != null &&
                    imageReader != null &&
                    previewRequestBuilder != null &&
                    getSurfaceHolder().surface?.isValid == true &&
                    !isCameraReleased && cameraManagerLazy.isInitialized()
            if (!ready) {
                Log.w("BaseCameraManager", "Camera not ready. session=$captureSession, camera=$cameraDevice, imageReader=$imageReader, previewBuilder=$previewRequestBuilder, surfaceValid=${getSurfaceHolder().surface?.isValid == true}, released=$isCameraReleased")
            }
            return ready
        }

        /**
         * Open camera by ID and return CameraDevice
         */
        @SuppressLint("MissingPermission")
        suspend fun openCamera(retryCount: Int) = suspendCancellableCoroutine<CameraDevice> { cont ->
            try {
                // The callback receives the continuation and retryCount, and its events arrive on
                // cameraHandler. Here, only a CameraAccessException thrown by the call itself is
                // turned into a resumed exception.
                getCameraManager().openCamera(
                    cameraId!!,
                    CameraOpenCallback(cont, this@BaseCameraManager, retryCount),
                    cameraHandler
                )
            } catch (e: CameraAccessException) {
                // isActive guards against resuming a continuation that was cancelled or has
                // already been resumed.
                if (cont.isActive) cont.resumeWithException(e)
            }
        }

    companion object {
            const val INITIAL_STATE = 0

        /**
         * Wrapper class to combine Image, CaptureResult, orientation, and format information, implementing closing Image.
         */
        data class CombinedCaptureResult(
            val image: Image,
            val metadata: CaptureResult,
            val orientation: Int,
            val format: Int
        ) : Closeable {

            /**
             * Closing returns the Image's buffer to the ImageReader, whose 3 slots otherwise fill
             * up; wrapping this object in use {} keeps that in step.
             */
            override fun close() = image.close()
        }

            /**
             * Set screen brightness (0–100).
             */
            fun setScreenBrightness(activity: Activity, value: Int) {
                // Example: 75 becomes 0.75. Values outside 0..100 are clamped, so the window never
                // receives the -1 value that means "follow the system".
                val clamped = value.coerceIn(0, 100)
                val br = clamped / 100f
                val layoutParams = activity.window.attributes
                layoutParams.screenBrightness = br
                // Assigning the attributes back is what applies the change; editing the returned
                // object alone does not.
                activity.window.attributes = layoutParams
            }

            fun imageToBitmap(
                baseCameraManager: BaseCameraManager,
                image: Image
            ): Bitmap? {
                // Only plane 0 is read and passed to BitmapFactory, which suits compressed formats
                // such as JPEG. Data that BitmapFactory can't decode yields null.
                val buffer = image.planes[0].buffer
                val bytes = ByteArray(buffer.remaining())
                // get advances the buffer's position to its limit, so a second call on the same
                // image reads no bytes.
                buffer.get(bytes)
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }

            suspend fun takePhoto(baseCameraManager: BaseCameraManager): CombinedCaptureResult {
                // suspendCoroutine is not cancellable. Once suspended, the caller waits until one
                // of the objects handed cont, or a catch below, resumes it.
                return suspendCoroutine { cont ->
                    // Check if the camera is in ready state
                    if (!baseCameraManager.isCameraReady()) {
                        Log.w("BaseCameraManager", "Camera not ready, cannot take photo")
                        cont.resumeWithException(IllegalStateException("Camera not ready"))
                        return@suspendCoroutine
                    }

                    // Check if already capturing
                    if (baseCameraManager.isCapturing) {
                        cont.resumeWithException(IllegalStateException("Already capturing"))
                        return@suspendCoroutine
                    }
                    // Set before any request is sent. The catch blocks set it back to false, and
                    // the two checks above leave it untouched.
                    baseCameraManager.isCapturing = true

                    // Passed to the timeout task and to the capture callback. The catches resume
                    // only through compareAndSet(false, true), so a continuation already marked as
                    // resumed is not resumed a second time.
                    val isResumed = AtomicBoolean(false)

                    val timeoutRunnable =
                        ImageDequeueTimeoutTask(
                            isResumed,
                            baseCameraManager,
                            cont
                        )

                    try {
                        // Clear previous queue and set image listener
                        baseCameraManager.imageQueue.clear()
                        baseCameraManager.imageReader?.setOnImageAvailableListener(
                            ImageAvailableListener(baseCameraManager),
                            baseCameraManager.imageReaderHandler
                        )

                        // Get the active session and device
                        val session = baseCameraManager.captureSession
                        // The device is taken from the session rather than from cameraDevice.
                        val device = session?.device
                        val captureBuilder =
                            device?.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)

                        if (session == null || device == null || captureBuilder == null) {
                            cont.resumeWithException(IllegalStateException("Failed to create capture request"))
                            return@suspendCoroutine
                        }

                        // Add the image reader target and apply capture settings
                        captureBuilder.addTarget(baseCameraManager.imageReader!!.surface)
                        // Only the ImageReader surface is a target, so the preview surface
                        // receives no frame from this request.
                        baseCameraManager.applyCaptureSettings(captureBuilder)

                        // The still-capture builder replaces the preview builder; restorePreview
                        // builds a preview builder again.
                        baseCameraManager.previewRequestBuilder = captureBuilder

                        // Send a capture request
                        baseCameraManager.captureSession?.capture(
                            captureBuilder.build(),
                            SessionCaptureCallback(
                                baseCameraManager,
                                timeoutRunnable,
                                cont,
                                isResumed
                            ),
                            baseCameraManager.cameraHandler
                        )

                    } catch (e: CameraAccessException) {
                        // Camera access errors and any other exception take the same path: release
                        // the camera, then resume with the error only if nothing has resumed yet.
                        Log.e("BaseCameraManager", "Camera access error during capture: ${e.message}", e)
                        baseCameraManager.releaseResources()
                        if (isResumed.compareAndSet(false, true)) {
                            baseCameraManager.isCapturing = false
                            cont.resumeWithException(e)
                        }
                    } catch (e: Exception) {
                        Log.e(
                            "BaseCameraManager",
                            "Unexpected error during capture: ${e.message}",
                            e
                        )
                        baseCameraManager.releaseResources()
                        if (isResumed.compareAndSet(false, true)) {
                            baseCameraManager.isCapturing = false
                            cont.resumeWithException(e)
                        }
                    }

                }
            }


        // Convert normX, normY to a MeteringRectangle in the sensor's active-array pixels
        fun toMeteringRectangle(
            normX: Float,
            normY: Float,
            activeArray: Rect,
            halfTouch: Int = 150,
            weight: Int = 1000
        ): MeteringRectangle {
            // The 0..1 point is scaled onto the active array and kept halfTouch inside its edges.
            // For example, on a 4000x3000 array normX 0.75 gives 3000, so left is 2850 and the rect
            // is 300 wide; normX 0 is kept at 150, so left is 0.
            val clampedX = (activeArray.left + normX * activeArray.width()).toInt()
                .coerceIn(activeArray.left + halfTouch, activeArray.right - halfTouch)
            // Y follows the same rule: on a 3000-high array, normY 0.5 gives 1500 and a top of
            // 1350. If the array were narrower than 2 × halfTouch, the clamp range would be empty
            // and coerceIn would throw.
            val clampedY = (activeArray.top + normY * activeArray.height()).toInt()
                .coerceIn(activeArray.top + halfTouch, activeArray.bottom - halfTouch)

            val left = clampedX - halfTouch
            val top = clampedY - halfTouch

            // weight defaults to 1000, the highest metering weight Camera2 accepts.
            return MeteringRectangle(
                left,
                top,
                halfTouch * 2,
                halfTouch * 2,
                weight
            )
        }

        fun createRecordingRequest(baseCameraManager: BaseCameraManager): CaptureRequest.Builder? {
            // Returns null when the camera isn't ready, or when prepareRecorder hasn't left a
            // recorder behind.
            if (!baseCameraManager.isCameraReady() || baseCameraManager.mediaRecorder == null) {
                Log.w("BaseCameraManager", "Camera or recorder not ready for recording request")
                return null
            }

            // TEMPLATE_RECORD with both the preview and recorder surfaces, so one request feeds
            // both the screen and the file. Both surfaces have to be outputs of the current
            // session.
            return baseCameraManager.cameraDevice!!.createCaptureRequest(
                CameraDevice.TEMPLATE_RECORD
            ).apply {
                addTarget(baseCameraManager.getSurfaceHolder().surface)
                baseCameraManager.mediaRecorder?.surface?.let { addTarget(it) }
                baseCameraManager.applyCaptureSettings(this)
            }
        }

        /**
         * Create capture session for recording or photo
         */
        suspend fun createCaptureSession(
            baseCameraManager: BaseCameraManager,
            targets: ArrayList<Surface>
        ) =
            suspendCancellableCoroutine<CameraCaptureSession> { cont ->
                baseCameraManager.cameraDevice?.createCaptureSession(
                    targets.toList(),
                    object : CameraCaptureSession.StateCallback() {
                        // Both callbacks check isActive, so a caller that was cancelled is not
                        // resumed.
                        override fun onConfigured(session: CameraCaptureSession) {
                            if (cont.isActive) cont.resume(session)
                        }
                        override fun onConfigureFailed(session: CameraCaptureSession) {
                            if (cont.isActive) cont.resumeWithException(RuntimeException("Session config failed"))
                        }
                    },
                    baseCameraManager.cameraHandler
                )
            }

        /**
         * Prepare a MediaRecorder for recording video
         */
        fun prepareRecorder(
            baseCameraManager: BaseCameraManager,
            width: Int,
            height: Int,
            bitRate: Int
        ): Boolean {
            // Returns false before touching the recorder when the camera isn't ready.
            if (!baseCameraManager.isCameraReady()) return false

            try {
                // Uses 60 fps when an AVC encoder accepts this size at 60 with this bit rate;
                // otherwise it uses 30 with no further check.
                val targetFps =
                    if (baseCameraManager.isRecordingSupported(width, height, 60, bitRate)) 60
                    else 30
                baseCameraManager.mediaRecorder = MediaRecorder().also { baseCameraManager.mediaRecorder = it }.apply {
                    // The sources must come before setOutputFormat, and the encoder, size and rate
                    // calls after it, with prepare last. Calls made out of that order throw
                    // IllegalStateException.
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                    setVideoSource(MediaRecorder.VideoSource.SURFACE)
                    setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    // outputFile must be set beforehand; a null throws here, and the catch returns
                    // false.
                    setOutputFile(baseCameraManager.outputFile!!.absolutePath)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                    setVideoSize(width, height)
                    setVideoFrameRate(targetFps)
                    setVideoEncodingBitRate(bitRate)
                    // The value of orientationLiveData goes in as the hint; before any value
                    // exists, 0 is used.
                    val orientation =
                        baseCameraManager.orientationLiveData?.value ?: 0  // Fallback if null
                    setOrientationHint(orientation)
                    prepare()
                }
            } catch (e: Exception) {
                Log.e("BaseCameraManager", "Error preparing MediaRecorder: ${e.message}", e)
                // On any failure the half-built recorder is released and cleared, so
                // createRecordingRequest then returns null.
                baseCameraManager.mediaRecorder?.release()
                baseCameraManager.mediaRecorder = null
                return false
            }

            return true
        }


            /**
             * Start preview request
             */
            fun startPreview(
                baseCameraManager: BaseCameraManager,
                onSuccess: () -> Unit
            ) {
                // Checks only the device, session and surface, because previewRequestBuilder is
                // what this method creates. A missing part releases the camera.
                if (baseCameraManager.cameraDevice == null || baseCameraManager.captureSession == null || baseCameraManager.getSurfaceHolder().surface?.isValid != true) {
                    Log.w("BaseCameraManager", "Camera components not ready for preview")
                    baseCameraManager.releaseResources()
                    return
                }
                try {
                    baseCameraManager.previewRequestBuilder = baseCameraManager.cameraDevice!!
                        .createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                        .apply {
                            addTarget(baseCameraManager.getSurfaceHolder().surface)
                            baseCameraManager.applyCaptureSettings(this)
                        }

                    // Unlike updatePreview, no capture callback is passed for this repeating
                    // preview.
                    baseCameraManager.captureSession!!.setRepeatingRequest(
                        baseCameraManager.previewRequestBuilder!!.build(),
                        null,
                        baseCameraManager.cameraHandler
                    )

                    // onSuccess runs only after setRepeatingRequest has returned without throwing.
                    onSuccess()
                } catch (e: Exception) {
                    Log.e("BaseCameraManager", "Error starting preview: ${e.message}", e)
                    baseCameraManager.releaseResources()
                }
            }

            fun restorePreview(baseCameraManager: BaseCameraManager) {
                // Needs isCameraReady, which the still-capture builder takePhoto left in
                // previewRequestBuilder satisfies.
                if (!baseCameraManager.isCameraReady()) {
                    Log.w("BaseCameraManager", "Camera not ready, cannot reset state")
                    return
                }
                // Removing the listener and clearing the queue stops still-capture images from
                // piling up after the shot.
                baseCameraManager.imageReader?.setOnImageAvailableListener(null, null)
                baseCameraManager.imageQueue.clear()

                val camera = baseCameraManager.cameraDevice
                if (camera == null) {
                    Log.e("BaseCameraManager", "Camera is null before creating request")
                    return
                }
                // A fresh preview builder with the current settings replaces the still-capture
                // builder that takePhoto left.
                baseCameraManager.previewRequestBuilder =
                    camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                        .apply {
                            addTarget(baseCameraManager.getSurfaceHolder().surface)
                            baseCameraManager.applyCaptureSettings(this)
                        }

                try {
                    baseCameraManager.captureSession!!.setRepeatingRequest(
                        baseCameraManager.previewRequestBuilder!!.build(),
                        null,
                        baseCameraManager.cameraHandler
                    )
                } catch (e: Exception) {
                    Log.e("BaseCameraManager", "Failed to restore preview: ${e.message}", e)
                    baseCameraManager.releaseResources()
                }
            }

            fun closeCaptureSession(baseCameraManager: BaseCameraManager) {
                try {
                    // Only the session closes; the device stays open for a new session.
                    baseCameraManager.captureSession?.close()
                    baseCameraManager.captureSession = null
                } catch (e: Exception) {
                    Log.e("BaseCameraManager", "Error cleaning up session: ${e.message}", e)
                }
            }

            fun isReadyForRequest(baseCameraManager: BaseCameraManager): Boolean {
                // Looser than isCameraReady: it needs no image reader and no preview builder, so
                // it fits steps that run before the preview request exists.
                val ready = baseCameraManager.cameraDevice != null
                        && baseCameraManager.captureSession != null
                        && baseCameraManager.getSurfaceHolder().surface?.isValid == true
                        && !baseCameraManager.isCameraReleased  // Kiểm tra thêm flag release
                        && baseCameraManager.cameraManagerLazy.isInitialized()
                if (!ready) {
                    Log.w("BaseCameraManager", "Camera not ready for request: camera=${baseCameraManager.cameraDevice != null}, session=${baseCameraManager.captureSession != null}, surfaceValid=${baseCameraManager.getSurfaceHolder().surface?.isValid == true}, isCameraReleased=${baseCameraManager.isCameraReleased}")
                }
                return ready
            }

            fun retryCameraOperation(
                baseCameraManager: BaseCameraManager,
                cont: CancellableContinuation<CameraDevice>,
                retryCount: Int,
                errorMessage: String
            ) {
                // Attempts with retryCount 0, 1 and 2 are retried through CameraOpenRetry on Main.
                // At 3, the caller's continuation gets a RuntimeException, for example "Camera
                // disconnected after 3 attempts" when errorMessage is "disconnected".
                if (retryCount < 3) {
                    baseCameraManager.lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        CameraOpenRetry(
                            baseCameraManager,
                            retryCount,
                            cont
                        ).run()
                    }
                } else {
                    if (cont.isActive)
                        cont.resumeWithException(RuntimeException("Camera $errorMessage after $retryCount attempts"))
                }
            }


            /**
             * Setup ImageReader with the current photo resolution from settings
             */
            fun setupImageReader(baseCameraManager: BaseCameraManager) {
                // The resolution saved in preferences sets the reader's size, independently of
                // previewSize.
                val res = getSavedPhotoResolution(baseCameraManager.context)
                Log.e("BaseCameraManager", "setupImageReaderByResolution: $res")

                // The 3 buffers match the imageQueue's capacity. The listener is attached later,
                // by takePhoto.
                val imageReader = ImageReader.newInstance(
                    res.width,
                    res.height,
                    baseCameraManager.imageFormat,
                    3 // maxImages
                )
                baseCameraManager.imageReader = imageReader
            }

    }
}
