/*
 * Picks the splash's next screen from two saved preferences, starts it and finishes the splash so
 * back does not return to it. The language is checked before the permission flag, so a user with
 * neither saved reaches the language screen first.
 */
package app.splash

import android.content.Context
import android.content.Intent
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.intro.HatakiIntroActivity
import com.raldalio.zoomcamera.camerahd.ui.language.firstopen.HatakiLanguageStartActivity
import com.raldalio.zoomcamera.camerahd.ui.splash.HatakiSplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Leaves the splash for the next screen: the language screen until a language is saved, the intro
 * until the permission screen was seen, then Home.
 */
class CameraFragment(
    val activity: HatakiSplashActivity,
    val continuation: Continuation<Unit>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val language = activity.getSharedPreferences("data", Context.MODE_PRIVATE).getString("KEY_LANGUAGE", "")
        // The flag sits in a different preference file than the language; when missing it reads
        // false, which sends the user to the intro.
        val permissionSeen = activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
            .getBoolean("CHECK_PERMISSION", false)
        val next = when {
            language.isNullOrEmpty() -> HatakiLanguageStartActivity::class.java
            !permissionSeen -> HatakiIntroActivity::class.java
            else -> HomeHatakiActivity::class.java
        }
        activity.startActivity(Intent(activity, next))
        // Finishing right after starting removes the splash from the back stack.
        activity.finish()
    }
}
