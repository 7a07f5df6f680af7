package com.raldalio.zoomcamera.camerahd.home

import android.Manifest
import android.content.pm.PackageManager
import app.dialog.PermissionDialog
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import android.view.View
import graphics.BitmapScaler
import org.robolectric.Shadows.shadowOf
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit

// Taps past the app's debounce (500 ms shared, and 500 ms of wall time per view).
object HomeTestEnv {
    private val lastTap = WeakHashMap<View, Long>()

    fun click(view: View) {
        val wait = 510 - (System.currentTimeMillis() - (lastTap[view] ?: 0L))
        if (wait > 0) Thread.sleep(wait)
        lastTap[view] = System.currentTimeMillis()
        idle(1100)
        BitmapScaler.lastClickTime = 0
        // As on a phone, a tap can't start a screen the manifest doesn't declare.
        host.SystemScreens.checkActivities()
        view.performClick()
        idle()
    }

    // The texts a user sees under a view.
    fun texts(view: View): List<String> = if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? android.widget.TextView)?.takeIf { it.isShown }?.text?.toString())

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

    // Home "take photo" -> permission dialog -> both permissions granted -> the camera screen.
    fun cameraFromHome(): CameraHatakiActivity {
        val home = Robolectric.buildActivity(HomeHatakiActivity::class.java).setup().get()
        click(home.binding.ctlCamera)
        click((ShadowDialog.getLatestDialog() as PermissionDialog).binding.tvAllow)
        val request = shadowOf(home).lastRequestedPermission
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        val intent = shadowOf(home).nextStartedActivity
        shadowOf(home.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        return Robolectric.buildActivity(CameraHatakiActivity::class.java, intent).setup().get()
    }
}
