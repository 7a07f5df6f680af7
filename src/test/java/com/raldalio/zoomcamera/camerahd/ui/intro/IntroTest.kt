package com.raldalio.zoomcamera.camerahd.ui.intro

import android.view.View
import com.raldalio.zoomcamera.camerahd.ui.permission.PermissionHatakiActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntroTest {
    // MyApplication starts Koin for every test; the next one needs it stopped.
    @After
    fun stopApp() = stopKoin()

    @Test
    fun nextWalksThePagesAndTheLastOpensPermission() {
        val activity = Robolectric.buildActivity(HatakiIntroActivity::class.java).setup().get()
        val binding = activity.binding
        for (page in 0 until activity.slides.size) {
            assertEquals(page, binding.pager.currentItem)
            // Only one of the two next buttons shows on each page; tap that one.
            val next = if (binding.subtitleText.visibility == View.VISIBLE) binding.subtitleText else binding.titleText
            next.performClick()
        }
        assertEquals(PermissionHatakiActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
