package languagesetting

import com.raldalio.zoomcamera.camerahd.ui.language.setting.HatakiLanguageSettingActivity
import model.LanguageItem

/**
 * kind 0 takes a new list for the adapter; 1 takes a tapped row.
 */
class LanguageSettingActionHandler(
    private val activity: HatakiLanguageSettingActivity,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> activity.languageAdapter.value.submitList(arg as List<LanguageItem>)
            else -> activity.viewModel.onAction(arg as LanguageItem)
        }
    }
}
