/*
 * Tests the first-run language screen. Picking a row must reveal done after a wait, and done must
 * save the language code and open the intro. Back must close the screen.
 */
package com.raldalio.zoomcamera.camerahd.ui.language.firstopen

import android.content.Context
import android.os.Looper
import android.view.View
import app.editor.click.LanguageAdapter
import com.raldalio.zoomcamera.camerahd.ui.intro.HatakiIntroActivity
import graphics.BitmapScaler
import java.time.Duration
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
class LanguageStartTest {
    // MyApplication starts Koin for every test; the next one needs it stopped.
    @After
    fun stopApp() = stopKoin()

    @Test
    fun pickedLanguageIsSavedAndIntroOpens() {
        val activity = Robolectric.buildActivity(HatakiLanguageStartActivity::class.java).setup().get()
        // Row 6 may lie below the visible area, so the list is scrolled and the looper idled
        // before its view holder is looked up.
        activity.binding.languageRecycler.scrollToPosition(6)
        shadowOf(Looper.getMainLooper()).idle()
        val row = activity.binding.languageRecycler.findViewHolderForAdapterPosition(6)
            as LanguageAdapter.ParentWithoutChildViewHolder
        // The row at position 6 must read French, and tapping its container picks it.
        assertEquals("French", row.binding.tv_language.text.toString())
        row.binding.containerView.performClick()
        // The done button shows after the translating wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(View.VISIBLE, activity.binding.ivDoneRight.visibility)
        // Clearing the shared last-click time lets the done tap through the debounce.
        BitmapScaler.lastClickTime = 0
        activity.binding.ivDoneRight.performClick()
        val saved = activity.getSharedPreferences("data", Context.MODE_PRIVATE).getString("KEY_LANGUAGE", null)
        // The pick is saved as fr in the "data" preferences under KEY_LANGUAGE, the same key the
        // settings screen test reads.
        assertEquals("fr", saved)
        assertEquals(HatakiIntroActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun backClosesTheApp() {
        val activity = Robolectric.buildActivity(HatakiLanguageStartActivity::class.java).setup().get()
        // Back goes through the dispatcher, as a system back gesture does, and must finish the
        // screen.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
