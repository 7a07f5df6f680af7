/*
 * Drives the settings screen under Robolectric. The resolution row must open a size sheet whose
 * pick is saved and shown, and the other rows must start their intents. The size sheet must not
 * survive the screen being recreated. supportedSizes is set by hand before any tap, so the sheet
 * lists one known size.
 */
package com.raldalio.zoomcamera.camerahd.home

import android.content.Context
import android.content.Intent
import android.util.Size
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.dialog.RatingDialog
import app.dialog2.FeedbackDialog
import app.dialog2.SizePickerDialog
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.click
import com.raldalio.zoomcamera.camerahd.ui.language.setting.HatakiLanguageSettingActivity
import com.raldalio.zoomcamera.camerahd.ui.setting.SettingHatakiActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingHatakiActivityTest {
    // MyApplication starts Koin for every test; the next test's application starts it again.
    @After
    fun tearDown() = stopKoin()

    @Test
    fun rowsSaveResolutionAndStartTheirIntents() {
        val activity = Robolectric.buildActivity(SettingHatakiActivity::class.java).setup().get()
        val shadow = shadowOf(activity)
        // Set before the tap, so the sheet's list holds exactly this one size.
        activity.supportedSizes = listOf(Size(4000, 3000))
        click(activity.binding.resolutionItem)
        val sheet = activity.supportFragmentManager.findFragmentByTag("ResolutionBottomSheet") as SizePickerDialog
        val list = sheet.binding.resolutionList
        // A RecyclerView has no rows until it is measured and laid out, so this creates row 0 for
        // the click.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        click((list.findViewHolderForAdapterPosition(0) as RecyclerView.ViewHolder).itemView)
        val prefs = activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
        // The pick saves the width under VALUE_RESOLUTION_PHOTO_width, and the row shows width x
        // height. Here 4000 and 3000 give 4000 x 3000.
        assertEquals(4000, prefs.getInt("VALUE_RESOLUTION_PHOTO_width", 0))
        assertEquals("4000 x 3000", activity.binding.resolutionText.text.toString())

        click(activity.binding.languageItem)
        assertEquals(HatakiLanguageSettingActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        click(activity.binding.shareItem)
        // Share wraps its intent in a chooser, while the policy row opens a view intent.
        assertEquals(Intent.ACTION_CHOOSER, shadow.nextStartedActivity.action)
        click(activity.binding.policyItem)
        assertEquals(Intent.ACTION_VIEW, shadow.nextStartedActivity.action)
        // FileProvider caches the data folder of the first test that used it; this test has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        click(activity.binding.feedbackItem)
        val feedback = activity.supportFragmentManager.findFragmentByTag("dialogFeeBack") as FeedbackDialog
        feedback.binding.subjectInput.setText("Bug")
        click(feedback.binding.sendButton)
        // Sending feedback must target the Gmail package and attach a Uri ending in app_log.txt.
        val mail = shadow.nextStartedActivity
        assertEquals("com.google.android.gm", mail.`package`)
        assertTrue(mail.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith("app_log.txt"))
        click(activity.binding.rateItem)
        // Submitting the rating must hide the rate row on this screen.
        click((ShadowDialog.getLatestDialog() as RatingDialog).binding.btnSubmit)
        assertEquals(View.GONE, activity.binding.rateItem.visibility)
        // The back button must finish the screen.
        click(activity.binding.backButton)
        assertTrue(activity.isFinishing)
    }

    // Turning the device recreates the screen with the size sheet open: the sheet closes.
    @Test
    fun resolutionSheetClosesWhenTheScreenIsRecreated() {
        // The controller is kept so that recreate() can rebuild the same activity.
        val controller = Robolectric.buildActivity(SettingHatakiActivity::class.java).setup()
        controller.get().supportedSizes = listOf(Size(4000, 3000))
        click(controller.get().binding.resolutionItem)
        // recreate() destroys and rebuilds the activity, as a rotation does. Idling lets pending
        // fragment work run before the lookup.
        controller.recreate()
        HomeTestEnv.idle()
        // The new activity's fragment manager must hold no sheet under the tag.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("ResolutionBottomSheet"))
    }
}
