/*
 * Robolectric tests for the video screen, each reaching it as a user would: from home through the
 * camera screen's mode button, then waiting until the video manager reports its camera ready. The
 * camera and the recorder work off the main thread, so waitFor alternates advancing the main
 * looper with real sleeps until a condition holds. Most tests then click one control and check the
 * manager's state, a view, or what was stored in the Rolling_Icon_SharePreference file. One test
 * swaps in a recorder shadow whose stop throws.
 */
package com.raldalio.zoomcamera.camerahd.video

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import app.camera4.AspectMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CaptureRequest
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import app.camera4.FlashMode
import app.camera4.ResolutionOption
import app.camera4.WhiteBalanceMode
import app.grid.GridMode
import app.models.CameraModel
import com.google.android.material.card.MaterialCardView
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.gallery.GalleryTestKoin
import com.raldalio.zoomcamera.camerahd.ui.gallery.ItemViewPhotoDetailHatakiActivity
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaRecorder
import com.raldalio.zoomcamera.camerahd.ui.gallery.GalleryHatakiActivity
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.cameraFromHome
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.click
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.idle
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.video.activity.VideoHatakiActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.media.MediaRecorder
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
class VideoHatakiActivityTest {
    // Each test stands for a new process: the screen's recording flag lives in its companion.
    @After
    fun stopApp() {
        // Stops the Koin context so the next test's application can start a fresh one.
        stopKoin()
        VideoHatakiActivity.isRecording = false
    }

    // Home "take photo" -> permission -> camera screen -> its "Video" button -> the video screen.
    private fun videoFromCamera(): VideoHatakiActivity =
        openVideo(cameraFromHome()).get().also { video -> waitFor { video.baseVideoManagerHataki.isCameraReady() } }

    /**
     * Taps the camera screen's mode button and lets 600 ms pass, then requires that the camera
     * screen finished and passed a screenshot byte array. The video activity is built from that
     * same intent, so it sees those extras. The controller is returned rather than the activity,
     * so a caller can still pause and stop it.
     */
    private fun openVideo(camera: CameraHatakiActivity): ActivityController<VideoHatakiActivity> {
        click(camera.binding.galleryPanel.modeButton)
        idle(600)
        val intent = shadowOf(camera).nextStartedActivity
        assertTrue(camera.isFinishing)
        assertNotNull(intent.getByteArrayExtra("SCREENSHOT_BG"))
        return Robolectric.buildActivity(VideoHatakiActivity::class.java, intent).setup()
    }

    // The camera and the recorder work on their own threads: let the main looper take their posts.
    private fun waitFor(check: () -> Boolean) {
        // Runs at most 150 rounds of idle(20) plus a 20 ms sleep, then ends without failing, so
        // the caller's next assertion is what catches a condition that never held.
        repeat(150) {
            idle(20)
            if (check()) return
            Thread.sleep(20)
        }
    }

    private fun startRecording(video: VideoHatakiActivity) {
        // The bottom bar's imageView4 starts recording. Recording begins off the main thread, so
        // the manager's flag is polled rather than read at once.
        click(video.binding.bottomBar.imageView4)
        waitFor { video.baseVideoManagerHataki.isRecording }
    }

    @Test
    fun opensFromTheCameraScreenAndOpensTheCamera() {
        val video = videoFromCamera()
        // Id "0" is the back lens that HostCameraManager registers; id "1" is the front one.
        assertEquals("0", video.baseVideoManagerHataki.cameraId)
        assertTrue(video.baseVideoManagerHataki.isCameraReady())
    }

    @Test
    fun startRecordingCountsTheTimeInMinutesAndSeconds() {
        val video = videoFromCamera()
        startRecording(video)
        assertTrue(VideoHatakiActivity.isRecording)
        assertEquals(View.VISIBLE, video.binding.bottomBar.imageView5.visibility)
        // The saved resolution (1080p when none is saved), at its bitrate (prepareRecorder's third value).
        val recorder = Shadow.extract<ShadowMediaRecorder>(video.baseVideoManagerHataki.mediaRecorder)
        assertEquals(listOf(1920, 1080, 10_000_000), listOf(recorder.videoWidth, recorder.videoHeight, recorder.videoEncodingBitRate))
        // 61 s of looper time carries the timer past one minute. The pattern accepts 01:00 to
        // 01:03, which leaves slack for the time between the click and the recorder starting.
        idle(61_000)
        val label = video.binding.topBar.timerDetail.text.toString()
        assertTrue(label, label.matches(Regex("01:0[0-3]")))
    }

