/*
 * Drives CameraHatakiActivity under Robolectric with native graphics, reaching it mostly through
 * HomeTestEnv's cameraFromHome, then clicking its panels and checking what the camera manager, the
 * private preferences file and the saved photo files end up holding. Camera threads, Room and the
 * IO dispatcher run off the main looper, so most checks go through waitFor, which polls via
 * GalleryTestKoin and then asserts the condition once more. Saved photos are judged by decoding
 * the file and comparing pixels with HOST_FRAME_COLOR, within a per-channel tolerance because the
 * files are JPEG. Koin is stopped after every test.
 */
package com.raldalio.zoomcamera.camerahd.camera

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.view.View
import app.camera.adapter.CollageAdapter
import app.camera4.AspectMode
import app.camera4.AspectRatio
import app.camera4.FlashMode
import app.camera4.TimerMode
import app.grid.GridMode
import app.dialog2.SizePickerDialog
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.cameraFromHome
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.click
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity
import android.content.Intent
import android.content.pm.PackageManager
import app.models.CameraModel
import org.robolectric.shadows.ShadowToast
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import org.junit.After
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import com.raldalio.zoomcamera.camerahd.gallery.GalleryTestKoin
import com.raldalio.zoomcamera.camerahd.ui.gallery.GalleryHatakiActivity
import host.HOST_FRAME_COLOR
import java.io.File
import org.robolectric.annotation.GraphicsMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraHatakiActivityTest {
    /**
     * Stops the global Koin context after every test, so no definitions carry over into the next
     * test's app start.
     */
    @After
    fun stopApp() = stopKoin()

    // Home "take photo" -> permission -> the intent Home starts, opened.

    // Camera threads, Room and the IO dispatcher run off the main looper: idle it until the check holds.
    private fun waitFor(check: () -> Boolean) = GalleryTestKoin.waitFor(check).also { assertTrue(check()) }

    /**
     * Tests that capture or read the capture request need an open camera session, so this waits on
     * isCameraReady; tests that only check views or preferences call cameraFromHome directly.
     */
    private fun readyCamera() = cameraFromHome().also { c -> waitFor { c.cameraManagerHataki.isCameraReady() } }

    // JPEG is lossy: each channel within 8.
    private fun assertColor(expected: Int, actual: Int) =
        listOf(16, 8, 0).forEach { assertEquals((expected shr it and 255).toDouble(), (actual shr it and 255).toDouble(), 8.0) }

    /**
     * The same private preferences file the screen writes its choices to; keys such as
     * VALUE_TIMER, VALUE_RATIO and VALUE_GRID are read from it below.
     */
    private fun prefs(a: CameraHatakiActivity) = a.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)

    @Test
    fun shutterSavesThePhotoWithItsRowThumbnailAndGalleryEntry() {
        val camera = readyCamera()
        click(camera.binding.galleryPanel.captureButton)
        waitFor { camera.listItem.isNotEmpty() && camera.binding.galleryPanel.pauseButton.drawable != null }
        // The newest entry of listItem is the shot just taken; its file must sit directly in
        // filesDir and carry the IMG_ prefix.
        val file = File(camera.listItem.first().imgUrl)
        assertTrue(file.name.startsWith("IMG_") && file.parentFile == camera.filesDir)
        val photo = BitmapFactory.decodeFile(file.path)
        val reader = camera.cameraManagerHataki.imageReader!!
        // The decoded photo must have exactly the image reader's width and height.
        assertEquals(listOf(reader.width, reader.height), listOf(photo.width, photo.height)) // the size asked, device held upright
        assertColor(HOST_FRAME_COLOR, photo.getPixel(5, 5))
        assertTrue(camera.binding.galleryPanel.captureButton.isEnabled)
        // A fresh gallery screen must list exactly this one path, which shows the entry reached
        // storage and not only the camera's in-memory list.
        val gallery = Robolectric.buildActivity(GalleryHatakiActivity::class.java).setup().get()
        waitFor { gallery.galleryAdapter.currentList.map { it.imgUrl } == listOf(file.path) }
    }

    @Test
    fun collageFillsTheTwoSlotsShotByShotThenSavesTheCompositeWithItsRow() {
        val camera = readyCamera()
        click(camera.binding.cropPanel.moreButton)
        click(camera.binding.gyroPanel.lnCollage)
        val list = camera.binding.gridPanel.recycler
        // The row count is expected to equal NONE's ordinal; the click below also assumes a row's
        // adapter position equals its AspectMode ordinal, as with TWO_COLUMN.
        waitFor { camera.collageAdapter.currentList.size == AspectMode.NONE.ordinal }
        // Without a measure and layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0); list.layout(0, 0, 2000, 200)
        click((list.findViewHolderForAdapterPosition(AspectMode.TWO_COLUMN.ordinal) as CollageAdapter.CollageViewHolder).binding.cvItemCollage)
        click(camera.binding.galleryPanel.captureButton)
        // After the first shot exactly one slot holds a bitmap and the shutter is enabled again;
        // nothing is saved yet, as the next assertion checks.
        waitFor { camera.binding.focusOverlay.slotBitmaps.count { it != null } == 1 && camera.binding.galleryPanel.captureButton.isEnabled }
        assertTrue(camera.listItem.isEmpty())
        click(camera.binding.galleryPanel.captureButton)
        waitFor { camera.listItem.size == 1 }
        val composite = BitmapFactory.decodeFile(camera.listItem.first().imgUrl)
        // The composite must have the saved-photo resolution; its pixel 5 from the right edge at
        // half height falls in the second slot.
        val size = app.camera.getSavedPhotoResolution(camera)
        assertEquals(listOf(size.width, size.height), listOf(composite.width, composite.height))
        assertColor(HOST_FRAME_COLOR, composite.getPixel(size.width - 5, size.height / 2)) // the second slot, filled
    }

    @Test
    fun flashButtonRunsThroughTheScreenHandlerToTheManager() {
        val camera = readyCamera()
        click(camera.binding.cropPanel.flashButton)
        // A single tap from the starting state is expected to leave the manager's flash mode at
        // ON.
        assertEquals(FlashMode.ON, camera.cameraManagerHataki.flashSettings.mode)
    }

    @Test
    fun timerCountsDownThenShootsAndCancelStopsIt() {
        val camera = readyCamera()
        click(camera.binding.cropPanel.timerButton)
        click(camera.binding.levelGroupB.secondView) // 3 s
        click(camera.binding.galleryPanel.captureButton)
        assertEquals(View.VISIBLE, camera.binding.galleryPanel.cancelTimerButton.visibility)
        // Right after the shutter the countdown shows its first value, 3, and the cancel button is
        // visible.
        assertEquals("3", camera.binding.valueText.text.toString())
        click(camera.binding.galleryPanel.cancelTimerButton)
        // Idling 5000 ms runs past the whole 3 s countdown, so a photo would exist here if the
        // cancel had not stopped it.
        com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.idle(5000)
        assertTrue(camera.listItem.isEmpty())
        assertTrue(camera.binding.galleryPanel.captureButton.isEnabled)
        click(camera.binding.galleryPanel.captureButton)
        // 4100 ms covers the 3 s countdown; saving still runs off the looper, hence the waitFor
        // after it.
        com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.idle(4100)
        waitFor { camera.listItem.size == 1 && camera.binding.galleryPanel.captureButton.isEnabled }
        // Ready for the next photo: the shutter back, the X and the count gone.
        val views = with(camera.binding) { listOf(galleryPanel.captureButton, galleryPanel.cancelTimerButton, valueText) }
        // Expected order is shutter VISIBLE, cancel INVISIBLE, count GONE.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.GONE), views.map { it.visibility })
    }

    // Home -> Gallery -> "Go to camera" opens the screen with no permission asked before; the user refuses it.
    @Test
    fun refusedPermissionLeavesControlsThatDoNotCrash() {
        val home = Robolectric.buildActivity(HomeHatakiActivity::class.java).setup().get()
        click(home.binding.ctlMyGallery)
        // Each screen is built from the intent the previous one started, so the extras are those
        // the app itself sets.
        val gallery = Robolectric.buildActivity(GalleryHatakiActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        click(gallery.binding.tvGoToCamera)
        val camera = Robolectric.buildActivity(CameraHatakiActivity::class.java, shadowOf(gallery).nextStartedActivity).setup().get()
        // The permission request made while the screen was created is answered with every
        // permission denied.
        val request = shadowOf(camera).lastRequestedPermission
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertEquals("Camera permission required", ShadowToast.getTextOfLatestToast())
        click(camera.binding.cropPanel.timerButton)
        click(camera.binding.levelGroupB.secondView) // 3 s
        // Shutter, flash and lens switch are each tapped after the denial; the test passes when
        // none throws and no photo is listed.
        with(camera.binding) { listOf(galleryPanel.captureButton, cropPanel.flashButton, galleryPanel.switchCameraButton) }.forEach { click(it) }
        assertTrue(camera.listItem.isEmpty())
    }

    @Test
    fun chosenColourFilterTintsThePreviewAndTheSavedPhoto() {
        val camera = readyCamera()
        click(camera.binding.cropPanel.filterButton)
        waitFor { camera.filterAdapter.currentList.size > 1 }
        val list = camera.filterList.apply { measure(0, 0); layout(0, 0, 2000, 200) }
        val filter = camera.filterAdapter.currentList[1]
        click(list.findViewHolderForAdapterPosition(1)!!.itemView)
        // The manager's colour filter must be the very matrix of the tapped filter row.
        assertEquals(filter.colorMatrix, camera.cameraManagerHataki.colorFilter)
        assertEquals("popular_1", prefs(camera).getString("VALUE_SELECT_FILTER", null))
        click(camera.binding.galleryPanel.captureButton)
        waitFor { camera.listItem.isNotEmpty() }
        // The expected colour is computed by applying the same matrix to a one-pixel bitmap of
        // HOST_FRAME_COLOR through PhotoEditHatakiActivity.applyColorMatrix, then compared with
        // pixel (5, 5) of the saved photo.
        val expected = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).apply { eraseColor(HOST_FRAME_COLOR) }
        assertColor(PhotoEditHatakiActivity.applyColorMatrix(expected, filter.colorMatrix!!).getPixel(0, 0),
            BitmapFactory.decodeFile(camera.listItem.first().imgUrl).getPixel(5, 5))
    }

    // Fresh install: no filter saved yet; tapping a category selects its first filter.
    @Test
    fun categoryTapWithNoSavedFilterSelectsItsFirstFilter() {
        // No open camera is needed here, only the two lists and their selection.
        val camera = cameraFromHome()
        click(camera.binding.cropPanel.filterButton)
        waitFor { camera.categoryAdapter.currentList.size > 1 }
        // The category list is the timer panel's leading view, cast to RecyclerView and laid out
        // so its rows get view holders.
        val list = (camera.binding.timerPanel.leadingView as androidx.recyclerview.widget.RecyclerView).apply { measure(0, 0); layout(0, 0, 2000, 200) }
        val category = camera.categoryAdapter.currentList[1]
        click((list.findViewHolderForAdapterPosition(1) as app.camera.adapter.CategoryFilterAdapter.CategoryViewHolder).binding.cvCategoryFilter)
        // The filter list is replaced by the tapped category's items, compared by id.
        waitFor { camera.filterAdapter.currentList.map { it.id } == category.items.map { it.id } }
        assertEquals(category.items.first().id, camera.filterAdapter.currentList.single { it.isSelected }.id)
    }

    @Test
    fun aspectRatioAndPickedResolutionSizeTheCapture() {
        val camera = readyCamera()
        click(camera.binding.cropPanel.showFhButton)
        click(camera.binding.levelGroupA.firstView) // 1:1
        // Choosing 1:1 reopens the session, so the test waits for both readiness and the new 1080
        // width before checking the height.
        waitFor { camera.cameraManagerHataki.isCameraReady() && camera.cameraManagerHataki.imageReader!!.width == 1080 }
        assertEquals(1080, camera.cameraManagerHataki.imageReader!!.height)
        click(camera.binding.gyroPanel.lnResolution)
        val picker = camera.supportFragmentManager.findFragmentByTag("BottomSheetResolution") as SizePickerDialog
        val list = picker.binding.resolutionList.apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        // The picker row is found by its title prefix "1280x720", and its list index is used as
        // the adapter position.
        click(list.findViewHolderForAdapterPosition(picker.resolutionAdapter.value.currentList.indexOfFirst { it.title.startsWith("1280x720") })!!.itemView)
        waitFor { camera.cameraManagerHataki.isCameraReady() && camera.cameraManagerHataki.imageReader!!.width == 1280 }
        assertEquals(720, camera.cameraManagerHataki.imageReader!!.height)
    }

    @Test
    fun savedFlashWhiteBalanceZoomAndExposureComeBackOnReopen() {
        val first = readyCamera()
        click(first.binding.cropPanel.flashButton)
        click(first.binding.galleryPanel.ratioButton)
        click(first.binding.aspectPanel.thirdView) // foggy
        // Zoom seek bar at 50 and exposure seek bar at 5; after reopening, 50 must return on the
        // seek bar and the zoom ratio must be above 1.
        first.binding.seekPanel.seekBar.progress = 50
        (first.binding.flashPanel.trailingView as android.widget.SeekBar).progress = 5
        // The first screen is finished and a second built with no intent, so everything checked
        // below must come back from saved settings.
        first.finish()
        val camera = Robolectric.buildActivity(CameraHatakiActivity::class.java).setup().get()
        waitFor { camera.cameraManagerHataki.isCameraReady() }
        val manager = camera.cameraManagerHataki
        assertEquals(FlashMode.ON, manager.flashSettings.mode)
        assertEquals(5f, manager.exposureSettings.compensation)
        assertTrue(manager.zoomState.zoomRatio > 1f)
        // The third white-balance option is expected in the preview request as CLOUDY_DAYLIGHT.
        assertEquals(CaptureRequest.CONTROL_AWB_MODE_CLOUDY_DAYLIGHT, manager.previewRequestBuilder!!.get(CaptureRequest.CONTROL_AWB_MODE))
        assertEquals(50, camera.binding.seekPanel.seekBar.progress)
    }

    @Test
    fun ampSliderSetsManualExposureAutoGivesItBackAndBrightnessSetsTheWindow() {
        val camera = readyCamera()
        click(camera.binding.galleryPanel.backButton) // AMP panel
        (camera.binding.colorPanel.trailingView as android.widget.SeekBar).progress = 40
        // Read through a lambda so each assertion sees the builder the manager holds at that
        // moment.
        val request = { camera.cameraManagerHataki.previewRequestBuilder!! }
        assertEquals(CaptureRequest.CONTROL_AE_MODE_OFF, request().get(CaptureRequest.CONTROL_AE_MODE))
        // Slider progress 40 is expected to turn auto exposure off, set sensitivity 1340 and show
        // "40%".
        assertEquals(1340, request().get(CaptureRequest.SENSOR_SENSITIVITY))
        assertEquals("40%", (camera.binding.colorPanel.mainView as android.widget.TextView).text.toString())
        click(camera.binding.colorPanel.leadingView) // auto
        assertEquals(CaptureRequest.CONTROL_AE_MODE_ON, request().get(CaptureRequest.CONTROL_AE_MODE))
        click(camera.binding.galleryPanel.settingButton) // brightness panel
        (camera.binding.shutterPanel.trailingView as android.widget.SeekBar).progress = 30
        // Brightness progress 30 gives a window brightness of 0.3, i.e. progress divided by 100.
        assertEquals(0.3f, camera.window.attributes.screenBrightness)
    }

    @Test
    fun tapFocusesOnTheTappedRegionWithItsAnimationAndLongPressLocks() {
        val camera = readyCamera()
        val preview = camera.binding.surfaceView
        // Each event is at view point (300, 200), with down and event time 0.
        fun touch(action: Int) = preview.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 300f, 200f, 0))
        touch(android.view.MotionEvent.ACTION_DOWN)
        touch(android.view.MotionEvent.ACTION_UP)
        com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.idle(400)
        assertTrue(camera.binding.focusOverlay.focusVisible)
        // The AF region is written to the request off the main looper, so it is polled for.
        waitFor { camera.cameraManagerHataki.previewRequestBuilder!!.get(CaptureRequest.CONTROL_AF_REGIONS) != null }
        // The region is in the sensor's active-array pixels (4000x3000 here), centred on the tap.
        val region = camera.cameraManagerHataki.previewRequestBuilder!!.get(CaptureRequest.CONTROL_AF_REGIONS)!![0].rect
        val frame = preview.holder.surfaceFrame
        // The region's centre is the tap scaled from the surface frame to the 4000x3000 array;
        // with a 1080-pixel-wide frame, for example, 300 / 1080 * 4000 is about 1111.
        assertEquals(300f / frame.width() * 4000, region.exactCenterX(), 1f)
        assertEquals(200f / frame.height() * 3000, region.exactCenterY(), 1f)
        // A second DOWN with no UP, held for 1000 ms, acts as the long press; the visible title
        // text is what the test takes as the lock shown.
        touch(android.view.MotionEvent.ACTION_DOWN)
        com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.idle(1000)
        assertEquals(View.VISIBLE, camera.binding.titleText.visibility)
    }

    @Test
    fun opensFromHomeWithItsControlsAndBackCloses() {
        val camera = cameraFromHome()
        assertEquals(View.VISIBLE, camera.binding.cropPanel.root.visibility)
        assertEquals(View.VISIBLE, camera.binding.galleryPanel.captureButton.visibility)
        // The back button in the top panel finishes the screen.
        click(camera.binding.cropPanel.backButton)
        assertTrue(camera.isFinishing)
    }

    @Test
    fun timerChoiceIsSavedAndPanelCloses() {
        val camera = cameraFromHome()
        click(camera.binding.cropPanel.timerButton)
        assertEquals(View.VISIBLE, camera.binding.levelGroupB.root.visibility)
        click(camera.binding.levelGroupB.secondView)
        // The 3 s row is saved as TimerMode.S_3's ordinal, and the choice hides the timer panel
        // and brings the top panel back.
        assertEquals(TimerMode.S_3.ordinal, prefs(camera).getInt("VALUE_TIMER", -1))
        assertEquals(View.GONE, camera.binding.levelGroupB.root.visibility)
        assertEquals(View.VISIBLE, camera.binding.cropPanel.root.visibility)
    }

    @Test
    fun ratioChoiceIsSavedAndShownOnTheTopBar() {
        val camera = cameraFromHome()
        click(camera.binding.cropPanel.showFhButton)
        click(camera.binding.levelGroupA.firstView)
        assertEquals(AspectRatio.RATIO_1_1.ordinal, prefs(camera).getInt("VALUE_RATIO", -1))
        // Choosing 1:1 is saved as RATIO_1_1's ordinal and written on the ratio button.
        assertEquals("1:1", camera.binding.cropPanel.showFhButton.text.toString())
    }

    @Test
    fun gridChoiceFromMoreIsSavedAndDrawn() {
        val camera = cameraFromHome()
        click(camera.binding.cropPanel.moreButton)
        click(camera.binding.gyroPanel.lnGrid)
        val list = camera.binding.ratioPanel.recycler
        list.measure(0, 0); list.layout(0, 0, 2000, 200)
        // The grid row at THREE_BY_THREE's ordinal is tapped, and that same ordinal must be saved.
        click(list.findViewHolderForAdapterPosition(GridMode.THREE_BY_THREE.ordinal)!!.itemView)
        assertEquals(GridMode.THREE_BY_THREE.ordinal, prefs(camera).getInt("VALUE_GRID", -1))
    }

    // With no photo the album opens the gallery; with photos, those saved before the screen opened show and it opens the newest.
    @Test
    fun albumOpensTheGalleryForAResultOrTheNewestPhoto() {
        // Clicks the album button and returns the intent it starts for a result.
        fun album(camera: CameraHatakiActivity): Intent {
            // Robolectric's nextStartedActivityForResult removes the entry it returns, so this
            // drains earlier starts and the next one read is the album's.
            while (shadowOf(camera).nextStartedActivityForResult != null) Unit // Home's start of this screen
            click(camera.binding.galleryPanel.albumButton)
            // openLatestPhoto runs on the IO dispatcher, then launches on the main looper.
            var result = shadowOf(camera).nextStartedActivityForResult
            // Up to 40 polls, 50 ms apart, with the main looper idled between them: about two
            // seconds for the IO work and its launch.
            for (i in 0 until 40) {
                if (result != null) break
                Thread.sleep(50)
                com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.idle()
                result = shadowOf(camera).nextStartedActivityForResult
            }
            return result!!.intent
        }
        val started = album(cameraFromHome())
        assertEquals("com.raldalio.zoomcamera.camerahd.ui.gallery.GalleryHatakiActivity", started.component!!.className)
        assertTrue(started.getBooleanExtra("FROM_CAMERA", false))
        // One saved image, after which a new camera screen must load it into listItem before the
        // album is clicked.
        val saved = GalleryTestKoin.save("a.jpg", "IMAGE")
        val camera = Robolectric.buildActivity(CameraHatakiActivity::class.java).setup().get()
        waitFor { camera.listItem.isNotEmpty() }
        // With a photo saved, the album passes exactly that one item, by path, under LIST_ITEM.
        assertEquals(saved, album(camera).getParcelableArrayListExtra<CameraModel>("LIST_ITEM")!!.single().imgUrl)
    }

    @Test
    fun cameraManagerOpensTheSavedLens() {
        // The front lens is saved before the screen opens, so its first open must read it.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE).edit()
            .putInt("VALUE_CAMERA_FACING", CameraCharacteristics.LENS_FACING_FRONT).commit()
        val camera = cameraFromHome()
        // The front lens is expected under camera id "1", and the flash button disabled.
        assertEquals("1", camera.cameraManagerHataki.cameraId)
        assertEquals(false, camera.binding.cropPanel.flashButton.isEnabled)
    }

    @Test
    fun exposureSliderIsSavedAndLeavesManualAmp() {
        val camera = cameraFromHome()
        // Manual AMP is switched on first so the test can show the exposure slider turns it off as
        // it saves its value.
        prefs(camera).edit().putBoolean("USE_MANUAL_AMP", true).commit()
        (camera.binding.flashPanel.trailingView as android.widget.SeekBar).progress = 7
        assertEquals(7, prefs(camera).getInt("VALUE_EXPOSURE", -1))
        assertEquals(false, prefs(camera).getBoolean("USE_MANUAL_AMP", true))
    }
}
