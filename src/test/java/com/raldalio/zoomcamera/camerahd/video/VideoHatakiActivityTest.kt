package com.raldalio.zoomcamera.camerahd.video

import android.Manifest
import android.content.pm.PackageManager
import app.dialog.PermissionDialog
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.click
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.idle
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VideoHatakiActivityTest {
    @After
    fun stopApp() = stopKoin()

    // Home "take photo" -> permission -> camera screen -> its "Video" button -> the video screen.
    private fun videoFromCamera(): VideoHatakiActivity {
        val cameras = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.hardware.camera2.CameraManager::class.java)
        if (cameras.cameraIdList.isEmpty()) shadowOf(cameras).addCamera("0", org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics())
        val home = Robolectric.buildActivity(HomeHatakiActivity::class.java).setup().get()
        click(home.binding.ctlCamera)
        click((ShadowDialog.getLatestDialog() as PermissionDialog).binding.tvAllow)
        val request = shadowOf(home).lastRequestedPermission
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        shadowOf(home.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val camera = Robolectric.buildActivity(CameraHatakiActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        click(camera.binding.galleryPanel.modeButton)
        idle(600)
        val intent = shadowOf(camera).nextStartedActivity
        assertTrue(camera.isFinishing)
        assertNotNull(intent.getByteArrayExtra("SCREENSHOT_BG"))
        val video = Robolectric.buildActivity(VideoHatakiActivity::class.java, intent).setup().get()
        idle(500)
        return video
    }

    @Test
    fun opensFromTheCameraScreenAndOpensTheCamera() {
        val video = videoFromCamera()
        assertEquals("0", video.baseVideoManagerHataki.cameraId)
    }
}
