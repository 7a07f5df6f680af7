/*
 * Exercises the home screen under Robolectric. Each button must start its screen, and the photo
 * pickers must hand their results to the editor or the collage maker. The camera button must ask
 * for camera and audio permissions first, back must confirm before closing, and the rating dialog
 * must appear on the third use. Taps go through HomeTestEnv.click so the app's debounce does not
 * swallow them. Started activities are read from the activity's shadow in the order they were
 * queued.
 */
package com.raldalio.zoomcamera.camerahd.home

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.ViewGroup
import app.dialog.ExitAppDialog
import app.dialog.PermissionDialog
import app.dialog.RatingDialog
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.click
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.setting.SettingHatakiActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeHatakiActivityTest {
    // MyApplication starts Koin for every test; the next test's application starts it again.
    @After
    fun tearDown() = stopKoin()

    /**
     * A getter, so each use fetches the preferences of the application the current test runs in.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)


    /**
     * setup() runs create, start, resume and visible, so bindings and click listeners are ready
     * when it returns.
     */
    private fun home() = Robolectric.buildActivity(HomeHatakiActivity::class.java).setup().get()

    /**
     * Feeds data as a successful result to the latest activity-for-result request and idles the
     * main looper so the callback's work runs. It returns the class name of the activity that was
     * started, or null when none was.
     */
    private fun pickResult(home: HomeHatakiActivity, data: Intent): String? {
        val shadow = shadowOf(home)
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
        HomeTestEnv.idle()
        return shadow.nextStartedActivity?.component?.className
    }

    @Test
    fun buttonsOpenTheirScreensAndPickersHandTheirPhotos() {
        val home = home()
        val shadow = shadowOf(home)
        // Among the visible texts, the edit button must show only its label.
        assertEquals(listOf(home.getString(R.string.home_edit_photo)), HomeTestEnv.texts(home.binding.ctlPhotoEdit))
        click(home.binding.ctlPhotoEdit)
        val edited = Uri.parse("content://media/1")
        // A single picked Uri in the result data goes to the photo editor.
        assertEquals("com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity", pickResult(home, Intent().setData(edited)))

        click(home.binding.ctlPhotoEdit)
        // A cancelled pick with no data must show the no-photos toast.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(home.getString(R.string.no_photos_have_been_selected_yet), ShadowToast.getTextOfLatestToast())

        click(home.binding.ctlNextPhoto)
        // Two Uris in a ClipData, as a multi-select picker returns them, go to the collage maker.
        val clip = ClipData.newRawUri(null, edited).apply { addItem(ClipData.Item(Uri.parse("content://media/2"))) }
        val collage = Intent().apply { clipData = clip }
        assertEquals("com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity", pickResult(home, collage))

        // The gallery and settings buttons start their screens directly, with no picker in
        // between.
        click(home.binding.ctlMyGallery)
        assertEquals("com.raldalio.zoomcamera.camerahd.ui.gallery.GalleryHatakiActivity", shadow.nextStartedActivity.component!!.className)
        click(home.binding.ivSetting)
        assertEquals(SettingHatakiActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
    }

    // Granted, or cancelled by the system (an empty result): both open the camera.
    @Test
    fun takePhotoAsksForCameraThenOpensIt() {
        val home = home()
        val perms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The loop runs twice on the same home screen. The first pass grants both permissions. The
        // second passes empty arrays, as when the system cancels the request.
        for (granted in listOf(perms, emptyArray())) {
            click(home.binding.ctlCamera)
            val dialog = ShadowDialog.getLatestDialog() as PermissionDialog
            // The dialog's window must wrap its content in height instead of filling the screen.
            assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, dialog.window!!.attributes.height)
            click(dialog.binding.tvAllow)
            val request = shadowOf(home).lastRequestedPermission
            assertEquals(perms.toList(), request.requestedPermissions.toList())
            // The result is delivered by hand with the request code the activity used.
            // IntArray(granted.size) gives an all-granted array of matching length, 2 on the first
            // pass and 0 on the second.
            home.onRequestPermissionsResult(request.requestCode, granted, IntArray(granted.size) { PackageManager.PERMISSION_GRANTED })
            assertEquals("com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity", shadowOf(home).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun backAsksBeforeClosing() {
        val home = home()
        home.onBackPressed()
        // The exit dialog must wrap its height and show the exit question.
        val first = ShadowDialog.getLatestDialog() as ExitAppDialog
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, first.window!!.attributes.height)
        assertTrue(HomeTestEnv.texts(first.window!!.decorView).contains(home.getString(R.string.home_exit_app_question)))
        click(first.findViewById(R.id.tvNo))
        // No must dismiss the dialog and leave the activity running.
        assertFalse(first.isShowing || home.isFinishing)
        home.onBackPressed()
        // A second back opens a fresh dialog, and yes on it must finish home.
        click((ShadowDialog.getLatestDialog() as ExitAppDialog).findViewById(R.id.tvYes))
        assertTrue(home.isFinishing)
    }

    @Test
    fun ratingOnThirdUseSavesRateOnSubmit() {
        // With time_using_app already at 3 before home is created, the rating dialog must show on
        // start.
        prefs.edit().putInt("time_using_app", 3).commit()
        home()
        val dialog = ShadowDialog.getLatestDialog() as RatingDialog
        assertTrue(HomeTestEnv.texts(dialog.window!!.decorView).contains(dialog.context.getString(R.string.home_rating_title)))
        click(dialog.binding.btnSubmit)
        // Submit must store RATE as true and dismiss the dialog.
        assertTrue(prefs.getBoolean("RATE", false))
        assertFalse(dialog.isShowing)
    }
}
