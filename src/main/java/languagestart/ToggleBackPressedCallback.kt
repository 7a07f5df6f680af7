/*
 * Callers flip isEnabled to switch between ignoring back and the normal handling.
 */
package languagestart

import androidx.activity.OnBackPressedCallback

/**
 * Swallows back while enabled.
 */
class ToggleBackPressedCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {}
}
