/*
 * Static function value that creates the language-setting binding from an inflater.
 */
package languagesetting

import android.view.LayoutInflater
import bindings.LanguageSettingBinding

object LanguageSettingInflater {
    @JvmField
    val INFLATER: (LayoutInflater) -> LanguageSettingBinding = { LanguageSettingBinding.inflate(it) }
}
