/*
 * Tests the permission screen. Opening it must list the camera permission and set
 * CHECK_PERMISSION. A switch tap without the permission must request it and keep done hidden. A
 * tap once the permission is granted must show done, and done opens home. Each tap first clears
 * the shared last-click time so the app's debounce lets it through.
 */
package com.raldalio.zoomcamera.camerahd.ui.permission

import android.Manifest
import android.content.Context
import android.os.Looper
import android.view.View
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity
import graphics.BitmapScaler
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionTest {
    // MyApplication starts Koin for every test; the next one needs it stopped.
    @After
    fun stopApp() = stopKoin()

    @Test
    fun grantShowsDoneAndDoneOpensHome() {
        val activity = Robolectric.buildActivity(PermissionHatakiActivity::class.java).setup().get()
        val binding = activity.binding
        assertTrue(HomeTestEnv.texts(binding.root).contains(activity.getString(R.string.permission_camera_label)))
        // The flag is already set by opening the screen, before any tap.
        assertTrue(activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE).getBoolean("CHECK_PERMISSION", false))
        // Not granted: the request goes out and done stays hidden.
        BitmapScaler.lastClickTime = 0
        binding.switchCamera.performClick()
        // CAMERA must be the first permission in the request.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        assertEquals(View.GONE, binding.btnDone.visibility)
        // Granted: the request answers at once and done shows.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        Thread.sleep(500) // the switch's own listener also drops taps within 500 ms
        BitmapScaler.lastClickTime = 0
        binding.switchCamera.performClick()
        // Idling runs the posted result handling before done's visibility is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, binding.btnDone.visibility)
        BitmapScaler.lastClickTime = 0
        // Done must open home.
        binding.btnDone.performClick()
        assertEquals(HomeHatakiActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
