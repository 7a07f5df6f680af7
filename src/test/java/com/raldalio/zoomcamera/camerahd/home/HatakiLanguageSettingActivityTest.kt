/*
 * Drives the language settings screen under Robolectric. A code stored beforehand under
 * KEY_LANGUAGE in the "data" preferences must show as the selected row. Picking another row and
 * tapping done must store the new code and close the screen.
 */
package com.raldalio.zoomcamera.camerahd.home

import android.content.Context
import com.raldalio.zoomcamera.camerahd.home.HomeTestEnv.click
import com.raldalio.zoomcamera.camerahd.ui.language.setting.HatakiLanguageSettingActivity
import model.LanguageItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HatakiLanguageSettingActivityTest {
    // MyApplication starts Koin for every test; the next test's application starts it again.
    @After
    fun tearDown() = stopKoin()

    @Test
    fun savedLanguageIsMarkedAndDoneSavesThePick() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE)
        // commit() writes synchronously, so the value is stored before the activity is built and
        // reads it.
        prefs.edit().putString("KEY_LANGUAGE", "fr").commit()
        val activity = Robolectric.buildActivity(HatakiLanguageSettingActivity::class.java).setup().get()
        val adapter = activity.languageAdapter.value
        fun rows(): List<LanguageItem.LanguageSelect> {
            // The adapter's list can arrive late. rows() polls up to 50 times, sleeping 20 ms and
            // idling the main looper each pass, which is about a second at most. Once the list is
            // non-empty the remaining passes do nothing, and it returns whatever LanguageSelect
            // rows it holds.
            repeat(50) { if (adapter.currentList.isNotEmpty()) return@repeat; Thread.sleep(20); HomeTestEnv.idle() }
            return adapter.currentList.filterIsInstance<LanguageItem.LanguageSelect>()
        }
        assertEquals("fr", rows().single { it.selected }.languageCode)
        // The row whose code is de is handed to pool as the user's pick, so done must then save
        // de.
        adapter.pool(rows().first { it.languageCode == "de" })
        click(activity.binding.btnDone)
        assertEquals("de", prefs.getString("KEY_LANGUAGE", ""))
        assertTrue(activity.isFinishing)
    }
}
