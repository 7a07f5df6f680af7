package host

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.MediaStore
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Stands in for the phone's own screens, which Robolectric's package manager lacks (it knows only the
 * app's manifest): the permission dialog, the photo picker, the share sheet, Wi-Fi settings, a browser,
 * the store and Gmail. [checkActivities] registers one activity for each and turns Robolectric's
 * manifest check on, so starting a screen the manifest doesn't declare fails, as on a phone.
 */
object SystemScreens {
    fun checkActivities() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).checkActivities(true)
        if (app.packageManager.resolveActivity(Intent(Intent.ACTION_CHOOSER), 0) != null) return
        fun screen(pkg: String, action: String, data: IntentFilter.() -> Unit = {}) {
            val screen = ComponentName(pkg, "$pkg.Screen")
            shadowOf(app.packageManager).addActivityIfNotPresent(screen)
            shadowOf(app.packageManager).addIntentFilterForActivity(screen,
                IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT); data() })
        }
        screen("org.robolectric.permissioncontroller", "android.content.pm.action.REQUEST_PERMISSIONS")
        screen("com.android.photopicker", MediaStore.ACTION_PICK_IMAGES) { addDataType("*/*") }
        screen("android", Intent.ACTION_CHOOSER)
        screen("com.android.settings", Settings.ACTION_WIFI_SETTINGS)
        screen("com.android.settings", Settings.ACTION_APPLICATION_DETAILS_SETTINGS) { addDataScheme("package") }
        screen("com.android.chrome", Intent.ACTION_VIEW) { addDataScheme("http"); addDataScheme("https") }
        screen("com.android.vending", Intent.ACTION_VIEW) { addDataScheme("market") }
        screen("com.google.android.gm", Intent.ACTION_SEND) { addDataType("*/*") }
    }
}
