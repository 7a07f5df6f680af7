/*
 * One callable whose result depends on kind: a new dialog for kind 0 and Unit otherwise, so
 * callers cast the result when they need the dialog.
 */
package languagestart

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import app.databinding.TranslatingDialogBinding
import app.language.applySavedLocale
import app.ui.BaseDialog
import com.raldalio.zoomcamera.camerahd.ui.intro.HatakiIntroActivity
import com.raldalio.zoomcamera.camerahd.ui.language.firstopen.HatakiLanguageStartActivity

/**
 * kind 0 builds the "translating" dialog; kind 1 is the done button: saves the chosen language
 * under KEY_LANGUAGE (prefs "data"), applies it and opens the intro.
 */
class LanguageStartCallback(
    private val activity: HatakiLanguageStartActivity,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        if (kind == 0) {
            // Builds a new dialog on every call; only the binding inflation is overridden.
            return object : BaseDialog<TranslatingDialogBinding>(activity) {
                override fun inflateBinding(inflater: LayoutInflater) = TranslatingDialogBinding.inflate(inflater)
            }
        }
        // With nothing selected, this returns Unit without saving or leaving, so the screen stays
        // open.
        val code = activity.viewModel.getSelectedItem()?.languageCode ?: return Unit
        activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("KEY_LANGUAGE", code).apply()
        // Runs after the save, then the intro starts and finish drops this screen from the back
        // stack.
        applySavedLocale(activity)
        activity.startActivity(Intent(activity, HatakiIntroActivity::class.java))
        activity.finish()
        return Unit
    }
}