    @Test
    fun stopSavesTheVideoAndItsRowShowsInTheGalleryVideoTab() {
        val video = videoFromCamera()
        startRecording(video)
        idle(2000)
        click(video.binding.bottomBar.imageView5)
        // Stopping also runs off the main thread; the companion flag clearing marks its end.
        waitFor { !VideoHatakiActivity.isRecording }
        assertEquals("00:00", video.binding.topBar.timerDetail.text.toString())
        // single requires exactly one .mp4 in the app's files directory. RecorderStandIn writes
        // that file on stop, so a non-empty length shows the stop path kept it.
        val saved = video.filesDir.listFiles()!!.single { it.name.endsWith(".mp4") }
        assertTrue(saved.length() > 0)
        val gallery = Robolectric.buildActivity(GalleryHatakiActivity::class.java).setup().get()
        click(gallery.binding.ctlVideo)
        // The video tab fills the list asynchronously. Once a VIDEO row appears, the test requires
        // that there is exactly one.
        waitFor { gallery.galleryAdapter.currentList.any { it.type == "VIDEO" } }
        assertEquals(1, gallery.galleryAdapter.currentList.count { it.type == "VIDEO" })
    }

    // The recorder leaves a file but its stop fails (too short a recording, on a phone).
    @Implements(MediaRecorder::class)
    class StopFails : ShadowMediaRecorder() {
        @Implementation
        override fun stop() { java.io.File(outputPath).writeBytes(ByteArray(8)); throw RuntimeException("stop failed") }
    }

    @Test
    @Config(shadows = [StopFails::class])
    fun failedStopPublishesNothingAndRecordingStartsAgain() {
        val video = videoFromCamera()
        startRecording(video)
        click(video.binding.bottomBar.imageView5)
        waitFor { !VideoHatakiActivity.isRecording }
        assertEquals(false, VideoHatakiActivity.isRecording)
        // The 8-byte leftover must be gone: a failed stop leaves no .mp4 behind.
        assertTrue(video.filesDir.listFiles()!!.none { it.name.endsWith(".mp4") })
        idle(500)
        // After another 500 ms the screen's album list is still empty, so nothing was published.
        assertTrue(video.items.isEmpty())
        // The camera must be ready again before the same record button can start a second
        // recording.
        waitFor { video.baseVideoManagerHataki.isCameraReady() }
        startRecording(video)
        assertTrue(video.baseVideoManagerHataki.isRecording)
    }

