@file:JvmName("LocaleHelper")

package app.language

import android.content.Context
import java.util.Locale

/**
 * Applies the language saved under KEY_LANGUAGE (prefs "data") to the context's resources; an unset
 * language keeps the system one.
 */
fun applySavedLocale(context: Context) {
    val code = context.getSharedPreferences("data", Context.MODE_PRIVATE).getString("KEY_LANGUAGE", "")
    if (code.isNullOrEmpty()) {
        return
    }
    val locale = Locale(code)
    Locale.setDefault(locale)
    val resources = context.resources
    val configuration = resources.configuration
    configuration.setLocale(locale)
    @Suppress("DEPRECATION")
    resources.updateConfiguration(configuration, resources.displayMetrics)
}
