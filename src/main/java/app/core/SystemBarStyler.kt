/*
 * Styles a window's status and navigation bars from two style objects, after passing false to the
 * decor-fits-system-windows helper. A bar becomes transparent when its style's nightMode value is
 * transparent. Otherwise it takes the dark or light scrim, chosen by that bar's default-dark flag.
 * Icon appearance is set to light exactly when that flag is false, so dark bars get light-style
 * icons turned off.
 */
package app.core

import android.graphics.Color
import android.view.View
import android.view.Window
import insets.EdgeInsetsController
import systembars.ViewFinder

open class SystemBarStyler : EdgeToEdgeBase() {

    override fun apply(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        statusDefaultDarkStyle: Boolean,
        navigationDefaultDarkStyle: Boolean,
    ) {
        val navigationBarScrimColor = navigationBarStyle.nightMode
        ViewFinder.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = when {
            statusBarStyle.nightMode == Color.TRANSPARENT -> Color.TRANSPARENT
            statusDefaultDarkStyle -> statusBarStyle.darkScrim
            else -> statusBarStyle.lightScrim
        }
        window.navigationBarColor = when {
            navigationBarScrimColor == Color.TRANSPARENT -> Color.TRANSPARENT
            navigationDefaultDarkStyle -> navigationBarStyle.darkScrim
            else -> navigationBarStyle.lightScrim
        }
        window.isStatusBarContrastEnforced = false
        // Contrast enforcement is on for the navigation bar only when it is transparent, and
        // always off for the status bar.
        window.isNavigationBarContrastEnforced = navigationBarScrimColor == Color.TRANSPARENT
        val controller = EdgeInsetsController(window, view)
        val appearance = controller.impl
        appearance.setLightStatusBars(
            !statusDefaultDarkStyle
        )
        appearance.setLightNavigationBars(
            !navigationDefaultDarkStyle
        )
    }
}