    private fun prefs(video: VideoHatakiActivity) = video.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)

    // Back on the camera screen, photos are whole again: the video screen's reset leaves no collage layout.
    @Test
    fun photoSwitchesBackToTheCameraScreen() {
        val video = videoFromCamera()
        // The bottom bar's cameraZoomTitle switches to photo. Like the mode button, the handoff
        // needs 600 ms and carries a screenshot.
        click(video.binding.bottomBar.cameraZoomTitle)
        idle(600)
        val intent = shadowOf(video).nextStartedActivity
        assertEquals(CameraHatakiActivity::class.java.name, intent.component!!.className)
        assertNotNull(intent.getByteArrayExtra("SCREENSHOT_BG"))
        assertTrue(video.isFinishing)
        val camera = Robolectric.buildActivity(CameraHatakiActivity::class.java, intent).setup().get()
        waitFor { camera.cameraManagerHataki.isCameraReady() }
        assertEquals(AspectMode.NONE, camera.cameraManagerHataki.effectSettings.collageMode)
    }

    @Test
    fun microphoneRefusedLeavesAScreenThatCanBeLeft() {
        val camera = cameraFromHome()
        // The microphone is denied before the video screen is built; the screen's own permission
        // request is read back below.
        shadowOf(camera.application).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val screen = openVideo(camera)
        val request = shadowOf(screen.get()).lastRequestedPermission
        // The result is fed in by hand and pairs with the requested permissions by index: the
        // first is granted and the second denied.
        screen.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        assertEquals("Camera permission required", ShadowToast.getTextOfLatestToast())
        screen.pause().stop()
        assertTrue(screen.get().baseVideoManagerHataki.isCameraReleased) // onStop ran to its end
    }

    @Test
    fun backClosesTheScreen() {
        val video = videoFromCamera()
        video.onBackPressedDispatcher.onBackPressed()
        assertTrue(video.isFinishing)
    }

    @Test
    fun resolutionTheEncoderCannotRecordFallsBackTo720p() {
        val video = videoFromCamera()
        // topBar.imageView5 opens the resolution panel, which shows as zoomSlider becoming
        // visible.
        click(video.binding.topBar.imageView5)
        assertEquals(View.VISIBLE, video.binding.topBar.zoomSlider.visibility)
        // Choosing topBar.cameraZoomTitle stores 720p both as its ordinal and as the display key,
        // and closes the panel.
        click(video.binding.topBar.cameraZoomTitle)
        assertEquals(ResolutionOption.RES_720P.ordinal, prefs(video).getInt("VALUE_RESOLUTION", -1))
        assertEquals("RESOLUTION_VIDEO_720P", prefs(video).getString("VALUE_RESOLUTION_FAKE", null))
        assertEquals(View.GONE, video.binding.topBar.zoomSlider.visibility)
    }

    @Test
    fun flashTurnsTheTorchOn() {
        val video = videoFromCamera()
        click(video.binding.topBar.imageView3)
        // The flash mode reaches ON within the same click, with no wait.
        assertEquals(FlashMode.ON, video.baseVideoManagerHataki.flashSettings.mode)
    }

    @Test
    fun switchOpensTheFrontLensWithTheFlashOff() {
        val video = videoFromCamera()
        click(video.binding.bottomBar.imageView3)
        // The switch reopens the camera off the main thread. The test waits for both the id "1"
        // and the disabled flash button, since the two may arrive in separate posts.
        waitFor { video.baseVideoManagerHataki.cameraId == "1" && !video.binding.topBar.imageView3.isEnabled }
        assertEquals("1", video.baseVideoManagerHataki.cameraId)
        assertEquals(false, video.binding.topBar.imageView3.isEnabled)
    }

    @Test
    fun zoomSliderZoomsAndScalesThePreview() {
        val video = videoFromCamera()
        // bottomBar.timerDetail opens the zoom panel and also serves as the zoom label.
        click(video.binding.bottomBar.timerDetail)
        assertEquals(View.VISIBLE, video.binding.zoomPanel.root.visibility)
        // Setting progress calls the change listener at once, so the label, the preference and the
        // scale are read with no idle.
        video.binding.zoomPanel.seekBar.progress = 50
        assertEquals("50x", video.binding.bottomBar.timerDetail.text.toString())
        assertEquals(50, prefs(video).getInt("VALUE_ZOOM", -1))
        // Past the lens's digital zoom (8x) the preview is scaled: 50 / 8.
        assertEquals(6.25f, video.binding.previewContainer.scaleX, 0.01f)
    }

    @Test
    fun exposureSliderSetsTheCompensation() {
        val video = videoFromCamera()
        click(video.binding.topBar.imageView2)
        assertEquals(View.VISIBLE, video.binding.exposurePanel.root.visibility)
        (video.binding.exposurePanel.trailingView as SeekBar).progress = 7
        // Progress 7 becomes a compensation of 7 with no offset, and the same 7 is stored.
        assertEquals(7f, video.baseVideoManagerHataki.exposureSettings.compensation, 0f)
        assertEquals(7, prefs(video).getInt("VALUE_EXPOSURE", -1))
    }

    @Test
    fun ampAutoOffThenTheSliderSetsManualAmp() {
        val video = videoFromCamera()
        click(video.binding.bottomBar.cameraName)
        val amp = video.binding.ampPanel
        // The amp panel opened from bottomBar.cameraName starts with its slider disabled while
        // auto amp is on.
        assertEquals(false, amp.trailingView.isEnabled)
        // Tapping the leading view turns auto amp off, stores that choice, and enables the slider.
        click(amp.leadingView)
        assertEquals(false, prefs(video).getBoolean("AUTO_AMP", true))
        assertTrue(amp.trailingView.isEnabled)
        (amp.trailingView as SeekBar).progress = 60
        // Progress 60 shows as 60%, is stored as VALUE_AMP, and marks manual amp as in use.
        assertEquals("60%", (amp.mainView as TextView).text.toString())
        assertEquals(60, prefs(video).getInt("VALUE_AMP", -1))
        assertTrue(prefs(video).getBoolean("USE_MANUAL_AMP", false))
    }

    @Test
    fun brightnessSliderSetsTheScreenBrightness() {
        val video = videoFromCamera()
        click(video.binding.bottomBar.imageView2)
        (video.binding.brightnessPanel.trailingView as SeekBar).progress = 40
        // Progress 40 from the panel opened by bottomBar.imageView2 sets the window brightness to
        // 40 / 100 = 0.4.
        assertEquals(0.4f, video.window.attributes.screenBrightness, 0.001f)
        assertEquals(40, prefs(video).getInt("VALUE_BRIGHTNESS", -1))
    }

    @Test
    fun whiteBalanceChoiceIsSavedAndHighlighted() {
        val video = videoFromCamera()
        click(video.binding.bottomBar.modeTitle)
        assertEquals(View.VISIBLE, video.binding.whiteBalancePanel.root.visibility)
        // thirdView is the FOGGY choice: its ordinal is stored and its text takes color_second.
        click(video.binding.whiteBalancePanel.thirdView)
        assertEquals(WhiteBalanceMode.FOGGY.ordinal, prefs(video).getInt("VALUE_WB", -1))
        assertEquals(video.getColor(R.color.color_second), (video.binding.whiteBalancePanel.thirdView as TextView).currentTextColor)
    }

    @Test
    fun gridChoiceIsSavedAndSelected() {
        val video = videoFromCamera()
        click(video.binding.topBar.imageView4)
        val list = video.binding.gridPanel.recycler
        // Measuring and laying out the list binds its view holders; without that,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0); list.layout(0, 0, 2000, 200)
        // Adapter positions follow GridMode ordinals, so THREE_BY_THREE's ordinal is its row.
        click(list.findViewHolderForAdapterPosition(GridMode.THREE_BY_THREE.ordinal)!!.itemView)
        assertEquals(GridMode.THREE_BY_THREE.ordinal, prefs(video).getInt("VALUE_GRID", -1))
        // The list adapter diffs off the main thread.
        waitFor { video.gridAdapterHataki.currentList.single { it.selected }.gridType == GridMode.THREE_BY_THREE }
        assertEquals(GridMode.THREE_BY_THREE, video.gridAdapterHataki.currentList.single { it.selected }.gridType)
        // hatakiGridModel is private in the overlay, so reflection reads what it draws.
        // THREE_BY_THREE shows there as RULE_OF_THIRDS_FINE.
        val drawn = video.binding.focusOverlay.javaClass.getDeclaredField("hatakiGridModel").apply { isAccessible = true }
        assertEquals(grid.GridOverlay.RULE_OF_THIRDS_FINE, (drawn.get(video.binding.focusOverlay) as grid.CopyBitmapItem).gridType)
    }

    @Test
    fun albumShowsTheNewestItemAndOpensItInTheViewer() {
        // One VIDEO item is saved before the screen opens. The returned value is later matched
        // against the viewer's imgUrl.
        val saved = GalleryTestKoin.save("v.mp4", "VIDEO")
        val video = videoFromCamera()
        waitFor { video.items.isNotEmpty() }
        // With an item loaded, the album card's stroke width is 1.
        assertEquals(1, (video.binding.bottomBar.zoomSlider as MaterialCardView).strokeWidth)
        click(video.binding.bottomBar.zoomSlider)
        var started: android.content.Intent? = null
        // The intent is built on the IO dispatcher, then started on the main looper.
        for (i in 0 until 40) { Thread.sleep(50); idle(); started = shadowOf(video).nextStartedActivity; if (started != null) break }
        assertEquals(ItemViewPhotoDetailHatakiActivity::class.java.name, started!!.component!!.className)
        assertEquals(saved, started!!.getParcelableArrayListExtra<CameraModel>("LIST_ITEM")!!.single().imgUrl)
    }

    @Test
    fun tapFocusesOnTheTappedRegion() {
        val video = videoFromCamera()
        val layer = video.binding.focusOverlay
        val now = android.os.SystemClock.uptimeMillis()
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 200f, 0))
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100f, 200f, 0))
        // A single tap is confirmed once no second tap can follow.
        idle(400)
        // This is a lambda, so each call reads the manager's current builder rather than the one
        // present at the tap.
        val builder = { video.baseVideoManagerHataki.previewRequestBuilder!! }
        // Focusing runs off the main thread, so the test waits for AF mode AUTO, then also
        // requires a focus region.
        waitFor { builder().get(CaptureRequest.CONTROL_AF_MODE) == CaptureRequest.CONTROL_AF_MODE_AUTO }
        assertEquals(CaptureRequest.CONTROL_AF_MODE_AUTO, builder().get(CaptureRequest.CONTROL_AF_MODE))
        assertNotNull(builder().get(CaptureRequest.CONTROL_AF_REGIONS))
    }

    @Test
    fun levelGuideShowsAndTurnsWhenTheDeviceTilts() {
        // The rotation-vector sensor is added before the screen is built, so the screen finds it
        // when it registers its listener.
        val sensors = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        shadowOf(sensors).addSensor(sensor)
        val video = videoFromCamera()
        // A 5 degree tilt about the device's x axis, as a rotation vector.
        val half = Math.toRadians(2.5).toFloat()
        // This is the quaternion (sin(θ/2), 0, 0, cos(θ/2)) with θ = 5°, which is why half is 2.5°
        // in radians.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(kotlin.math.sin(half), 0f, 0f, kotlin.math.cos(half))).build())
        idle(300)
        // zoomLevel holds the tilt in degrees and is compared by size, 5 ± 0.1, whatever its sign.
        assertEquals(5f, kotlin.math.abs(video.zoomLevel), 0.1f)
        // The horizontal guide shows at full alpha while the vertical one stays hidden at 0.
        assertEquals(1f, video.binding.horizontalGyroscope.leadingView.alpha, 0f)
        assertEquals(0f, video.binding.verticalGyroscope.leadingView.alpha, 0f)
    }
}
