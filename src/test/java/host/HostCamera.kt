/*
 * Device stand-in for the camera (a host device, not rebuilt): Robolectric's camera2 gives no frames.
 * Registered as Robolectric shadows in src/test/resources/robolectric.properties, so the start command
 * and the tests both use it. It registers a back ("0") and a front ("1") camera with the characteristics
 * the app reads, gives the preview SurfaceView a valid surface (surfaceCreated once attached), and on a
 * still capture delivers a solid-colour JPEG of the ImageReader's size to the reader's listener, then
 * reports the capture (started, completed with its timestamp) to the app's callback.
 */
package host

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.params.StreamConfiguration
import android.hardware.camera2.params.StreamConfigurationDuration
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.shadows.ShadowCaptureResult
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.ShadowVideoView
import android.widget.VideoView
import org.robolectric.shadows.ShadowTotalCaptureResult

/** The colour every captured frame has. */
val HOST_FRAME_COLOR = Color.rgb(200, 60, 40)

@Implements(className = "android.hardware.camera2.CameraManager")
class HostCameraManager : ShadowCameraManager() {
    @Implementation
    override fun getCameraIdList(): Array<String> {
        if (super.getCameraIdList().isEmpty()) {
            addCamera("0", characteristics(CameraCharacteristics.LENS_FACING_BACK))
            addCamera("1", characteristics(CameraCharacteristics.LENS_FACING_FRONT))
        }
        return super.getCameraIdList()
    }

    private fun characteristics(facing: Int): CameraCharacteristics {
        val chars = ShadowCameraCharacteristics.newCameraCharacteristics()
        val shadow = Shadow.extract<ShadowCameraCharacteristics>(chars)
        shadow.set(CameraCharacteristics.LENS_FACING, facing)
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, if (facing == CameraCharacteristics.LENS_FACING_BACK) 90 else 270)
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 4000, 3000))
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 8f)
        shadow.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, intArrayOf(0, 1, 2, 4))
        shadow.set(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE, 10f)
        shadow.set(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES, intArrayOf(0))
        // JPEG (BLOB, 0x21) and preview (IMPLEMENTATION_DEFINED, 0x22) output sizes.
        val sizes = listOf(4000 to 3000, 1920 to 1080, 1440 to 1080, 1080 to 1080, 1280 to 720, 640 to 480, 320 to 240)
        val configs = sizes.flatMap { (w, h) -> listOf(StreamConfiguration(0x21, w, h, false), StreamConfiguration(0x22, w, h, false)) }
        val none = arrayOf<StreamConfigurationDuration>()
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMap(
            configs.toTypedArray(), none, none, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, false))
        return chars
    }
}

/** The preview surface: valid, sized like the view, created once the view is attached (a VideoView keeps Robolectric's). */
@Implements(SurfaceView::class)
open class HostSurfaceView : ShadowVideoView() {
    @RealObject lateinit var view: SurfaceView
    private val holder by lazy { HostSurfaceHolder(view) }

    @Implementation
    override fun getHolder(): SurfaceHolder = if (view is VideoView) super.getHolder() else holder
}

@Implements(VideoView::class)
class HostVideoView : HostSurfaceView()

class HostSurfaceHolder(private val view: SurfaceView) : ShadowSurfaceView.FakeSurfaceHolder() {
    private var created = false
    private val hostSurface by lazy { object : Surface(SurfaceTexture(0)) { override fun isValid() = created } }
    override fun getSurface(): Surface = hostSurface
    override fun getSurfaceFrame() = Rect(0, 0, view.width, view.height)
    override fun addCallback(callback: SurfaceHolder.Callback) {
        super.addCallback(callback)
        view.post {
            created = true
            callback.surfaceCreated(this)
        }
    }
}

/** An ImageReader that hands out the frames the capture session put in it. */
@Implements(ImageReader::class)
class HostImageReader : ShadowImageReader() {
    @RealObject lateinit var reader: ImageReader
    val frames = ConcurrentLinkedQueue<Image>()
    var listener: ImageReader.OnImageAvailableListener? = null
    var listenerHandler: Handler? = null

    @Implementation
    override fun nativeGetSurface(): Surface = super.nativeGetSurface().also { readers[it] = this }

    @Implementation
    fun setOnImageAvailableListener(l: ImageReader.OnImageAvailableListener?, handler: Handler?) {
        listener = l
        listenerHandler = handler
    }

    @Implementation
    fun acquireNextImage(): Image? = frames.poll()

    @Implementation
    fun acquireLatestImage(): Image? = frames.poll()

    /** Puts a solid-colour JPEG of the reader's size in the reader and tells its listener. */
    fun deliver(timestamp: Long) {
        val bitmap = Bitmap.createBitmap(reader.width, reader.height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(HOST_FRAME_COLOR)
        val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        frames.add(HostImage(reader.width, reader.height, timestamp, jpeg))
        val l = listener ?: return
        (listenerHandler ?: Handler(Looper.getMainLooper())).post { l.onImageAvailable(reader) }
    }

    companion object {
        val readers = ConcurrentHashMap<Surface, HostImageReader>()
    }
}

class HostImage(private val w: Int, private val h: Int, private val ts: Long, jpeg: ByteArray) : Image() {
    private val planes = arrayOf<Plane>(object : Plane() {
        override fun getRowStride() = 0
        override fun getPixelStride() = 0
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(jpeg)
    })
    override fun getFormat() = ImageFormat.JPEG
    override fun getWidth() = w
    override fun getHeight() = h
    override fun getTimestamp() = ts
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun getPlanes() = planes
    override fun close() {}
}

/** A capture fills each ImageReader it targets, then reports started and completed. */
@Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
class HostCaptureSession : ShadowCameraCaptureSessionImpl() {
    @RealObject lateinit var session: CameraCaptureSession

    @Implementation
    override fun capture(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
        val timestamp = System.nanoTime()
        request.targets.forEach { HostImageReader.readers[it]?.deliver(timestamp) }
        if (callback != null) {
            val result = ShadowTotalCaptureResult.newTotalCaptureResult()
            Shadow.extract<ShadowCaptureResult>(result).set(CaptureResult.SENSOR_TIMESTAMP, timestamp)
            (handler ?: Handler(Looper.getMainLooper())).post {
                callback.onCaptureStarted(session, request, timestamp, 1)
                callback.onCaptureCompleted(session, request, result)
            }
        }
        return 1
    }
}
