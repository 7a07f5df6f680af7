package languagesetting

import android.content.Context
import android.view.View
import app.language.applySavedLocale
import com.raldalio.zoomcamera.camerahd.ui.language.setting.HatakiLanguageSettingActivity

/**
 * kind 0 is back; 1 is done: saves the chosen language under KEY_LANGUAGE (prefs "data"), applies
 * it and returns.
 */
class LanguageSettingClickListener(
    private val activity: HatakiLanguageSettingActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 1) {
            val code = activity.viewModel.getSelectedItem()?.languageCode ?: return
            activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("KEY_LANGUAGE", code).apply()
            applySavedLocale(activity)
        }
        activity.finish()
    }
}
