package model

/**
 * A language with its own variant and its regional variants (children). selected marks the
 * suggested row, shown with the hint animation.
 */
data class LanguageItem2(
    val languageName: String,
    val languageCode: String,
    val variant: LanguageVariant,
    val children: List<LanguageVariant> = emptyList(),
    val expanded: Boolean = false,
    val selected: Boolean = false,
    val key: String = languageCode
) {
    fun toLanguageItem(): LanguageItem = if (children.isEmpty()) {
        LanguageItem.LanguageSelect(languageName, languageCode, variant.flagRes, variant.name, variant.selected, selected, key)
    } else {
        LanguageItem.LanguageClick(languageName, variant.flagRes, variant.name, children.map { it.flagRes }, selected, key)
    }
}
